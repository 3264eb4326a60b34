/*
 * Shows the More menu entries in a RecyclerView and reports taps on a row through ItemMoreAccess.
 * Each bind sets the row's title, its icon by drawable name and its font. It also shows or hides
 * two rounded end pieces, depending on the row index and the sign-in flag. swapListMore replaces
 * the list and the flag together and then rebinds every row.
 */
package com.ralvodor.gofitness.fragments.more.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.fragments.more.main.callbacks.ItemMoreAccess;
import com.ralvodor.gofitness.fragments.more.main.model.ModelMore;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean isSingIn;
    private Context context;
    private ItemMoreAccess itemMoreAccess;
    private final Typeface typeMontserratMedium;
    private ArrayList<ModelMore> listMore;

    public MoreAdapter(Context c, ArrayList<ModelMore> listMore, ItemMoreAccess itemMoreAccess, boolean isSingIn) {
        this.context = c;
        this.listMore = listMore;
        this.itemMoreAccess = itemMoreAccess;
        this.isSingIn = isSingIn;
        // Loaded once and reused on every bind, rather than read from assets for each row.
        this.typeMontserratMedium = Typeface.createFromAsset(c.getAssets(), "fonts/Montserrat-Medium.ttf");
    }

    /**
     * Marks the last row of each group: row 2 when signed in, row 4 otherwise, and the final row.
     * For example, with 8 rows and isSingIn true, roundAfter shows at 2 and 7.
     */
    private boolean isVisibleAfter(int i) {
        return i == (isSingIn ? 2 : 4) || i == getItemCount() - 1;
    }

    /**
     * Marks the first row of each group, so with 8 rows and isSingIn true roundBefore shows at 0
     * and 3, splitting the rows into 0–2 and 3–7.
     */
    private boolean isVisibleBefore(int i) {
        return i == 0 || i == (isSingIn ? 3 : 5);
    }

    @Override
    public int getItemCount() {
        return listMore.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelMore modelMore = listMore.get(position);

        ViewHolderMore viewHolderMore = (ViewHolderMore) holder;

        viewHolderMore.titleMore.setText(modelMore.nameMore);

        // Resolves the icon from the model's nameImg at bind time, so that string must name a
        // drawable in this package.
        int id = context.getResources().getIdentifier(modelMore.nameImg, "drawable", context.getPackageName());
        Glide.with(context).load(id).into(viewHolderMore.iconMore);

        viewHolderMore.titleMore.setTypeface(typeMontserratMedium);

        viewHolderMore.roundBefore.setVisibility(isVisibleBefore(position) ? View.VISIBLE : View.GONE);
        viewHolderMore.roundAfter.setVisibility(isVisibleAfter(position) ? View.VISIBLE : View.GONE);

        // A new listener replaces the previous one on a recycled container, so each tap reports
        // this bind's position and model.
        viewHolderMore.itemContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibrateHepatic.setHaptic(view);
                itemMoreAccess.moreItem(position, modelMore);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderMore(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_more, parent, false));
    }

    /**
     * Both values change together because the group boundaries in isVisibleBefore and
     * isVisibleAfter depend on isSingIn.
     */
    public void swapListMore(ArrayList<ModelMore> listMore, boolean isSingIn){
        this.listMore = listMore;
        this.isSingIn = isSingIn;
        notifyDataSetChanged();
    }

    public class ViewHolderMore extends RecyclerView.ViewHolder {

        @BindView(R.id.title_more)
        TextView titleMore;

        @BindView(R.id.icon_more)
        ImageView iconMore;

        @BindView(R.id.round_before)
        View roundBefore;

        @BindView(R.id.round_after)
        View roundAfter;

        @BindView(R.id.item_container)
        FrameLayout itemContainer;

        public ViewHolderMore(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
