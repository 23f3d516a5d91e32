/*
 * Callback that receives file frames one at a time; marked deprecated.
 */
package com.sylevo.intelligentteach.inprojection.socket.file;

/**
 * 接受文件数据
 */
@Deprecated
public interface OnFileAcceptListener {
	 void onFile(FileFrame fileFrame);
}
