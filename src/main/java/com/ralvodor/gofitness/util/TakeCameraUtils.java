package com.ralvodor.gofitness.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The camera intent of the custom-exercise screens.
 */
public class TakeCameraUtils {

    /**
     * A capture intent that writes the photo to output. The caller's scratch folder and file name
     * prefix are not needed by this form: the caller makes the file that output names.
     */
    public static Intent getTakePickIntent(Activity activity, String folder, Uri output, String name) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
