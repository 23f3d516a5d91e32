package com.sylevo.intelligentteach.classname.entity

import com.sylevo.intelligentteach.bean.BaseEntity

/**
 * A student's place on a seat plan (basis/seat/listSeatUsers); the module reads none of its fields.
 */
class SeatDetailBean : BaseEntity()
