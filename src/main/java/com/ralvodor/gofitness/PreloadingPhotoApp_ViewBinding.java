package com.ralvodor.gofitness;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import c2.a_2;

public class PreloadingPhotoApp_ViewBinding implements Unbinder {
  private PreloadingPhotoApp target;

  public PreloadingPhotoApp_ViewBinding(PreloadingPhotoApp target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreloadingPhotoApp_ViewBinding(PreloadingPhotoApp target, View source) {
    this.target = target;

    target.splashBackground = a_2.d(source, R.id.splash_background, "field 'splashBackground'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreloadingPhotoApp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashBackground = null;
  }
}
