/*
 * Packs an int into four big-endian bytes and back, and reads one byte as an unsigned value from 0
 * to 255.
 */
package com.sylevo.intelligentteach.inprojection.socket;

/**
 * Length fields of the device protocol: 4 bytes, big-endian (network order).
 */
public class ByteUtils {

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytesToInt(byte[] b) {
        // Each byte is masked with 0xff so its high bit doesn't sign-extend, so {0,0,1,0x80} gives
        // 384; the array needs at least four bytes.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static int byteToInt(byte b) {
        return b & 0xff;
    }
}
