package com.app.HDWallpaper.Live.Walls.Background.Models;

/**
 * One edge-lighting colour preset: the colours that run round the screen border, in order.
 */
public class PkgEdgeColor {
    public int[] colorList;

    public PkgEdgeColor(int... colors) {
        this.colorList = colors;
    }
}
