package com.sylevo.intelligentteach.inprojection.socket.file;

/**
 * 是否可以添加文件到文件帧列表
 */
public interface SendQueueListener{
	/**
	 * 可以添加文件到队列
	 */
	public void good();
	/**
	 *不可以添加文件到队列
	 */
	public void bad();
}
