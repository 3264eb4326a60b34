/*
 * Shows a modal, non-cancelable dialog with an indeterminately spinning circle and a message, and
 * closes it on request. setDialog must run before DestroyDialog, which is the only way the dialog
 * goes away because back and outside touches are disabled.
 */
package com.ralvodor.gofitness.advanced_class;

import at.grabner.circleprogress.TextMode;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.ralvodor.gofitness.R;

public class RestoreDialog {
    Dialog dialog;
    CircleProgressView mCircleView;

    /**
     * Any exception from dismiss is swallowed, including the NullPointerException when setDialog
     * was never called.
     */
    public void DestroyDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

    }

    /**
     * Each call replaces the stored dialog, so DestroyDialog only closes the most recently shown
     * one.
     */
    public void setDialog(Context context, String Text) {

        Typeface bebas_bold = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue_Bold.ttf");
        Typeface opp_medium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface bebas = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue_Book.ttf");
        dialog = new Dialog(context, R.style.DialogStyle);
        System.out.println("se dezarhiveaza");
        // A transparent window background leaves only the dialog_restore layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_restore);
        // Both flags are cleared so neither outside touches nor the back key can close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final TextView textView = dialog.findViewById(R.id.loadingxt);

        mCircleView = dialog.findViewById(R.id.circleView);

        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
            }

        });
        mCircleView.setShowTextWhileSpinning(true);
        mCircleView.setText("");
        // spin() switches the view to indeterminate spinning, so no progress value is ever set.
        mCircleView.spin();
        mCircleView.setSpinSpeed(5.9f);
        mCircleView.setShowTextWhileSpinning(true);
        mCircleView.setTextMode(TextMode.TEXT);

        mCircleView.setSpinningBarLength(250f);
        mCircleView.setTextTypeface(opp_medium);

        textView.setText(Text);

        dialog.show();

    }
}
