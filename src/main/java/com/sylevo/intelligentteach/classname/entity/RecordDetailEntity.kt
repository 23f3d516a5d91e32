package com.sylevo.intelligentteach.classname.entity

/**
 * A record's students (attend/record/people/detail).
 */
class RecordDetailEntity {
    var userData: List<DetailEntity> = ArrayList()
}
