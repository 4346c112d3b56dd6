package com.dalvolia.opengl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the registered images in order; an image's id is its index. Each id has one Texture.
 */
public class TextureRegistry {
    private TextureInfo[] regions = new TextureInfo[0];
    private Texture[] textures = new Texture[0];

    /**
     * Registers the non-null arrays one after another.
     */
    protected void registerTextures(TextureInfo[] head, TextureInfo[] table, TextureInfo[] full) {
        List<TextureInfo> all = new ArrayList<TextureInfo>();
        for (TextureInfo[] part : new TextureInfo[][] { head, table, full }) {
            if (part != null)
                all.addAll(Arrays.asList(part));
        }
        regions = all.toArray(new TextureInfo[0]);
        textures = new Texture[regions.length];
        for (int i = 0; i < regions.length; i++)
            textures[i] = new Texture(regions[i]);
    }

    public int size() {
        return regions.length;
    }

    public TextureInfo getRegion(int id) {
        return regions[id];
    }

    public Texture getTexture(int id) {
        return textures[id];
    }
}
