package com.ralvodor.gofitness.advanced_class;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that a link opens inside the app's WebView instead of handing them to a browser.
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
