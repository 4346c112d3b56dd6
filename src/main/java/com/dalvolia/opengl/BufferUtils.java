package com.dalvolia.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class BufferUtils {

    /**
     * A direct buffer in native order, as GL reads it.
     */
    public static ByteBuffer allocate(int bytes) {
        return ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder());
    }

    public static ShortBuffer asShortBuffer(ByteBuffer buffer) {
        return buffer.asShortBuffer();
    }

    /**
     * Repeats the index pattern of one quad for each quad, shifted by the vertices before it.
     */
    public static void fillIndices(ShortBuffer buffer, short[] pattern, int quads, int verticesPerQuad) {
        for (int quad = 0; quad < quads; quad++) {
            for (short index : pattern)
                buffer.put((short) (index + quad * verticesPerQuad));
        }
    }
}
