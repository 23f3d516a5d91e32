package com.sylevo.intelligentteach.inprojection.constant;

import android.media.MediaFormat;

public class Constant {
    // ip
    public static String ip = "10.4.166.161";


    // 端口
    public static final int pc2phonePort = 8887;
    /**
     * The five ports are consecutive, 8886 to 8890.
     */
    public static final int longPort = 8886; //长连接端口
    public static final int port = 8888; //传屏端口
    public static final int picturePort = 8889; //图片端口
    public static final int controlPort = 8890; //控制端口

    // 屏幕参数
    public static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC; // H.264 Advanced Video


    // default setting parameters
    public final static int DEFAULT_WIDTH = 720;      //window width
    public final static int DEFAULT_HEIGHT = 1280;     //window height
    public final static int DEFAULT_FPS = 30;     //fps==frame rate
    public final static int DEFAULT_IFI = 3;      //I frame interval
    /**
     * Values are in kbit/s, so 2400 means 2,400,000 bit/s.
     */
    public final static int DEFAULT_MAX_BPS = 2400;  //kmax_bit rate per second
    public final static int DEFAULT_MIN_BPS = 400;   //kmin_bit rate per second
    public final static String DEFAULT_MIME = "video/avc";

    // standard setting parameters
    public final static int STANDARD_WIDTH = 360;
    /**
     * Half of each default side, so a quarter of the default pixel count.
     */
    public final static int STANDARD_HEIGHT = 640;
    public final static int STANDARD_FPS = 10;
    public final static int STANDARD_IFI = 3;      //I frame interval
    public final static int STANDARD_MAX_BPS = 600;
    public final static int STANDARD_MIN_BPS = 300;
    public final static String STANDARD_MIME = "video/avc";

    //fps:帧率赋值
    public static final int VIDEO_FPS = DEFAULT_FPS;
    public static final int KEY_FRAME_RATE = DEFAULT_FPS;
    /**
     * In bit/s, unlike the kbit/s limits above: 2000000 is 2000 kbit/s, inside the 400 to 2400
     * default range.
     */
    public static final int KEY_BIT_RATE = 2000000;
    /**
     * MediaFormat reads this in seconds, so at 30 fps a key frame comes every 90 frames.
     */
    public static final int KEY_I_FRAME_INTERVAL = DEFAULT_IFI;

    /**
     * In milliseconds.
     */
    public static final long HEART_BEAT_RATE = 5000 ;//每5000ms检查一次心跳

    // sps and pps
    public static byte[] header_sps = {0, 0, 0, 1, 103, 0x42, -128, 31, (byte) 0xDA, 0x2, (byte) 0xD0, 40, 104, 6, (byte) 0xD0, (byte) 0xA1, 0x35};
    public static byte[] header_pps = {0, 0, 0, 1, 104, (byte) 0xCE, 6, (byte) 0xE2};


}
