/*
 * Shows the gym exercise categories in a vertical list and routes taps on them. onCreate loads the
 * category list and the time lock, and onCreateView builds the adapter once, with this fragment as
 * both its category and footer listener. A category tap highlights the row, then either opens the
 * paywall or replaces frame7 with that category's exercise screen. A footer tap asks for storage
 * permission and, when storage is mounted and the device is online, downloads the video archive.
 */
package com.ralvodor.gofitness.fragments.category;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DownloadVideoArchive;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.category.adapter.CategoryAdapterRecycler;
import com.ralvodor.gofitness.fragments.category.callback.ItemCategoryClicked;
import com.ralvodor.gofitness.fragments.category.callback.ItemFooterCliked;
import com.ralvodor.gofitness.fragments.category.service.CategoryDataRetrieve;
import com.ralvodor.gofitness.fragments.exercise.main.FragmentExerciseOnlyCustom;
import com.ralvodor.gofitness.fragments.exercise.main.MainExerciseFragment;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.util.RCUtils;

import java.util.ArrayList;

public class ExerciseGymCategory extends Fragment implements ItemCategoryClicked, ItemFooterCliked {

    private RecyclerView recyclerView;
    private CategoryAdapterRecycler adapter;
    private TextView title;
    private LockTimeApp lockTimeApp;
    private ImageButton back;
    /**
     * This is the same list instance the adapter displays, so an adapter position indexes it
     * directly in changeView.
     */
    private ArrayList<CategoryData> listCategory;
    /**
     * Set in onCreateView and handed to DownloadVideoArchive on footer taps.
     */
    private Typeface typeface;

    public ExerciseGymCategory() {

    }

    private void changeView(int pos) {


        // The paywall opens only when the time lock reports an invalid run and the user is also
        // not premium; otherwise navigation proceeds.
        if (!lockTimeApp.isValidRunApp() && !Constant.premium) {

            openSubscribe();

        } else {

            // Category id 10 gets the custom-exercise screen, and every other id gets the general
            // exercise screen with its id and name. Both replace frame7 and are pushed on the back
            // stack, so Back returns to this list.
            if (listCategory.get(pos).getIdCategory() != 10) {
                MainExerciseFragment fragment = MainExerciseFragment.newInstance(listCategory.get(pos).getIdCategory(), listCategory.get(pos).getName());
                getParentFragmentManager().beginTransaction().replace(R.id.frame7, fragment).addToBackStack("frag").commit();
            } else {
                FragmentExerciseOnlyCustom fragment = FragmentExerciseOnlyCustom.newInstance(listCategory.get(pos).getIdCategory());
                getParentFragmentManager().beginTransaction().replace(R.id.frame7, fragment).addToBackStack("customExercise").commit();
            }


        }

    }

    /* Checks if external storage is available for read and write */
    public static boolean isSdPresent() {
        // Returns false for any other state, including read-only mounted media.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    private void openSubscribe() {
        RCUtils rc = new RCUtils(getContext());
        rc.getMainPaywallAndroidOffer(this);
    }

    @Override
    public void footerClicked() {
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // No rationale or options are passed, and only onGranted is overridden, so a denial leaves
        // nothing to handle here.
        Permissions.check(getActivity(), PERMISSIONS, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Storage is checked before connectivity, so a missing card reports err_no_sdcard
                // even when the device is offline.
                if (isSdPresent()) {
                    CheckInternetConnection cd = new CheckInternetConnection(getActivity());
                    if (cd.isConnectingToInternet()) {
                        new DownloadVideoArchive(getActivity(), typeface).execute(Constant.arhive_url_videos);
                    } else {

                        Toast.makeText(getActivity(), getResources().getString(R.string.err_no_internet), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.err_no_sdcard), Toast.LENGTH_LONG).show();
                }


            }
        });


    }

    @Override
    public void itemClicked(int position) {

        // The selection is updated before navigating, so the adapter refreshes the old and new
        // rows.
        adapter.selectCategory(position);
        changeView(position);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listCategory=new ArrayList<>();
        // Loaded once per fragment instance; onCreateView reuses this list.
        listCategory=new CategoryDataRetrieve(getContext()).giveAllCategory();
        lockTimeApp = new LockTimeApp(getContext());
    }

    public void back_pressed() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_exercise_gym_category, container, false);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        title = view.findViewById(R.id.title);
        title.setTypeface(typeface);
        // The title text comes from the translation key title_1, upper-cased.
        title.setText(TranslatorService.getValue("title_1").toUpperCase());

        // Created only once, so a view recreated on return from the back stack keeps the same
        // adapter and its selected position.
        if (adapter == null) {
            adapter = new CategoryAdapterRecycler(getContext(), listCategory, this, this);
        }

        recyclerView=view.findViewById(R.id.rec_categories);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);


        return view;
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
}
