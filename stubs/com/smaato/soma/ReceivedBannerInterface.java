// Stand-in for Smaato SOMA's ReceivedBannerInterface, not the vendor's code.
package com.smaato.soma;

import com.smaato.soma.bannerutilities.constant.BannerStatus;

public interface ReceivedBannerInterface {
    BannerStatus getStatus();
}
