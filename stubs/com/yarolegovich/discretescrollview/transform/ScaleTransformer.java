// Small replacement for discrete-scrollview (com.yarolegovich.discretescrollview), written from the app's calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Shows the centred item at full size and shrinks the others down to a minimum scale. */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float mMinScale = 0.8f;
    private float mMaxScale = 1f;

    @Override
    public void transformItem(View item, float position) {
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = mMinScale + (mMaxScale - mMinScale) * closeness;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer mTransformer = new ScaleTransformer();

        /** Scale of the items away from the centre (0 to 1). */
        public Builder setMinScale(float scale) {
            mTransformer.mMinScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return mTransformer;
        }
    }
}
