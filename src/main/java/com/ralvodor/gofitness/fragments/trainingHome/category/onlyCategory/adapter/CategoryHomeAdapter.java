/*
 * Shows a list of Category items as tappable rows, each with an upper-cased localized title, an
 * upper-cased count line and a drawable image looked up by name. The RecyclerView calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it from listCategory. A tap
 * passes the row's Category to the ItemCategory callback. setListCategory replaces the data with a
 * copy and redraws every row.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.callback.ItemCategory;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;

import java.util.ArrayList;

public class CategoryHomeAdapter extends RecyclerView.Adapter{


    /**
     * Holds the caller's own list after construction, but a private copy after setListCategory.
     */
    private ArrayList<Category> listCategory;

    private Context context;
    private ItemCategory itemCategory;


    /**
     * Resource type and key prefix used to turn a Category into a drawable id and a localization
     * key.
     */
    private static final String DRAWABLE="drawable";
    private static final String CATEGORY="category_";

    private final RequestOptions requestOptions;

    public CategoryHomeAdapter(@NonNull Context context, ArrayList<Category> listCategory, ItemCategory itemCategory) {
        this.context = context;
        this.listCategory = listCategory;
        this.itemCategory=itemCategory;
        // Built once and shared by all rows. CenterCrop runs first, then the corners are rounded
        // with a radius from Convertor.pxFromDp(context, 5F), truncated to int.
        this.requestOptions= new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners((int)Convertor.pxFromDp(context,5F)));
    }

    /**
     * Resolves a drawable in the app's own package by name through Resources.getIdentifier, which
     * returns 0 when no such drawable exists.
     */
    public static int getResourceIdByString(Context context, String name) {
        return context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
    }

    @Override
    public int getItemCount() {
        return listCategory.size();
    }


    public class ViewHolderCategory extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.count_exercise)
        TextView countExercise;
        @BindView(R.id.image_category)
        ImageView imageCategory;
        public ViewHolderCategory(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        Category item= listCategory.get(i);
        ViewHolderCategory categoryHolder= (ViewHolderCategory)viewHolder;
        int imageId=CategoryHomeAdapter.getResourceIdByString(context,item.getImageName());
        // The key is the prefix plus the id, so category id 4 looks up "category_4".
        String categoryTitle=  Localizable.getLocale(context,CATEGORY+item.getCategoryId());

        categoryHolder.title.setText(categoryTitle.toUpperCase());

        Glide.with(context)
                .load(imageId)
                .apply(requestOptions)
                .into(categoryHolder.imageCategory);

        // For example, a count of 12 gives "12 " followed by the translation of "exercises", and
        // that text is upper-cased below.
        String count = String.valueOf(item.getCountExercise())+" " +TranslatorService.getValue("exercises");

        categoryHolder.countExercise.setText(count.toUpperCase());


        // The listener captures this bind's item, so a recycled row reports the Category it was
        // most recently bound to.
        categoryHolder.itemView.setOnClickListener(v->{
            itemCategory.accessedCategory(item);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View inflate= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_training_home,viewGroup,false);

        return new ViewHolderCategory(inflate);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter until
     * the list is passed in again.
     */
    public void setListCategory(ArrayList<Category> listCategory) {
        this.listCategory = new ArrayList<>( listCategory);
        notifyDataSetChanged();
    }
}
