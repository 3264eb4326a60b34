/*
 * Shows the list of training categories and opens a category's exercise screen when one is chosen.
 * onCreate prepares the context, a presenter backed by DatabaseHelper, the header font and the
 * LockTimeApp check. onViewCreated binds the views, attaches an empty CategoryHomeAdapter and asks
 * the presenter for all categories, which come back through allCategory. A chosen category arrives
 * through accessedCategory, which either opens the paywall or replaces the container with
 * MainHomeExerciseFragment.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Category;
import com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.MainHomeExerciseFragment;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.adapter.CategoryHomeAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.callback.ItemCategory;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.structure.CategoryHomePresenter;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.structure.CategoryHomeView;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.util.RCUtils;

import java.util.ArrayList;

public class ExerciseHomeCategory extends Fragment implements CategoryHomeView, ItemCategory {
    @BindView (R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.recyclerCategory)
    RecyclerView recyclerCategory;
    @BindView(R.id.categoryGeneralName)
    TextView categoryGeneralName;
    private CategoryHomeAdapter catExerciseAdapter;
    private CategoryHomePresenter catExerciseHomePresenter;
    private LinearLayoutManager mLayoutManager;
    private Context context;
    private Typeface typeface;
    private LockTimeApp lockTimeApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalog_category_exercise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound view fields stay null until this runs, so it must come before any use of them.
        ButterKnife.bind(this, view);
        // The adapter starts empty with this fragment as its ItemCategory listener; rows fill in
        // once allCategory hands over the data.
        catExerciseAdapter = new CategoryHomeAdapter(context, new ArrayList<>(), this);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerCategory.setLayoutManager(mLayoutManager);
        recyclerCategory.setAdapter(catExerciseAdapter);
        // The typeface was loaded in onCreate, which runs before onViewCreated, so it is ready
        // here.
        categoryGeneralName.setTypeface(typeface);
        categoryGeneralName.setText(TranslatorService.getValue("title_1").toUpperCase());
        catExerciseHomePresenter.getAllCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context captured here is reused for the presenter, LockTimeApp and the adapter.
        context = getContext();
        catExerciseHomePresenter = new CategoryHomePresenter(new DatabaseHelper(context), this);
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        lockTimeApp = new LockTimeApp(context);
    }

    @Override
    public void allCategory(ArrayList<Category> categoryArrayList) {
        catExerciseAdapter.setListCategory(categoryArrayList);
    }

    @Override
    public void accessedCategory(Category category) {
        Log.e("TestCategory", "category==>" + category.getCategoryName());
        // The paywall opens only when the lock-time check fails and the user is not premium; if
        // either check passes, the category opens.
        if (!lockTimeApp.isValidRunApp() && !Constant.premium) {
            openSubscribe();
        } else {
            // The category id is narrowed to int, and the header's current text is passed as the
            // second argument.
            Fragment fragment = MainHomeExerciseFragment.newInstance((int) category.getCategoryId(), categoryGeneralName.getText().toString());
            // Added to the back stack under "frag", so Back returns to this list.
            getParentFragmentManager().beginTransaction().replace(R.id.layout, fragment).addToBackStack("frag").commit();
        }
    }

    private void openSubscribe() {
        // Passes this fragment to RCUtils to show the main paywall offer.
        new RCUtils(getContext()).getMainPaywallAndroidOffer(this);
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
    public void onDestroy() {
        super.onDestroy();
    }
}
