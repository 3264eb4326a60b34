/*
 * Shows a translated "please wait" message with a seconds count on a dialog. The caller stores the
 * seconds with setTimeElapsed, then calls displayElapseHandler. That method re-reads the field
 * every 250 ms on the main thread, picks the message form for the count, and toggles the label's
 * visibility and the resend button's state.
 */
package com.ralvodor.gofitness.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralvodor.gofitness.api.service.TranslatorService;

public class ElapsedTimerUtil {

    /**
     * Read by the runnable on each tick, so a later setTimeElapsed shows up on the next run; a
     * value of 0 or less stops the rescheduling.
     */
    private long timeElapsed;
    private final String oneSecond = TranslatorService.getValue("please_wait_one_second");
    private final String twoToFourSecond =TranslatorService.getValue("please_wait_two_to_four_seconds");
    private final String fiveOrMoreSecond=TranslatorService.getValue("please_wait_five_or_more_seconds");
    public void setTimeElapsed(long timeElapsed) {
        this.timeElapsed = timeElapsed;
    }

    public void displayElapseHandler(final Dialog dialog, final TextView timeElapsedTxt, final TextView resend) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("TestHandler", "handler active-->" + timeElapsed);
                // The runnable reposts itself only while the dialog is showing and the time is
                // positive, so the loop ends once either condition fails; the visibility and
                // resend updates below still run on that final pass.
                if (dialog.isShowing() && timeElapsed > 0L) {
                    timeElapsedTxt.setText(getSecondElapsed(timeElapsed));
                    handler.postDelayed(this, 250);
                }
                if (timeElapsedTxt != null) {
                    isShowElapsed(timeElapsedTxt, timeElapsed);
                }
                if (resend != null) {
                    setValidResend(resend, timeElapsed);
                }
            }
        });
    }

    public String getSecondElapsed(long timeElapsed) {
        String formatTimeElapsed = String.valueOf(timeElapsed);
        // The cast to int picks the form. 1 gives the one-second text; 2 to 4 put the number in
        // place of %@, so 3 gives the two-to-four text with "3". Values of 0, negatives and 5 or
        // more fall to the default text.
        switch ((int) timeElapsed) {
            case 1:
                return oneSecond;
            case 2:
            case 3:
            case 4:
                return twoToFourSecond.replace("%@", formatTimeElapsed);
            default:
                return fiveOrMoreSecond.replace("%@", formatTimeElapsed);
        }
    }

    public void setValidResend(TextView resend, long timeElapsed) {
        // A positive time dims and disables the button, and exactly 0 restores both; a negative
        // value gets full alpha but stays disabled.
        resend.setAlpha((timeElapsed > 0L) ? 0.4f : 1.0f);
        resend.setEnabled(timeElapsed == 0L);
    }
    public void isShowElapsed(TextView textView, long timeElapsed) {
        textView.setVisibility((timeElapsed > 0L) ? View.VISIBLE : View.GONE);
    }
}
