package com.ralvodor.gofitness.fragments.workouts.main;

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
import com.ralvodor.gofitness.fragments.workouts.main.structure.WorkoutsPresenter;
import com.ralvodor.gofitness.fragments.workouts.main.structure.WorkoutsView;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.descriptionWorkout.NativeDescriptionWorkout;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP view of WorkoutsPresenter: the built-in gym workouts, listed by title in the menu button's
 * popup. Picking one shows its description.
 */
public class WorkoutsFragment extends Fragment implements WorkoutsView {

    @BindView(R.id.click_menu)
    ImageButton menu;

    private Context context;
    private WorkoutsPresenter workoutsPresenter;
    private List<WorkoutsData> listWorkouts = new ArrayList<>();

    public WorkoutsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The presenter takes the context from this fragment, so it is built once the fragment is
        // attached. The list may arrive before the view exists; it is kept in the field.
        workoutsPresenter = new WorkoutsPresenter(this, new WkInteractorLogic());
        workoutsPresenter.giveWorout();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_workouts, container, false);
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

    private void infoStartFragment(WorkoutsData workoutsData) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        NativeDescriptionWorkout nativeDescriptionWorkout = NativeDescriptionWorkout.newInstance(workoutsData);
        nativeDescriptionWorkout.show(fragmentTransaction, "nativeDescription");
    }

    @Override
    public void allWorkouts(List<WorkoutsData> listItemsWorkOutsBeginner) {
        listWorkouts = listItemsWorkOutsBeginner;
    }
}
