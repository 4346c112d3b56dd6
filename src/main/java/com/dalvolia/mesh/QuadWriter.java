package com.dalvolia.mesh;

import com.dalvolia.texture.SpriteInfo;

import java.nio.ByteBuffer;

public class QuadWriter {

    /**
     * Puts one quad x, y, w, h (y up from the sprite's lower edge) at the buffers' positions: four
     * vertices x, y, z from the lower left, counter-clockwise, and the texture coordinates of the
     * same part of the sprite within its sheet (whose rows run down from the top).
     */
    public static void write(ByteBuffer vertices, ByteBuffer texCoords, SpriteInfo info,
                             float x, float y, float w, float h) {
        float[] xs = { x, x + w, x + w, x };
        float[] ys = { y, y, y + h, y + h };
        for (int i = 0; i < 4; i++) {
            vertices.putFloat(xs[i]).putFloat(ys[i]).putFloat(0.0F);
            texCoords.putFloat(xs[i] / info.sheet.width).putFloat((info.height - ys[i]) / info.sheet.height);
        }
    }
}
