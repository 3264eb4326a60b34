/*
 * Lets the user pick a number of days on a wheel and reports the choice through the ResponseDays
 * delegate. The wheel opens at the position stored in the static
 * Fragment3_Individual_Workout_add.current_item. The back button pops
 * "frag_individual_workout_add", then reports the selection and stores nonzero positions back into
 * that field. onCreateAnimation follows the same Constants.switch_cat rule as the other create
 * screens.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.ResponseDays;
import com.ralvodor.gofitness.custom.view.NmbDaysAdapter;
import com.ralvodor.gofitness.custom.view.WheelView;

public class Fragment3_Individual_Create_days extends Fragment{

    TextView title;
    Typeface typeface;
    WheelView wheel;
    ImageButton back;

    boolean intrare = false;
    boolean anim=true;

    /**
     * Must be set before the back button is pressed, because the click handler calls
     * processFinishDays_resp on it.
     */
    public ResponseDays delegate_days =null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment3_individual_create_days,null);

        typeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        back = (ImageButton)view.findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back.setAlpha((float)0.5);

                // The pop is only scheduled here, so the rest of this handler still runs and reads
                // the wheel after this call.
                getFragmentManager().popBackStack ("frag_individual_workout_add",FragmentManager.POP_BACK_STACK_INCLUSIVE);

                // Position 0 is reported as 1 and is not stored. For example, if current_item was
                // 3 and the wheel is at 0, the delegate gets 1 and the wheel reopens at 3 next
                // time.
                if(wheel.getCurrentItem()==0)
                    delegate_days.processFinishDays_resp(1);
                else {
                    delegate_days.processFinishDays_resp(wheel.getCurrentItem());

                    Fragment3_Individual_Workout_add.current_item=wheel.getCurrentItem();
                }
            }
        });

        title = (TextView) view.findViewById(R.id.title_txt);
        title.setTypeface(typeface);

        wheel = (WheelView) view.findViewById(R.id.p1);

        NmbDaysAdapter adapter = new NmbDaysAdapter(getActivity());
        wheel.setViewAdapter(adapter);
        // Shows two items at once in the wheel.
        wheel.setVisibleItems(2);
        // Restores the last stored nonzero choice, which is shared through the static field on the
        // add-workout screen.
        wheel.setCurrentItem(Fragment3_Individual_Workout_add.current_item);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exits always use exit_anim. An entry uses enter_anim while Constants.switch_cat is "attach";
     * otherwise it returns null and resets the flag to "attach".
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        final Animation anim;

        if(!enter)
            anim=AnimationUtils.loadAnimation(getActivity(),R.anim.exit_anim);
        else if(enter&&Constants.switch_cat.equals("attach"))
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
        else if(Constants.switch_cat.equals("attach"))
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);

        else {
            Constants.switch_cat = "attach";
            return null;
        }
        return anim;
    }
}
