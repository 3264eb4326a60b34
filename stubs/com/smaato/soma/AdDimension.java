// Stand-in for Smaato SOMA's AdDimension, not the vendor's code.
package com.smaato.soma;

public enum AdDimension {
    DEFAULT(320, 50),
    LEADERBOARD(728, 90);

    private final int width;
    private final int height;

    AdDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
