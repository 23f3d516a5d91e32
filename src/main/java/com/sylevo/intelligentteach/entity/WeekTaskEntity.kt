package com.sylevo.intelligentteach.entity

/**
 * 一天的日程：当天的任务列表
 */
data class WeekTaskEntity(val events: List<TaskEntity>)
