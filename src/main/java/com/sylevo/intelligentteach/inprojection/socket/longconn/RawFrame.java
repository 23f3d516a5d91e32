/*
 * Holds one event type and body for LongConnService, whose sendMsg writes the type as a single
 * byte, then the body length in four bytes, then the body. The constants are event type codes.
 * Values of 0x80 and above, such as HEART_BEAT, still fit because only the low 8 bits of eventType
 * are sent.
 */
package com.sylevo.intelligentteach.inprojection.socket.longconn;

import java.util.Arrays;

@Deprecated
public class RawFrame {

    public static final int PPT_UPLOAD = 0x00;
    public static final int PPT_CONTROL = 0x10;
    public static final int PPT_POSTIL = 0x20;

    public static final int FILEUPLOAD_UPLOAD = 0x80;
    public static final int FILEUPLOAD_CONTROL = 0x90;
    public static final int FILEUPLOAD_POSTIL = 0xa0;

    public static final int INPROJECTION_PC2PHONE = 0x40;
    public static final int INPROJECTION_PHONE2PC = 0x50;
    public static final int INPROJECTION_CONTROL = 0x60;
    public static final int INPROJECTION_POSTIL = 0x70;

    public static final int TOUCH_BOARD = 0xc0;
    public static final int HEART_BEAT = 0xf0;

    private int eventType;
    /**
     * May be null, in which case sendMsg refuses the frame. The heartbeat passes an empty array
     * instead.
     */
    private byte[] message;

    public RawFrame() {
    }

    public RawFrame(int eventType, byte[] message) {
        this.eventType = eventType;
        this.message = message;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // message may be null. Arrays.toString prints the array's bytes, or "null" for a null
        // message.
        return "{" +
                "\"eventType\":"
                + eventType +
                ",\"message\":\""
                + Arrays.toString(message) + '\"' +
                '}';
    }
}
