/*
 * Collects a name for a new workout and reports it through the ResponseName delegate. onCreate
 * reads the "back" and "my_custom_name" arguments and replaces any missing value with a default.
 * The back button, the save button and the Enter key all do the same three things: report the
 * name, hide the keyboard, and pop the back stack. The entry popped is
 * "frag_individual_workout_custom" when back is "back_photo", and "frag_individual_workout_add"
 * for any other value. An empty field is reported as the R.string.work text.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.ResponseName;

public class Fragment3_Individual_Create_Name extends Fragment{

    TextView title;
    Typeface typeface;
    EditText my_name_edit;
    ImageButton back;
    ImageButton ok;
    ImageButton save;
    View view;
    String my_custom_name;
    /**
     * Picks which back stack entry to pop on exit: "back_photo" selects the custom-workout entry,
     * and any other value, including the default "back_no", selects the add-workout entry.
     */
    String back_fragment;
    /**
     * Must be set by the caller before any exit path runs, because all three exit paths call
     * processFinish_name on it.
     */
    public ResponseName delegate_name=null;

        AdView adView;
        boolean intrare = false;
        boolean anim=true;


    /**
     * Static, so it needs only a Context and a view that is attached to a window, not this
     * fragment instance.
     */
    public static void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment3_individual_create_name,null);


        back = (ImageButton) view.findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Half opacity gives press feedback, and only the back button does this.
                back.setAlpha((float)0.5);

                // An empty field falls back to the R.string.work resource text, so the delegate
                // never receives an empty name from this screen.
                if(my_name_edit.getText().length()==0)
                    delegate_name.processFinish_name(String.valueOf(getResources().getString(R.string.work)));
                else
                    delegate_name.processFinish_name(String.valueOf(my_name_edit.getText()));

                            // "back_photo" returns through "frag_individual_workout_custom"; every
                            // other value returns through "frag_individual_workout_add". Both pops
                            // include the named entry.
                            if(back_fragment.equals("back_photo")) {
                                hide_keyboard_from(getActivity(),view);
                                getFragmentManager().popBackStack("frag_individual_workout_custom", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                            else {
                                hide_keyboard_from(getActivity(),view);
                                getFragmentManager().popBackStack("frag_individual_workout_add", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
            }
        });


        save = (ImageButton) view.findViewById(R.id.save_btn);

        // Save does the same as back, except that the button is not dimmed.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(my_name_edit.getText().length()==0)
                    delegate_name.processFinish_name(String.valueOf(getResources().getString(R.string.work)));
                else
                    delegate_name.processFinish_name(String.valueOf(my_name_edit.getText()));


                if(back_fragment.equals("back_photo")) {
                    hide_keyboard_from(getActivity(),view);

                    getFragmentManager().popBackStack("frag_individual_workout_custom", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                else {

                    hide_keyboard_from(getActivity(),view);

                    getFragmentManager().popBackStack("frag_individual_workout_add", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }


        });

        typeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        my_name_edit =(EditText)view.findViewById(R.id.editText1);
        title = (TextView) view.findViewById(R.id.titlu);
        // Unlike the description screen, this screen also applies the asset font to the title.
        title.setTypeface(typeface);
        my_name_edit.setTypeface(typeface);


        my_name_edit.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter on key-down finishes the screen just as save does. Returning true consumes
                // the key so the field does not handle it.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    if(my_name_edit.getText().length()==0)
                        delegate_name.processFinish_name(String.valueOf(getResources().getString(R.string.work)));
                    else
                        delegate_name.processFinish_name(String.valueOf(my_name_edit.getText()));


                    if(back_fragment.equals("back_photo")) {
                        hide_keyboard_from(getActivity(),view);

                        getFragmentManager().popBackStack("frag_individual_workout_custom", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    else {
                        hide_keyboard_from(getActivity(),view);

                        getFragmentManager().popBackStack("frag_individual_workout_add", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    }
                    return true;
                }
                return false;
            }
        });

        // Fills the field with the name passed in, or with the empty default set in onCreate.
        if(my_custom_name!=null)
            my_name_edit.setText(my_custom_name);

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = this.getArguments();

        // If no arguments were set, arg is null and the first getString throws. The catch block
        // then applies the same defaults as the null checks do.
        try{
            back_fragment=arg.getString("back");
            my_custom_name=arg.getString("my_custom_name");
            if(back_fragment==null)
                back_fragment="back_no";
            if(my_custom_name==null)
                my_custom_name="";
        }
        catch(Exception e)
        {
            back_fragment="back_no";
            my_custom_name="";
        }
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
     * Exits always use exit_anim. An entry uses enter_anim only while Constants.switch_cat is
     * "attach". Otherwise the entry gets no custom animation, and the flag is reset to "attach"
     * for the next transition.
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
