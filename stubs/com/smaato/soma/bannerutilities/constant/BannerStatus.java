// Stand-in for Smaato SOMA's BannerStatus, not the vendor's code.
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    ERROR
}
