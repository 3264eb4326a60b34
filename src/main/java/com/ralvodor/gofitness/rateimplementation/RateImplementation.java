/*
 * Shows a rate prompt titled from the translation service. OK opens this package's store listing
 * and Cancel only closes the prompt; either way, the optional callback runs when the dialog goes
 * away.
 */
package com.ralvodor.gofitness.rateimplementation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.rateimplementation.callback.FinishingRate;

/**
 * Asks the user to rate the app and opens its store page on yes. RateInit decides when this may
 * be shown; finishingRate (may be null) is told when the prompt closes.
 */
public class RateImplementation {

    private final Context context;
    private final Activity activity;
    private final FinishingRate finishingRate;

    public RateImplementation(Context context, Activity activity, FinishingRate finishingRate) {
        this.context = context;
        this.activity = activity;
        this.finishingRate = finishingRate;
    }

    public void setRateApp() {
        // An empty translation means the key is missing, so the English title is used instead.
        String title = TranslatorService.getValue("rate_app");
        new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? "Rate Us" : title)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openStore())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> {
                    if (finishingRate != null) {
                        finishingRate.finisRate();
                    }
                })
                .show();
    }

    private void openStore() {
        String packageName = context.getPackageName();
        try {
            // The market: link needs a store app; when none can handle it, the web listing is
            // opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
