/*
 * Shows the built-in home workouts in a vertical RecyclerView, with a premium overlay above it
 * that is shown or hidden by the lock-time check and the premium flag. onCreate builds the
 * presenter with database-backed services. onViewCreated binds the views, installs an empty
 * adapter, asks the presenter for workouts and sets up the overlay. The list comes back through
 * allNativePlans, which swaps it into the adapter. Item taps return through startNativeWorkout
 * and, like the unlock button, go out as EventBus posts; remote-config events re-run the overlay
 * setup while the fragment is started.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Superset;
import com.ralvodor.gofitness.database.service.SupersetService;
import com.ralvodor.gofitness.database.service.WorkoutExerciseService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.SubscribeHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomeEvents;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.adapter.AdapterHomeNativeWorkout;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.callbacks.ItemHomeNativeClicked;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.structure.NativeHomeWorkoutsPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.structure.NativeHomeWorkoutsView;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.model.NativeTransaction;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class NativeHomeWorkoutsFragment extends Fragment implements NativeHomeWorkoutsView, ItemHomeNativeClicked.differentItem {

    private Context context;
    private AdapterHomeNativeWorkout adapterNativeWorkout;
    private NativeHomeWorkoutsPresenter nativeWorkoutPresenter;
    private LinearLayoutManager mLayoutManagerVertical;
    private List<Superset> listNativeWorkouts;
    private SupersetService supersetService;
    @BindView(R.id.nativeWorkoutRecycler)
    RecyclerView nativeWorkoutRecycler;
    @BindView(R.id.container_premium)
    RelativeLayout containerPremium;
    @BindView(R.id.labelPremium)
    TextView labelPremium;
    @BindView(R.id.labelGoPremium)
    TextView labelGoPremium;
    @BindView(R.id.backgroundPremium)
    ImageView backgroundPremium;
    @BindView(R.id.unlockNow)
    Button unlockNow;


    public NativeHomeWorkoutsFragment() {
    }

    /**
     * The overlay becomes INVISIBLE, which keeps its layout space, when the lock-time check passes
     * or the premium flag is set. It is VISIBLE only when both are false. This runs again on every
     * remote-config event, so the visibility and the translated texts are read afresh each time.
     */
    private void activePremium() {
        LockTimeApp lockTimeApp = new LockTimeApp(getContext());
        if (lockTimeApp.isValidRunApp() || Constant.premium) {
            containerPremium.setVisibility(View.INVISIBLE);
        } else {
            containerPremium.setVisibility(View.VISIBLE);
        }
        if (lockTimeApp.isValidRunApp() || !Constant.premium) {
            Glide.with(context).load(Uri.parse("file:///android_asset/premiumcontent.jpg")).into(backgroundPremium);
        }
        // setOnClickListener replaces any earlier listener, so repeated calls leave one listener
        // and one post per tap.
        unlockNow.setOnClickListener(v -> {
            EventBus.getDefault().post(new SubscribeHomeEvents(true));
        });
        labelPremium.setText(TranslatorService.getValue("premium_content"));
        labelGoPremium.setText(TranslatorService.getValue("go_premium_and_get_unlimited"));
        unlockNow.setText(TranslatorService.getValue("unlock_now"));
    }

    public static NativeHomeWorkoutsFragment newInstance() {
        NativeHomeWorkoutsFragment fragment = new NativeHomeWorkoutsFragment();
        return fragment;
    }

    /**
     * Stores the list and pushes it into the adapter. If this arrives before onViewCreated, only
     * the field is set and the adapter created later starts from an empty list.
     */
    @Override
    public void allNativePlans(ArrayList<Superset> supersetsArray) {
        listNativeWorkouts = supersetsArray;
        if (null != adapterNativeWorkout) {
            adapterNativeWorkout.swapWorkoutList(supersetsArray);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is taken once the fragment is attached and is reused for the database
        // helpers, Glide and the adapter.
        context = getContext();
        listNativeWorkouts = new ArrayList<>();

        // Each service gets its own DatabaseHelper instance.
        nativeWorkoutPresenter = new NativeHomeWorkoutsPresenter(this, new SupersetService(new DatabaseHelper(context)),
                new WorkoutExerciseService(new DatabaseHelper(context))
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.workouts_home_native_plans, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so remoteConfigInited is delivered only between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here makes the bus drop its reference to the fragment once it stops.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The annotated view fields stay null until this bind, so every use of them must come
        // after it.
        ButterKnife.bind(this, view);
        mLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        nativeWorkoutRecycler.setLayoutManager(mLayoutManagerVertical);
        // The adapter is created before the presenter call so that a list delivered at once
        // through allNativePlans finds it.
        adapterNativeWorkout = new AdapterHomeNativeWorkout(context, new ArrayList<>(), this);
        nativeWorkoutRecycler.setAdapter(adapterNativeWorkout);
        nativeWorkoutPresenter.giveNativeWorkout();
        // Runs after bind because it touches the overlay views.
        activePremium();
    }

    /**
     * Delivered on the main thread, which the view updates in activePremium need; a null event
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited event) {
        Log.e("StoreInited", "Success Native Home Workouts");
        if (event != null) {
            try {
                activePremium();
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Called by the adapter on an item tap. The transaction, holding the superset and its row
     * views, is posted as WorkoutsHomeEvents for whichever subscriber handles it.
     */
    @Override
    public void startNativeWorkout(NativeTransaction nativeTransaction) {
        EventBus.getDefault().post(new WorkoutsHomeEvents(nativeTransaction));
    }
}
