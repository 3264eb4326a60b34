// Stand-in for Smaato SOMA's AdSettings, not the vendor's code.
package com.smaato.soma;

import com.smaato.soma.exception.BannerHeightForAdDimensionFailed;

public class AdSettings {
    private AdDimension adDimension = AdDimension.DEFAULT;

    /**
     * Ignored in this stub. In the SDK, AdSettings keeps the id for its ad requests.
     */
    public void setPublisherId(long publisherId) {
    }

    public void setAdspaceId(long adspaceId) {
    }

    public void setAdDimension(AdDimension adDimension) {
        this.adDimension = adDimension;
    }

    public int getBannerHeight() throws BannerHeightForAdDimensionFailed {
        if (adDimension == null)
            throw new BannerHeightForAdDimensionFailed("no ad dimension");
        return adDimension.getHeight();
    }
}
