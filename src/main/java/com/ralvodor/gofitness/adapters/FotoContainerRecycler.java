/*
 * RecyclerView adapter over a list of photo base names, each stored as a .jpg in an app-specific
 * folder on external storage. An empty string marks an empty slot, shown with a placeholder image
 * and no delete button. numberPhoto counts the filled slots. Deleting a photo removes its file,
 * renames the following "my_" files down by one index and then drops the list entry. The names
 * depend on id and isNewExercise, so setIdExercise, thisExerciseNew and setNumeberPhoto must be
 * set before any deletion.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FotoContainerRecycler extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> listFoto;
    private final String paths;
    private int numberPhoto = 0;
    private String nameFoto;
    private int id;
    private int constFotoEmpty = 0;
    private boolean isNewExercise;
    private final DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public FotoContainerRecycler(Context context,ArrayList<String> list) {
        this.context = context;
        listFoto = list;
        // The path ends with a slash; joins elsewhere that add another "/" still work, because
        // java.io.File collapses repeated separators.
        paths = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/FemaleFastFitness/images/";
        // A stub image shows while loading, one image for an empty URI and another on failure.
        // Bitmaps are cached in memory and on disk, and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Appends one empty slot when the filled count is below constFotoEmpty.
     */
    private void checkFotoEmpty(){
        if(numberPhoto < constFotoEmpty){
            addFotoEmpty();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_photo,parent,false);
        CustomViewHolder customViewHolder = new CustomViewHolder(view);
        return customViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {

        nameFoto = listFoto.get(i);
        final CustomViewHolder customViewHolder = ((CustomViewHolder)holder);

        // Each view stores its bind-time position in its tag, which the delete click handler reads
        // back.
        customViewHolder.image.setTag(i);
        customViewHolder.buttonDelete.setTag(i);
        customViewHolder.empty.setTag(i);

        if(nameFoto.length() > 0){
            // Both cache entries are evicted before display, because a file may now hold different
            // content under an old name. For example, after a delete renames my_73 to my_72, a
            // cached my_72 bitmap would show the removed photo.
            MemoryCacheUtils.removeFromCache("file:///" + paths + listFoto.get(i) + ".jpg", ImageLoader.getInstance().getMemoryCache());
            DiskCacheUtils.removeFromCache("file:///" + paths + listFoto.get(i) + ".jpg", ImageLoader.getInstance().getDiskCache());
            ImageLoader.getInstance().displayImage("file:///" + paths + listFoto.get(i) + ".jpg", customViewHolder.image, options, animateFirstListener);
            customViewHolder.empty.setVisibility(View.INVISIBLE);
            customViewHolder.buttonDelete.setVisibility(View.VISIBLE);
            customViewHolder.image.setVisibility(View.VISIBLE);
        }else {
            customViewHolder.empty.setVisibility(View.VISIBLE);
            customViewHolder.buttonDelete.setVisibility(View.INVISIBLE);
            customViewHolder.image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records each URI that loaded a non-null bitmap, once per URI, in a synchronized static list
     * shared by every instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        public AnimateFirstDisplayListener() {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(loadedImage != null) {
                ImageView imageView = (ImageView)view;
                if(!displayedImages.contains(imageUri)) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * notifyItemRangeChanged makes later rows rebind, so their tags get their new positions. The
     * filled count then drops by one, and an empty slot may be appended.
     */
    private void removeFoto(int i){
        listFoto.remove(i);
        notifyItemRemoved(i);
        notifyItemRangeChanged(i,getItemCount());
        numberPhoto--;
        checkFotoEmpty();
    }

    /**
     * Puts the name at index numberPhoto when that slot exists, replacing its content; otherwise
     * it appends. numberPhoto itself is left unchanged here.
     */
    public void addFoto(String name){
        if(numberPhoto < getItemCount()){
            listFoto.set(numberPhoto,name);
        }else{
            listFoto.add(name);
        }
        notifyDataSetChanged();
    }

    public void addFotoEmpty(){
        listFoto.add("");
    }

    /**
     * Appends constFotoEmpty - numberPhoto empty slots, for example 3 when the target is 4 and one
     * photo exists. No notify call is made.
     */
    public void checkHowFotoExist(){
        int missingSlots = constFotoEmpty - numberPhoto;
        if(missingSlots > 0){
            for(int i = 0;i<missingSlots;i++ ){
                addFotoEmpty();
            }
        }
    }

    public boolean getIsNewExercise(){
        return isNewExercise;
    }

    @Override
    public int getItemCount() {
        return listFoto.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public ArrayList<String> getListFoto(){
        return listFoto;
    }

    public int getNumberPhoto(){
        return numberPhoto;
    }

    /**
     * Returns a new list with the empty slots removed, keeping the original order.
     */
    public ArrayList<String> getmDataset(){
        ArrayList<String> listFotoChange = new ArrayList<>();
        for(String fotoName : listFoto){
            if(fotoName.length() > 0){
                listFotoChange.add(fotoName);
            }
        }
        return listFotoChange;
    }

    /**
     * With id 7 for an existing exercise, numberPhoto 3 and index 0, it deletes that file and then
     * renames my_71 to my_70, my_72 to my_71 and my_73 to my_72. For a new exercise the prefix
     * uses id + 1, which is added before concatenation, so it is my_8. Each old name must be in
     * listFoto, because indexOf gives -1 for a missing name and set then throws.
     */
    public void removeFileFoto(int photo_id){
        String nameFile = listFoto.get(photo_id);
        File dst = new File(paths + "/" + nameFile + ".jpg");
        dst.delete();

        if(numberPhoto >0) {
            // shift every following photo down by one index
            for (int j = photo_id + 1; j < (numberPhoto + 1); j++) {

                String oldName = "";
                if (isNewExercise) {
                    oldName = "my_" + (id + 1) + j;
                } else {
                    oldName = "my_" + id + j;
                }
                File from = new File(paths + "/" + oldName + ".jpg");
                int oldIndex = listFoto.indexOf(oldName);
                String toName = "";

                if (isNewExercise) {
                    toName = "my_" + (id + 1) + (j - 1);
                } else {
                    toName = "my_" + id + (j - 1);
                }
                File to = new File(paths + "/" + toName + ".jpg");
                from.renameTo(to);
                listFoto.set(oldIndex, toName);

            }
        }
    }

    public void removeUnusedFoto(){

       new RemoveFotoUnused(listFoto).execute();

    }

    public void setIdExercise(int id){
        this.id = id;
    }

    public void setNumeberPhoto(int numberPhoto){
        this.numberPhoto = numberPhoto;
    }

    public void thisExerciseNew(boolean isNewExercise){
        this.isNewExercise = isNewExercise;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder{

        private ImageView image;
        private ImageView empty;
        private Button buttonDelete;

        public CustomViewHolder(View view){
            super(view);
            image = (ImageView)view.findViewById(R.id.imageView1);
            empty = (ImageView)view.findViewById(R.id.imageView2);
            buttonDelete= (Button)view.findViewById(R.id.button1);

            // Clicks on an empty slot do nothing. removeFileFoto runs first because it reads and
            // renames list entries by position before removeFoto takes the slot out.
            buttonDelete.setOnClickListener(v -> {
                int position = (int)buttonDelete.getTag();
                if(listFoto.get(position).length() > 0) {
                    removeFileFoto(position);
                    removeFoto(position);
                }

            });
        }
    }

    /**
     * Keeps the adapter's own list object, so changes made to listFoto while the task runs are
     * seen by the loop. On a background thread it deletes each named file and evicts it from both
     * image caches.
     */
    public class RemoveFotoUnused extends AsyncTask<Void,Void,Void> {

        ArrayList<String> listFotos;

        public RemoveFotoUnused(ArrayList<String> listFotos){
            this.listFotos = listFotos;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for(String name_photo : listFotos){
                File dst = new File(paths + "/" + name_photo + ".jpg");
                dst.delete();
                MemoryCacheUtils.removeFromCache("file:///" + paths + name_photo + ".jpg", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("file:///" + paths + name_photo + ".jpg", ImageLoader.getInstance().getDiskCache());

            }
            return null;
        }
    }
}
