/*
 * Feeds H.264 data to an H264AacDecoder and turns what the decoder reports into Frame objects
 * passed to a LongConnBuffListener. SPS and PPS arrive together as a frame of type 0x02. Video
 * units of types 5, 6 and 4 are passed on with the same type number and their bytes, and any other
 * type is logged and dropped.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import android.util.Log;

import com.sylevo.intelligentteach.inprojection.player.decode.H264AacDecoder;
import com.sylevo.intelligentteach.inprojection.player.entity.Frame;

/**
 * 解码H264文件，得到的视频帧回调前活动
 */
@Deprecated
public class AcceptH264MsgProxy {


    private final String TAG = "AcceptH264MsgProxy";

    private H264AacDecoder mDecoder;
    private LongConnBuffListener listener;


    public AcceptH264MsgProxy(LongConnBuffListener listener) {
        this.listener = listener;
        mDecoder = new H264AacDecoder();
        mDecoder.setOnVideoListener(new H264AacDecoder.OnVideoListener() {
            @Override
            public void onSpsPps(byte[] sps, byte[] pps) {
                // This frame carries only the SPS and PPS and has no byte payload set.
                Frame frame = new Frame();
                //初始化视频包
                frame.setType(0x02);
                frame.setSps(sps);
                frame.setPps(pps);
                AcceptH264MsgProxy.this.listener.acceptBuff(frame);
            }

            @Override
            public void onVideo(byte[] data, int type) {
                Frame frame = new Frame();
                // The decoder's type number is copied unchanged into the frame, so type 4 gives a
                // frame of type 0x04.
                switch (type) {
                    case 5:
                        frame.setType(0x05);  //视频关键帧  IDR
                        frame.setBytes(data);
                        AcceptH264MsgProxy.this.listener.acceptBuff(frame);
                        break;
                    case 6:
                        frame.setType(0x06);
                        frame.setBytes(data);
                        AcceptH264MsgProxy.this.listener.acceptBuff(frame);
                        break;
                    case 4:
                        frame.setType(0x04);
                        frame.setBytes(data);
                        AcceptH264MsgProxy.this.listener.acceptBuff(frame);
                        break;
                    default:
                        Log.e("AcceptH264MsgThread", "other video...");
                        break;

                }
            }
        });
    }


    /**
     * Results come back through the callbacks set in the constructor, not as a return value.
     */
    public void decodeH264(byte[] data) {

        mDecoder.decodeH264(data);

    }


}
