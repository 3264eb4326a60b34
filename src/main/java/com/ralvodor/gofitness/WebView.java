/*
 * Shows one fixed web page in a platform WebView, with images and JavaScript enabled and
 * CustomWebViewClient handling page events. A back button closes the activity.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralvodor.gofitness.advanced_class.CustomWebViewClient;

/**
 * The class shares its simple name with the platform widget, so the widget type is written fully
 * qualified below.
 */
public class WebView extends Activity {

    ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        //  Initialize Views

        android.webkit.WebView webview = (android.webkit.WebView) findViewById(R.id.webview);


        //   Enable Images
        webview.getSettings().setLoadsImagesAutomatically(true);

        //   Enable JavaScript
        webview.setWebViewClient(new CustomWebViewClient());
        // The client is set before the page is loaded, so it sees this page's navigation.
        webview.getSettings().setJavaScriptEnabled(true);

       //   Scrollbars overlay the content inside the padding
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //   Display Web page
        webview.buildDrawingCache();
        webview.loadUrl("http://fitness-app.example/home");

        // The back button only finishes this activity, returning to whatever started it.
        back = (ImageButton) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });


    }

}
