/*
 * Shows a warm-up description text under a bold title, with a back button. A caller builds it with
 * newInstance, which puts the text into the arguments bundle. onCreate reads that text back and
 * loads two Montserrat fonts from assets, and onViewCreated binds the views through ButterKnife
 * and fills them. The back button pops the back stack up to and including the entry named
 * description_fragment, so the transaction that showed this fragment must be added under that
 * name.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.descriptionDaily;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class DescriptionDailyFragment extends Fragment {
    private String description;
    private Context context;
    private Typeface typeFaceBold, typeFaceMedium;

    @BindView(R.id.label_description)
    TextView labelDescrition;
    @BindView(R.id.name_warm)
    TextView nameWarm;
    @BindView(R.id.back)
    ImageButton back;

    public DescriptionDailyFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the text under the key descriptionDaily, the same key onCreate reads. The fragment
     * must be created here, because onCreate calls getArguments() without a null check.
     */
    public static DescriptionDailyFragment newInstance(String descriptionDaily) {
        DescriptionDailyFragment fragment = new DescriptionDailyFragment();
        Bundle args = new Bundle();
        args.putString("descriptionDaily", descriptionDaily);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * POP_BACK_STACK_INCLUSIVE also removes the named entry itself, returning to the screen that
     * was shown before it.
     */
    public void back_pressed() {
        getParentFragmentManager().popBackStack("description_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        description = getArguments().getString("descriptionDaily");
        // Fonts are loaded here, before onViewCreated applies them; createFromAsset throws if a
        // path is not among the assets.
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_description_daily, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since the three view fields stay null until ButterKnife assigns
        // them.
        ButterKnife.bind(this,view);

        labelDescrition.setText(description);
        labelDescrition.setTypeface(typeFaceMedium);

        nameWarm.setTypeface(typeFaceBold);
        nameWarm.setText(TranslatorService.getValue("warm_up_description"));

        back.setOnClickListener(v -> back_pressed());
    }
}
