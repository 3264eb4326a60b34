/*
 * Shows exercise history entries in a RecyclerView, in a read-only mode or an edit mode chosen by
 * one flag for the whole list. The caller supplies the list and two callbacks, setEdit switches
 * every row's layout, and swapHistory replaces the list. Binding resolves each exercise's display
 * name and image source through the helper methods and loads images with Glide. A read-only row
 * reports a tap to ItemExerciseAccess, while an edit row's delete button removes the entry from
 * the shared list and then reports its history id to DeleteExerciseHistory.
 */
package com.ralvodor.gofitness.fragments.history.execiseHistory.adapter;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.history.execiseHistory.callback.DeleteExerciseHistory;
import com.ralvodor.gofitness.fragments.history.execiseHistory.callback.ItemExerciseAccess;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;
import com.ralvodor.gofitness.util.UrlHelper;

import java.util.ArrayList;

public class HistoryExerciseAdapter extends RecyclerView.Adapter {
    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    public static final int TYPE_EXERCISE = 1;
    public static final int TYPE_EXERCISE_EDIT = 2;

    private Context context;
    /**
     * The adapter holds this list by reference and does not copy it, so removals made by the
     * delete button change the same object the caller passed in or swapped in.
     */
    private ArrayList<TypeExercise> listHistoryExercise;
    private boolean isEdit;
    private DeleteExerciseHistory deleteExerciseHistory;
    private ItemExerciseAccess itemExerciseAccess;
    /**
     * Folder for custom exercise photos on external storage, fixed at construction from the app's
     * package name.
     */
    private final String PATH;
    /**
     * Loaded once in the constructor and reused for the name of every bound row.
     */
    private final Typeface typeMontserratBold;

    /**
     * Custom exercises (isCustom == 1) store a bare file name, which is joined to PATH with a .jpg
     * suffix, so foto_exercise "squat" gives PATH + "squat.jpg". Any other isCustom value returns
     * foto_exercise unchanged.
     */
    public String getImageUrl(TypeExercise typeExercise){
        if (typeExercise.isCustom==1){
            return PATH+typeExercise.foto_exercise+".jpg";
        }else {
            return typeExercise.foto_exercise;
        }
    }

    /**
     * Builds a URI into the bundled imagesThumb assets from the value UrlHelper derives from url,
     * and Glide uses it as the error fallback when the main image fails.
     */
    public Uri getImageUrlThumb(String url){
        if (url !=null){
            return  Uri.parse("file:///android_asset/imagesThumb/"+UrlHelper.extractAndReplaceExtension(url));
        }else {
            return  Uri.parse("");
        }
    }

    /**
     * Custom exercises show their stored name as typed, while others treat nume_exercise as a key
     * and show the value TranslatorService returns for it.
     */
    public String getNameExercise(TypeExercise typeExercise){
        if (typeExercise.isCustom==1){
            return typeExercise.nume_exercise;
        }else {
            return TranslatorService.getValue(typeExercise.nume_exercise);
        }
    }

    public HistoryExerciseAdapter(Context context,
                                  ArrayList<TypeExercise> listHistoryExercise,
                                  DeleteExerciseHistory deleteExerciseHistory,
                                  ItemExerciseAccess itemExerciseAccess) {
        this.context = context;
        this.listHistoryExercise = listHistoryExercise;
        this.deleteExerciseHistory = deleteExerciseHistory;
        this.itemExerciseAccess = itemExerciseAccess;
        PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(),"fonts/Montserrat-Bold.ttf");
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
        // A full refresh is needed because every row must be recreated with the other layout.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        if (!isEdit()){
            return TYPE_EXERCISE;
        }else {
            return TYPE_EXERCISE_EDIT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_EXERCISE:
                return new HolderExercise(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_exercise_history, parent, false));
            case TYPE_EXERCISE_EDIT:
                return new HolderExerciseEdit(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.single_exercise_history_edit, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // item and nameExerciseTxt are final so that the click listeners below can capture them.
        final TypeExercise item = listHistoryExercise.get(position);
        final  String nameExerciseTxt = getNameExercise(item);
        // Both image loads in a row share one transform, which center-crops and then rounds the
        // corners by 5 dp converted to pixels.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context,5)));
        switch (getItemViewType(position)) {
            case TYPE_EXERCISE:
                HolderExercise holderExercise = (HolderExercise) holder;
                holderExercise.nameExercise.setText(nameExerciseTxt);
                // With no photo the bundled nophoto drawable is loaded, and otherwise the path or
                // URL from getImageUrl. If that fails, the thumbnail asset derived from the raw
                // foto_exercise is tried.
                Glide.with(context)
                        .load(item.foto_exercise==null ?
                                context.getResources().getDrawable(R.drawable.nophoto):getImageUrl(item))
                        .error(getImageUrlThumb(item.foto_exercise))
                        .apply(requestOptions)
                        .into(holderExercise.imageExercise);

                // The muscle image is loaded only when urlManichen is set. Otherwise the view is
                // cleared.
                if (item.urlManichen!=null){
                    Glide.with(context)
                            .load(item.urlManichen)
                            .error(getImageUrlThumb(item.urlManichen))
                            .apply(requestOptions)
                            .into(holderExercise.imageMuscle);

                }else {
                    // Clearing Glide's request first keeps a pending load from an earlier binding
                    // from filling this recycled view, and then the old drawable is removed.
                    Glide.with(context).clear(holderExercise.imageMuscle);
                    holderExercise.imageMuscle.setImageDrawable(null);
                }
                // A new listener is set on every bind and replaces the one left from the view's
                // previous item.
                holderExercise.item.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        Log.e("TestClicked","item clicked history");
                        // Passes the exercise id, the display name already resolved for this row,
                        // and the custom flag.
                        itemExerciseAccess.itemExerciseClicked(item.id_exercise, nameExerciseTxt,item.isCustom);
                    }
                });
                holderExercise.nameExercise.setTypeface(typeMontserratBold);
                break;
            case TYPE_EXERCISE_EDIT:
                final HolderExerciseEdit holderExerciseEdit = (HolderExerciseEdit) holder;
                holderExerciseEdit.nameExercise.setText(nameExerciseTxt);
                // Here the error fallback is nophoto when there is no photo, and otherwise the
                // thumbnail is derived from getImageUrl's result rather than from foto_exercise as
                // in read-only mode.
                Glide.with(context)
                        .load(item.foto_exercise==null ?
                                context.getResources().getDrawable(R.drawable.nophoto):getImageUrl(item))
                        .error(item.foto_exercise==null ?
                                context.getResources().getDrawable(R.drawable.nophoto):getImageUrlThumb(getImageUrl(item)))
                        .apply(requestOptions)
                        .into(holderExerciseEdit.imageExercise);
                if (item.urlManichen!=null){
                    Glide.with(context)
                            .load(item.urlManichen)
                            .error(getImageUrlThumb(item.urlManichen))
                            .apply(requestOptions)
                            .into(holderExerciseEdit.imageMuscle);

                }

                holderExerciseEdit.deleteExercise.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // The list shrinks and the rows redraw before the callback fires, and item
                        // was captured before the removal, so its idHistory is still available to
                        // report.
                        listHistoryExercise.remove(position);
                        notifyDataSetChanged();
                        deleteExerciseHistory.deleteItemExercise(item.idHistory);
                    }
                });
                holderExerciseEdit.nameExercise.setTypeface(typeMontserratBold);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so the count follows removals and swapHistory.
        return listHistoryExercise.size();
    }

    /**
     * Read-only row, whose item container takes the tap that opens the exercise.
     */
    public class HolderExercise extends RecyclerView.ViewHolder {
        @BindView(R.id.item_exercise_history) FrameLayout item;
        @BindView(R.id.nameExercise) TextView nameExercise;
        @BindView(R.id.img_exercise_history) ImageView imageExercise;
        @BindView(R.id.img_muscle_history) ImageView imageMuscle;


        private HolderExercise(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching _ViewBinding class, so
            // onBindViewHolder can use them at once.
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Edit row, which has a delete button and no clickable container.
     */
    public class HolderExerciseEdit extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_delete_exercise_history)Button deleteExercise;
        @BindView(R.id.nameExercise) TextView nameExercise;
        @BindView(R.id.img_exercise_history) ImageView imageExercise;
        @BindView(R.id.img_muscle_history) ImageView imageMuscle;


        private HolderExerciseEdit(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stores the new list by reference and redraws every row, keeping the current edit flag.
     */
    public void swapHistory(ArrayList<TypeExercise> exercises){
        this.listHistoryExercise = exercises;
        notifyDataSetChanged();
    }
}
