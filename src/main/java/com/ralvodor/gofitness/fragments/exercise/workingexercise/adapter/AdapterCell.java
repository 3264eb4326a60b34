/*
 * Backs an editable list of set rows, each with a weight and a repetitions field, stored as
 * HistoryExercise entries in mDataset. Every EditText carries its row index as a tag. Text
 * watchers use that tag to write each edit back into the row, keeping row 0's id. Tapping a weight
 * field, or finishing a repetitions entry, can append an empty row. Finishing repetitions also
 * calls done.RepetionFinish() and moves focus to the next row's weight through next_w.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.DoneRepetitions;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;

import java.util.ArrayList;

public class AdapterCell extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row whose weight field asks for focus when it is bound; -1 means no row. The value stays
     * set until next_w is called again.
     */
    private int positionS = -1;
    private ArrayList<HistoryExercise> mDataset;

    private DoneRepetitions done;
    private ScroolRecyclerView scroolRecyclerView;

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        private EditText weight;
        private EditText repetitions;

        private RelativeLayout weight_l;
        private RelativeLayout repetitions_l;

        public CustomViewHolder(View v) {
            super(v);
            // The same filter caps both fields at 6 characters.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(6);

            weight_l = v.findViewById(R.id.weight_LinLa);
            weight_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("cc", "Clicekd");
                    weight.requestFocus();
                    showkeyboard(itemView.getContext(), weight);

                    // On the first row, a row is appended only while the list holds just that row.
                    // On later rows, the previous row must have a weight and this row must be the
                    // last. For example, with 3 rows, tapping row 2 when row 1 holds "50" appends
                    // row 3.
                    if ((int) weight.getTag() == 0) {
                        if (mDataset.size() == 1) {
                            add(getItemCount(), "");
                        }
                    } else {
                        if (!mDataset.get(((int) weight.getTag()) - 1).weight.equals("") &&
                                ((int) weight.getTag() == getItemCount() - 1)) {
                            add(getItemCount(), "");
                        }
                    }
                    weight.setSelection(weight.getText().length());
                }
            });
            repetitions_l = v.findViewById(R.id.repetitions_LinLa);
            repetitions_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repetitions.requestFocus();
                    showkeyboard(itemView.getContext(), repetitions);
                    repetitions.setSelection(repetitions.getText().length());
                }
            });

            weight = v.findViewById(R.id.weight);
            weight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            weight.setFilters(FilterArray);

            repetitions = v.findViewById(R.id.repeat);
            repetitions.setInputType(InputType.TYPE_CLASS_NUMBER);
            repetitions.setFilters(FilterArray);
            repetitions.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // IME actions arrive with a null event, so either a Done action or an Enter
                    // key-down triggers this; the key-up of the same press is ignored.
                    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))) {

                        done.RepetionFinish();

                        // On the first row a row is always appended. Later rows follow the same
                        // last-row rule as the weight tap, which prevents duplicate empty rows.
                        if ((int) weight.getTag() == 0) {

                            Log.e("AddCell", "Add cell 2");
                            add(getItemCount(), "");

                        } else {
                            Log.e("AddCell", "Add cell 1");
                            if (!mDataset.get(((int) weight.getTag()) - 1).weight.equals("")) {
                                Log.e("AddCell", "Add cell 1.1");
                                if ((int) weight.getTag() == getItemCount() - 1) {
                                    Log.e("AddCell", "Add cell 1.2");
                                    add(getItemCount(), "");
                                }
                            }
                        }

                        // Focus moves to the weight field of the row below, which may be the row
                        // just added.
                        next_w(((int) weight.getTag()) + 1);

                    }


                    // Returning true consumes the action, so the IME does not run its default
                    // handling as well.
                    return true;
                }
            });

            weight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if ((int) weight.getTag() == 0) {

                            if (mDataset.size() == 1) {
                                add(getItemCount(), "");
                            }

                        } else {
                            if (!mDataset.get(((int) weight.getTag()) - 1).weight.equals("") &&
                                    ((int) weight.getTag() == getItemCount() - 1)) {
                                add(getItemCount(), "");
                            }
                        }
                    }
                    // Returning false lets the EditText still take the touch, so focus and the
                    // cursor behave as usual.
                    return false;
                }
            });

            weight.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The tag is null until the first bind, and edits before then are not stored.
                    if (weight.getTag()!=null) {

                        // The row is replaced rather than changed: the new weight is kept with the
                        // row's existing repetitions and row 0's id.
                        mDataset.set((int) weight.getTag(), new HistoryExercise(mDataset.get(0).id, s.toString(), mDataset.get((int) weight.getTag()).repetitions));

                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

            repetitions.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (repetitions.getTag()!=null) {

                        // This mirrors the weight watcher: the row keeps its weight and gets the
                        // new repetitions text.
                        mDataset.set((int) repetitions.getTag(), new HistoryExercise(mDataset.get(0).id, mDataset.get((int) repetitions.getTag()).weight, s.toString()));

                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

        }
    }


    public AdapterCell(ArrayList<HistoryExercise> myDataset, ScroolRecyclerView scroolRecyclerView, DoneRepetitions done) {
        this.mDataset = myDataset;
        this.scroolRecyclerView = scroolRecyclerView;
        this.done = done;
    }

    /**
     * Requests the keyboard with the SHOW_IMPLICIT flag.
     */
    public void showkeyboard(Context context, EditText v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public void add(int position, String item) {
        // The list needs at least one row, because the new entry copies row 0's id; both fields
        // get the same item text.
        mDataset.add(position, new HistoryExercise(mDataset.get(0).id, item, item));
        notifyItemInserted(position);
        // The scroll callback gets the new index, so the added row can be brought into view.
        scroolRecyclerView.RecyclerScrool(position);
    }

    public void swap(ArrayList<HistoryExercise> datas) {
        // When a list already exists it is refilled in place rather than replaced, so anyone
        // holding the reference from getmDataset sees the new rows.
        if (null == mDataset) {
            mDataset = datas;
        } else {
            mDataset.clear();
            mDataset.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public ArrayList<HistoryExercise> getmDataset() {
        // This returns the live list the watchers edit, not a copy.
        return mDataset;
    }

    public void remove(String item) {
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final CustomViewHolder customViewHolder = (CustomViewHolder) holder;

        // The tag is set before setText because setText fires the watcher. If the order were
        // reversed, a recycled holder would write this row's text into its old row.
        customViewHolder.weight.setTag(position);
        customViewHolder.weight.setText(mDataset.get(position).weight);

        // This is how next_w's chosen row gets focus once it is bound again.
        if (positionS == position) {
            customViewHolder.weight.requestFocus();
        }

        customViewHolder.repetitions.setTag(position);
        customViewHolder.repetitions.setText(mDataset.get(position).repetitions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell, parent, false);

        return new CustomViewHolder(v);
    }

    public void next_w(int i) {
        positionS = i;
        // Rebinding row i lets onBindViewHolder see positionS and request focus there.
        notifyItemChanged(i);
    }
}
