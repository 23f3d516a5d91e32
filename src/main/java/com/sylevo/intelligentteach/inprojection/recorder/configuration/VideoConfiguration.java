/*
 * Holds encoder settings that can't change once built: the private constructor copies every field
 * from a StandardBuilder, and build returns that copy. ScreenRecordActivity uses ifi as the
 * key-frame interval and converts maxBps to the encoder bit rate.
 */
package com.sylevo.intelligentteach.inprojection.recorder.configuration;

import com.sylevo.intelligentteach.inprojection.constant.Constant;

/**
 * Encoder settings of the phone-to-PC stream. StandardBuilder gives the "standard" values of
 * Constant (360x640, 10 fps, 300-600 kbps, I-frame every 3 s, H.264).
 */
public class VideoConfiguration {
    public final int width;
    public final int height;
    public final int fps;
    /**
     * Seconds between key frames, passed as MediaFormat.KEY_I_FRAME_INTERVAL.
     */
    public final int ifi;
    /**
     * Kilobits per second. The encoder gets maxBps * 1000, so 600 becomes 600000.
     */
    public final int maxBps;
    public final int minBps;
    public final String mime;

    private VideoConfiguration(StandardBuilder builder) {
        width = builder.width;
        height = builder.height;
        fps = builder.fps;
        ifi = builder.ifi;
        maxBps = builder.maxBps;
        minBps = builder.minBps;
        mime = builder.mime;
    }

    public static class StandardBuilder {
        private int width = Constant.STANDARD_WIDTH;
        private int height = Constant.STANDARD_HEIGHT;
        private int fps = Constant.STANDARD_FPS;
        private int ifi = Constant.STANDARD_IFI;
        private int maxBps = Constant.STANDARD_MAX_BPS;
        private int minBps = Constant.STANDARD_MIN_BPS;
        private String mime = Constant.STANDARD_MIME;

        public VideoConfiguration build() {
            return new VideoConfiguration(this);
        }
    }
}
