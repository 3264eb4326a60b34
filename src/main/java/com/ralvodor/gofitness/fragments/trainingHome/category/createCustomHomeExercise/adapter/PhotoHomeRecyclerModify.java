/*
 * Shows a list of photo entries as image tiles, each with a delete button, and keeps the image
 * files on external storage and their ImageLoader cache entries in step with that list. Each
 * entry's urlImage is a file name without extension, which is resolved under the app's images
 * folder with ".jpg" appended. The adapter works directly on the list passed to its constructor,
 * so additions, deletions and getListFoto all share one instance with the caller. Binding drops
 * cached copies before loading, deleting removes the file, any database row and the list entry,
 * and removeUnusedFoto deletes every listed file in the background.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.adapter;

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

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveCustomPhoto;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PhotoHomeRecyclerModify extends RecyclerView.Adapter {

    /**
     * Same list object the caller passed in, with no copy made, so changes made here are visible
     * to the caller.
     */
    private ArrayList<PhotoDataCustom> listFoto;
    private Context context;
    private final DisplayImageOptions options;
    private final String paths;
    private ImageLoadingListener animateFirstListener = new PhotoHomeRecyclerModify.AnimateFirstDisplayListener();

    private String nameFoto;

    public PhotoHomeRecyclerModify(Context context, ArrayList<PhotoDataCustom> listFoto) {
        this.context = context;
        this.listFoto = listFoto;

        // Base folder for all photo files. It ends with a slash, so bind builds URIs as paths +
        // name + ".jpg".
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";
        // Placeholders cover loading, an empty URI and a failed load. Images are cached both in
        // memory and on disk, which is why bind and cleanup clear both caches.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_placeholder)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private Button buttonDelete;
        private ImageView empty;

        public CustomViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            empty = (ImageView) itemView.findViewById(R.id.empty);
            buttonDelete = (Button) itemView.findViewById(R.id.buttonDelete);

            // The tag holds the adapter position set in onBindViewHolder. The file is deleted
            // first because removeFoto then drops the entry whose name the file path depends on.
            buttonDelete.setOnClickListener(v -> {
                int pos = (int) buttonDelete.getTag();
                removeFileFoto(pos);
                removeFoto(pos);

            });

        }
    }

    private void removeFileFoto(int pos) {
        String fileName = listFoto.get(pos).getUrlImage();
        File fDelete = new File(paths+"/"+fileName+".jpg");
        fDelete.delete();
    }

    private void removeFoto(int pos) {
        // only photos saved in the database have an id
        if (listFoto.get(pos).getIdPhoto() != null){
            RetrieveCustomPhoto retrievePhotoStatic = new RetrieveCustomPhoto(context);
            retrievePhotoStatic.deletePhotoFromDb(listFoto.get(pos).getIdPhoto());
        }
        // After the removal, later items shift down one index, and the range change rebinds them
        // so their button tags hold the new positions. Example: with three photos, deleting
        // position 0 leaves two, which are rebound at 0 and 1, so a later tap on the first tile
        // removes index 0 rather than a stale 1.
        listFoto.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, getItemCount());
    }

    /**
     * Entries added here carry only a file name and no id, so deleting one later removes just its
     * file and list entry, never a database row.
     */
    public void addFoto(String name){
        Log.e("TestAddPhot==>","name==>"+name);
        PhotoDataCustom model = new PhotoDataCustom();
        model.setUrlImage(name);
        listFoto.add(model);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listFoto.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Shared by every adapter instance and only ever grows. It records each URI that has
         * loaded successfully at least once.
         */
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

    // Return list of photo model
    public ArrayList<PhotoDataCustom> getListFoto(){
        return this.listFoto;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Stored in a field, so it holds the name of the most recently bound item.
        nameFoto = listFoto.get(position).getUrlImage();

        PhotoHomeRecyclerModify.CustomViewHolder customViewHolder = (PhotoHomeRecyclerModify.CustomViewHolder) holder;

        customViewHolder.image.setTag(position);
        customViewHolder.buttonDelete.setTag(position);
        customViewHolder.empty.setTag(position);

        // An empty name marks a slot with no photo. In that case the empty marker is shown and the
        // image and delete button are hidden.
        if (nameFoto.length() > 0) {
            MemoryCache memoryCache;
            DiskCache diskCache;
            memoryCache = ImageLoader.getInstance().getMemoryCache();
            diskCache = ImageLoader.getInstance().getDiskCache();

            String uri = "file:///" + paths + nameFoto + ".jpg";
            // Clearing both caches first forces the file to be read from disk, so a photo
            // rewritten under the same name is not shown from a stale cached copy.
            MemoryCacheUtils.removeFromCache(uri, memoryCache);
            DiskCacheUtils.removeFromCache(uri, diskCache);
            ImageLoader.getInstance().displayImage("file:///" + paths + nameFoto + ".jpg",
                    customViewHolder.image, options, animateFirstListener);

            customViewHolder.empty.setVisibility(View.INVISIBLE);
            customViewHolder.buttonDelete.setVisibility(View.VISIBLE);
            customViewHolder.image.setVisibility(View.VISIBLE);
        } else {
            customViewHolder.empty.setVisibility(View.VISIBLE);
            customViewHolder.buttonDelete.setVisibility(View.INVISIBLE);
            customViewHolder.image.setVisibility(View.INVISIBLE);
        }//end else

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoHomeRecyclerModify.CustomViewHolder(view);
    }

    /**
     * Starts the cleanup on a background thread and returns at once. The list itself and any
     * database rows are left unchanged.
     */
    public void removeUnusedFoto(){
        new PhotoHomeRecyclerModify.RemoveFotoUnused(listFoto).execute();
    }

    private class RemoveFotoUnused extends AsyncTask<Void, Void, Void> {
        ArrayList<PhotoDataCustom> listFotos;
        public RemoveFotoUnused(ArrayList<PhotoDataCustom> listFotos) {
            this.listFotos = listFotos;
        }

        @Override
        protected Void doInBackground(final Void... apps) {
            // For each entry, deletes its file and removes its URI from both ImageLoader caches,
            // using the same path rules as deletion and binding.
            for (PhotoDataCustom fotoModelTemp : listFotos) {
                File fDelete = new File(paths+"/"+fotoModelTemp.getUrlImage() +".jpg");
                fDelete.delete();

                MemoryCache memoryCache;
                DiskCache diskCache;
                memoryCache = ImageLoader.getInstance().getMemoryCache();
                diskCache = ImageLoader.getInstance().getDiskCache();

                String uri = "file:///" + paths + fotoModelTemp.getUrlImage() + ".jpg";
                MemoryCacheUtils.removeFromCache(uri, memoryCache);
                DiskCacheUtils.removeFromCache(uri, diskCache);
            }
            return null;
        }
    }





}
