package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.structure.WorkoutsHomePresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.structure.WorkoutsHomeView;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.descriptionWorkout.NativeHomeDescriptionWorkout;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP view of WorkoutsHomePresenter: the built-in home workouts, listed by title in the menu
 * button's popup. Picking one shows its description.
 */
public class WorkoutsHomeFragment extends Fragment implements WorkoutsHomeView {

    @BindView(R.id.menu)
    ImageButton menu;

    private Context context;
    private WorkoutsHomePresenter workoutsHomePresenter;
    private List<WorkoutsHomeData> listWorkouts = new ArrayList<>();

    public WorkoutsHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter takes the context from this fragment, so it is built once the fragment is
        // attached. The list may arrive before the view exists; it is kept in the field.
        workoutsHomePresenter = new WorkoutsHomePresenter(this, new WkHomeInteractorLogic());
        workoutsHomePresenter.giveWorkout();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workouts_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        menu.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // One entry per workout; the item id is the list index.
            PopupMenu popupMenu = new PopupMenu(context, menu);
            for (int i = 0; i < listWorkouts.size(); i++) {
                popupMenu.getMenu().add(0, i, i, listWorkouts.get(i).getHeadTitleWorkout());
            }
            popupMenu.setOnMenuItemClickListener(item -> {
                infoStartFragment(listWorkouts.get(item.getItemId()));
                return true;
            });
            popupMenu.show();
        });
    }

    private void infoStartFragment(WorkoutsHomeData workoutsHomeData) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        NativeHomeDescriptionWorkout nativeHomeDescriptionWorkout = NativeHomeDescriptionWorkout.newInstance(workoutsHomeData);
        nativeHomeDescriptionWorkout.show(fragmentTransaction, "nativeDescription");
    }

    @Override
    public void allWorkouts(List<WorkoutsHomeData> data) {
        listWorkouts = data;
    }
}
