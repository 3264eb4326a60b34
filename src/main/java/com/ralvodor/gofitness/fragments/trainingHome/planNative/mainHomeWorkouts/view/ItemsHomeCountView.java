/*
 * Compound view that shows a counter such as "3/5". A TextSwitcher holds the changing number or
 * label, and a TextView beside it holds the "/total" suffix. Each update picks slide-and-fade
 * animations from the direction of change: a move to a lower position rolls text downward and a
 * move to a higher one rolls it upward. It then sets the new text, and the switcher animates
 * between its two child TextViews. Both constructors build the children through init, and the
 * slide distance is the switcher's height at the time of the update.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ralvodor.gofitness.R;

public class ItemsHomeCountView extends LinearLayout {
    private TextSwitcher          textSwitcher;
    private TextView              textView;
    /**
     * Set only by the one-argument constructor; it stays null when the view is built through the
     * AttributeSet constructor.
     */
    private Typeface typeFaceSemiBold;

    public ItemsHomeCountView(final Context context) {
        super(context);
        init(context);
        typeFaceSemiBold = Typeface.createFromAsset(context.getAssets(), "fonts/SFCompactDisplaySemibold.otf");
    }

    public ItemsHomeCountView(final Context context,
                              final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Combines a vertical slide from oldPos to newPos pixels with a fade from startAlpha to
     * endAlpha. Both last delay milliseconds and share one decelerate interpolator, because the
     * set is built with shareInterpolator true. Example: (-40, 0, 0f, 1f, 250) brings text in from
     * 40px above while it fades in over 250 ms.
     */
    private Animation createPositionAnimation(final int oldPos,
                                              final int newPos,
                                              final float startAlpha,
                                              final float endAlpha,
                                              final int delay) {
        final Animation roll = new TranslateAnimation(0, 0, oldPos, newPos);
        roll.setDuration(delay);

        final Animation fade = new AlphaAnimation(startAlpha, endAlpha);
        fade.setDuration(delay);

        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(roll);
        animationSet.addAnimation(fade);
        return animationSet;
    }

    /**
     * The switcher swaps between two such children: one shows the current text and the other
     * receives the next text on each setText.
     */
    private TextView createViewForTextSwitcher(final Context context) {
        final TextView textView = new TextView(context);
        textView.setTextAppearance(R.style.GoFitNessNormalTextHome);
        textView.setTextColor(context.getResources().getColor(R.color.ralvodor_black_ByAle));
        // Called after setTextAppearance so that the fixed 15sp size overrides any size the style
        // sets.
        textView.setTextSize(15);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void init(final Context context) {
        textSwitcher = new TextSwitcher(context);
        // Exactly two children are added; TextSwitcher accepts no more than two, and setText
        // alternates between them.
        textSwitcher.addView(createViewForTextSwitcher(context));
        textSwitcher.addView(createViewForTextSwitcher(context));
        addView(textSwitcher, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Added after the switcher, so in the LinearLayout's default horizontal orientation the
        // suffix sits to the right of the number.
        textView = new TextView(context);
        textView.setTextAppearance(R.style.GoFitNessSemiBoldTextHome);
        textView.setTextColor(context.getResources().getColor(R.color.ralvodor_black_ByAle));
        addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void update(final int oldPosition,
                       final int newPosition,
                       final int maxItems) {
        textView.setText("/" + maxItems);
        textView.setTextSize(15);

        // Reads zero before the view has been laid out; the slides then cover no distance and only
        // the fade is visible.
        final int textHeight = textSwitcher.getHeight();

        // Equal positions match neither branch, so the animations left by the previous call are
        // used again.
        if (oldPosition > newPosition) {
            textSwitcher.setInAnimation(createPositionAnimation(-textHeight, 0, 0f, 1.0f, 250));
            textSwitcher.setOutAnimation(createPositionAnimation(0, textHeight, 1.0f, 0f, 250));
        } else if (newPosition > oldPosition) {
            textSwitcher.setInAnimation(createPositionAnimation(textHeight, 0, 0f, 1.0f, 250));
            textSwitcher.setOutAnimation(createPositionAnimation(0, -textHeight, 1.0f, 0f, 250));
        }
        // The number is shown one-based: newPosition 2 with maxItems 5 displays 3 next to "/5".
        textSwitcher.setText(String.valueOf(newPosition + 1));
    }
    /**
     * Uses the same directional animation as update but shows arbitrary text. It never touches the
     * suffix TextView, so a "/total" set by an earlier update call stays visible.
     */
    public void updateLevel(final int oldPosition,
                            final int newPosition,
                            final String text) {
        final int textHeight = textSwitcher.getHeight();

        if (oldPosition > newPosition) {
            textSwitcher.setInAnimation(createPositionAnimation(-textHeight, 0, 0f, 1.0f, 250));
            textSwitcher.setOutAnimation(createPositionAnimation(0, textHeight, 1.0f, 0f, 250));
        } else if (newPosition > oldPosition) {
            textSwitcher.setInAnimation(createPositionAnimation(textHeight, 0, 0f, 1.0f, 250));
            textSwitcher.setOutAnimation(createPositionAnimation(0, -textHeight, 1.0f, 0f, 250));
        }
        textSwitcher.setText(text);
    }
}
