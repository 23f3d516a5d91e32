package com.sylevo.intelligentteach.classname.entity

/**
 * A record laid out on a seat plan: col columns, row rows, the seated students.
 */
class RecordSeatEntity {
    var col: Int = 0
    var row: Int = 0
    var seatData: List<SeatEntity> = ArrayList()
}
