package com.dalvolia.texture;

/**
 * The size of a whole texture image.
 */
public class TextureSheet {
    public final String name;
    public final float width;
    public final float height;

    public TextureSheet(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }
}
