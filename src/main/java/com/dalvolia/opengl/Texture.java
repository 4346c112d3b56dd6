package com.dalvolia.opengl;

import com.dalvolia.mesh.QuadWriter;
import com.dalvolia.texture.SpriteInfo;
import com.dalvolia.texture.TextureSheet;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The region of one uploaded image. Sizes are those of the region; drawing puts its lower left
 * corner at the current origin.
 */
public class Texture {
    /**
     * The GL texture name, 0 until ImageLoader uploads the image.
     */
    public int id;
    private final SpriteInfo region;
    private final ByteBuffer vertices = BufferUtils.allocate(4 * 3 * 4);
    private final ByteBuffer texCoords = BufferUtils.allocate(4 * 2 * 4);

    public Texture(TextureInfo info) {
        region = new SpriteInfo(new TextureSheet(info.file, info.texWidth, info.texHeight), info.width, info.height);
    }

    public float getWidth() {
        return region.width;
    }

    public float getHeight() {
        return region.height;
    }

    public void draw(GL10 gl) {
        draw(gl, region, 0.0F, 0.0F, region.width, region.height);
    }

    /**
     * Draws the region with the middle of its lower edge at centerX, bottomY, mirrored left to
     * right when asked.
     */
    public void draw(GL10 gl, float centerX, float bottomY, boolean mirrored) {
        gl.glPushMatrix();
        gl.glTranslatef(centerX, bottomY, 0.0F);
        if (mirrored)
            gl.glScalef(-1.0F, 1.0F, 1.0F);
        gl.glTranslatef(-region.width / 2.0F, 0.0F, 0.0F);
        draw(gl);
        gl.glPopMatrix();
    }

    /**
     * Draws the part x, y, w, h of the region (y counted up from its lower edge) at that place.
     */
    public void draw(GL10 gl, float x, float y, float w, float h) {
        draw(gl, region, x, y, w, h);
    }

    /**
     * Draws the part x, y, w, h of a sprite laid out on this texture as info says.
     */
    public void draw(GL10 gl, SpriteInfo info, float x, float y, float w, float h) {
        vertices.position(0);
        texCoords.position(0);
        QuadWriter.write(vertices, texCoords, info, x, y, w, h);
        vertices.position(0);
        texCoords.position(0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
    }
}
