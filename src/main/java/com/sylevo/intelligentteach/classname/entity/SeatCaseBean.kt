package com.sylevo.intelligentteach.classname.entity

/**
 * A seat plan of a class (basis/seat/listSeat).
 */
class SeatCaseBean {
    var id: String = ""
}
