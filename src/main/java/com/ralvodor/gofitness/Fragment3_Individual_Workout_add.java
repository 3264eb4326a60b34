/*
 * Lets the user pick a name and a number of days for a new custom workout, then saves it and opens
 * the workout editor. The name and day count live in static fields that onCreate resets. The child
 * name and days screens update them through the two delegates, and the rebuilt view and onResume
 * read them back. A static reference to the latest instance lets getinitialFragment and the
 * retruning flag pop the whole flow, and the anim flag set by each button picks the exit
 * animation.
 */
package com.ralvodor.gofitness;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.Individual_Workout;
import com.ralvodor.gofitness.advanced_class.ResponseDays;
import com.ralvodor.gofitness.advanced_class.ResponseName;

public class Fragment3_Individual_Workout_add extends Fragment {

    RelativeLayout change_name, change_nmb_days;
    TextView number_days;
    /**
     * Set in onCreate to the latest instance, so getinitialFragment and the retruning check act on
     * whichever instance was created last.
     */
    static Fragment3_Individual_Workout_add my_frag;
    ImageButton cancel;
	Individual_Workout func_indiv_exxer;
    ImageButton save;
    TextView workout_name, workout_name_title, days_name_title;

    Typeface typeface;

    /**
     * Overwritten in onCreate; being static, a child screen's result outlives this fragment's view
     * being rebuilt.
     */
    public static String work_name = "My Workout";
    /**
     * "yes" until the first onResume, so only later resumes refresh the labels.
     */
    String created = "yes";
    AdView adView;
    /**
     * True makes the exit use exit_anim (cancel); false uses exit_anim_destroy when moving to a
     * child screen or the editor.
     */
    boolean anim = true;

    /**
     * Day count, default 3, reset in onCreate and sent with the save.
     */
    public static int current_item=3;

    static public void getinitialFragment() {

        // Pops this flow including the frag_individual_workout entry; my_frag must be set and
        // attached or this throws.
        my_frag.getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    ResponseName delegate_n = new ResponseName() {

        // Called by the name screen; updates both the label and the static name used on save.
        public void processFinish_name(String name) {
            workout_name.setText("" + name);
            Fragment3_Individual_Workout_add.work_name = name;
        }
    };

    ResponseDays delegate_d =  new ResponseDays() {

        // Receives the day count chosen on the days screen, stores it for save and shows it as the
        // label.
        public void processFinishDays_resp(int date) {
            Fragment3_Individual_Workout_add.current_item=date;
            number_days.setText(""+date);
        }
    };

    @Override
    public View onCreateView( LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment3_individual_workout_add, null);

        typeface = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/PTS55F.ttf");

        number_days = (TextView) view.findViewById(R.id.exer_name);
        number_days.setText(""+current_item);
        number_days.setTypeface(typeface);

        workout_name = (TextView) view.findViewById(R.id.title);
        workout_name.setText(""+ work_name);
        workout_name.setTypeface(typeface);

        change_name = (RelativeLayout) view.findViewById(R.id.work_name);
        change_nmb_days = (RelativeLayout) view.findViewById(R.id.nmb_days);

        change_name.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                anim = false;

                Bundle arguments = new Bundle();
                final Fragment3_Individual_Create_Name fragm = new Fragment3_Individual_Create_Name();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The delegate is handed over before the transaction so the child can report back,
                // and the current label text seeds the child's field.
                fragm.delegate_name = delegate_n;

                arguments.putString("my_custom_name", workout_name.getText().toString());

                fragm.setArguments(arguments);

                // Children replace the inner container and go on the back stack, so back returns
                // here with a rebuilt view.
                transaction.replace(R.id.individual_workout_add, fragm).addToBackStack("frag_individual_workout_add").commit();

            }
        });
        change_nmb_days.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                anim = false;

                final Fragment3_Individual_Create_days fragm = new Fragment3_Individual_Create_days();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                fragm.delegate_days = delegate_d;
                transaction.replace(R.id.individual_workout_add, fragm).addToBackStack("frag_individual_workout_add").commit();

            }
        });
        cancel = (ImageButton) view.findViewById(R.id.cancel_btn);
        save = (ImageButton) view.findViewById(R.id.save_btn);
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                anim = true;

                getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                anim = false;

                func_indiv_exxer = new Individual_Workout();
                // The id is read only after the save, from getCurrentSavedWorkout, so it refers to
                // the workout just stored.
                func_indiv_exxer.saveWorkout(getActivity(),work_name,String.valueOf(current_item));
                int id_workwout = func_indiv_exxer.getCurrentSavedWorkout(getActivity());

                Bundle arguments = new Bundle();

                final Fragment3_Individual_Workout_Create fragm = new Fragment3_Individual_Workout_Create();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                arguments.putInt("id_workout",id_workwout);
                arguments.putInt("nmb_days",Fragment3_Individual_Workout_add.current_item);
                arguments.putString("back_mode","back_yes_create");
                // The editor opens in edit mode with the new id and the chosen day count.
                arguments.putString("mode","edit");

                fragm.setArguments(arguments);
                // This replaces the outer R.id.fragment container, not the inner one that the
                // child screens use.
                transaction.replace(R.id.fragment, fragm).addToBackStack("frag_individual_workout_add").commit();

            }
        });

        workout_name_title = (TextView) view.findViewById(R.id.workout_name);
        workout_name_title.setTypeface(typeface);
        days_name_title = (TextView) view.findViewById(R.id.textView3);
        days_name_title.setTypeface(typeface);

        workout_name_title.setText(getResources().getString(R.string.workout_name));
        days_name_title.setText(getResources().getString(R.string.days_title));

        // A retruning value of 1 pops the whole flow as soon as the view is built, and the reset
        // makes this happen once.
        if (Constants.retruning == 1) {
            my_frag.getFragmentManager().popBackStack("frag_individual_workout", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Constants.retruning = 0;
        }

        return view;
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        current_item = 3;
        // A new screen starts from the localized default name. A view rebuilt on the way back
        // from the name screen keeps the name chosen there.
        work_name = getResources().getString(R.string.work);

        my_frag = this;

    }

    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }



    public void onDestroy() {

        super.onDestroy();
    }

    public void onPause() {

        super.onPause();

    }

    public void onResume() {

        super.onResume();

        // The first resume only clears the flag; later ones copy the static name and day count
        // into the labels.
        if (created.equals("yes")) {
            created = "no";
        } else {
            System.out.println("onResume");
            number_days.setText(""+current_item);
            workout_name.setText(""+work_name);
        }

    }

    boolean intrare = false;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim_n;

        // Records whether the latest transition was an entry; back_pressed reads it.
        intrare = enter;

        // Exits choose by anim alone; entries with switch_cat "attach" use enter_anim when anim is
        // true and exit_anim_int otherwise, while any other switch_cat value gives no animation
        // once and is reset to "attach".
        if (!enter) {

            if (anim) {
                anim_n = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);
                Log.e("Anim", "anim=true");
            } else {
                anim_n = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_destroy);
                Log.e("Anim", "anim=false");
            }

        } else if (enter && anim && Constants.switch_cat.equals("attach")) {
            anim_n = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);
            Log.e("Anim", "anim=true,  enter=true");
        } else if (Constants.switch_cat.equals("attach")) {
            anim_n = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim_int);
        } else {
            Constants.switch_cat = "attach";
            anim_n = null;
        }
        return anim_n;
    }


    public void back_pressed() {

        Log.e("Back", "Back pressed Category");

        // Back sets anim to true, for the normal exit animation, only when the latest transition
        // was an entry.
        if (intrare) {
            anim = true;
        }
    }

}
