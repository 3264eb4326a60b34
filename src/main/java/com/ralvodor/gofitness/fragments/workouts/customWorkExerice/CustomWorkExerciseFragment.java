/*
 * Shows one custom workout as an expandable list of days, each holding exercises, and lets the
 * user rename the workout and its days, change the day count, reorder by drag, and add, edit,
 * delete or start exercises. onCreate reads the arguments, builds the presenter and asks it for
 * data; the presenter answers through setNameWorkout and allExerciseCustom, which fill the header
 * and the adapter. onViewCreated wires the views and builds the adapter chain, and the adapter's
 * item callbacks then open dialogs or child screens. Those screens report back with request code
 * 777, which reloads the list for the current idCustomWorkout and numbDays. In edit mode, leaving
 * the screen, leaving edit mode or opening the add screen hands the adapter's current list to
 * UpdateWorkoutsDrag.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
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
import com.ralvodor.gofitness.daysname.services.DaysName;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_CustomExerciseReps;
import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_NativeExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;
import com.ralvodor.gofitness.fragments.workouts.customWorkAddExercise.FragmentCustomExerciseAdd;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.adapter.AdapterCustomWorkoutAdvanced;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks.ClickItemClicked;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks.ReturnDay;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.dialogs.DialogDay;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.DayData;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.WorkoutData;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.service.ServiceWorkouts;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.service.UpdateWorkoutsDrag;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.structure.CustomWorkExerciseView;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.structure.CustomWorkPresenter;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

public class CustomWorkExerciseFragment
        extends Fragment
implements ReturnDay,
        CustomWorkExerciseView,
        ClickItemClicked.ItemGroupDay,
        ClickItemClicked.ItemChildExercise, RecyclerViewExpandableItemManager.OnGroupExpandListener,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener{


    /**
     * Bundle key for the expandable manager's open or closed group state. onSaveInstanceState
     * writes it and onViewCreated reads it back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManagerdfas";

    /**
     * Handed to the adapter when it is built. If the presenter delivers data before onViewCreated,
     * the adapter starts with this list; otherwise allExerciseCustom pushes the new list into the
     * existing adapter.
     */
    private ArrayList<WorkoutData> workoutDataArrayList = new ArrayList<>();
    /**
     * Toggled by the edit button. It controls whether the name field is expanded and whether
     * leaving the screen writes the dragged order.
     */
    private boolean modeEdit;
    private int idCustomWorkout;
    /**
     * Day count currently shown in spinnerDays. It is used as the key for every reload and is
     * changed only by selectedDay.
     */
    private int numbDays;
    /**
     * Snapshot of the day count taken in onCreate. It is passed next to the current count to
     * updateNameWorkAndDay so both values reach the presenter.
     */
    private int initialNumbDays;
    private boolean initialModeEdit;

    private ArrayList<ItemPlay> listPlay;
    private SharedPreferance sh;
    private Context context;

    /**
     * Directory of exercise media under external storage. It is passed to the presenter when
     * building a playlist.
     */
    private String path;

    private Typeface typeFaceBold, typeFaceRegular, typeFaceMediu, typeFaceMedium;


    /**
     * Created only when the fragment has arguments.
     */
    private CustomWorkPresenter customWorkPresenter;
    /**
     * Used only to post the delayed expand of the name field.
     */
    private Handler handler;



    @BindView(R.id.titlu)TextView titlu;
    @BindView(R.id.workout_name_head)TextView nameWorkoutHead;

    @BindView(R.id.nameWorkout) EditText nameWorkout;

    @BindView(R.id.back) ImageButton back;
    @BindView(R.id.editCustom) ImageButton editCustom;
    @BindView(R.id.clearTextNameWorkout) ImageButton clearTextNameWorkout;
    @BindView(R.id.expandNameWorkout) ExpandableRelativeLayout expandNameWorkout;
    @BindView(R.id.spinner_days) TextView spinnerDays;
    @BindView(R.id.title_days_name) TextView titleDays;

    private String nameWorkoutText;
    /**
     * Reused day-count picker. It reports the chosen count back through selectedDay.
     */
    private DialogDay dialogDay;

    // RecyclerView
    private RecyclerView mRecyclerView;

    // Touch guard manager
    private RecyclerViewTouchActionGuardManager mRecyclerViewTouchActionGuardManager;
    //DragDrop manager
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    // Swipe manager
    private RecyclerViewSwipeManager mRecyclerViewSwipeManager;
    // Expandable item manager
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * mAdapter and myItemAdapter refer to the same object. mWrappedAdapter is that adapter wrapped
     * first for expanding and then for dragging, and it is what the RecyclerView receives.
     */
    private RecyclerView.Adapter mAdapter;
    private AdapterCustomWorkoutAdvanced myItemAdapter;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.LayoutManager mLayoutManager;



    public CustomWorkExerciseFragment(){

    }

    /**
     * The keys "modeEdit", "idWorkout" and "nmbDays" must match the ones onCreate reads, or the
     * values fall back to false and 0.
     */
    public static CustomWorkExerciseFragment newInstance(boolean modEdition, int idCustomWorkout, int nmbDay){
        Bundle args = new Bundle();
        CustomWorkExerciseFragment fragment = new CustomWorkExerciseFragment();

        args.putBoolean("modeEdit", modEdition);
        args.putInt("idWorkout", idCustomWorkout);
        args.putInt("nmbDays", nmbDay);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle myData = this.getArguments();
        context = getContext();

        // Runs existTableDaysName before the presenter, which gets its own DaysName instance, is
        // created and queried.
        DaysName daysName = new DaysName(getContext());
        daysName.existTableDaysName();


        if(myData != null){
            modeEdit = myData.getBoolean("modeEdit");
            idCustomWorkout = myData.getInt("idWorkout");
            numbDays = myData.getInt("nmbDays");
            customWorkPresenter = new CustomWorkPresenter(this, new ServiceWorkouts(context), new DaysName(context));
            // Starts the first load. Its result may arrive before the views exist, which is why
            // allExerciseCustom checks the adapter for null.
            customWorkPresenter.giveExerciseWorkout(idCustomWorkout, numbDays);

        }else{
            modeEdit = false;
            idCustomWorkout = 0;
            numbDays = 0;
        }

        // Taken after the arguments are read, so both snapshots equal the values the screen opened
        // with.
        this.initialNumbDays = numbDays;
        this.initialModeEdit = modeEdit;

        // Example: for package p this gives "<external
        // storage>/Android/data/p/FemaleFastFitness/".
        path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getActivity().getPackageName()+"/FemaleFastFitness/";

        listPlay = new ArrayList<ItemPlay>();

        sh = new SharedPreferance();
        handler = new Handler();
        dialogDay = new DialogDay();

        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        // The regular and mediu typefaces load the same Montserrat-Medium file as typeFaceMedium.
        typeFaceRegular = Typeface.createFromAsset(context.getAssets(),	"fonts/Montserrat-Medium.ttf" );
        typeFaceMediu = Typeface.createFromAsset(context.getAssets(),	"fonts/Montserrat-Medium.ttf" );


        playlist = new ArrayList<ItemPlay>();

    }

    /**
     * Reused buffer for the exercise player. toMakeThisExercise clears and refills it before it is
     * passed as a parcelable list.
     */
    private ArrayList<ItemPlay> playlist;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout. Binding and listeners are set up in onViewCreated.
        return inflater.inflate(R.layout.fragment_custom_workout_expanded, container, false);


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any listener is attached, because the @BindView fields stay null until
        // the bind.
        ButterKnife.bind(this, view);
        back.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // Pops back to and including the "customWorkout" entry. Because popBackStack is
            // asynchronous, the adapter is still alive when the edit-mode save below reads it.
            getParentFragmentManager().popBackStack("customWorkout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            if(modeEdit) {
                // Passes the adapter's current, possibly reordered, list together with the
                // presenter's stored list for this workout and day count.
                UpdateWorkoutsDrag updateWorkoutsDrag = new UpdateWorkoutsDrag(context, myItemAdapter.getCurrentListExercise(), customWorkPresenter.getListExerciseWorkout(idCustomWorkout, numbDays), idCustomWorkout, new ServiceWorkouts(context));
                updateWorkoutsDrag.execute();
            }
        });

        editCustom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                // The flag is flipped first, so the adapter, setInitialView and the check below
                // all see the new mode.
                modeEdit = !modeEdit;
                myItemAdapter.setIsEditWorkout(modeEdit);
                // Saves on every toggle: the typed name, the header name last set by
                // setNameWorkout, and the initial and current day counts.
                customWorkPresenter.updateNameWorkAndDay(idCustomWorkout, nameWorkout.getText().toString(), nameWorkoutHead.getText().toString(), initialNumbDays, numbDays, false );

                setInitialView(modeEdit);
                hideKEeyboard(v);

                // Runs only when the toggle has just turned edit mode off, so reordering done
                // while editing is written on exit.
                if(!modeEdit) {
                    Log.d("TestUpdateList", "Update list activate ProFit");
                    UpdateWorkoutsDrag updateWorkoutsDrag = new UpdateWorkoutsDrag(context, myItemAdapter.getCurrentListExercise(), customWorkPresenter.getListExerciseWorkout(idCustomWorkout, numbDays), idCustomWorkout, new ServiceWorkouts(context));
                    updateWorkoutsDrag.execute();
                }

            }
        });

        spinnerDays.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            // Passes the current count so the dialog can show it. The fragment itself receives the
            // choice as the ReturnDay callback.
            dialogDay.startDialog(context, numbDays, CustomWorkExerciseFragment.this);
        });

        spinnerDays.setText(String.valueOf(numbDays));

        nameWorkoutHead.setTypeface(typeFaceBold);
        nameWorkout.setTypeface(typeFaceMedium);
        clearTextNameWorkout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                nameWorkout.setText("");
            }
        });
        nameWorkout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is shown only while the name field holds at least one
                // character.
                if(nameWorkout.getText().toString().length() > 0) {
                    clearTextNameWorkout.setVisibility(View.VISIBLE);
                }
                else {
                    clearTextNameWorkout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        spinnerDays.setTypeface(typeFaceMedium);



        titlu.setTypeface(typeFaceRegular);
        titlu.setText(TranslatorService.getValue("workout_name2"));

        titleDays.setTypeface(typeFaceRegular);
        titleDays.setText(TranslatorService.getValue("days_title"));



        mRecyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);

        mLayoutManager = new LinearLayoutManager(requireContext());

        // On first creation there is no Bundle, so the manager starts with null state, meaning
        // default expansion.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        mRecyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // Blocks vertical scrolling while an item animation runs, so touches do not reach rows
        // that are still moving.
        mRecyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        mRecyclerViewTouchActionGuardManager.setEnabled(true);


        // Drag & Drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // The cast succeeds only if rect_shape is a nine-patch. Otherwise the exception is caught
        // and dragging goes on without a shadow.
        try{
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.rect_shape));
        }catch (Exception e){

        }

        // swipe manager
        mRecyclerViewSwipeManager = new RecyclerViewSwipeManager();

        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();

        myItemAdapter = new AdapterCustomWorkoutAdvanced(context, workoutDataArrayList, this, this, mRecyclerViewExpandableItemManager);
        mAdapter = myItemAdapter;

        // Expanding is the inner wrapper and dragging the outer one, so drag positions are worked
        // out over the flattened list of groups and children.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);       // wrap for expanding
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrappedAdapter);      // wrap for dragging


        // With change animations off, notifyItemChanged, for example after a day rename, redraws
        // the row in place without a cross-fade.
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);


        // The touch guard is attached before the drag and expand managers, so its interception
        // during animations runs ahead of theirs.
        mRecyclerViewTouchActionGuardManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);


        // Needs the presenter from onCreate. The name arrives through setNameWorkout.
        customWorkPresenter.giveNameWorkout(idCustomWorkout);
        setInitialView(modeEdit);
    }

    @Override
    public void setNameWorkout(String nameWorkout) {
        nameWorkoutText = nameWorkout;
        // An empty stored name falls back to the my_custom_workout string, and both the header and
        // the edit field then show that fallback.
        if(nameWorkoutText.length() == 0) {
            nameWorkoutText = getResources().getString(R.string.my_custom_workout);
        }
        this.nameWorkoutHead.setText(nameWorkoutText);
        this.nameWorkout.setText(nameWorkoutText);
    }

    @Override
    public void allExerciseCustom(ArrayList<WorkoutData> workoutData) {
        // Keeps the presenter's list itself, not a copy, and replaces the adapter's data when the
        // adapter exists.
        workoutDataArrayList = workoutData;
        if(myItemAdapter != null) {
            myItemAdapter.resetListExercise(workoutData);

        }


    }


    /**
     * Set View for Title and edit button
     * @param modeEdition current value of modeEdit
     */
    private void setInitialView(boolean modeEdition){
        // Collapsing happens at once, while expanding is posted 10 ms later through the handler.
        // The edit icon is switched in both cases.
        if(!modeEdition){
            expandNameWorkout.collapse();
        }else{
            handler.postDelayed(() -> expandNameWorkout.expand(), 10);
        }

        editCustom.setImageResource((modeEdition)?R.drawable.edit_focused:R.drawable.edit_unfocused);
    }

    @Override
    public void itemDayName(int groupPosition, DayData dayData) {
        Log.e("ItemTest", "day name==>"+dayData.getDayName());
        // groupPosition is passed along so the rename can update that group in the adapter without
        // a reload.
        setDialogDay(groupPosition, dayData);
    }

    @Override
    public void itemAddExercise(DayData dayData) {
        Log.e("ItemTest", "itemAddExercise ==>");

        // Offers three choices: cancel, add an existing exercise, or create a custom one. The
        // dialog cannot be dismissed by touching outside or by the back key, so one of the buttons
        // must be pressed.
        Dialog dialog = new Dialog(getContext(), R.style.AppTheme1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_type_add_exercise);


        Button btn_close = dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialog.dismiss();
        });

        Button btn_native_add = dialog.findViewById(R.id.type_custom_ex);
        btn_native_add.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);

            // In edit mode the current drag order is written before the add screen opens, ahead of
            // the reload that a 777 result triggers.
            if(modeEdit){
                UpdateWorkoutsDrag updateWorkoutsDrag = new UpdateWorkoutsDrag(context, myItemAdapter.getCurrentListExercise(), customWorkPresenter.getListExerciseWorkout(idCustomWorkout, numbDays), idCustomWorkout, new ServiceWorkouts(context));
                updateWorkoutsDrag.execute();
            }

            // The day id is passed as a String, and the new screen is added on top with its own
            // back-stack name.
            Fragment fragment =  FragmentCustomExerciseAdd.newInstance(String.valueOf(dayData.getId()), idCustomWorkout);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // 777 is the code every child screen here uses. onActivityResult reloads only for this
            // code with RESULT_OK.
            fragment.setTargetFragment(CustomWorkExerciseFragment.this, 777);
            fragmentTransaction.add(R.id.main_fragment, fragment).addToBackStack("customWorkoutAddExercise").commit();
            dialog.dismiss();
        });


        Button btn_custom_create = dialog.findViewById(R.id.type_work_custom);
        btn_custom_create.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // Create mode: "new" with exercise 0, the tapped day's id, this workout's id, and -1
            // in the last slot.
            Fragment3_Individual_Workout_CustomExerciseReps dialogFragment = Fragment3_Individual_Workout_CustomExerciseReps.newInstance("new", 0, dayData.getId(), idCustomWorkout, -1);

            // Set the target fragment to receive the results.
            dialogFragment.setTargetFragment(CustomWorkExerciseFragment.this, 777);

            dialogFragment.show(fragmentTransaction, "frag_individual_workout_create");
            dialog.dismiss();
        });

        btn_close.setText(TranslatorService.getValue("cancel2"));
        btn_close.setTypeface(typeFaceBold);

        btn_native_add.setText(TranslatorService.getValue("title_1"));
        btn_native_add.setTypeface(typeFaceBold);

        btn_custom_create.setText(TranslatorService.getValue("camera"));
        btn_custom_create.setTypeface(typeFaceBold);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks are needed. The player opened with code 300 and any cancelled result both
        // leave the list untouched.
        if ((Activity.RESULT_OK == resultCode) && (777 == requestCode)) {
            customWorkPresenter.giveExerciseWorkout(idCustomWorkout, numbDays);
        }

    }

    @Override
    public void itemEditExerciseNative(IndividualWorkout individualWorkout) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // The ids are stored as Strings and parsed here; Integer.valueOf throws
        // NumberFormatException on a non-numeric value. The last flag is true when the exercise
        // has a repetition value.
        Fragment3_Individual_Workout_NativeExercise dialogFragment = Fragment3_Individual_Workout_NativeExercise.newInstance("edit", Integer.valueOf(individualWorkout.id_exercices), -1, idCustomWorkout, Integer.valueOf(individualWorkout.id), individualWorkout.repetition!=null);

        // Set the target fragment to receive the results.
        dialogFragment.setTargetFragment(CustomWorkExerciseFragment.this, 777);

        dialogFragment.show(fragmentTransaction, "frag_individual_workout_create");
    }

    @Override
    public void itemEditExerciseCustom(IndividualWorkout individualWorkout) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // Edit mode passes -1 in the slot where the create path passes the day id, and passes the
        // workout row id last.
        Fragment3_Individual_Workout_CustomExerciseReps dialogFragment = Fragment3_Individual_Workout_CustomExerciseReps.newInstance("edit", Integer.valueOf(individualWorkout.id_exercices), -1, idCustomWorkout, Integer.valueOf(individualWorkout.id));

        // Set the target fragment to receive the results.
        dialogFragment.setTargetFragment(CustomWorkExerciseFragment.this, 777);

        dialogFragment.show(fragmentTransaction, "frag_individual_workout_create");
    }

    @Override
    public void itemDeleteExercise(IndividualWorkout individualWorkout) {

        ServiceWorkouts serviceWorkouts = new ServiceWorkouts(context);
        // Deletes by the row id at once, with no confirmation step, and then reloads the list so
        // the adapter drops the row.
        serviceWorkouts.deleteCustomWorkout(individualWorkout.id);
        customWorkPresenter.giveExerciseWorkout(idCustomWorkout, numbDays);
    }

    @Override
    public void toMakeThisExercise(ArrayList<IndividualWorkout> listCustomExp, int position) {
        // The buffer is cleared first so a second start does not append to the previous playlist.
        playlist.clear();

        // The presenter builds the playlist from the tapped position onward, using the media
        // directory in path.
        playlist.addAll(customWorkPresenter.getArrayToPlay(listCustomExp, position, path));
        IndividualWorkout iw = listCustomExp.get(position);
        int id = Integer.valueOf(iw.id_exercices);
        String category = iw.nume_exercitiu;
        // The exercise counts as custom only when its custom field equals "1".
        boolean isCategoryCustom = (iw.custom.equals("1"))?true:false;
        // Example: id_exercices "12" gives ".../FemaleFastFitness/12.mp4" in the same directory as
        // path.
        String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/"+getActivity().getPackageName()+"/FemaleFastFitness/"+id+".mp4";


        Bundle args = new Bundle();
        Fragment fragment = new FragmentExerciseMakingR();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        args.putString("path", videoPath);
        args.putInt("id", id);

        args.putString("cat", category);
        args.putBoolean("isCustom", isCategoryCustom);

        // Request code 300 is not handled by onActivityResult, so finishing the player does not
        // reload the list.
        fragment.setTargetFragment(CustomWorkExerciseFragment.this, 300);

        args.putParcelableArrayList("playlist", playlist);
        args.putString("type_menu", "type_menu_guide");

        fragment.setArguments(args);
        fragmentTransaction.add(R.id.main_fragment, fragment).addToBackStack("frag_exer_make").commit();



    }

    @Override
    public void onGroupExpand(final int groupPosition, final boolean fromUser, final Object payload) {
        // Only expands done by the user scroll the list. Expansions from restored state or from
        // code leave the position alone.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    private void adjustScrollPositionOnGroupExpanded(final int groupPosition) {
        // The group is scrolled so its children fit between 16 dp margins. For example, at density
        // 2.0 each margin is 32 px.
        final int childItemHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.list_item_height);
        final int topMargin = (int) (getActivity().getResources().getDisplayMetrics().density * 16); // top-spacing: 16dp
        final int bottomMargin = topMargin; // bottom-spacing: 16dp

        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, childItemHeight, topMargin, bottomMargin);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The manager is null once onDestroyView has run. A fragment saved while on the back stack
        // then stores no expansion state.
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onDestroyView() {
        // The managers are released before the adapter is detached and before the wrappers are
        // released. Each field is nulled so a later onSaveInstanceState or onDestroyView skips it.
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
            // The adapter is detached from the RecyclerView before releaseAll tears down the
            // wrapper chain it was using.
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

    /**
     * Rename dialog for one day. Done writes the name to DaysName storage and patches the adapter
     * group at groupPosition; Cancel changes nothing.
     */
    public void setDialogDay(int groupPosition, DayData dayData){
        Dialog dialNameDay = new Dialog(context);
        dialNameDay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialNameDay.setContentView(R.layout.dialog_name_day);

        dialNameDay.getWindow().getAttributes().windowAnimations = R.style.AppTheme2;

        dialNameDay.setCanceledOnTouchOutside(false);
        // setFlags changes only the bits in its mask. This call therefore clears
        // FLAG_WATCH_OUTSIDE_TOUCH and does not set FLAG_NOT_FOCUSABLE, so the name field can
        // still take input.
        dialNameDay.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        dialNameDay.getWindow().setBackgroundDrawableResource(android.R.color.transparent);



        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's existing attributes and then overrides size and placement: full
        // width, content height, centered.
        layoutParams.copyFrom(dialNameDay.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialNameDay.getWindow().setAttributes(layoutParams);


        TextView title =(TextView) dialNameDay.findViewById(R.id.day_name_title);
        title.setText("Day name");


        EditText nameDay = (EditText) dialNameDay.findViewById(R.id.name_day_text);
        // Prefills the field with the day's current name so the user edits it rather than
        // retyping.
        nameDay.setText(dayData.getDayName());
        title.setTypeface(typeFaceRegular);

        Button cancel =(Button) dialNameDay.getWindow().findViewById(R.id.cancel);
        Button next=(Button) dialNameDay.getWindow().findViewById(R.id.next);
        next.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);


            DaysName daysName = new DaysName(getContext());
            // Stored under the workout id and the day id. The adapter update below is what
            // refreshes the list on screen.
            daysName.setNameDay(idCustomWorkout, dayData.getId() , nameDay.getText().toString());

            myItemAdapter.setNewNameDay(groupPosition, nameDay.getText().toString());

            dialNameDay.dismiss();


        });
        next.setText(TranslatorService.getValue("done2"));
        cancel.setText(TranslatorService.getValue("cancel2"));

        ImageButton clearTextDay = dialNameDay.findViewById(R.id.clear_text_day);
        clearTextDay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                VibrateHepatic.setHaptic(v);
                nameDay.setText("");
            }
        });

        nameDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // As with the workout name, the clear button shows only while the day name is
                // non-empty.
                if(nameDay.getText().toString().length() > 0) {
                    clearTextDay.setVisibility(View.VISIBLE);
                }
                else {
                    clearTextDay.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cancel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            dialNameDay.dismiss();
        });

        cancel.setTypeface(typeFaceMediu);
        next.setTypeface(typeFaceMediu);
        dialNameDay.show();
    }



    @Override
    public void selectedDay(int days) {
        // Only updates the label and reloads for the new count. The count reaches storage when the
        // edit button calls updateNameWorkAndDay with initialNumbDays and numbDays.
        numbDays = days;
        spinnerDays.setText(String.valueOf(numbDays));
        customWorkPresenter.giveExerciseWorkout(idCustomWorkout, numbDays);


    }


    /**
     * Uses the tapped view's window token. Flags 0 hides the keyboard however it was opened.
     */
    public void hideKEeyboard(View view){
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
