package com.sylevo.intelligentteach.inprojection.player.decode;

import java.util.Arrays;

/**
 * Splits an H.264 Annex-B chunk (whole NAL units, each after a 00 00 01 or 00 00 00 01 start
 * code) into NAL units. SPS (7) and PPS (8) are held until both are known and then reported
 * together; every other unit goes to onVideo with its NAL type, start code included.
 */
public class H264AacDecoder {

    private OnVideoListener onVideoListener;
    private byte[] sps;
    private byte[] pps;

    public void setOnVideoListener(OnVideoListener listener) {
        this.onVideoListener = listener;
    }

    public void decodeH264(byte[] data) {
        int start = nextStartCode(data, 0);
        while (start >= 0) {
            int payload = start + (data[start + 2] == 1 ? 3 : 4);
            int next = nextStartCode(data, payload);
            int end = next < 0 ? data.length : next;
            if (payload < end) onNal(Arrays.copyOfRange(data, start, end), data[payload] & 0x1f);
            start = next;
        }
    }

    private void onNal(byte[] nal, int type) {
        if (onVideoListener == null) return;
        if (type == 7 || type == 8) {
            if (type == 7) sps = nal; else pps = nal;
            if (sps != null && pps != null) {
                onVideoListener.onSpsPps(sps, pps);
                sps = null;
                pps = null;
            }
        } else {
            onVideoListener.onVideo(nal, type);
        }
    }

    private static int nextStartCode(byte[] d, int from) {
        for (int i = from; i + 2 < d.length; i++) {
            if (d[i] == 0 && d[i + 1] == 0) {
                if (d[i + 2] == 1) return i;
                if (i + 3 < d.length && d[i + 2] == 0 && d[i + 3] == 1) return i;
            }
        }
        return -1;
    }

    public interface OnVideoListener {
        void onSpsPps(byte[] sps, byte[] pps);

        void onVideo(byte[] data, int nalType);
    }
}
