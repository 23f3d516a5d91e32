package com.sylevo.intelligentteach.inprojection.recorder.packer;

import com.sylevo.intelligentteach.inprojection.socket.ByteUtils;
import com.sylevo.intelligentteach.inprojection.socket.longconn.RawFrame;

import java.nio.ByteBuffer;

/**
 * Packs encoder output (H.264 Annex-B: the SPS/PPS config first, then one access unit per call)
 * for the TCP stream on 8888: eventType INPROJECTION_PHONE2PC (1 byte) | length (4) | data.
 */
public class TcpPacker {

    public byte[] pack(ByteBuffer data, int offset, int size) {
        ByteBuffer packet = ByteBuffer.allocate(size + 5);
        packet.put((byte) RawFrame.INPROJECTION_PHONE2PC);
        packet.put(ByteUtils.intToBytes(size));
        data.position(offset);
        data.limit(offset + size);
        packet.put(data);
        return packet.array();
    }
}
