package com.sylevo.intelligentteach.oaoffice.widget

/**
 * 列表项间距（像素），同 com.sylevo.intelligentteach.widget.SpaceItemDecoration
 */
class SpaceItemDecoration(space: Int) : com.sylevo.intelligentteach.widget.SpaceItemDecoration(space)
