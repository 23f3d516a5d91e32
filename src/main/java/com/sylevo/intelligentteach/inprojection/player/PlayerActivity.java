/*
 * Work is split between the activity and a background read thread. initView registers the activity
 * with the decoder and starts the thread, which connects with a 20 s timeout and loops over
 * incoming frames. The decoder callbacks run on that same thread, so onSpsPps creates the codec
 * and onVideo feeds it there. onDestroy clears running and closes the socket, which ends the loop;
 * the thread's finally block then releases the codec.
 */
package com.sylevo.intelligentteach.inprojection.player;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.SurfaceView;

import com.sylevo.intelligentteach.inprojection.R;
import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.constant.Constant;
import com.sylevo.intelligentteach.inprojection.player.decode.H264AacDecoder;
import com.sylevo.intelligentteach.inprojection.socket.ByteUtils;
import com.sylevo.intelligentteach.inprojection.socket.longconn.RawFrame;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Shows the PC's screen: reads the device's stream on Constant.pc2phonePort (eventType 1 byte |
 * length 4 | data; INPROJECTION_PC2PHONE carries H.264 Annex-B), splits it into NAL units and
 * decodes them onto the SurfaceView. Leaving the screen asks the device to end the stream.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlayerActivity extends InprojectionTitlebarActivity implements H264AacDecoder.OnVideoListener {

    private SurfaceView surfaceView;
    private final H264AacDecoder decoder = new H264AacDecoder();
    private MediaCodec codec;
    private Socket socket;
    /**
     * Volatile so that the read thread sees the false set by onDestroy.
     */
    private volatile boolean running = true;
    /**
     * Counts queued frames; the count gives each frame's presentation time.
     */
    private long frameCount;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_player_inprojection;
    }

    @Override
    public void initView() {
        super.initView();
        surfaceView = findViewById(R.id.inprojection_player_surface);
        decoder.setOnVideoListener(this);
        new Thread("PlayerRead") {
            @Override
            public void run() {
                try {
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(Constant.ip, Constant.pc2phonePort), 20 * 1000);
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    byte[] length = new byte[4];
                    while (running) {
                        // Header order is one type byte, then a 4-byte length decoded by
                        // ByteUtils.
                        int type = in.readUnsignedByte();
                        in.readFully(length);
                        int size = ByteUtils.bytesToInt(length);
                        // A negative length ends the stream through the IOException path before
                        // any array is allocated.
                        if (size < 0) throw new IOException("Invalid frame length: " + size);
                        byte[] data;
                        try {
                            data = new byte[size];
                        } catch (OutOfMemoryError e) {
                            throw new IOException("Frame length too large: " + size);
                        }
                        in.readFully(data);
                        // Frames of other types are still read in full, so the next read starts at
                        // a header; their data is then dropped.
                        if (type == RawFrame.INPROJECTION_PC2PHONE) decoder.decodeH264(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    close();
                    // The codec is released on the read thread, the same thread that created and
                    // used it.
                    if (codec != null) codec.release();
                }
            }
        }.start();
    }

    @Override
    public void onSpsPps(byte[] sps, byte[] pps) {
        // While a codec exists, later SPS/PPS pairs are ignored. If creation failed, codec stays
        // null and the next pair tries again.
        if (codec != null) return;
        MediaFormat format = MediaFormat.createVideoFormat(Constant.MIME_TYPE, Constant.DEFAULT_WIDTH, Constant.DEFAULT_HEIGHT);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps));
        try {
            codec = MediaCodec.createDecoderByType(Constant.MIME_TYPE);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
        // Decoded output goes straight to the surface, which must already exist when the first
        // pair arrives.
        codec.configure(format, surfaceView.getHolder().getSurface(), null, 0);
        codec.start();
    }

    @Override
    public void onVideo(byte[] data, int nalType) {
        // NAL units that arrive before a codec exists are dropped.
        if (codec == null) return;
        // Waits up to 10 ms for an input buffer; if none becomes free, this NAL unit is dropped.
        int in = codec.dequeueInputBuffer(10 * 1000);
        if (in >= 0) {
            codec.getInputBuffer(in).put(data);
            // Presentation time in microseconds comes from the frame count. At 25 fps, count 3
            // gives 3 * 1000000 / 25 = 120000.
            codec.queueInputBuffer(in, 0, data.length, frameCount++ * 1000000 / Constant.VIDEO_FPS, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int out;
        // Drains output without waiting. Negative results, such as try-again or a format change,
        // end the loop, and each ready buffer is rendered to the surface (true).
        while ((out = codec.dequeueOutputBuffer(info, 0)) >= 0) {
            codec.releaseOutputBuffer(out, true);
        }
    }

    private void close() {
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
        // Closing the socket unblocks a read that is waiting in readUnsignedByte or readFully, so
        // the thread can leave its loop.
        close();
        // Asks by broadcast for the PC-to-phone stream to end.
        sendBroadcast(new Intent("inprojectionlsd_request_pc2phone_end"));
    }
}
