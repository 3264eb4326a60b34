/*
 * Lists profile rows, each showing a selected option's item and category text with a fixed icon
 * per position. The constructor copies the incoming list, so later replacements change only the
 * adapter's copy. A tap passes the row's position and its option list to ItemOptionClicked; the
 * caller can then hand back a chosen option through setOptionItem, which replaces that row and
 * redraws it.
 */
package com.ralvodor.gofitness.fragments.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.profile.callback.ItemOptionClicked;
import com.ralvodor.gofitness.fragments.profile.model.ProfileItem;
import com.ralvodor.gofitness.fragments.profile.model.ProfileOption;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;
import java.util.List;

public class AdapterOnboarding extends RecyclerView.Adapter<AdapterOnboarding.ViewHolderItem> {
  private final ArrayList<ProfileItem>  listOption;
  private final ItemOptionClicked       itemOptionClicked;
  private final ArrayList<Integer>      listImage;

  public AdapterOnboarding(List<ProfileItem> listProfile, ItemOptionClicked itemOptionClicked) {
    this.listOption         = new ArrayList<>(listProfile);
    this.itemOptionClicked  = itemOptionClicked;
    this.listImage          = getListImage();
  }

  // drawable resources shown per row position
  private ArrayList<Integer> getListImage() {
    ArrayList<Integer> imageList = new ArrayList<>();
    imageList.add(R.drawable.ic_profile_user);
    imageList.add(R.drawable.ic_profile_location);
    imageList.add(R.drawable.ic_profile_level);
    imageList.add(R.drawable.ic_profile_goal);
    imageList.add(R.drawable.ic_profile_days);
    return imageList;
  }

  @Override
  public int getItemCount() {
    return listOption.size();
  }

  /**
   * Returns the adapter's internal copy, which setOptionItem updates, not the list given to the
   * constructor.
   */
  public ArrayList<ProfileItem> getListProfile() {
    return listOption;
  }

  /**
   * Keeps the row's existing option list and swaps only the displayed option; an idx outside the
   * list makes ArrayList.get throw.
   */
  public void setOptionItem(ProfileOption profileOption, int idx) {
    ArrayList<ProfileOption> tempOption = listOption.get(idx).getListOption();
    listOption.set(idx, new ProfileItem(profileOption, tempOption));
    notifyItemChanged(idx);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolderItem holder, int position) {
    ProfileOption profileOption = listOption.get(position).getProfileOption();
    // Only the first five positions get an icon set here; the check avoids an index error when
    // there are more rows.
    if (position < listImage.size()) {
      int imageHere = listImage.get(position);
      holder.imageCat.setImageResource(imageHere);
    }
    ArrayList<ProfileOption> listCategory  = listOption.get(position).getListOption();
    holder.nameItem.setText(profileOption.getNameItem());
    holder.nameCategory.setText(profileOption.getNameCategory());
    // The position and option list are captured at bind time and passed unchanged to the callback.
    holder.itemView.setOnClickListener(v -> {
      VibrateHepatic.setHaptic(v);
      itemOptionClicked.ItemClicked(position, listCategory);
    });
  }

  @NonNull
  @Override
  public ViewHolderItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onboarding, parent, false);
    return new ViewHolderItem(v);
  }

  public static class ViewHolderItem extends RecyclerView.ViewHolder {
    @BindView(R.id.tvNameRightHint)     TextView     nameItem;
    @BindView(R.id.tvNameLeftHint)      TextView     nameCategory;
    @BindView(R.id.logoOnBoardingHint)  ImageView    imageCat;

    public ViewHolderItem(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
