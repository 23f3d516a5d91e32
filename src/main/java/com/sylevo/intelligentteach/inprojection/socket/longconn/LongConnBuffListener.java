/*
 * Receives the raw messages read by AcceptRawThread and the video frames that AcceptH264MsgProxy
 * builds from them.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import com.sylevo.intelligentteach.inprojection.player.entity.Frame;

/**
 * 长连接返回的视频或者文件数据
 */
@Deprecated
public interface LongConnBuffListener {


    void acceptBuff(RawFrame frame);


    void acceptBuff(Frame frame);

}
