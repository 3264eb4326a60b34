package com.ralvodor.gofitness.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The camera intent of the custom-exercise screens.
 */
public class TakeCameraUtils {

    /**
     * A capture intent that writes the photo to output, or, when output is null, to a new file
     * "<name>_<time>.jpg" in folder (shared through the app's FileProvider).
     */
    public static Intent getTakePickIntent(Activity activity, String folder, Uri output, String name) throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (output == null) {
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File photo = new File(dir, name + "_" + timeStamp + ".jpg");
            output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
