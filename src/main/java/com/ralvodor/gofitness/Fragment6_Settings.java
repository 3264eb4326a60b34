/*
 * Settings screen that chooses the weight unit and opens the daily reminder screen. Tapping kg or
 * lbs sets Constant.unit, repaints both options through get_units and saves the value under "unit"
 * with SharedPreferance. The back button pops to the "frag_option_more" entry inclusive, and the
 * reminder row replaces R.id.fragment with My_reminder on the back stack. The anim and intrare
 * flags choose animations in the same way as the other screens.
 */
package com.ralvodor.gofitness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.gofitness.Reminder.My_reminder;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

@SuppressWarnings("unused")
public class Fragment6_Settings extends Fragment {

	ImageButton back;

	SharedPreferance sh;

	SwitchCompat visible_menu;
	/**
	 * Set false when the reminder screen opens, so this fragment leaves with exit_anim_destroy;
	 * the back button and back_pressed set it true again.
	 */
	boolean anim = true;
	boolean intrare = false;

	RelativeLayout kg_l, lbs_l, reminder;
	TextView kg_t, lbs_t;

	/**
	 * Same scheme as the other screens: anim false gives exit_anim_destroy and a normal entry
	 * plays enter_anim. A switchCat other than "attach" is reset once and gets no animation.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// enter = true -> intrare in fragment
		this.intrare = enter;
		Animation anim;
		if (!enter) {
			if (this.anim) {
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
				return anim;
			} else {
				anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
				return anim;
			}
		} else {
			if (this.anim && Constant.switchCat.equals("attach")) {
				return AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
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


	/**
	 * Restores the default exit animation only when the last animation request was an entry.
	 */
	public void back_pressed() {
		if (intrare)
			anim = true;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because get_units, called from onCreateView, writes through it.
		sh = new SharedPreferance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag6_settingd, null);

		back = (ImageButton) v.findViewById(R.id.back_button);
		back.setOnClickListener(v1 -> {
            anim = true;
			FragmentManager fm = getFragmentManager();
			// With no fragment manager, as when the fragment is detached, the tap does nothing.
			if(fm!=null) {
				fm.popBackStack("frag_option_more", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}

        });

		kg_l = (RelativeLayout) v.findViewById(R.id.kg_l);
		kg_l.setOnClickListener(v12 -> {
            change_units("kg");
        });
		lbs_l = (RelativeLayout) v.findViewById(R.id.lbs_l);
		lbs_l.setOnClickListener(v13 -> {
            change_units("lbs");
        });

		kg_t = (TextView) v.findViewById(R.id.kg_t);
		lbs_t = (TextView) v.findViewById(R.id.lbs_t);

		// Runs after all four option views are found, since it paints them; it also saves the
		// current unit, so opening the screen stores it.
		get_units();

		reminder = (RelativeLayout) v.findViewById(R.id.daily_remindery);
		reminder.setOnClickListener(v14 -> {
            // Cleared so this fragment's exit plays exit_anim_destroy while the reminder screen is
            // shown.
            anim = false;
            My_reminder mo = new My_reminder();
            getFragmentManager().beginTransaction().replace(R.id.fragment, mo).addToBackStack("frag_option_mores").commit();
        });

		return v;
	}

	/**
	 * Any value other than "kg" selects "lbs".
	 */
	private void change_units(String tip) {

		if (tip.equals("kg"))
			Constant.unit = "kg";
		else
			Constant.unit = "lbs";

		get_units();
		sh.SalveazaSharedPreferences("unit", Constant.unit, getActivity());
	}

	private void get_units() {

		// "kg" highlights the kg option in white; any other value, including "lbs", highlights lbs
		// instead.
		if(Constant.unit.equals("kg")){
			kg_l.setBackgroundResource(R.drawable.button_units);
			lbs_l.setBackgroundResource(R.drawable.button_units_);
			kg_t.setTextColor(getResources().getColor(R.color.white));
			lbs_t.setTextColor(getResources().getColor(R.color.red_transp));
		}
		else{
			kg_l.setBackgroundResource(R.drawable.button_units_);
			lbs_l.setBackgroundResource(R.drawable.button_units);
			kg_t.setTextColor(getResources().getColor(R.color.red_transp));
			lbs_t.setTextColor(getResources().getColor(R.color.white));
		}

		sh.SalveazaSharedPreferences("unit", Constant.unit, getActivity());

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
