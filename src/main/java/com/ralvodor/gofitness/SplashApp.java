/*
 * Starts PreloadingPhotoApp and finishes itself at once, so this activity is not left in the back
 * stack.
 */
package com.ralvodor.gofitness;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PreloadingPhotoApp.class));
        finish();
    }
}
