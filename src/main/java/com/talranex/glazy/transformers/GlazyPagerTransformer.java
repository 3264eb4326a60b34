/*
 * Fades each page's image and description text according to the page's offset from the pager's
 * left padding. attachedPager must be called before the first transformPage, which reads the
 * pager's padding.
 */
package com.talranex.glazy.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talranex.glazy.R;
import com.talranex.glazy.pager.GlazyViewPager;
import com.talranex.glazy.views.GlazyImageView;

/**
 * Custom transformers for the Images and Texts inside the card container
 */
public class GlazyPagerTransformer implements ViewPager.PageTransformer {
    private GlazyViewPager mPager;
    public void attachedPager(GlazyViewPager pager){
        mPager = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        // Shifts the position by the padding as a fraction of page width. With padding 100, width
        // 500 and position 0.2, the result is 0.0, which is fully opaque.
        float pagerPosition = position + -(float) mPager.getPaddingLeft() / (float) page.getWidth();

        // Pages more than 1.1 page widths from the aligned position are left unchanged.
        if (Math.abs(pagerPosition) <= 1.1f) {

            float alpha = 1f - Math.abs(pagerPosition);

            GlazyImageView view = page.findViewById(R.id.glazy_image_view);
            view.update(alpha);

            page.findViewById(R.id.description_text).setAlpha(alpha);
        }
    }

}
