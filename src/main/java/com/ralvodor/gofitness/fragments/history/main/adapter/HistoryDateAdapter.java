/*
 * Shows the distinct history dates in a RecyclerView, one row per HistoryExercise. In plain mode,
 * tapping a row passes its date to ItemDateAccess; in edit mode, each row has a delete button. The
 * mode is one flag for the whole list, so setEdit rebuilds every row with the other layout.
 * Deleting takes two steps: the button click stores the row's position and date and opens a
 * SureDialog with this adapter as its DialogSureOk, and deleteSelected then removes that row and
 * hands the date to DeleteHistoryDate.
 */
package com.ralvodor.gofitness.fragments.history.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.FormatDateService;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.OnSingleClickListener;
import com.ralvodor.gofitness.advanced_class.SureDialog;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.callbacks.DialogSureOk;
import com.ralvodor.gofitness.fragments.history.main.callback.DeleteHistoryDate;
import com.ralvodor.gofitness.fragments.history.main.callback.ItemDateAccess;

import java.util.ArrayList;

public class HistoryDateAdapter extends RecyclerView.Adapter implements DialogSureOk {
    /**
     * View type ids returned by getItemViewType and switched on by onCreateViewHolder and
     * onBindViewHolder; they only need to differ.
     */
    private final int TYPE_DATE_NORMAL = 1;
    private final int TYPE_DATE_EDIT = 2;
    private Context context;
    private ArrayList<HistoryExercise> listHistoryDate;
    private boolean isEdit;
    private DeleteHistoryDate deleteHistoryDate;

    /**
     * Row chosen by the last delete button click, read back in deleteSelected.
     */
    private int positionDelete;
    private String dateDelete;
    private ItemDateAccess itemDateAccess;
    private FormatDateService formate;

    private final Typeface typeMontserratMedium;


    public HistoryDateAdapter(Context context, ArrayList<HistoryExercise> listHistoryDate, DeleteHistoryDate deleteHistoryDate, ItemDateAccess itemDateAccess) {
        this.context = context;
        this.listHistoryDate = listHistoryDate;
        this.deleteHistoryDate = deleteHistoryDate;
        this.itemDateAccess = itemDateAccess;
        formate = new FormatDateService();

        // Loaded once here and applied to every bound date label.
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");


    }

    @Override
    public void deleteSelected() {
        // Removes by the stored index, so the list must not have changed between the button click
        // and this call.
        listHistoryDate.remove(positionDelete);
        notifyDataSetChanged();
        // The listener gets the raw stored date string, not the formatted text shown in the row.
        deleteHistoryDate.deleteThisDate(dateDelete);
    }


    @Override
    public int getItemCount() {
        return listHistoryDate.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: every row has the same type, decided only by the edit flag.
        if (!isEdit()) return TYPE_DATE_NORMAL;
        return TYPE_DATE_EDIT;
    }

    public boolean isEdit() {
        return isEdit;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryExercise item = listHistoryDate.get(position);
        // item.data holds the stored date; the label shows it as FormatDateService formats it for
        // this context.
        String dateTranslator = formate.get_my_date_format(item.data, context);

        switch (getItemViewType(position)) {
            case TYPE_DATE_NORMAL:
                ViewHolderDate hold = (ViewHolderDate) holder;
                hold.dateName.setText(dateTranslator);
                hold.dateName.setTypeface(typeMontserratMedium);
                hold.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemDateAccess.selectedDate(item.data);
                    }
                });
                break;
            case TYPE_DATE_EDIT:
                ViewHolderDateEdit holderEdit = (ViewHolderDateEdit) holder;
                holderEdit.dateName.setText(dateTranslator);
                holderEdit.dateName.setTypeface(typeMontserratMedium);

                holderEdit.deleteHistDate.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        new SureDialog().setDialog(context
                                , HistoryDateAdapter.this
                                , TranslatorService.getValue("do_you_really_want_to_delete_this_day_from_history"));
                        // Saved for deleteSelected, which uses these fields instead of taking
                        // arguments.
                        positionDelete = position;
                        dateDelete = item.data;
                    }
                });
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATE_NORMAL:
                View v = LayoutInflater.from(parent.getContext()
                ).inflate(R.layout.item_history_date, parent, false);
                return new ViewHolderDate(v);
            case TYPE_DATE_EDIT:
                View v1 = LayoutInflater.from(parent.getContext()
                ).inflate(R.layout.item_history_date_edit, parent, false);
                return new ViewHolderDateEdit(v1);
        }
        return null;
    }


    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinding all rows is what makes the new view type take effect.
        notifyDataSetChanged();
    }

    public void swapHistory(ArrayList<HistoryExercise> historyDateLst) {
        // The adapter keeps the caller's list itself, so later changes to that list show up on the
        // next refresh.
        listHistoryDate = historyDateLst;
        notifyDataSetChanged();
    }


    public class ViewHolderDateEdit extends RecyclerView.ViewHolder {

        @BindView(R.id.item_hist_date_name)
        TextView dateName;

        @BindView(R.id.item_hist_date_delete)
        Button deleteHistDate;


        public ViewHolderDateEdit(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // HistoryDateAdapter$ViewHolderDateEdit_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public class ViewHolderDate extends RecyclerView.ViewHolder {
        @BindView(R.id.item_hist_date_name)
        TextView dateName;

        public ViewHolderDate(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
