/*
 * Lets the user edit a workout's description and hands the result back through the
 * ResponseDescription delegate. onCreate reads the starting text from the arguments, and
 * onCreateView places that text in the field. Leaving the screen by the back button or the Enter
 * key sends the text to delegates, hides the keyboard, and pops the back stack through
 * "frag_individual_workout_custom". onCreateAnimation reads and may reset the shared
 * Constants.switch_cat flag.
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
import com.ralvodor.gofitness.advanced_class.ResponseDescription;

public class Fragment3_Individual_Create_Description extends Fragment{

    TextView title;
    Typeface typeface;
    EditText my_description_custom;
    ImageButton back;
    View view;

        AdView adView;
        boolean intrare = false;
        boolean anim=true;
        /**
         * Whoever shows this fragment must set this callback before the user leaves, because both
         * exit paths call processFinish_description on it.
         */
        public ResponseDescription delegates=null;
                                                    String my_description;


    /**
     * Hides the soft keyboard through the window token of the given view, so the view must be
     * attached to a window when this is called.
     */
    public void hide_keyboard_from(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment3_individual_create_description,null);


        back = (ImageButton) view.findViewById(R.id.back_button);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the button to half opacity as press feedback before the screen closes.
                back.setAlpha((float)0.5);

                // An empty field is reported as an empty string; any other text is passed on
                // through String.valueOf.
                if(my_description_custom.getText().length()==0)
                    delegates.processFinish_description("");
                else
                    delegates.processFinish_description(String.valueOf(my_description_custom.getText()));


                hide_keyboard_from(getActivity(),view);

                // POP_BACK_STACK_INCLUSIVE also removes the named entry, so every entry from
                // "frag_individual_workout_custom" up to the top is popped.
                getFragmentManager().popBackStack ("frag_individual_workout_custom",FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        typeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");

        my_description_custom =(EditText)view.findViewById(R.id.editText1);
        title = (TextView) view.findViewById(R.id.titlu);

        my_description_custom.setTypeface(typeface);

        my_description_custom.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key-down half of Enter is handled. Returning true consumes that event
                // so the field does not act on it; every other key returns false and reaches the
                // field.
                if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    if(my_description_custom.getText().length()==0)
                        delegates.processFinish_description("");
                    else
                        delegates.processFinish_description(String.valueOf(my_description_custom.getText()));

                    hide_keyboard_from(getActivity(),view);

                    getFragmentManager().popBackStack ("frag_individual_workout_custom",FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    return true;
                }
                return false;
            }
        });

        // onCreate runs before onCreateView, so my_description already holds the argument value
        // here.
        my_description_custom.setText(my_description);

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

        my_description=arg.getString("my_custom_description");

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
     * Exit transitions always use exit_anim. An entering transition uses enter_anim while
     * Constants.switch_cat is "attach". Otherwise it returns null, so no custom animation is
     * applied, and resets the flag to "attach" so the next entry animates. For example, if the
     * flag holds another value, the first entry here is not animated and a later entry is.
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
