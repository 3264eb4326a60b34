/*
 * Shows a list of selectable days and toggles a day's selection each time its row is tapped. After
 * each toggle it counts the selected days and reports two flags to the EnableNext callback. The
 * list passed in is kept by reference, so the caller's ProfileOption objects are the ones changed.
 */
package com.ralvodor.gofitness.fragments.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.EnableNext;
import com.ralvodor.gofitness.fragments.profile.model.ProfileOption;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class AdapterDays extends RecyclerView.Adapter<AdapterDays.ViewHolderDays> {
  private final ArrayList<ProfileOption> listDay;
  private final EnableNext              enableNext;

  public AdapterDays(ArrayList<ProfileOption> listDay, EnableNext enableNext) {
    this.listDay     = listDay;
    this.enableNext  = enableNext;
  }

  /**
   * Scans the whole list on every tap; an empty list gives zero.
   */
  private int checkSelectedDay() {
    int count = 0;
    for (int i = 0; i < listDay.size(); i++) {
      if (listDay.get(i).isSelected()) {
       count++;
      }
    }
    return count;
  }

  /**
   * Zero or one selected gives (false, false); two to six gives (true, false); seven or more gives
   * (false, true). For example, three selected days give count 3, so isEnabled is true and isFine
   * is false.
   */
  private void isActiveNext() {
    int count = checkSelectedDay();
    boolean isFine = count > 6;
    boolean isEnabled = (count < 7) && (count > 1);
    enableNext.isEnabled(isEnabled, isFine);
  }

  @Override
  public int getItemCount() {
    return listDay.size();
  }

  /**
   * Returns the same list the adapter edits, including the toggled selection flags.
   */
  public ArrayList<ProfileOption> getListDay() {
    return listDay;
  }



  @Override
  public void onBindViewHolder(@NonNull ViewHolderDays holder, int position) {
    ProfileOption profileOption = listDay.get(position);
    String nameDay = profileOption.getNameCategory();
    holder.titleDay.setText(nameDay);
    holder.btnNeonOne.setVisibility(profileOption.isSelected() ? View.VISIBLE : View.INVISIBLE);
    // The listener keeps the position and option it was bound with; notifyItemChanged rebinds that
    // row so its neon button shows or hides to match the new state.
    holder.itemView.setOnClickListener(v -> {
      VibrateHepatic.setHaptic(v);
      profileOption.setSelected(!profileOption.isSelected());
      isActiveNext();
      notifyItemChanged(position);
    });
  }

  @NonNull
  @Override
  public ViewHolderDays onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_day, parent, false);
    return new ViewHolderDays(v);
  }

  public class ViewHolderDays extends RecyclerView.ViewHolder {

    @BindView(R.id.tvDaysNameHere)
    TextView titleDay;
    @BindView(R.id.itemBackgroundInt)
    RelativeLayout itemBackgroundInt;
    @BindView(R.id.btnNeonOne)
    NeonButton btnNeonOne;

    public ViewHolderDays(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
