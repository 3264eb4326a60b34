/*
 * Binds an editable list of sets to RecyclerView rows; each set is a HistoryExercise with a weight
 * string and a repetitions string. Each row's two EditTexts carry their position as a tag, and
 * text watchers write every change straight back into the shared list by replacing that row's
 * object. When the user reaches the last row, an empty row is appended and the fragment is asked
 * to scroll to it. Finishing the repetitions notifies the fragment and moves focus to the next
 * row's weight field through focusPosition.
 */
package com.ralvodor.gofitness.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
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

import com.ralvodor.gofitness.Fragment1_Exercise_making_timer;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.DoneRepetitions;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.ScroolRecyclerView;

import java.util.ArrayList;

public class AdapterCell extends RecyclerView.Adapter {
    /**
     * Kept by reference from the constructor, so edits here show in the caller's list; getmDataset
     * returns this same list.
     */
    private ArrayList<HistoryExercise> mDataset;
    /**
     * The row whose weight field takes focus when bound; -1 means none. It is never reset, so any
     * later rebind of that row requests focus again.
     */
    private int focusPosition= -1;
    private ScroolRecyclerView scroolRecyclerView;
    private DoneRepetitions done;


    /**
     * The fragment serves as both the scroll callback and the repetition-finished callback.
     */
    public AdapterCell(ArrayList<HistoryExercise> mDataset0, Fragment1_Exercise_making_timer interfaceResponse) {
        mDataset=mDataset0;
        this.scroolRecyclerView=interfaceResponse;
        this.done=interfaceResponse;



    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomViewHolder viewHolder = new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle, parent, false));


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomViewHolder viewHolder = (CustomViewHolder) holder;

        // The tag is set before setText because setText fires the text watcher, which uses the tag
        // to pick the row it overwrites. Setting the tag afterwards would write this row's text
        // into the row the recycled holder showed before.
        viewHolder.weight.setTag(position);
        viewHolder.weight.setText(mDataset.get(position).weight);
        if (focusPosition == position) {
            viewHolder.weight.requestFocus();

        }

        viewHolder.repetitions.setTag(position);
        viewHolder.repetitions.setText(mDataset.get(position).repetitions);
    }



    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    //add row
    public void add(int position, String item) {
        // The new row copies the id of row 0, so the list must not be empty; item is used as both
        // the weight and the repetitions.
        mDataset.add(position, new HistoryExercise(mDataset.get(0).id,item,item));
        notifyItemInserted(position);
        this.scroolRecyclerView.RecyclerScrool(position);
    }

    /**
     * When a list exists, its contents are replaced in place, keeping the same list object that
     * the caller and getmDataset share.
     */
    public void swap(ArrayList<HistoryExercise> datas){

        if (mDataset != null) {
            mDataset.clear();
            mDataset.addAll(datas);

        }
        else {
            mDataset = datas;
        }
        notifyDataSetChanged();
    }

    public void next_w(int pos){

        focusPosition =pos;
        notifyItemChanged(pos);


    }
    //remove row
    public void remove(String item) {
        // indexOf compares the string with the stored HistoryExercise objects through equals; when
        // nothing matches, the method returns without changing anything.
        int position = mDataset.indexOf(item);
        if (position < 0) {
            return;
        }
        mDataset.remove(position);
        notifyItemRemoved(position);
    }




    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private EditText weight, repetitions;
        private RelativeLayout weight_l,repetitions_l;

        public CustomViewHolder(final View itemView) {
            super(itemView);
           // One length filter, shared by both fields, limits each field to 6 characters.
           final  InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(6);


            weight_l=(RelativeLayout)itemView.findViewById(R.id.weight_l);
            // This listener reads weight, which is assigned further down; it only runs on a click,
            // after the constructor has finished.
            weight_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("cc","Clicekd");
                    weight.requestFocus();
                    showkeyboard(itemView.getContext(),weight);

                    // A row other than the first adds an empty row only when it is the last row
                    // and the row above has a weight; the first row adds one only when it is the
                    // only row. Example: with rows "80" and "", tapping row 1 adds row 2, while
                    // tapping row 0 adds nothing.
                    if ((int) weight.getTag() != 0) {

                        if (mDataset.get((int) weight.getTag()-1).weight.length()!=0 && (int) weight.getTag() == getItemCount() - 1) {
                            add(getItemCount(), "");
                        }
                    } else {
                        if (mDataset.size() == 1) {
                            add(getItemCount(), "");
                        }
                    }
                    // Puts the cursor after the existing text.
                    weight.setSelection(weight.getText().length());

                }
            });


            repetitions_l=(RelativeLayout)itemView.findViewById(R.id.repetitions_l);
            repetitions_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    repetitions.requestFocus();
                    showkeyboard(itemView.getContext(),repetitions);
                    repetitions.setSelection(repetitions.getText().length());

                }
            });


            weight = (EditText) itemView.findViewById(R.id.weight);
            weight.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            weight.setFilters(FilterArray);

            repetitions = (EditText) itemView.findViewById(R.id.repetitions);
            repetitions.setInputType(InputType.TYPE_CLASS_NUMBER);
            repetitions.setFilters(FilterArray);
            repetitions.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Enter or Done finishes the set and, on the last row, adds an empty row when the
                    // row above has a weight; the first row always adds one. Focus then moves to the
                    // next row's weight.
                    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))) {
                        // The fragment is told the set is finished before any row is added.
                        done.RepetionFinish();
                        if ((int) weight.getTag() != 0) {
                            Log.e("AddCell", "Add cell 1");

                            if (mDataset.get((int) weight.getTag()-1).weight.length() != 0) {
                                Log.e("AddCell", "Add cell 1.1");
                                if ((int) weight.getTag() == getItemCount() - 1) {
                                    Log.e("AddCell", "Add cell 1.2");
                                    add(getItemCount(), "");
                                }
                            }
                        } else {
                            Log.e("AddCell", "Add cell 2");
                            add(getItemCount(), "");
                        }
                        next_w((int) weight.getTag() + 1);
                    }


                    // Returning true consumes every editor action, including ones that fail the
                    // check above, so the keyboard's default action never runs.
                    return true;
                }
            });




            // Applies the same row-adding rule as the container click when the field itself is
            // touched.
            weight.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if ((int) weight.getTag() != 0) {

                            if (mDataset.get((int) weight.getTag()-1).weight.length()!=0 && (int) weight.getTag() == getItemCount() - 1) {
                                add(getItemCount(), "");
                            }
                        } else {
                            if (mDataset.size() == 1) {
                                add(getItemCount(), "");
                            }
                        }

                    }
                    // Returning false lets the EditText still handle the touch, so focus and
                    // cursor placement work as usual.
                    return false;
                }
            });


            weight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // The tag is null only before the first bind. Each change replaces the row
                    // with a new object that keeps its repetitions and takes the id of row 0.
                    if (weight.getTag() != null)
                        mDataset.set((int) weight.getTag(), new HistoryExercise(mDataset.get(0).id,charSequence.toString(), mDataset.get((int) weight.getTag()).repetitions));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            repetitions.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Mirrors the weight watcher: keeps the row's weight and stores the new
                    // repetitions text.
                    if (repetitions.getTag() != null)
                        mDataset.set((int) repetitions.getTag(), new HistoryExercise(mDataset.get(0).id,mDataset.get((int) repetitions.getTag()).weight, charSequence.toString()));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }
    }

    public ArrayList<HistoryExercise> getmDataset(){
        return mDataset;
    }

    public void showkeyboard(Context context, EditText ed) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as one the user did not make explicitly.
        imm.showSoftInput(ed, InputMethodManager.SHOW_IMPLICIT);
    }
}
