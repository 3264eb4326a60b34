/*
 * Shows one custom home workout as an expandable list of days, each holding exercises, and lets
 * the user rename the workout and its days, change the number of days, and reorder, add, edit,
 * delete or play exercises. Data comes from a CustomHomeWorkPresenter, which the fragment builds
 * in onCreate; the fragment receives results through view callbacks such as allExerciseCustom and
 * setNameWorkout. The list sits on an adapter wrapped by the expandable and drag-drop managers.
 * modeEdit decides whether rows can be edited, and whenever edit mode ends the current adapter
 * order is written back with UpdateHomeWorkoutsDrag. Child screens are started with target request
 * code 777, and a RESULT_OK with that code reloads the list.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise;

import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.FragmentIndividualHomeExerciseReps;
import com.ralvodor.gofitness.fragments.trainingHome.category.createCustomHomeExercise.FragmentNativeHomeExerciseReps;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.FragmentHomeCustomExerciseAdd;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.adapter.AdapterHomeCustomWorkoutAdvanced;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks.ClickHomeItemClicked;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks.ReturnHomeDay;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.dialogs.DialogHomeDay;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.DayHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.WorkoutHomeData;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.service.ServiceHomeWorkouts;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.service.UpdateHomeWorkoutsDrag;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.structure.CustomHomeWorkExerciseView;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.structure.CustomHomeWorkPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.playCusomWorkoutExercise.FragmentExerciseMakingHome;

import java.util.ArrayList;

/**
 * Hosts the screen and acts as the presenter's view, the day-count dialog's callback, the
 * adapter's group and child click handler, and the expand and collapse listener of the expandable
 * manager.
 */
public class CustomHomeWorkExerciseFragment extends Fragment implements ReturnHomeDay, CustomHomeWorkExerciseView, ClickHomeItemClicked.ItemGroupDay, ClickHomeItemClicked.ItemChildExercise, RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener {
    @BindView(R.id.back)
    ImageButton back;



    @BindView(R.id.edit_custom)
    ImageButton editCustom;

    @BindView(R.id.nameWorkout)
    TextView nameWorkoutHead;


    @BindView(R.id.nameWorkout_edit)
    EditText nameWorkout;

    @BindView(R.id.clearTextNameWorkout)
    ImageButton clearTextNameWorkout;


    @BindView(R.id.expand_name_workout)
    ExpandableRelativeLayout expandNameWorkout;

    @BindView(R.id.spinnerDays)
    TextView spinnerDays;



    @BindView(R.id.titlu)	
    TextView titlu;

    @BindView(R.id.titu_day)
    TextView titleDays;

    private Typeface typeFaceBold;
    private Typeface typeFaceMedium;
    private Typeface typeFaceRegular;
    private Typeface typeFaceMediu;
    private String nameWorkoutText;





    /**
     * Whether rows are editable. It starts from the "modeEdit" argument, each press of editCustom
     * flips it, and it controls whether leaving the screen or adding an exercise first saves the
     * current order.
     */
    private boolean modeEdit;
    private int idCustomWorkout;
    /**
     * Number of days currently shown. selectedDay changes it, and every reload asks the presenter
     * for exercises of this many days.
     */
    private int numbDays;
    /**
     * Day count captured once in onCreate. It is passed with numbDays to updateNameWorkAndDay, so
     * the presenter gets both the original and the chosen count.
     */
    private int initialNumbDays;
    private boolean initialModeEdit;

    private ArrayList<ItemPlay> listPlay;
    private SharedPreferance sharedPreferance;
    private String path;
    /**
     * One list reused for every launch of the exercise player. toMakeThisExercise clears and
     * refills it each time.
     */
    private ArrayList<ItemPlay> playlist;


    /**
     * Starts empty so the adapter built in onViewCreated always gets a list. If allExerciseCustom
     * runs first, this holds the loaded data and the adapter is created with it.
     */
    private ArrayList<WorkoutHomeData> workoutDataArrayList=new ArrayList<>();
    private CustomHomeWorkPresenter customWorkPresenter;


    private Handler handler;

    private DialogHomeDay dialogDay;
    private Context context;
    private AdapterHomeCustomWorkoutAdvanced myItemAdapter;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;


    /**
     * Bundle key under which onSaveInstanceState stores the expandable manager's state and
     * onViewCreated reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager"+"dfas";



    /**
     * Builds the fragment with its arguments. The keys "modeEdit", "idWorkout" and "nmbDays" must
     * match the ones read in onCreate, or the values fall back to the Bundle defaults of false and
     * 0.
     */
    public static  CustomHomeWorkExerciseFragment newInstance(boolean editAnyTime,int idCustomWorkout,int numbDays){
        Bundle args=new Bundle();
        CustomHomeWorkExerciseFragment fragment=new CustomHomeWorkExerciseFragment();
        args.putBoolean("modeEdit",editAnyTime);
        args.putInt("idWorkout",idCustomWorkout);
        args.putInt("nmbDays",numbDays);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        context=getContext();


        // Calls existTableDaysName on a DaysName helper before the presenter, which gets its own
        // DaysName, is created.
        DaysName daysName=new DaysName(getContext());
        daysName.existTableDaysName();

        if(bundle!=null){
            modeEdit=bundle.getBoolean("modeEdit");
            idCustomWorkout=bundle.getInt("idWorkout");
            numbDays=bundle.getInt("nmbDays");
            // The presenter is created only when arguments exist and immediately asked for the
            // exercises. The view may not exist yet, which is why allExerciseCustom checks
            // myItemAdapter for null.
            customWorkPresenter=new CustomHomeWorkPresenter(this,new ServiceHomeWorkouts(new DatabaseHelper(context)),new DaysName(context));
            customWorkPresenter.giveExerciseWorkout(idCustomWorkout,numbDays);
        }
        else{
            modeEdit=false;
            idCustomWorkout=0;
            numbDays=0;
        }
        // Snapshots of the starting values. modeEdit and numbDays change later, but these keep
        // what the screen was opened with.
        initialNumbDays=numbDays;
        initialModeEdit=modeEdit;
        // Base folder for exercise videos on external storage, handed to the presenter when a
        // playlist is built. toMakeThisExercise appends "<id>.mp4" to the same prefix.
        path= Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"
                +getActivity().getPackageName()+"/FemaleFastFitness/";
        listPlay=new ArrayList<>();
        sharedPreferance=new SharedPreferance();

        handler=new Handler();
        dialogDay=new DialogHomeDay();

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeFaceMediu = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        playlist = new ArrayList<>();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_custom_home_workout_expanded,container,false);
    }






    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);

        // Pops everything up to and including the "customWorkout" back-stack entry. If the user
        // was still in edit mode, it then saves the adapter's current exercise order against the
        // stored list for this workout and day count.
        back.setOnClickListener(p->{
            getParentFragmentManager().popBackStack("customWorkout",FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if (modeEdit) {
                // The adapter list is copied into a new ArrayList, so the background update gets
                // its own list object rather than the adapter's.
                new UpdateHomeWorkoutsDrag(context, new ArrayList<WorkoutHomeData>(myItemAdapter.getCurrentListExercise()), customWorkPresenter.getListExerciseWorkout(idCustomWorkout, numbDays), idCustomWorkout, new ServiceHomeWorkouts(new DatabaseHelper(context))).execute();
            }
        });


        // Toggles edit mode. On every toggle it sends the edited name, the header name and both
        // day counts to the presenter. Only when switching from edit to view, when modeEdit has
        // just become false, does it also persist the dragged order. Example: first press
        // false→true only saves the name; second press true→false also runs
        // UpdateHomeWorkoutsDrag.
        editCustom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                modeEdit=!modeEdit;
                myItemAdapter.setIsEditWorkout(modeEdit);
                customWorkPresenter.updateNameWorkAndDay(idCustomWorkout,nameWorkout.getText().toString(),nameWorkoutHead.getText().toString(),initialNumbDays,numbDays,false);
                setInitialView(modeEdit);

                // Closes the soft keyboard that may be open on the name field, using the pressed
                // button's window token.
                hideKEeyboard(v);
                if(!modeEdit)
                {
                    new UpdateHomeWorkoutsDrag(context,new ArrayList<WorkoutHomeData>(myItemAdapter.getCurrentListExercise()),customWorkPresenter.getListExerciseWorkout(idCustomWorkout,numbDays),idCustomWorkout,new ServiceHomeWorkouts(new DatabaseHelper(context))).execute();

                }

            }
        });


        // Opens the day-count picker preset to the current count. The choice comes back through
        // selectedDay because this fragment is passed as the ReturnHomeDay callback.
        spinnerDays.setOnClickListener(p->{
            dialogDay.startDialog(context,numbDays,this);

        });
        spinnerDays.setText(String.valueOf(numbDays));

        nameWorkoutHead.setTypeface(typeFaceBold);

        nameWorkout.setTypeface(typeFaceMedium);
        clearTextNameWorkout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                nameWorkout.setText("");
            }
        });

        nameWorkout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the name field holds text. INVISIBLE rather
                // than GONE keeps its space in the layout.
                if(nameWorkout.getText().toString().length()>0){
                    clearTextNameWorkout.setVisibility(View.VISIBLE);
                }else{
                    clearTextNameWorkout.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spinnerDays.setTypeface(typeFaceMedium);

        titlu.setTypeface(typeFaceRegular);
        titlu.setText(TranslatorService.getValue("workout_name2"));
        titleDays.setTypeface(typeFaceRegular);
        titleDays.setText(TranslatorService.getValue("days_title"));
        // The RecyclerView is looked up from getView() and not bound by ButterKnife. This works
        // here because onViewCreated runs after onCreateView has returned the inflated view.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view_list_days);

        mLayoutManager = new LinearLayoutManager(requireContext());

        // touch guard manager
        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // While an item animation runs, vertical scroll gestures are intercepted so a scroll
        // cannot start mid-animation.
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);



        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.material_shadow_z3));

        // swipe manager
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();


        // Restores which groups were expanded when the fragment is recreated. On a fresh start the
        // manager receives null and uses its default state.
        final Parcelable eimSavedState =
                (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        //adapter
        myItemAdapter=new AdapterHomeCustomWorkoutAdvanced(context,workoutDataArrayList,this,this,mRecyclerViewExpandableItemManager);

        mAdapter = myItemAdapter;
        // Adapter chain: the expandable manager wraps myItemAdapter, and the drag-drop manager
        // then wraps that result. The RecyclerView gets the outermost wrapper, so calls pass
        // through drag-drop, then expandable, before reaching myItemAdapter.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);


        //drag and drop
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);

        final SimpleItemAnimator animator = new SwipeDismissItemAnimator();

        // disable change animations
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // Each manager is attached only after the wrapped adapter and the layout manager are set
        // on the RecyclerView.
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);









        //set name of workout
        customWorkPresenter.giveNameWorkout(idCustomWorkout);

        setInitialView(modeEdit);
    }

    /**
     * Applies a mode to the layout. View mode collapses the name editor at once; edit mode expands
     * it through the handler 10 ms later rather than inline. It then swaps the button icon between
     * save and edit and tells the adapter the mode.
     */
    private void setInitialView(boolean modeEdit) {
        if(!modeEdit) {
            expandNameWorkout.collapse();
        }
        else{

            handler.postDelayed(()->{expandNameWorkout.expand();},10);

        }

        editCustom.setImageResource(modeEdit?R.drawable.btn_save_selector:R.drawable.btn_selector_edit);


        myItemAdapter.setIsEditWorkout(modeEdit);
    }

    /**
     * Stores the expandable manager's state only while the manager exists; onDestroyView sets it
     * to null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    /**
     * Releases every list manager and the adapter chain and clears the fields, so a later
     * onViewCreated can rebuild them. The adapter is removed from the RecyclerView before
     * WrapperAdapterUtils.releaseAll runs on the wrapper chain.
     */
    @Override
    public void onDestroyView() {
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerViewSwipeManager != null) {
            mRecyclerViewSwipeManager.release();
            mRecyclerViewSwipeManager = null;
        }

        if (mRecyclerViewTouchActionGuardManager != null) {
            mRecyclerViewTouchActionGuardManager.release();
            mRecyclerViewTouchActionGuardManager = null;
        }

        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
            mRecyclerViewExpandableItemManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mLayoutManager = null;

        super.onDestroyView();
    }


    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Scroll is adjusted only when the user expanded the group.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    /**
     * Scrolls so the expanded group and its children fit on screen. The margin is 16 dp turned
     * into pixels and truncated by the int cast; for example, density 2.0 gives 32 px and density
     * 2.625 gives 42 px. It is skipped when the fragment is no longer attached to an activity.
     */
    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        if (getActivity() != null) {
            int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
            int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16);
            int bottomMargin = topMargin;
            mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
        }
    }

    @Override
    public void onGroupCollapse(int i, boolean b, Object o) {

    }

    /**
     * Presenter callback with a freshly loaded exercise list. It replaces the field reference and,
     * once the adapter exists, resets the adapter's data. Before onViewCreated only the field is
     * set, and the adapter is later built from it.
     */
    @Override
    public void allExerciseCustom(ArrayList<WorkoutHomeData> workoutDataArrayList) {
        this.workoutDataArrayList=workoutDataArrayList;
        if(myItemAdapter!=null){
            myItemAdapter.resetListExercise(workoutDataArrayList);
        }

    }



    /**
     * Needs the context field set in onCreate, and a view that is attached to a window so it has a
     * token.
     */
    public void hideKEeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Called when a day's "add" row is tapped. It opens a non-cancelable dialog, so back presses
     * and outside taps do nothing and only its three buttons close it. The day chosen here is
     * passed to whichever screen the user opens.
     */
    @Override
    public void itemAddExercise(DayHomeData dayHomeData) {


        if (getContext()!=null) {
            final Dialog dialog = new Dialog(getContext(), R.style.ActivityDialog);

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_home_add_exercise);


                Button cancelButton = (Button) dialog.findViewById(R.id.cancel_bt);
                cancelButton.setOnClickListener(a -> {
                    dialog.dismiss();

                });
                Button done_bt = (Button) dialog.findViewById(R.id.saveBut);
                // Saves the current drag order first when in edit mode, so the reload after adding
                // starts from the order on screen. It then opens the add-exercise screen for this
                // day's id (passed as a string) and workout, on the "customWorkoutAddExercise"
                // back-stack entry.
                done_bt.setOnClickListener(p -> {
                    if(modeEdit) {
                        new UpdateHomeWorkoutsDrag(context, new ArrayList<WorkoutHomeData>(myItemAdapter.getCurrentListExercise()), customWorkPresenter.getListExerciseWorkout(idCustomWorkout, numbDays), idCustomWorkout, new ServiceHomeWorkouts(new DatabaseHelper(context))).execute();
                    }
                    Fragment fragmentWorkoutCustomAdd = FragmentHomeCustomExerciseAdd.newInstance(String.valueOf(dayHomeData.getId()), idCustomWorkout);


                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();


                    // Request code 777 makes the child's result reach onActivityResult, which
                    // reloads the list.
                    fragmentWorkoutCustomAdd.setTargetFragment(this,777);

                    transaction.add(R.id.fragmentContainer, fragmentWorkoutCustomAdd).addToBackStack("customWorkoutAddExercise").commit();

                    dialog.dismiss();


                });

                Button cretaCustomWorkout = (Button) dialog.findViewById(R.id.camera_bt);
                // Opens the creation dialog fragment in "new" mode. It passes 0 as the exercise
                // id, the tapped day's id, this workout, and -1 as the record id.
                cretaCustomWorkout.setOnClickListener(p -> {
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    FragmentIndividualHomeExerciseReps fragmentIndividualWorkoutHomeReps = FragmentIndividualHomeExerciseReps.newInstance("new", 0, dayHomeData.getId(), idCustomWorkout,  -1);

                    fragmentIndividualWorkoutHomeReps.setTargetFragment(this, 777);


                    fragmentIndividualWorkoutHomeReps.show(transaction, "frag_individual_workout_create");

                    dialog.dismiss();


                });


                cancelButton.setText(TranslatorService.getValue("cancel2"));
                cancelButton.setTypeface(typeFaceBold);


                done_bt.setText(TranslatorService.getValue("title_1"));
               done_bt.setTypeface(typeFaceBold);


                cretaCustomWorkout.setText(TranslatorService.getValue("camera"));
                cretaCustomWorkout.setTypeface(typeFaceBold);

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();

            }
        }
    }

    /**
     * Only a RESULT_OK with request code 777, from the add, create or edit screens, triggers a
     * reload; any other result changes nothing here. The reload uses the current numbDays, not the
     * initial one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK)
        {
            if(requestCode==777)
            {
                customWorkPresenter.giveExerciseWorkout(idCustomWorkout,numbDays);
            }
        }
    }

    @Override
    public void itemDayName(int groupPosition, DayHomeData data) {
        setDialogDay(groupPosition,data);
    }

    /**
     * Deletes the record by its id straight through a new service instance, not through the
     * presenter, then reloads so the adapter shows the list without it.
     */
    @Override
    public void itemDeleteExercise(IndividualWorkout data) {
        new ServiceHomeWorkouts(new DatabaseHelper(context)).deleteCustomWorkout(data.id);

        customWorkPresenter.giveExerciseWorkout(idCustomWorkout,numbDays);
    }

    /**
     * Opens the editor in "edit" mode for a user-made exercise. It passes -1 in the day slot and
     * the record id last. id_exercices and id go through Integer.valueOf, so both must be decimal
     * number strings or a NumberFormatException is thrown.
     */
    @Override
    public void itemEditExerciseCustom(IndividualWorkout data) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        FragmentIndividualHomeExerciseReps fragmentIndividualWorkoutHomeReps = FragmentIndividualHomeExerciseReps.newInstance("edit", Integer.valueOf(data.id_exercices), -1,idCustomWorkout,Integer.valueOf( data.id));

        fragmentIndividualWorkoutHomeReps.setTargetFragment(this, 777);


        fragmentIndividualWorkoutHomeReps.show(transaction, "frag_individual_workout_create");
    }

    /**
     * Same as the custom editor, but for a built-in exercise. The last argument is true when the
     * record has a repetition value and false when repetition is null.
     */
    @Override
    public void itemEditExerciseNative(IndividualWorkout data) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        FragmentNativeHomeExerciseReps fragmentIndividualWorkoutHomeReps = FragmentNativeHomeExerciseReps.newInstance("edit", Integer.valueOf(data.id_exercices), -1,idCustomWorkout,Integer.valueOf( data.id),data.repetition!=null);

        fragmentIndividualWorkoutHomeReps.setTargetFragment(this, 777);


        fragmentIndividualWorkoutHomeReps.show(transaction, "frag_individual_workout_create");
    }

    /**
     * Result of the day-count dialog. It changes only numbDays and reloads; initialNumbDays keeps
     * the first value, so the next edit toggle reports both counts to the presenter.
     */
    @Override
    public void selectedDay(int days) {
        numbDays=days;
        spinnerDays.setText(String.valueOf(numbDays));
        customWorkPresenter.giveExerciseWorkout(idCustomWorkout,numbDays);

    }

    /**
     * Presenter callback with the stored name; an empty name is replaced by the default name
     * resource. The text must not be null, since isEmpty would then throw.
     */
    @Override
    public void setNameWorkout(String text) {
        nameWorkoutText=text;
        if(nameWorkoutText.isEmpty())
        {
            nameWorkoutText=getResources().getString(R.string.workout_default_name);
        }

        nameWorkoutHead.setText(nameWorkoutText);
        nameWorkout.setText(nameWorkoutText);
    }

    /**
     * Opens a dialog to rename one day. On save it writes the name through DaysName under this
     * workout id and the day's id, then updates only the adapter row at itemPosition, without
     * reloading the list. Cancel closes it with no change.
     */
    public void setDialogDay(int itemPosition,DayHomeData dayHomeData)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_home_day_name);

        // getAttributes returns the window's own attributes object, so setting windowAnimations
        // here changes it directly. The copyFrom further down then carries that animation into lp.
        WindowManager.LayoutParams dialogWindow = dialog.getWindow().getAttributes();
        //Give the animation from some resource
        dialogWindow.windowAnimations = R.style.DialogAnimationSlideUp;
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        //make dialog itself transparent
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // Starts lp from the current attributes so the animation and gravity survive. Only the
        // width (full width), the height (wrap content) and centered gravity are changed.
        lp.copyFrom(dialog.getWindow().getAttributes());

        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        TextView full=(TextView)dialog.findViewById(R.id.name_days);
        full.setText("Day name");
        EditText nameDay=(EditText)dialog.findViewById(R.id.nameDay);
        // The field starts filled with the day's current name, so saving without typing keeps the
        // same name.
        nameDay.setText(dayHomeData.getDayName());



        full.setTypeface(typeFaceRegular);


        Button cancelButton=(Button) dialog.getWindow().findViewById(R.id.begin);

        Button saveButton=(Button) dialog.getWindow().findViewById(R.id.confirmar);
        // The name is read from the field when Save is pressed, so the same value goes to the
        // database and to the adapter row.
        saveButton.setOnClickListener(a-> {
            DaysName daysName=new DaysName(getContext());

            daysName.setNameDay(idCustomWorkout,dayHomeData.getId(),nameDay.getText().toString());
            myItemAdapter.setNewNameDay(itemPosition,nameDay.getText().toString());
            dialog.dismiss();
        });
        saveButton.setText(TranslatorService.getValue("done2"));
        cancelButton.setText(TranslatorService.getValue("cancel2"));
        ImageButton clearText=(ImageButton)dialog.findViewById(R.id.clear_text);
        clearText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                nameDay.setText("");
            }
        });


        nameDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the day-name field holds text, as with the
                // workout name.
                if(nameDay.getText().toString().length()>0){
                    clearText.setVisibility(View.VISIBLE);
                }else{
                    clearText.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelButton.setOnClickListener(p->{
            dialog.dismiss();

        });
        cancelButton.setTypeface(typeFaceMediu);
        saveButton.setTypeface(typeFaceMediu);






        dialog.show();
    }


    /**
     * Starts the exercise player for the tapped exercise. The playlist is cleared before
     * refilling, so launches do not add up items from earlier taps. Example: an exercise with
     * id_exercices "42" gets the video path ending "/FemaleFastFitness/42.mp4" and "isCustom" true
     * only when custom equals "1".
     */
    @Override
    public void toMakeThisExercise(ArrayList<IndividualWorkout> arrayList,int position) {



        playlist.clear();

        // The presenter builds the playlist from the tapped list, starting position, video folder
        // and context. It returns a list of ItemPlay, which is stored in the reused playlist
        // field.
        playlist.addAll(customWorkPresenter.getArrayToPlay(arrayList,position,path,context));

        int idExercise=Integer.valueOf(arrayList.get(position).id_exercices);
        String catName=arrayList.get(position).nume_exercitiu;
        boolean isCustom=arrayList.get(position).custom.equals("1");

        Log.e("TestExercise", "Exercise Access==>");

        Bundle args= new Bundle();
        Fragment fragment=new FragmentExerciseMakingHome();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        args.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"
                +getActivity().getPackageName()+"/FemaleFastFitness/"+idExercise+".mp4");
        args.putInt("id",idExercise);

        args.putString("cat",catName);
        args.putBoolean("isCustom",isCustom);
        // The player uses request code 300. onActivityResult only acts on 777, so the player
        // returning does not reload this list.
        fragment.setTargetFragment(this,300);
        args.putParcelableArrayList("playlist",playlist);
        args.putString("type_menu","type_menu_guide");

        fragment.setArguments(args);
        // The player is added on top of this fragment, not swapped in, and sits on the
        // "frag_exer_make" back-stack entry so back returns here.
        transaction.add(R.id.fragmentContainer, fragment).addToBackStack("frag_exer_make").commit();

    }

}
