/*
 * Shows an editable row of custom exercise photos, each a JPEG kept in an app folder on external
 * storage and named by the entry's image name. A row with a name shows the photo and a delete
 * button, and a row with an empty name shows only the placeholder view. Images load through the
 * shared Universal Image Loader with the options built in the constructor. Deleting a row removes
 * its file, then its database record if it has an id, then the list entry. addFoto appends entries
 * by name, and removeUnusedFoto deletes the files of every listed entry on a background thread.
 * The list passed in is held and changed by reference, and getListFoto returns that same object.
 */
package com.ralvodor.gofitness.fragments.exercise.customexercise.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

public class FotoContainerRecyclerModify extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<PhotoDataCustom> listFoto;
    /**
     * Folder path that already ends in a slash; item names are appended to it with ".jpg".
     */
    private final String paths;
    private final DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Overwritten on every bind and only read inside onBindViewHolder.
     */
    private String nameFoto;

    public FotoContainerRecyclerModify(Context context, ArrayList<PhotoDataCustom> listFotos) {
        this.context = context;
        this.listFoto = listFotos;
        paths = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"
                +context.getPackageName()+"/FemaleFastFitness/images/";

        // Shows no_photo while loading, another drawable for an empty URI and an error icon on
        // failure, caches in memory and on disk, and applies EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_photo)
                .showImageForEmptyUri(R.drawable.destrudtive_triangles)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView empty;
        private Button buttonDelete;

        public CustomViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.foto_container);
            this.empty = itemView.findViewById(R.id.empty_container);
            this.buttonDelete = itemView.findViewById(R.id.btn_delete_foto);

            // The position comes from the button tag set in onBindViewHolder. The file is removed
            // first because removeFoto drops the list entry that removeFileFoto reads its name
            // from.
            buttonDelete.setOnClickListener((v -> {
                int position = (int) buttonDelete.getTag();
                removeFileFoto(position);
                removeFoto(position);
            }));

        }
    }
    /**
     * For name "my_1" the path is paths + "/my_1.jpg". The delete result is not checked, so a
     * missing file raises no error.
     */
    private void removeFileFoto(int position){
        String urlImage = listFoto.get(position).getUrlImage();
        File file = new File(paths+"/"+urlImage+".jpg");
                boolean deleted = file.delete();
    }

    private void removeFoto(int position){

        // Only entries that carry a photo id are removed from the database, and addFoto sets no
        // id.
        if(listFoto.get(position).getIdPhoto()!= null){
            RetrieveCustomPhoto photo = new RetrieveCustomPhoto(context);
            photo.deletePhotoFromDb(listFoto.get(position).getIdPhoto());
        }
        listFoto.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position on, so their tags hold the shifted positions.
        // Without it a later delete tap would still read the old index and could remove the wrong
        // entry.
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_foto_card_modify_container,
                        parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A null name would throw at length(); only an empty name selects the placeholder branch.
        nameFoto = listFoto.get(position).getUrlImage();

        ((CustomViewHolder)holder).image.setTag(position);
        ((CustomViewHolder)holder).buttonDelete.setTag(position);
        ((CustomViewHolder)holder).empty.setTag(position);

        if(nameFoto.length()>0){
            // Evicting the memory and disk cache entries first makes the loader read the file
            // again, so a photo rewritten under the same name shows its new content.
            MemoryCacheUtils.removeFromCache("file:///"+paths+nameFoto+".jpg", ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache("file:///"+paths+nameFoto+".jpg", ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage("file:///"+paths+nameFoto+".jpg", ((CustomViewHolder)holder).image, options, animateFirstListener);
            ((CustomViewHolder)holder).empty.setVisibility(View.INVISIBLE);
            ((CustomViewHolder)holder).buttonDelete.setVisibility(View.VISIBLE);
            ((CustomViewHolder)holder).image.setVisibility(View.VISIBLE);
        }else{
            ((CustomViewHolder)holder).empty.setVisibility(View.VISIBLE);
            ((CustomViewHolder)holder).buttonDelete.setVisibility(View.INVISIBLE);
            ((CustomViewHolder)holder).image.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The new entry carries only its image name, and the whole list is redrawn.
     */
    public void addFoto(String name){

        Log.e("TestAddPhot==>","name==>"+name);
        PhotoDataCustom photoDataCustom = new PhotoDataCustom();
        photoDataCustom.setUrlImage(name);
        listFoto.add(photoDataCustom);

        notifyDataSetChanged();

    }

    @Override
    public long getItemId(int i) {
        // Defers to the base adapter; stable ids are not enabled here.
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return listFoto.size();
    }

    public ArrayList<PhotoDataCustom> getListFoto() {
        // Returns the live list the adapter itself edits, not a copy.
        return listFoto;
    }

    /**
     * Deletes the files of every entry currently in the list, not of selected ones. The work runs
     * as an AsyncTask over the adapter's own list object.
     */
    public void removeUnusedFoto(){

        RemoveFotoUnused removeFotoUnused = new RemoveFotoUnused(listFoto);
        removeFotoUnused.execute();

    }

    /**
     * Records each URI the first time it loads with a bitmap, in a static list shared by every
     * adapter instance. It starts no animation of its own.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private class RemoveFotoUnused extends AsyncTask<Void, Void, Void> {

        ArrayList<PhotoDataCustom> listFotos;

        public RemoveFotoUnused(ArrayList<PhotoDataCustom> listFoto) {
            this.listFotos = listFoto;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            File file;

            // For each entry it deletes the file and evicts the memory and disk cache entries. No
            // onPostExecute is defined, so the adapter is not refreshed when the task finishes.
            for(PhotoDataCustom photoData : listFotos){
                file = new File(paths+"/"+photoData.getUrlImage()+".jpg");
                boolean deleted = file.delete();
                MemoryCacheUtils.removeFromCache("file:///"+paths+photoData.getUrlImage()+".jpg", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("file:///"+paths+photoData.getUrlImage()+".jpg", ImageLoader.getInstance().getDiskCache());
            }

            return null;
        }
    }
}
