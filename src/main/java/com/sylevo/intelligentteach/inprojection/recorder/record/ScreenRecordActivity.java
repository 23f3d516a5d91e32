/*
 * Subclasses call requestRecording and wait for requestRecordSuccess, then call startRecording,
 * and end with stopRecording. Before startRecording, setVideoConfiguration, setRecordPacker and
 * setRecordSender must all have been called. startRecording runs a drain thread that pulls encoder
 * output, packs it with TcpPacker and passes it to the sender's onData. Once recording is cleared,
 * that thread itself stops and releases the encoder and its input surface.
 */
package com.sylevo.intelligentteach.inprojection.recorder.record;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.view.Surface;

import com.sylevo.intelligentteach.inprojection.base.InprojectionTitlebarActivity;
import com.sylevo.intelligentteach.inprojection.recorder.configuration.VideoConfiguration;
import com.sylevo.intelligentteach.inprojection.recorder.packer.TcpPacker;
import com.sylevo.intelligentteach.inprojection.recorder.sender.RecorderTcpSender;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the phone screen: asks for MediaProjection (requestRecording, answered by
 * requestRecordSuccess / requestRecordFail), mirrors the screen into a VirtualDisplay drawing on
 * an H.264 encoder's input surface, and hands each encoded buffer, packed, to the sender.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class ScreenRecordActivity extends InprojectionTitlebarActivity {

    /**
     * Lets onActivityResult recognise the answer to the screen-capture request.
     */
    private static final int REQUEST_RECORD = 1001;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private VideoConfiguration videoConfiguration;
    private TcpPacker packer;
    private RecorderTcpSender sender;
    private MediaCodec encoder;
    private VirtualDisplay virtualDisplay;
    private volatile boolean recording;

    protected void requestRecording() {
        // Screen capture needs API 21; on older systems the fail hook runs at once and no dialog
        // is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requestRecordFail();
            return;
        }
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_RECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are left to the superclass alone.
        if (requestCode != REQUEST_RECORD) return;
        if (resultCode == RESULT_OK) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        }
        // Success is reported only if a projection is held; a granted result stores one just
        // above.
        if (mediaProjection != null) {
            requestRecordSuccess();
        } else {
            requestRecordFail();
        }
    }

    /**
     * Both hooks are empty here and are meant to be overridden by subclasses.
     */
    protected void requestRecordSuccess() {
    }

    protected void requestRecordFail() {
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {
        this.videoConfiguration = configuration;
    }

    public void setRecordPacker(TcpPacker packer) {
        this.packer = packer;
    }

    public void setRecordSender(RecorderTcpSender sender) {
        this.sender = sender;
    }

    protected void startRecording() {
        VideoConfiguration c = videoConfiguration;
        // Requires setVideoConfiguration to have been called, or c is null here.
        MediaFormat format = MediaFormat.createVideoFormat(c.mime, c.width, c.height);
        // The surface color format makes the encoder take its frames from an input surface instead
        // of from filled byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The maximum bit rate is used, converted to bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, c.maxBps * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, c.fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, c.ifi);
        try {
            encoder = MediaCodec.createEncoderByType(c.mime);
        } catch (IOException | IllegalArgumentException e) {
            // If creation fails the fail hook runs, and the projection stays held until
            // stopRecording.
            requestRecordFail();
            return;
        }
        // MediaCodec requires this order: configure, then createInputSurface, then start.
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        final Surface surface = encoder.createInputSurface();
        // The virtual display draws the screen onto the encoder's surface at the configured size
        // and the device's density.
        virtualDisplay = mediaProjection.createVirtualDisplay("inprojection", c.width, c.height,
                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
        encoder.start();
        recording = true;
        // The thread works on this final copy, so later changes to the encoder field don't affect
        // its loop.
        final MediaCodec codec = encoder;
        new Thread("ScreenRecord") {
            @Override
            public void run() {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                while (recording) {
                    // Waits at most 10 ms so the loop checks recording often. Negative results,
                    // such as try-again or a format change, are skipped.
                    int index = codec.dequeueOutputBuffer(info, 10 * 1000);
                    if (index < 0) continue;
                    // Buffers with no data are released without being sent.
                    if (info.size > 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(index);
                        // pack copies the bytes into a new array, so the buffer can be released
                        // right after this call.
                        sender.onData(packer.pack(buffer, info.offset, info.size));
                    }
                    codec.releaseOutputBuffer(index, false);
                }
                // These run on the drain thread after the flag drops, so stop and release come
                // only after the last dequeue has returned.
                codec.stop();
                codec.release();
                surface.release();
            }
        }.start();
    }

    protected void stopRecording() {
        // The drain thread sees this within one 10 ms wait and releases the encoder itself; this
        // method does not touch the encoder.
        recording = false;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
