/*
 * Shows a modal confirmation dialog with a description and two buttons. Only the confirm button
 * runs the caller's deleteSelected callback before it closes the dialog.
 */
package com.ralvodor.gofitness.advanced_class;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.callbacks.DialogSureOk;

public class SureDialog {

    private DialogSureOk dialogSureOk;

    /**
     * Each call builds and shows a new dialog. The OK button invokes the dialogSureOk passed in
     * here.
     */
    public void setDialog(Context context,DialogSureOk dialogSureOk,String description){

            // font for the description and the buttons of the dialog
            Typeface fontM = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");

            final Dialog dialog3 = new Dialog(context, R.style.CustomDialogTheme);
            dialog3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog3.setContentView(R.layout.custom_dialog_sure);
            // Outside taps and the back key cannot close it, so the dialog ends only through one
            // of its two buttons.
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.setCancelable(false);

            TextView text = dialog3.findViewById(R.id.description);
            text.setTypeface(fontM);
            text.setText(description);

            Button btnok = dialog3.findViewById(R.id.oktosee);
            btnok.setTypeface(fontM);
            // The callback runs before dismiss, so it fires while the dialog is still on screen.
            btnok.setOnClickListener(v -> {
                dialogSureOk.deleteSelected();
                dialog3.dismiss();
            });

            Button btnCancel = dialog3.findViewById(R.id.cancel);
            btnCancel.setTypeface(fontM);
            btnCancel.setOnClickListener(v -> dialog3.dismiss());

            dialog3.show();
    }
}
