package com.sylevo.intelligentteach.classname.entity

/**
 * A lesson of the teacher's timetable (basis/pub/myCourse); numofday names its section.
 */
class CourseEntity {
    var id: Int = 0
    var numofday: String = ""
}
