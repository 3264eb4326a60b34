/*
 * Shows a full-screen premium offer with a fixed asset image, a highlighted translated headline
 * and translated plan and feature labels, and leaves it by popping the "web_offer" back-stack
 * entry. newInstance stores a first-launch flag in the arguments. onCreate reads that flag back,
 * records which kind of host activity it runs in, sends an analytics event, builds the image
 * options and creates the translator. onViewCreated then binds the views, routes both the back
 * button and system back to the same pop, loads the image and fills the texts. When destroyed with
 * isMainActivity false, it casts the host to PreloadingPhotoApp and calls offerFinished on it.
 */
package com.ralvodor.gofitness.fragments.upgrade.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.MainProFitness;
import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.upgrade.BillingAndRemoteConfig;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class OfferWebFragment extends Fragment {
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.imageOffer)
    ImageView imageOffer;
    @BindView(R.id.joinMillion)
    TextView joinMillion;
    @BindView(R.id.youCant)
    TextView youCant;
    @BindView(R.id.premiumPlansTxt)
    TextView premiumPlansTxt;
    @BindView(R.id.infoReach)
    TextView infoReach;
    @BindView(R.id.item1)
    TextView item1;
    @BindView(R.id.item2)
    TextView item2;
    @BindView(R.id.item3)
    TextView item3;
    @BindView(R.id.item4)
    TextView item4;
    @BindView(R.id.monthlyTxt)
    TextView monthlyTxt;
    @BindView(R.id.yearlyTxt1)
    TextView yearlyTxt1;
    @BindView(R.id.yearlyTxt2)
    TextView yearlyTxt2;
    @BindView(R.id.threeTxt1)
    TextView threeTxt1;
    @BindView(R.id.threeTxt2)
    TextView threeTxt2;
    @BindView(R.id.sixTxt1)
    TextView sixTxt1;
    @BindView(R.id.sixTxt2)
    TextView sixTxt2;

    /**
     * Built in onCreate and used by the image load in onViewCreated, so onCreate must run first.
     */
    private DisplayImageOptions options;
    /**
     * Each fragment has its own listener, but the record of already-shown URIs is static and
     * shared.
     */
    private ImageLoadingListener animateFirstListener = new OfferWebFragment.AnimateFirstDisplayListener();
    /**
     * Stays false when the fragment was created without arguments.
     */
    private boolean lunchFirstTime = false;
    /**
     * Stays false if neither branch of initActivity sets it, and onDestroy treats false as a
     * PreloadingPhotoApp host.
     */
    private boolean isMainActivity;

    // Fades an image in only the first time its URI is displayed.
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Static and never cleared, so the first-display check spans every instance for the whole
         * process lifetime.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A failed load gives a null bitmap and is not recorded, so a later successful load of
            // the same URI still fades in.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Passes 0 as the fade duration in milliseconds.
                    FadeInBitmapDisplayer.animate(imageView,0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Sets isMainActivity to false for a BillingAndRemoteConfig host and true for a MainProFitness
     * host.
     */
    private void initActivity() {
        BillingAndRemoteConfig billingAndRemoteConfig;
        MainProFitness mainProFitness;
        // Called from onCreate, when the context is the host activity.
        Activity activity = (Activity) getContext();
        if (activity instanceof BillingAndRemoteConfig) {
            billingAndRemoteConfig = (BillingAndRemoteConfig) getActivity();
            if (billingAndRemoteConfig != null) {
                isMainActivity = false;
            }
        } else {
            // Any host that is not a BillingAndRemoteConfig is cast to MainProFitness, so the host
            // must be one of the two.
            mainProFitness = (MainProFitness) getActivity();
            if (mainProFitness != null) {
                isMainActivity = true;
            }
        }
    }

    /**
     * Created in onCreate and used by both headline lookups in setText.
     */
    private TranslatorDataUpdate translatorDataUpdate;

    /**
     * The flag goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment, so onCreate recovers it without saved state.
     */
    public static OfferWebFragment newInstance(boolean lunchFirst) {
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunchFirst);
        OfferWebFragment fragment = new OfferWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the headline and its highlight phrase, nesting the second lookup so both values are
     * in scope, then spans the phrase in light green over joinMillion.
     */
    private void setText() {
        if (getContext() != null) {
            TextUtil.getTranslateInOffer(translatorDataUpdate, titleOffer -> {
                // Context is checked again inside each callback in case it runs after the fragment
                // has detached.
                if (getContext() != null) {
                    try {
                        TextUtil.getTranslateInOffer(translatorDataUpdate, textHighLight -> {
                            if (getContext() != null) {
                                try {
                                    Log.d("TestOffer","titleOffer->" + titleOffer);
                                    Log.d("TestOffer","textHighLight->" + textHighLight);

                                    // A phrase found verbatim in the title, for example "your
                                    // personal plan" inside "…access to your personal plan!", is
                                    // highlighted as is. Otherwise the
                                    // TextUtil.capitalizeFirstWord form of the phrase is used.
                                    if (titleOffer.contains(textHighLight)) {
                                        BackgroundColorSpan.setTextBeautyOnlyWordR(getContext(),joinMillion, titleOffer,textHighLight, getContext().getResources().getColor(R.color.light_green), false);
                                    }else{
                                        String word_highlight = TextUtil.capitalizeFirstWord(textHighLight);
                                        BackgroundColorSpan.setTextBeautyOnlyWordR(getContext(),joinMillion,titleOffer,word_highlight, getContext().getResources().getColor(R.color.light_green), false);
                                    }

                                } catch (Exception e) {
                                    // Any failure while building the span falls back to a fixed
                                    // English headline with its last two lines highlighted.
                                    BackgroundColorSpan.setTextBeautyOnlyWordR(getContext(),joinMillion, "Get unlimited\naccess to your\npersonal plan!", "to your\npersonal plan!", getContext().getResources().getColor(R.color.light_green), false);
                                }
                            }
                        }, "your_personal_plan");
                    } catch (Exception e) {
                        // This catch only sees exceptions thrown synchronously by the inner lookup
                        // call, not ones thrown later inside its callback.
                        BackgroundColorSpan.setTextBeautyOnlyWordR(getContext(),joinMillion, "Get unlimited\naccess to your\npersonal plan!", "to your\npersonal plan!", getContext().getResources().getColor(R.color.light_green), false);
                    }
                }
            }, "get_unlimited_access_to_your_personal_plan");
            // The fixed labels are set immediately under the same context check, without waiting
            // for the headline lookups.
            premiumPlansTxt.setText(TranslatorService.getValue("premium_plans:"));
            monthlyTxt.setText(TranslatorService.getValue("monthly"));
            yearlyTxt1.setText(TranslatorService.getValue("yearly"));
            yearlyTxt2.setText(TranslatorService.getValue("best_value"));
            threeTxt1.setText(TranslatorService.getValue("three_months"));
            threeTxt2.setText(TranslatorService.getValue("popular"));
            sixTxt1.setText(TranslatorService.getValue("six_months"));
            sixTxt2.setText(TranslatorService.getValue("special_deal"));
            infoReach.setText(TranslatorService.getValue("to_reach_your_goal_you’ll_receive_access_to:"));
            item1.setText(TranslatorService.getValue("custom_plan_unlock"));
            item2.setText(TranslatorService.getValue("workouts_library_unlock"));
            item3.setText(TranslatorService.getValue("fitness_plan_unlock"));
            item4.setText(TranslatorService.getValue("track_progress_unlock"));
            youCant.setText(TranslatorService.getValue("you_can’t_upgrage_to_premium_in_the_app"));
        }
    }

    /**
     * Pops back to and including the "web_offer" entry; exceptions such as
     * getParentFragmentManager failing when the fragment is detached are swallowed.
     */
    private void toBack() {
        try {
            FragmentManager fragmentManager = getParentFragmentManager();
            // Popping after the state is saved would throw IllegalStateException, so a press at
            // that moment is ignored.
            if (!fragmentManager.isStateSaved()) {
                fragmentManager.popBackStack("web_offer", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Runs before anything else reads isMainActivity; the analytics event is sent on every
        // onCreate, including after recreation.
        initActivity();
        AmplitudeEvent.sendAmplitude("[View] Web Offer appeared");
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        // Shows placeholder drawables while loading, for an empty URI and on failure, caches in
        // memory and on disk, and honours EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.yes)
                .showImageForEmptyUri(R.drawable.man_none)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();

        translatorDataUpdate = new TranslatorDataUpdate(getContext());
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.web_offer_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede every use of the bound fields below.
        ButterKnife.bind(this, view);

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Haptic feedback fires before the pop.
                VibrateHepatic.setHaptic(v);
                OfferWebFragment.this.toBack();
            }
        });
        // Forwards the first-launch flag from the arguments.
        PresentBottomBar.isProfileFirstTime(getContext(), view, lunchFirstTime);
        ImageLoader.getInstance().displayImage("assets://imageMuscle/getFitterMen.png", imageOffer, options, animateFirstListener);
        setText();

        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and re-added on the next onViewCreated.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                OfferWebFragment.this.toBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With isMainActivity false the host must be a PreloadingPhotoApp for this cast to
        // succeed.
        if (!isMainActivity) {
            if (getActivity() != null) {
                PreloadingPhotoApp preloadingPhotoApp = (PreloadingPhotoApp) getActivity();
                preloadingPhotoApp.offerFinished();
            }
        }
    }
}
