/*
 * Injects ProfileUser's views: the constructor finds each of the four views by id in the inflated
 * layout and assigns it to the fragment's fields, and unbind clears them.
 */
package com.ralvodor.gofitness.fragments.more.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvodor.gofitness.R;

import butterknife.internal.Utils;

public class ProfileUser_ViewBinding implements Unbinder {
  private ProfileUser target;

  public ProfileUser_ViewBinding(ProfileUser target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view has another type; the string names the field
    // in that error.
    target.recyclerMore = Utils.findRequiredViewAsType(source, R.id.rvFragmentAllUsers, "field 'recyclerMore'", RecyclerView.class);
    target.menuButton = Utils.findRequiredViewAsType(source, R.id.menuButton, "field 'menuButton'", ImageButton.class);
    target.titleFrag = Utils.findRequiredViewAsType(source, R.id.titleFrag, "field 'titleFrag'", TextView.class);
    target.premiumActive = Utils.findRequiredViewAsType(source, R.id.premiumActive, "field 'premiumActive'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileUser target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMore = null;
    target.menuButton = null;
    target.titleFrag = null;
    target.premiumActive = null;
  }
}
