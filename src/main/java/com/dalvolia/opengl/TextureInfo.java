package com.dalvolia.opengl;

/**
 * One registered image: its asset file, the region the game draws (width x height at the top left
 * of the image) and the size of the whole texture. group is the id of the GameState whose screen
 * needs the image; cells is the number of equal cells of a digit strip.
 */
public class TextureInfo {
    public final int flag;
    public final int group;
    public final String file;
    public final int width;
    public final int height;
    public final int texWidth;
    public final int texHeight;
    public final int cells;

    public TextureInfo(int flag, int group, String file, int width, int height, int texWidth, int texHeight) {
        this(flag, group, file, width, height, texWidth, texHeight, 1);
    }

    public TextureInfo(int flag, int group, String file, int width, int height, int texWidth, int texHeight,
                       int cells) {
        this.flag = flag;
        this.group = group;
        this.file = file;
        this.width = width;
        this.height = height;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
        this.cells = cells;
    }
}
