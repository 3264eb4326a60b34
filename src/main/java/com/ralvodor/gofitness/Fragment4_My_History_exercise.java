/*
 * Lists the user's exercise history, one row per entry returned by
 * HistoryExercise.get_historyDistinct, and opens a details screen for the tapped row's date.
 * onCreate builds the list and helper, onCreateView finds the views and wires the clicks, and
 * onActivityCreated fills the list, so it must run after the views exist. The edit button switches
 * a "no"/"yes" delete flag that goes to the adapter. The anim flag picks the exit animation: it is
 * true by default and set false when a row opens the details screen.
 */
package com.ralvodor.gofitness;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.adapters.Fragment4_My_History_ExerciseAdapter;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public class Fragment4_My_History_exercise extends Fragment {

	/**
	 * Public and static so other code can reach the rows, adapter and empty-list label;
	 * onActivityCreated reassigns the list on every view creation.
	 */
	public static ArrayList<HistoryExercise> arrayList_My_History;
	public static Fragment4_My_History_ExerciseAdapter adapter;
	public static TextView no_history;
	ListView listView_My_history;
	HistoryExercise func_get_History;
	ImageButton edit_history;

	/**
	 * intrare stores the last enter value given to onCreateAnimation; anim false makes the next
	 * exit play exit_anim_destroy instead of exit_anim.
	 */
	boolean anim = true, intrare = false;  // controleaza animatia
	String item_delete;
	ImageButton menu;
	
	public Fragment4_My_History_exercise() {
		// Required empty public constructor
	}

	/**
	 * Restores the default exit animation, but only if the last animation request was for
	 * entering.
	 */
	public void back_pressed() {
		if (intrare)
			anim = true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The field is cleared and then pointed at the list returned by get_historyDistinct, so
		// the rows always come from a fresh load.
		arrayList_My_History.clear();
		arrayList_My_History = func_get_History.get_historyDistinct(getActivity());

		// item_delete is passed as "no" or "yes" and is read only through this constructor, so a
		// new adapter is needed whenever the flag changes.
		adapter = new Fragment4_My_History_ExerciseAdapter(getActivity(), R.layout.fragment4_my_history_item, arrayList_My_History, item_delete);
		listView_My_history.setAdapter(adapter);
		adapter.setList(listView_My_history);

		// Both visibilities depend on the same size: with no rows the placeholder text shows and
		// the edit button hides, and with any rows the reverse holds.
		if (arrayList_My_History.size() == 0)
			no_history.setVisibility(View.VISIBLE);
		else
			no_history.setVisibility(View.INVISIBLE);

		if (arrayList_My_History.size() == 0)
			edit_history.setVisibility(View.INVISIBLE);
		else
			edit_history.setVisibility(View.VISIBLE);

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		arrayList_My_History = new ArrayList<>();
		func_get_History = new HistoryExercise();
		// Starting at "no" means the first tap on the edit button switches to "yes" and shows the
		// save icon.
		item_delete = "no";
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// enter = true -> intrare in fragment
		this.intrare = enter;
		Animation anim;
		// Exit: with anim true (default or after back_pressed) exit_anim plays; after a row opened
		// details, exit_anim_destroy plays.
		if (!enter) {
			if (this.anim) {
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
				return anim;
			} else {
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
				return anim;
			}
		} else {
			// A plain entry gets no animation, and a return after a forward navigation gets
			// exit_anim_int. A switchCat other than "attach" is consumed once and reset.
			if (this.anim && Constant.switchCat.equals("attach")) {
				return null;
			} else {
				if (Constant.switchCat.equals("attach")) {
					return AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
				} else {
					Constant.switchCat = "attach";
					return null;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment4_my_exercise_history, null);

		no_history = (TextView) v.findViewById(R.id.no_date);

		listView_My_history = (ListView) v.findViewById(R.id.history_lst);
		edit_history = (ImageButton) v.findViewById(R.id.edit_workout);
		// Each tap flips the flag and its icon, then rebuilds the adapter over the same list so
		// the rows redraw in the new mode.
		edit_history.setOnClickListener(v1 -> {
			if (item_delete.equals("no")) {
				item_delete = "yes";
				edit_history.setImageResource(R.drawable.btn_save_selector);
			} else {
				item_delete = "no";
				edit_history.setImageResource(R.drawable.btn_selector_edit);
			}
			adapter = new Fragment4_My_History_ExerciseAdapter(getActivity(), R.layout.fragment3_individual_workout_item, arrayList_My_History, item_delete);
			adapter.setList(listView_My_history);
			listView_My_history.setAdapter(adapter);
		});
		
		menu = (ImageButton) v.findViewById(R.id.menu);
		menu.setOnClickListener(v12 -> {
       	 // The drawer is reached through a static field of MainFemaleFt.
       	 MainFemaleFt.mDrawerLayout.openDrawer(Gravity.LEFT);

        });
		
		// Passes the tapped row's data under "date" and replaces R.id.fragment, keeping this
		// screen on the back stack as "frag_exercise_history"; anim false then gives this fragment
		// exit_anim_destroy.
		listView_My_history.setOnItemClickListener((parent, view, position, id) -> {

			Bundle args = new Bundle();

			Fragment4_My_History_details my_nou = new Fragment4_My_History_details();

			FragmentTransaction t = getFragmentManager().beginTransaction();
			args.putString("date", arrayList_My_History.get(position).data);

			my_nou.setArguments(args);

			t.replace(R.id.fragment, my_nou).addToBackStack("frag_exercise_history").commit();
			adapter.changeItem(position);
			anim = false;

		});

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
