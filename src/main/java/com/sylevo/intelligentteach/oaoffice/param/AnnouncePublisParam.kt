/*
 * Mutable data holder pairing title and content text with three lists of integer IDs.
 */
package com.sylevo.intelligentteach.oaoffice.param

data class AnnouncePublisParam(var title:String,
                               var content:String,
                               var imageIds:List<Int>,
                               var fileIds:List<Int>,
                               var removeIds:List<Int>)
