/*
 * Maps course-table row and weekday numbers to the Chinese labels shown in the timetable.
 */
package com.sylevo.intelligentteach.oaoffice.utils

class CourseTableUtil {

    companion object {

        /**
         * Row 1 is the early self-study slot, and later rows are shifted down by one, so row 3
         * gives "第2节".
         */
        fun getSectionText(row: Int): CharSequence? {
            if (row == 1) {
                return "早自习"
            }
            return "第${row - 1}节"
        }

        /**
         * Numbers 1 to 7 map Monday through Sunday, and any other value gives an empty string.
         */
        fun getWeekDay(week: Int): String {
            return when (week) {
                1 -> "周一"
                2 -> "周二"
                3 -> "周三"
                4 -> "周四"
                5 -> "周五"
                6 -> "周六"
                7 -> "周日"
                else -> ""
            }

        }
    }
}
