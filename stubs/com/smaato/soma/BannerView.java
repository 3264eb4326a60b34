// Stand-in for Smaato SOMA's BannerView (no ads: every load is received with status ERROR), not the vendor's code.
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BannerView extends FrameLayout {
    private final AdSettings adSettings = new AdSettings();
    private final List<AdListenerInterface> listeners = new CopyOnWriteArrayList<>();

    public BannerView(Context context) {
        super(context);
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }

    public void addAdListener(AdListenerInterface listener) {
        listeners.add(listener);
    }

    /**
     * Both reload settings are ignored in this stub, so a banner loads only when asked. The SDK
     * reloads it by itself while auto-reload is on.
     */
    public void setAutoReloadEnabled(boolean enabled) {
    }

    public void setAutoReloadFrequency(int seconds) {
    }

    public void asyncLoadNewBanner() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ReceivedBannerInterface noAd = () -> BannerStatus.ERROR;
            for (AdListenerInterface listener : listeners) {
                try {
                    // The downloader handed to every listener is null here.
                    listener.onReceiveAd(null, noAd);
                } catch (AdReceiveFailed e) {
                    Log.w("BannerView", e);
                }
            }
        });
    }

    public void destroy() {
        listeners.clear();
    }
}
