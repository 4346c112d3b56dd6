/*
 * Uploads every registered image of one group as a GL texture the first time that group is asked
 * for, with a GL context current, and stores each new GL name in the image's Texture. forget
 * clears the record so the next requests upload again into a new context.
 */
package com.dalvolia.opengl;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * Uploads the asset images of a group of textures, once per GL context.
 */
public class ImageLoader {
    private final AssetManager assets;
    /**
     * Indexed by group number, so a group must be 0 to 3.
     */
    private final boolean[] loaded = new boolean[4];

    public ImageLoader(Context context) {
        assets = context.getAssets();
    }

    /**
     * A new GL context has none of the images: every group is uploaded again when asked for.
     */
    public void forget() {
        Arrays.fill(loaded, false);
    }

    public void loadGroup(GL10 gl, TextureRegistry table, int group) {
        if (loaded[group])
            return;
        int[] name = new int[1];
        for (int id = 0; id < table.size(); id++) {
            TextureInfo info = table.getRegion(id);
            if (info.group != group)
                continue;
            Bitmap bitmap = decode(info.file);
            gl.glGenTextures(1, name, 0);
            table.getTexture(id).id = name[0];
            gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // GLUtils has copied the pixels to GL, so the bitmap can be freed.
            bitmap.recycle();
        }
        // Set only after every image of the group was uploaded; a missing asset throws before
        // this, so the group is tried again on the next call.
        loaded[group] = true;
    }

    public Texture loadTexture(TextureRegistry table, int id) {
        return table.getTexture(id);
    }

    private Bitmap decode(String file) {
        try (InputStream in = assets.open(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + file, e);
        }
    }
}
