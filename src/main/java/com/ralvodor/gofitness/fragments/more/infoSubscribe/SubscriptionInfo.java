/*
 * Shows a subscription information screen. onCreate loads two font assets and onCreateView
 * inflates the layout. onViewCreated then binds the views, fills the title and body with
 * translated strings and wires the back button. The body string is rendered as HTML with clickable
 * links, and the back button pops this screen off the parent back stack.
 */
package com.ralvodor.gofitness.fragments.more.infoSubscribe;

import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;

public class SubscriptionInfo extends Fragment {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;

    private Typeface typefaceMediu;
    private Typeface typefaceBold;

    public SubscriptionInfo() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fonts are loaded once here, before onViewCreated applies them; getContext() needs
        // the fragment to be attached.
        typefaceBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Bold.ttf");
        typefaceMediu = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.subscription_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The annotated view fields stay null until this bind assigns them, so it must run before
        // title, back or infoSubscribe are used.
        ButterKnife.bind(this, view);

        title.setTypeface(typefaceBold);
        title.setText(TranslatorService.getValue("subscription_info2"));


        back.setOnClickListener(v -> back_pressed());

        // The orientation is set on the host activity, not on this fragment alone.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // HTML rendering collapses plain line breaks, so each line separator is turned into a br
        // tag first to keep the paragraphs of the translated text.
        infoSubscribe.setText(Html.fromHtml(TranslatorService.getValue("subscription_info_universal").replace(System.getProperty("line.separator"), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        // Without a LinkMovementMethod, links in the rendered HTML would show but not respond to
        // taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
       infoSubscribe.setTypeface(typefaceMediu);
    }



    public void back_pressed(){
            // Removes the back stack entry named "subscribe_info" together with every entry above
            // it.
            getParentFragmentManager().popBackStack("subscribe_info", FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
