/*
 * Paging request for venue approvals filtered by one state value.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class VenueApprovalParam(
        var page: Int,
        var pageSize: Int,
        var state: String)
