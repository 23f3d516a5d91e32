package com.sylevo.intelligentteach.oaoffice.param

import com.sylevo.intelligentteach.http.BaseParam

/**
 * 按字典编码查询（oa/dic/listByCode）
 */
class CodeParam(var code: String) : BaseParam()
