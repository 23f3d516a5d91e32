package com.sylevo.intelligentteach.classname.entity

import com.sylevo.intelligentteach.bean.BaseEntity

/**
 * A class's attendance counts (attend/report/clazz); the list shows its name.
 */
class ClassStatisticsEntity : BaseEntity() {
    var clazzName: String? = null
}
