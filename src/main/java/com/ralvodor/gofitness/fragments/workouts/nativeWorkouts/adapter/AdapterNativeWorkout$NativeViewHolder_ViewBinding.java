/*
 * Wires the six views of one native-workout row into the holder's fields and clears them again.
 * The constructor finds each view by id under the given root and casts it to the field's widget
 * type, failing if the view is missing. unbind nulls the same fields so the holder no longer
 * points at the row's views. unbind works only once per constructor call, because it forgets the
 * target.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterNativeWorkout$NativeViewHolder_ViewBinding implements Unbinder {
  private AdapterNativeWorkout.NativeViewHolder target;

  @UiThread
  public AdapterNativeWorkout$NativeViewHolder_ViewBinding(
      AdapterNativeWorkout.NativeViewHolder target, View source) {
    // The target is kept so unbind can reach the same holder later.
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.lvlText = Utils.findRequiredViewAsType(source, R.id.lvlText, "field 'lvlText'", TextView.class);
    target.itemBackgroundNative = Utils.findRequiredViewAsType(source, R.id.item_background_native, "field 'itemBackgroundNative'", ImageView.class);
    target.nameNativeWork = Utils.findRequiredViewAsType(source, R.id.name_native_work, "field 'nameNativeWork'", TextView.class);
    target.infoNativeWorks = Utils.findRequiredViewAsType(source, R.id.infoNativeWorks, "field 'infoNativeWorks'", ImageButton.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNativeWorkout.NativeViewHolder target = this.target;
    // A cleared target means unbind already ran, so a second call is an error rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.lvlText = null;
    target.itemBackgroundNative = null;
    target.nameNativeWork = null;
    target.infoNativeWorks = null;
    target.continueButton = null;
  }
}
