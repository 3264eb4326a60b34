/*
 * Shows the native workout list as a horizontal carousel of cards sized to fill the screen, and
 * turns card actions into either an EventBus post or a description dialog. onCreate asks the
 * presenter for the workouts and estimates a card size from the display metrics. onViewCreated
 * builds the adapter over the list held at that moment, sets up the carousel, corrects the card
 * height once the container has been laid out, and schedules a one-time scroll hint. The presenter
 * hands data back through allNativeWorkouts, which can run before or after the adapter exists, so
 * listNativeWorkouts is the state shared by both paths.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts;

import com.talranex.glazy.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.workouts.main.WkInteractorLogic;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsEvents;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.adapter.AdapterNativeWorkout;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks.ItemNativeClicked;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.descriptionWorkout.NativeDescriptionWorkout;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.structure.NativeWorkoutsPresenter;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.structure.NativeWorkoutsView;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.DSVOrientation;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves three roles at once: the presenter's view, the adapter's click callback and the
 * carousel's item-change listener.
 */
public class NativeWorkoutsBeautyFragment extends Fragment implements NativeWorkoutsView, ItemNativeClicked.differentItem, DiscreteScrollView.OnItemChangedListener {

    private Context context;
    private NativeWorkoutsPresenter nativeWorkoutPresenter;
    private List<WorkoutsData> listNativeWorkouts;
    private LinearLayoutManager mLayoutManagerVertical;
    private AdapterNativeWorkout adapterNativeWorkout;
    @BindView(R.id.native_scroll_view) DiscreteScrollView scroolView;
    @BindView(R.id.container_recycler) LinearLayout containerRecycler;
    /**
     * Card height in pixels: first estimated from the screen in onCreate, then replaced by the
     * measured container height in the layout listener.
     */
    private int heightCell;
    private int widthCell;
    DisplayMetrics displaymetrics;
    private Handler handler = new Handler();
    /**
     * Starts true and is cleared after the scroll hint runs, so the hint plays at most once per
     * fragment instance, even if its view is created again.
     */
    private boolean isVisbileAnimate = true;


    public NativeWorkoutsBeautyFragment() {
        // Required empty public constructor
    }

    public static NativeWorkoutsBeautyFragment newInstance() {
        NativeWorkoutsBeautyFragment fragment = new NativeWorkoutsBeautyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        listNativeWorkouts = new ArrayList<>();
        nativeWorkoutPresenter = new NativeWorkoutsPresenter(this, new WkInteractorLogic());
        // The answer may reach allNativeWorkouts before onViewCreated, while adapterNativeWorkout
        // is still null; the list is then kept in the field and used when the adapter is built.
        nativeWorkoutPresenter.giveNativeWorkout(context);

        displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Screen height minus 55 dp, 10 dp and the bottom bar; e.g. if those convert to 165, 30
        // and 144 px, a 1920 px screen gives 1920 - 165 - 30 - 144 = 1581 px.
        heightCell = displaymetrics.heightPixels - Utils.dpToPx(context,55) - Utils.dpToPx(context,10) - PresentBottomBar.getHeightBottomBar(context);
        // Leaves 60 dp of the screen width outside the card, e.g. 1080 - 180 = 900 px when 60 dp
        // is 180 px.
        widthCell = displaymetrics.widthPixels - Utils.dpToPx(context,60);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_native_workouts_beauty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The list passed here is empty unless the presenter has already answered.
        adapterNativeWorkout = new AdapterNativeWorkout(context, listNativeWorkouts,this);
        adapterNativeWorkout.setHeightCell(heightCell, widthCell);

        scroolView.setOrientation(DSVOrientation.HORIZONTAL);
        scroolView.addOnItemChangedListener(this);
        scroolView.setAdapter(adapterNativeWorkout);
        scroolView.setItemTransitionTimeMillis(300);
        // Neighbouring cards are drawn at 92% of full size, and the next line lays out two items
        // beyond the visible ones.
        scroolView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.92f)
                .build());

        scroolView.setOffscreenItems(2);

        // The container only has a real height after layout, so the estimate from onCreate is
        // corrected here.
        scroolView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int marginBottom = Utils.dpToPx(context,20);
                // E.g. a 1500 px container with 20 dp as 60 px gives cards 1440 px high, and the
                // container is shrunk to that same height.
                heightCell = containerRecycler.getHeight() - marginBottom;
                containerRecycler.getLayoutParams().height = heightCell;
                containerRecycler.requestLayout();
                adapterNativeWorkout.setHeightCell(heightCell, widthCell);
                // Removal is required because setting the height and requesting layout causes
                // another global layout, and a listener left in place would subtract the margin
                // again on every pass.
                scroolView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // After 300 ms, jumps to the third card and smooth-scrolls back to the first as a hint
        // that the list scrolls. It is skipped when the adapter holds two or fewer items at that
        // moment, and the flag stops it from repeating.
        handler.postDelayed(() -> {
            try {
                if (adapterNativeWorkout != null && adapterNativeWorkout.getItemCount() > 2 && isVisbileAnimate) {
                    scroolView.scrollToPosition(2);
                    scroolView.smoothScrollToPosition(0);
                    isVisbileAnimate = false;
                }
            }catch (Exception ignored){}
        }, 300);
    }

    @Override
    public void startNstiveWorkout(WorkoutsData item) {
        // Starting a workout is handed off as a WorkoutsEvents on the default EventBus, for
        // whatever subscriber is registered there.
        EventBus.getDefault().post(new WorkoutsEvents(item));
    }

    @Override
    public void infoStartFragment(WorkoutsData workoutsData) {
        NativeDescriptionWorkout nativeDescriptionWorkout;
        Log.e("TestInfoWork", "Info Active==>");
        // Shows the description for the tapped workout through the parent fragment manager, under
        // the tag "nativeDescription".
        FragmentTransaction fragmentTransition = getParentFragmentManager().beginTransaction();
        nativeDescriptionWorkout = NativeDescriptionWorkout.newInstance(workoutsData);
        nativeDescriptionWorkout.show(fragmentTransition,"nativeDescription");
    }

    @Override
    public void allNativeWorkouts(List<WorkoutsData> getList) {
        // Replaces the held list by reference. The adapter is only updated when it exists;
        // otherwise onViewCreated picks up this list.
        listNativeWorkouts = getList;
        if(adapterNativeWorkout != null){
            adapterNativeWorkout.swapWorkoutList(listNativeWorkouts);
        }
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder info, int back) {

    }
}
