/*
 * Shows one WorkoutsData item in a full-screen dialog with its title, description, short
 * description and image. newInstance stores the item in the arguments, and onCreate reads it back
 * and builds the image options. onCreateDialog sets the window style, and onViewCreated binds the
 * views and fills them, so the item must be read before the view is created. Outside taps and the
 * back key do not close the dialog; its back button does.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.descriptionWorkout;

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
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.util.BackgroundColorSpan;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class NativeDescriptionWorkout extends DialogFragment {
    /**
     * The argument key under which newInstance stores the item and onCreate reads it.
     */
    private static String KEY_NATIVE_WORKOUT = "KEY_NATIVE_WORKOUT";
    private WorkoutsData workoutsData;
    @BindView(R.id.description_label)
    TextView descriptionLabel;
    @BindView(R.id.title_native)
    TextView titleNative;
    @BindView(R.id.background_native)
    ImageView backgroundNative;
    @BindView(R.id.back_button)
    ImageButton backButton;
    @BindView(R.id.short_descrition)
    TextView shortDescrition;
    /**
     * Holds the dialog built in onCreateDialog so the back button can dismiss it.
     */
    private Dialog dialog;
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Passing the item through arguments lets the fragment get it back if the system recreates it.
     */
    public static NativeDescriptionWorkout newInstance(WorkoutsData workoutsData) {
        Bundle args = new Bundle();
        NativeDescriptionWorkout fragment = new NativeDescriptionWorkout();
        args.putSerializable(KEY_NATIVE_WORKOUT, workoutsData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early when the fragment has no Context. Fonts are loaded from the app assets on each
     * call: Medium goes on the description, Bold on the title.
     */
    private void setTypeFaceView() {
        if (getContext() == null) return;
        Typeface typeface1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf");

        descriptionLabel.setTypeface(typeface1);
        titleNative.setTypeface(typeface3);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated relies on this value having been set here.
        workoutsData = (WorkoutsData) getArguments().getParcelable(KEY_NATIVE_WORKOUT);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_error).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, because the dialog takes its theme when
        // it is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestFeature must run before the dialog gets its content view, which the fragment adds
        // later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // Together these stop outside taps and the back key from closing the dialog.
        setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_description_workout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing the window to MATCH_PARENT both ways makes the dialog fill the screen. This
            // runs each time the fragment starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound here before any of them is used below.
        ButterKnife.bind(this, view);

        String descritptionWorkout = workoutsData.getDescritptionWorkout();
        String headTitleWorkout = workoutsData.getHeadTitleWorkout();
        String urlImageWorkout = workoutsData.getUrlImage();

        // Null or empty text leaves the layout's default text in place.
        if (descritptionWorkout != null && descritptionWorkout.length() > 0) {
            descriptionLabel.setText(descritptionWorkout);
        }

        // The description scrolls inside its TextView when it is longer than the view.
        descriptionLabel.setMovementMethod(new ScrollingMovementMethod());

        if (headTitleWorkout != null && headTitleWorkout.length() > 0) {
            titleNative.setText(headTitleWorkout);
        }

        // No load starts for a null or empty URL, so the layout's own image stays.
        if (urlImageWorkout != null && urlImageWorkout.length() > 0) {
            ImageLoader.getInstance().displayImage(urlImageWorkout, backgroundNative, options, animateFirstListener);
        }

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                dialog.dismiss();
            }
        });

        // The short description is rendered by BackgroundColorSpan.setTextBeauty with the
        // highlight color from resources.
        BackgroundColorSpan.setTextBeauty(getContext(),shortDescrition,workoutsData.getShortDescription(),getResources().getColor(R.color.highlight_span), true);

        // Fonts are applied last, after all views are bound and filled.
        setTypeFaceView();

    }

    /**
     * Works like the list adapter's first-load fade, but over 100 ms. The list belongs to each
     * instance, so every new dialog animates its image again.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                if (!displayedImages.contains(imageUri)) {
                    FadeInBitmapDisplayer.animate(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
