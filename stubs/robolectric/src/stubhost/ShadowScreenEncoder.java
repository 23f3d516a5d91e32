package stubhost;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the device's hardware H.264 encoder and its input surface, on top of Robolectric's
 * ShadowMediaCodec (which moves buffers but neither encodes nor has input surfaces): an AVC
 * encoder's createInputSurface() gives a surface whose frames (RGB, converted to I420) are queued
 * as input, and each frame comes out as one H.264 Annex-B IDR picture (SPS, PPS, then a slice of
 * I_PCM macroblocks, i.e. uncompressed samples: real H.264, without compression).
 */
@Implements(MediaCodec.class)
public class ShadowScreenEncoder extends ShadowMediaCodec {
    private static final int MAX_FRAME = 1280 * 720 * 3 / 2;
    private static final Map<Surface, MediaCodec> inputs = new WeakHashMap<>();
    @RealObject
    private MediaCodec codec;

    @Implementation
    @Override
    protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
        if (encoder && MediaFormat.MIMETYPE_VIDEO_AVC.equals(name))
            addEncoder(name, new CodecConfig(MAX_FRAME, MAX_FRAME * 5 / 4, new PcmH264()));
        super.__constructor__(name, nameIsType, encoder);
    }

    @Implementation
    protected Surface createInputSurface() {
        Surface surface = new Surface();
        synchronized (inputs) {
            inputs.put(surface, codec);
        }
        return surface;
    }

    /** A frame drawn into a surface: queued to the encoder owning it (dropped when it has no free buffer). */
    static void onFrame(Surface surface, Bitmap frame) {
        MediaCodec encoder;
        synchronized (inputs) {
            encoder = inputs.get(surface);
        }
        if (encoder == null) return;
        int index = encoder.dequeueInputBuffer(0);
        if (index < 0) return;
        int w = frame.getWidth(), h = frame.getHeight();
        int[] argb = new int[w * h];
        frame.getPixels(argb, 0, w, 0, 0, w, h);
        ByteBuffer in = encoder.getInputBuffer(index);
        in.clear();
        for (int i = 0; i < w * h; i++) in.put((byte) (((66 * r(argb[i]) + 129 * g(argb[i]) + 25 * b(argb[i]) + 128) >> 8) + 16));
        for (int plane = 0; plane < 2; plane++)
            for (int y = 0; y < h; y += 2)
                for (int x = 0; x < w; x += 2) {
                    int p = argb[y * w + x];
                    in.put((byte) (plane == 0 ? ((-38 * r(p) - 74 * g(p) + 112 * b(p) + 128) >> 8) + 128
                            : ((112 * r(p) - 94 * g(p) - 18 * b(p) + 128) >> 8) + 128));
                }
        encoder.queueInputBuffer(index, 0, in.position(), System.nanoTime() / 1000, 0);
    }

    private static int r(int p) { return (p >> 16) & 0xff; }

    private static int g(int p) { return (p >> 8) & 0xff; }

    private static int b(int p) { return p & 0xff; }

    /** I420 frame in, H.264 Annex-B out: SPS, PPS and an IDR slice of I_PCM macroblocks. */
    private static class PcmH264 implements CodecConfig.Codec {
        private int width, height, frames;
        private final ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        private int bits, count;

        @Override
        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            int base = in.position(), mbw = (width + 15) / 16, mbh = (height + 15) / 16;
            // SPS: Baseline, level 4, POC type 2, one reference frame, cropped to the frame size
            u(8, 66); u(8, 0); u(8, 40); ue(0); ue(0); ue(2); ue(1); u(1, 0); ue(mbw - 1); ue(mbh - 1); u(1, 1); u(1, 1);
            boolean crop = mbw * 16 != width || mbh * 16 != height;
            u(1, crop ? 1 : 0);
            if (crop) { ue(0); ue((mbw * 16 - width) / 2); ue(0); ue((mbh * 16 - height) / 2); }
            u(1, 0);
            nal(out, 0x67);
            // PPS: CAVLC, one slice group, QP 26, no deblocking control
            ue(0); ue(0); u(1, 0); u(1, 0); ue(0); ue(0); ue(0); u(1, 0); u(2, 0); ue(0); ue(0); ue(0); u(1, 0); u(1, 0); u(1, 0);
            nal(out, 0x68);
            // IDR slice: I slice, frame_num 0, idr_pic_id alternating, then every macroblock as I_PCM
            ue(0); ue(7); ue(0); u(4, 0); ue(frames++ % 2); u(1, 0); u(1, 0); ue(0);
            for (int my = 0; my < mbh; my++)
                for (int mx = 0; mx < mbw; mx++) {
                    ue(25);
                    while (count != 0) u(1, 0);
                    for (int y = 0; y < 16; y++)
                        for (int x = 0; x < 16; x++) u(8, sample(in, base, width, height, mx * 16 + x, my * 16 + y));
                    for (int plane = 0; plane < 2; plane++)
                        for (int y = 0; y < 8; y++)
                            for (int x = 0; x < 8; x++)
                                u(8, sample(in, base + width * height + plane * (width / 2) * (height / 2),
                                        width / 2, height / 2, mx * 8 + x, my * 8 + y));
                }
            nal(out, 0x65);
        }

        private static int sample(ByteBuffer plane, int offset, int w, int h, int x, int y) {
            return plane.get(offset + Math.min(y, h - 1) * w + Math.min(x, w - 1)) & 0xff;
        }

        private void u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                bits = (bits << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    rbsp.write(bits);
                    bits = count = 0;
                }
            }
        }

        private void ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            u(length - 1, 0);
            u(length, value + 1);
        }

        /** Ends the RBSP (stop bit, alignment) and writes it as a NAL unit with emulation prevention. */
        private void nal(ByteBuffer out, int header) {
            u(1, 1);
            while (count != 0) u(1, 0);
            out.put(new byte[]{0, 0, 0, 1, (byte) header});
            int zeros = 0;
            for (byte b : rbsp.toByteArray()) {
                if (zeros == 2 && (b & 0xff) <= 3) {
                    out.put((byte) 3);
                    zeros = 0;
                }
                out.put(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            rbsp.reset();
        }
    }
}
