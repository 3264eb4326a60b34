/*
 * Looks up the splash ImageView in a source view (by default the window decor view) and assigns it
 * to PreloadingPhotoApp, clearing it again on unbind.
 */
package com.ralvodor.gofitness;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class PreloadingPhotoApp_ViewBinding implements Unbinder {
  private PreloadingPhotoApp target;

  public PreloadingPhotoApp_ViewBinding(PreloadingPhotoApp target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreloadingPhotoApp_ViewBinding(PreloadingPhotoApp target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.splashBackground = Utils.findRequiredViewAsType(source, R.id.splash_background, "field 'splashBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreloadingPhotoApp target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashBackground = null;
  }
}
