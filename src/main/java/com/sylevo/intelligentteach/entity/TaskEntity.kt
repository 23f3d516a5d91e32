/*
 * Immutable, serializable schedule entry. Its participants carry a name and a leader flag, and
 * both classes can travel in a Bundle.
 */
package com.sylevo.intelligentteach.entity

import java.io.Serializable

/**
 * 日程任务：内容、地点、日期、起止时间和参与人（isLeader 为负责人）
 */
data class TaskEntity(val content: String, val address: String, val date: String, val stime: String,
                      val etime: String, val users: List<UserEntity>) : Serializable {

    data class UserEntity(val name: String, val isLeader: Boolean) : Serializable
}
