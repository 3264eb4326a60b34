/*
 * Declares the settings of a star rating bar: star count, current rating, padding between stars,
 * and the filled and empty star drawables, given as objects or resource ids.
 */
package com.example.apprate;

import android.graphics.drawable.Drawable;

interface SimpleRatingBar {

    void setNumStars(int numStars);

    int getNumStars();

    void setRating(float rating);

    float getRating();

    void setStarPadding(int starPadding);

    int getStarPadding();

    void setFilledDrawable(Drawable filledDrawable);

    void setFilledDrawableRes(int filledDrawableRes);

    void setEmptyDrawable(Drawable emptyDrawable);

    void setEmptyDrawableRes(int emptyDrawableRes);
}
