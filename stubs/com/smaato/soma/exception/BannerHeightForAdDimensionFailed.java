// Stand-in for Smaato SOMA's BannerHeightForAdDimensionFailed, not the vendor's code.
package com.smaato.soma.exception;

public class BannerHeightForAdDimensionFailed extends Exception {
    public BannerHeightForAdDimensionFailed(String message) {
        super(message);
    }
}
