// Stand-in for Google Mobile Ads' AdSize, not the vendor's code.
package com.google.android.gms.ads;

public final class AdSize {
    /** -1 width: full width; -2 height: chosen by the screen height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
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
