package com.sylevo.intelligentteach.inprojection.player.entity;

/**
 * A decoded piece of the PC's video stream: its type, and either SPS/PPS or frame bytes.
 */
public class Frame {
    private int type;
    private byte[] sps;
    private byte[] pps;
    private byte[] bytes;

    public void setType(int type) {
        this.type = type;
    }

    public void setSps(byte[] sps) {
        this.sps = sps;
    }

    public void setPps(byte[] pps) {
        this.pps = pps;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
