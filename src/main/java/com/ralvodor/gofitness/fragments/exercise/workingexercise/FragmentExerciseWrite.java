/*
 * Shows a full-screen dialog where the user logs weight and repetition sets for one exercise, on
 * today or a chosen past calendar day, and browses, edits or deletes earlier sets in a nested
 * history list. Entered values go through modifyDataHistory to ServiceHistory, and the whole
 * history is then reloaded into HistoryAdapterView with swapHistory. The adapter calls back into
 * this fragment through editRowRecord, scrollToEditRow, enableCancelButton and the two delete
 * methods. Those callbacks share state with the click handlers: currentDate (the day a save goes
 * under), idPrimaryKey (the record being edited) and the selected row positions. Arguments are
 * read in onCreate, and views are bound in onViewCreated before any listener touches them.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter.HistoryAdapterView;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.ActionDeleteEditResponse;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.utils.ServiceHistory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FragmentExerciseWrite extends DialogFragment implements ActionDeleteEditResponse.responseDelete, ActionDeleteEditResponse {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static String KEY_CUSTOM = "KEY_CUSTOM";
    private static String KEY_ID = "KEY_ID";

    /**
     * Passed unchanged to every ServiceHistory call, both for loading and for saving.
     */
    private boolean isCustom;
    /**
     * Starts false, so the adapter is not in edit mode until the editExercise button is pressed.
     */
    private boolean isEdit = false;

    private int idExercise;

    private FormatDateService format;
    private HistoryAdapterView historyAdapter;
    private LinearLayoutManager mLayoutManagerVertical;
    private ServiceHistory serviceHistory;

    /**
     * Day in dd-MM-yyyy form under which the next save is stored. A calendar click, editRowRecord
     * or enableCancelButton(false) sets it; the last one resets it to todayDate.
     */
    private String currentDate;
    /**
     * Key of the record last loaded by editRowRecord, or "-1" if none has been loaded yet. Only
     * the update button passes it on; the add button passes "0" instead.
     */
    private String idPrimaryKey = "-1";
    private String todayDate;

    private Dialog dialog;

    @BindView(R.id.tW)
    TextView tW;
    @BindView(R.id.tR)
    TextView tR;
    @BindView(R.id.weightWrite)
    EditText weightWrite;
    @BindView(R.id.repetitionsWrite)
    EditText repetitionsWrite;
    @BindView(R.id.todayWrite)
    TextView todayWrite;
    @BindView(R.id.addWrite)
    ImageButton addWrite;
    @BindView(R.id.refreshWrite)
    ImageButton refreshWrite;
    @BindView(R.id.recyclerHistory)
    RecyclerView recyclerHistory;
    @BindView(R.id.editExercise)
    ImageButton editExercise;
    @BindView(R.id.cancelWriteEdit)
    TextView cancelWriteEdit;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactCalendarView;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.containerCalendar)
    RelativeLayout containerCalendar;
    @BindView(R.id.calendarWrite)
    Button calendarWrite;
    @BindView(R.id.finishCalendar)
    TextView finishCalendar;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.currentName)
    TextView currentName;
    @BindView(R.id.main_container)
    RelativeLayout mainContainer;


    /**
     * Month label pattern: abbreviated month name, a dash, then the four-digit year, in the device
     * locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Used only to build the adapter the first time. Later reloads go straight to the adapter
     * through swapHistory, so this field keeps the first snapshot.
     */
    private ArrayList<ArrayList<HistoryExercise>> listHistory;

    /**
     * Parent and child index of the row currently highlighted in the history list. -1 means no row
     * is selected.
     */
    private int posParentDeselect = -1;
    private int posChildDeselect = -1;

    /**
     * Puts the values in the arguments Bundle, so the platform restores them if it recreates the
     * fragment.
     */
    public static FragmentExerciseWrite newInstance(boolean isPredefined, int idExercise) {
        Bundle args = new Bundle();
        FragmentExerciseWrite fragment = new FragmentExerciseWrite();
        args.putBoolean(KEY_CUSTOM, isPredefined);
        args.putInt(KEY_ID, idExercise);
        fragment.setArguments(args);
        return fragment;
    }

    //-----------------------------------LIFE CYCLE----------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment came from newInstance; without arguments, bundle would be null
        // here.
        Bundle bundle = getArguments();
        isCustom = bundle.getBoolean(KEY_CUSTOM);
        idExercise = bundle.getInt(KEY_ID);

        // todayDate is fixed when the fragment is created, and currentDate starts out equal to it.
        Calendar calendarCurrent = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        currentDate = todayDate = sdf.format(calendarCurrent.getTime());


        serviceHistory = new ServiceHistory(getContext());
        // History is loaded before any view exists, so that createTableHistory can hand it to the
        // adapter.
        listHistory = serviceHistory.getHistoryExercise(String.valueOf(this.idExercise), isCustom);
        format = new FormatDateService();

        // setStyle has to run before onCreateDialog builds the dialog, which is why it is called
        // here rather than later.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored in a field so that the back button can dismiss this same dialog.
        dialog = super.onCreateDialog(savedInstanceState);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogAnimationFade;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog or pressing system back does not close it; only backButton
        // does.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_write, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to fill the screen each time the fragment starts.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the screen back into add mode on every resume: cancel and update are hidden, the
        // keyboard is closed, the row selection is cleared and the date returns to today.
        enableCancelButton(false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills every @BindView field; all code below depends on those fields being set.
        ButterKnife.bind(this, view);

        // Uses the system bar heights as the container's top and bottom margins. Returning
        // CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(mainContainer, (v, insets) -> {
            insets.isVisible(WindowInsetsCompat.Type.ime());
            Insets values = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.bottomMargin = values.bottom;
            layoutParams.topMargin = values.top;
            Log.d("TestKeyboard", "scrollY-->");
            return WindowInsetsCompat.CONSUMED;
        });

        // One six-character limit shared by both fields. For example, "123.45" fits exactly.
        final InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(6);


        // The weight field accepts decimals, while repetitions accept whole numbers only.
        weightWrite.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        weightWrite.setFilters(FilterArray);
        repetitionsWrite.setInputType(InputType.TYPE_CLASS_NUMBER);
        repetitionsWrite.setFilters(FilterArray);

        addWrite.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Both fields must be filled in. activeButtonModify also disables this button
                // whenever either one is empty.
                if (!weightWrite.getText().toString().isEmpty() && !repetitionsWrite.getText().toString().isEmpty()) {

                    String weight = weightWrite.getText().toString();
                    String repetitions = repetitionsWrite.getText().toString();
                    // The fields are cleared only after their text has been copied. The save
                    // passes false with key "0", which marks it as a new record rather than an
                    // update.
                    weightWrite.setText("");
                    repetitionsWrite.setText("");
                    weightWrite.requestFocus();
                    modifyDataHistory(weight, repetitions, false, "0");

                }
            }
        });

        // Each press flips edit mode, switches the icon between save and edit, and tells the
        // adapter.
        editExercise.setOnClickListener(v -> {

            isEdit = !isEdit;
            editExercise.setImageResource(isEdit ? R.drawable.btn_save_selector : R.drawable.btn_selector_edit);
            historyAdapter.isEditRecord(isEdit);
        });

        cancelWriteEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clears the fields and leaves edit mode; enableCancelButton(false) also resets
                // the date and the selection.
                weightWrite.setText("");
                repetitionsWrite.setText("");
                enableCancelButton(false);
            }
        });

        refreshWrite.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // This updates the record whose key editRowRecord stored in idPrimaryKey.
                // modifyDataHistory saves under the record's own date before
                // enableCancelButton(false) resets currentDate to today.
                if (!weightWrite.getText().toString().isEmpty() && !repetitionsWrite.getText().toString().isEmpty()) {

                    modifyDataHistory(weightWrite.getText().toString(), repetitionsWrite.getText().toString(), true, idPrimaryKey);
                    enableCancelButton(false);
                    weightWrite.setText("");
                    repetitionsWrite.setText("");
                    weightWrite.clearFocus();
                    repetitionsWrite.clearFocus();

                }
            }
        });

        createTableHistory();
        setTypeFaceView();

        // Starts the month label at the first day of the month the calendar currently shows.
        month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                compactCalendarView.getEvents(dateClicked);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                // The clicked day is formatted and parsed back, which gives midnight of that day.
                // A click on today gives a midnight that is already past, so it is accepted. A
                // click on tomorrow gives a midnight that is still ahead, so the calendar and
                // currentDate fall back to now and an alert appears.
                currentDate = new SimpleDateFormat("dd-MM-yyyy").format(dateClicked);
                Date date = null;
                try {
                    date = dateFormat.parse(currentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date.getTime() > System.currentTimeMillis()) {
                    compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
                    currentDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis()));
                    alertFutureDate();
                }

                month.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
                // Shows the chosen day through FormatDateService, then closes the keyboard and the
                // calendar overlay.
                todayWrite.setText(format.get_my_date_format(currentDate, getActivity()));
                hideKeyboard(getContext(), view);
                containerCalendar.setVisibility(View.GONE);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Month label while scrolling, with three leading spaces that the day-click label
                // does not have.
                month.setText("   " + dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });

        calendarWrite.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the calendar overlay; a day click or finishCalendar closes it again.
                containerCalendar.setVisibility(View.VISIBLE);
                if (getContext() != null) hideKeyboard(getContext(), view);
            }
        });

        finishCalendar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (getContext() != null) hideKeyboard(getContext(), view);
                containerCalendar.setVisibility(View.GONE);
            }
        });

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dialog.dismiss();
            }
        });


        // Label text comes from TranslatorService by key.
        tW.setText(TranslatorService.getValue("weight2"));
        tR.setText(TranslatorService.getValue("reps"));
        currentName.setText(TranslatorService.getValue("executing"));
        cancelWriteEdit.setText(TranslatorService.getValue("cancel2"));

        weightWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the enabled state of the add and update buttons after every change to
                // the weight field.
                activeButtonModify();
            }
        });


        repetitionsWrite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check after every change to the repetitions field.
                activeButtonModify();
            }
        });

        // Initial run, so both buttons start disabled while the fields are empty.
        activeButtonModify();
    }

    //------------------------PRIVATE MOTHOD--------------------------------
    private void modifyDataHistory(String weight, String repetitions, boolean isEditSelected, String idPrimaryKey) {

        // Saves under currentDate, which is the picked calendar day, today or the edited record's
        // day. The full history is then reloaded into the adapter.
        serviceHistory.saveDataExercise(isCustom, currentDate, weight, repetitions, String.valueOf(idExercise), isEditSelected, idPrimaryKey);

        // The fresh list goes only to the adapter; listHistory is left unchanged.
        historyAdapter.swapHistory(serviceHistory.getHistoryExercise(String.valueOf(idExercise), isCustom));

    }

    private void setTypeFaceView() {

        // Returns early when the fragment is detached, because loading the fonts needs the asset
        // manager.
        if(getContext() == null) return;

        Typeface montserratMedium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");
        Typeface montserratLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Medium.ttf");

        tR.setTypeface(montserratMedium);
        tW.setTypeface(montserratMedium);
        weightWrite.setTypeface(montserratLight);
        repetitionsWrite.setTypeface(montserratLight);
        todayWrite.setTypeface(montserratLight);
        cancelWriteEdit.setTypeface(montserratLight);
    }

    private void createTableHistory() {

        // The layout manager is kept in a field because scrollToEditRow scrolls through it.
        mLayoutManagerVertical = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerHistory.setLayoutManager(mLayoutManagerVertical);

        // The adapter is created only once; if the view is created again, the existing adapter is
        // attached to the new RecyclerView. This fragment is passed as the delete and edit
        // callback, and scrollToEditRow as the scroll callback.
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapterView(getContext(), listHistory, 1, this, this::scrollToEditRow);

        }

        recyclerHistory.setAdapter(historyAdapter);
    }

    private void hideKeyboard(Context context, View view) {

        // Hides the soft keyboard for the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showkeyboard(Context context, EditText editText) {

        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard to be shown for the given field.
        keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void activeButtonModify() {

        // Both buttons share one enabled state, true only when both fields have text. Which of the
        // two is visible is decided separately in enableCancelButton.
        boolean isActiveButton = !weightWrite.getText().toString().isEmpty() && !repetitionsWrite.getText().toString().isEmpty();
        refreshWrite.setEnabled(isActiveButton);
        addWrite.setEnabled(isActiveButton);
    }

    public void alertFutureDate() {

        // A separate dialog that cannot be cancelled; only its OK button closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.ActivityDialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_future_date);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button buttonDialog = dialog.findViewById(R.id.alert_ok_future);
        buttonDialog.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void enableCancelButton(boolean enable) {
        // true switches to update mode (cancel and update shown, add hidden); false switches back
        // to add mode.
        cancelWriteEdit.setVisibility(enable ? View.VISIBLE : View.GONE);
        refreshWrite.setVisibility(enable ? View.VISIBLE : View.GONE);
        addWrite.setVisibility(enable ? View.GONE : View.VISIBLE);

        Context context = getContext();

        // Without a context, only the visibility changes; focus, keyboard and all the resets are
        // skipped.
        if (context != null)
            if (enable) {
                weightWrite.requestFocus();
                showkeyboard(context, weightWrite);
            } else {
                hideKeyboard(context, weightWrite);
                // Clears the highlighted row and forgets its position, then returns date, label
                // and calendar to today.
                historyAdapter.deselectRow(posParentDeselect, posChildDeselect);

                posChildDeselect = -1;
                posParentDeselect = -1;
                currentDate = this.todayDate;
                todayWrite.setText(TranslatorService.getValue("today"));
                compactCalendarView.setCurrentDate(new Date(System.currentTimeMillis()));
            }
    }

    @Override
    public void deleteDateExHistory(String date) {

        // Deletes by date through ServiceHistory, then reloads this exercise's history into the
        // adapter.
        serviceHistory.deleteDateExerciseHistory(date);
        historyAdapter.swapHistory(serviceHistory.getHistoryExercise(String.valueOf(idExercise), isCustom));
    }

    @Override
    public void deleteRecordHistory(String keyPrimary) {

        // Deletes a single record by its key, then reloads the history in the same way.
        serviceHistory.deleteidPrimaryKeyHistory(keyPrimary);
        historyAdapter.swapHistory(serviceHistory.getHistoryExercise(String.valueOf(idExercise), isCustom));
    }

    /**
     * Called by the adapter when a row is picked for editing. Button visibility is left to
     * enableCancelButton.
     */
    @Override
    public void editRowRecord(HistoryExercise exercise) {

        // Loads the record into the fields and keeps its key for the update button. The label
        // shows the stored date with slashes instead of dashes; currentDate takes its day.
        weightWrite.setText(exercise.weight);
        repetitionsWrite.setText(exercise.repetitions);
        idPrimaryKey = exercise.idPrimaryKey;
        currentDate = exercise.data;
        todayWrite.setText(exercise.data.replace("-", "/"));
    }

    @Override
    public void scrollToEditRow(int pos, int posCont, int height) {

        // Brings parent item pos to the top, shifted up by posCont rows of the given height, so
        // that the chosen child row lands at the top. For example, posCont 2 and height 100 give
        // an offset of -200.
        mLayoutManagerVertical.scrollToPositionWithOffset(pos, -posCont * height);

        // The old highlight is cleared only when a different row is chosen. The new positions are
        // then stored and highlighted.
        if (pos != posParentDeselect || posCont != posChildDeselect) {
            historyAdapter.deselectRow(posParentDeselect, posChildDeselect);
        }

        posParentDeselect = pos;
        posChildDeselect = posCont;
        historyAdapter.selectRow(posParentDeselect, posChildDeselect);
    }
}
