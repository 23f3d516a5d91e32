package com.sylevo.intelligentteach.oaoffice.param

import com.sylevo.intelligentteach.http.BaseParam

/**
 * 新闻列表查询（oa/news/list）；types 为空时不按分类筛选
 */
class NewsParam(
        var page: Int,
        var pageSize: Int,
        var searchStr: String,
        var states: List<Int>,
        var types: List<Int>? = null
) : BaseParam()
