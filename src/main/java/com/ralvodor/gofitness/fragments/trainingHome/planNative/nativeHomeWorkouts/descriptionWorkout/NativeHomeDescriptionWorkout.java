/*
 * Full-screen dialog that shows one home workout's title, scrollable description and background
 * image. newInstance stores the workout in the arguments bundle, and onCreate reads it back and
 * builds the image options. onCreateDialog styles the window, and onViewCreated binds the views
 * and fills them from that workout. The dialog cannot be cancelled by an outside touch or the
 * system back key, so the back button's dismiss is the way out. A private listener fades each
 * image URL in only the first time it is shown.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.descriptionWorkout;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NativeHomeDescriptionWorkout extends DialogFragment {

    /**
     * Set in onCreate from the arguments; onViewCreated reads it without a null check, so the
     * arguments must be present.
     */
    private WorkoutsHomeData workoutsData;
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static String KEY_NATIVE_WORKOUT="KEY_NATIVE_WORKOUT";
    @BindView(R.id.description_label) TextView descriptionLabel;
    @BindView(R.id.title_native) TextView titleNative;
    @BindView(R.id.background_native) ImageView backgroundNative;
    @BindView(R.id.backButton) ImageButton backButton;
    /**
     * Kept from onCreateDialog so the back button can dismiss that same dialog instance.
     */
    private Dialog dialog;

    /**
     * Puts the workout in the arguments, where onCreate reads it under the same key; arguments are
     * kept by the fragment manager when the fragment is recreated.
     */
    public static NativeHomeDescriptionWorkout newInstance(WorkoutsHomeData workout){
        Bundle bundle = new Bundle();
        NativeHomeDescriptionWorkout nativeWorkout = new NativeHomeDescriptionWorkout();
        bundle.putSerializable(KEY_NATIVE_WORKOUT,workout);
        nativeWorkout.setArguments(bundle);
        return nativeWorkout;
    }

    /**
     * Built in onCreate: shows a stub while loading and an error image for an empty URI or a
     * failed load, and caches in memory and on disk.
     */
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    /**
     * Fades an image in over 100 ms only on its first successful display per URI; for example, the
     * same URL loaded twice fades the first time and appears at once the second time.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Gains one entry per distinct URI and is never cleared while the listener lives, which is
         * as long as this fragment instance.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap is not recorded, so a later successful load of the same URI still
            // fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                        if (!displayedImages.contains(imageUri)) {
                            FadeInBitmapDisplayer.animate(imageView,100);

                            displayedImages.add(imageUri);
                        }
            }
        }
    }


    /**
     * Must run after ButterKnife.bind because it sets fonts on the bound views; it returns without
     * changes when the fragment has no context. The description gets the medium face and the title
     * gets the bold face.
     */
    private void setTypeFaceView() {
        if (getContext()==null) return;

        Typeface present = Typeface.createFromAsset(getContext().getAssets(),"fonts/Montserrat-Medium.ttf");
        Typeface bold = Typeface.createFromAsset(getContext().getAssets(),"fonts/Montserrat-Medium.ttf");
        Typeface displayBold = Typeface.createFromAsset(getContext().getAssets(),"fonts/Montserrat-Bold.ttf");

        descriptionLabel.setTypeface(present);
        titleNative.setTypeface(displayBold);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the workout stored by newInstance; getArguments must not be null here, so the
        // fragment has to be created through newInstance.
        workoutsData = (WorkoutsHomeData) getArguments().getParcelable(KEY_NATIVE_WORKOUT);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_error) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle has to come before super.onCreateDialog, which builds the dialog with the
        // chosen theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before any content is set on the window, so this
        // happens while the dialog is still being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Outside-touch cancel and back-key cancel are both turned off, which leaves the back
        // button as the only dismiss path in this class.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_description_workout,
                container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Done in onStart because the dialog window exists by now; MATCH_PARENT on both axes
            // makes it fill the screen over a transparent background.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before every view access below and before setTypeFaceView.
        ButterKnife.bind(this,view);

        String description = workoutsData.getDescritptionWorkout();
        String title = workoutsData.getHeadTitleWorkout();
        String urlImage = workoutsData.getUrlImage();

        // A null or empty description leaves the text declared in the layout.
        if(description!=null && description.length()>0)
            descriptionLabel.setText(description);

        // Lets a long description scroll inside the label's own bounds.
        descriptionLabel.setMovementMethod(new ScrollingMovementMethod());

        if(title!=null && title.length()>0)
            titleNative.setText(title);

        // No request is made for a missing or empty URL, so the view keeps its layout image and
        // the empty-URI placeholder in options is not reached from here.
        if(urlImage!=null && urlImage.length()>0)
        ImageLoader.getInstance()
                .displayImage(urlImage, backgroundNative, options, animateFirstListener);


        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Dismisses the dialog kept from onCreateDialog.
                dialog.dismiss();
            }
        });
        setTypeFaceView();
    }

}
