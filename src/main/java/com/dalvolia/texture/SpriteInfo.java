package com.dalvolia.texture;

/**
 * A sprite of width x height at the top left of its sheet.
 */
public class SpriteInfo {
    public final TextureSheet sheet;
    public final float width;
    public final float height;

    public SpriteInfo(TextureSheet sheet, float width, float height) {
        this.sheet = sheet;
        this.width = width;
        this.height = height;
    }
}
