package com.ralvodor.gofitness.adapters;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.SettingsImageloader;

import java.util.ArrayList;

/**
 * Pager of exercise photos, one ImageView per page. Items are PhotoDataCustom: a name starting with
 * "my_" is a custom photo file in the app's external images folder, any other name is a photo URL
 * loaded through Glide with its bundled thumbnail as fallback, and a null name shows the empty
 * image. The older screens pass plain names, shown from assets/images as name + ".png".
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<?> arrayListPhoto;

    public ImagePagerAdapter(Context context, ArrayList<?> arrayListPhoto, String idExercise) {
        this.context = context;
        this.arrayListPhoto = arrayListPhoto;
    }

    public void setId_exercise(int id_exercise) {
    }

    @Override
    public int getCount() {
        return arrayListPhoto.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Object item = arrayListPhoto.get(position);
        if (item instanceof PhotoDataCustom) {
            PhotoDataCustom photo = (PhotoDataCustom) item;
            String namePhoto = photo.getUrlImage();
            if (namePhoto == null) {
                ImageLoader.getInstance().displayImage(null, imageView, SettingsImageloader.getDisplayOptions());
            } else if (namePhoto.startsWith("my_")) {
                // Same folder that FotoContainerRecyclerModify writes to; both caches are cleared
                // so a photo rewritten under the same name is read again.
                String uri = "file:///" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                        + context.getPackageName() + "/FemaleFastFitness/images/" + namePhoto + ".jpg";
                MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
                ImageLoader.getInstance().displayImage(uri, imageView, SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
            } else {
                Glide.with(context).load(namePhoto).error(photo.getImageThumb()).into(imageView);
            }
        } else {
            ImageLoader.getInstance().displayImage("assets://images/" + item + ".png", imageView,
                    SettingsImageloader.getDisplayOptions(), new AnimateFirstDisplayListener());
        }

        container.addView(imageView, 0);
        return imageView;
    }
}
