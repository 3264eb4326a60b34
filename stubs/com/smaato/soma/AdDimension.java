// Stand-in for Smaato SOMA's AdDimension, not the vendor's code.
package com.smaato.soma;

public enum AdDimension {
    DEFAULT(50),
    LEADERBOARD(90);

    private final int height;

    AdDimension(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
