/*
 * Holds the subscription part of a user record, which Gson maps from JSON keys and which travels
 * between Android components as a Parcel. All fields are primitives, so none can be null, and a
 * value that is never set stays false or 0. The constructor reads the five fields in the order
 * writeToParcel writes them: hasSubscription, plan, cancel flag, first-discount flag, cancel
 * discount.
 */
package com.ralvodor.gofitness.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Subscription implements Parcelable {

    @SerializedName("cancel_at_period_end")
    private boolean cancelAtPeriodEnd;
    @SerializedName("has_subscription")
    private boolean hasSubscription;
    /**
     * The plan and the cancel-discount value are floats here, so they go through the parcel with
     * writeFloat and readFloat.
     */
    @SerializedName("subscription_plan")
    private float subscription_plan;
    @SerializedName("used_cancel_discount")
    private float usedCancelDiscount;
    @SerializedName("used_first_discount")
    private boolean usedFirstDiscount;

    protected Subscription(Parcel in) {
        // Any nonzero byte is read as true, while writeToParcel only ever writes 0 or 1.
        hasSubscription = in.readByte() != 0;
        subscription_plan = in.readFloat();
        cancelAtPeriodEnd = in.readByte() != 0;
        usedFirstDiscount = in.readByte() != 0;
        usedCancelDiscount = in.readFloat();
    }

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    public float getSubscription_plan() {
        return subscription_plan;
    }

    public float getUsedCancelDiscount() {
        return usedCancelDiscount;
    }

    public boolean isCancelAtPeriodEnd() {
        return cancelAtPeriodEnd;
    }

    public boolean isHasSubscription() {
        return hasSubscription;
    }

    public boolean isUsedFirstDiscount() {
        return usedFirstDiscount;
    }

    public void setCancelAtPeriodEnd(boolean cancelAtPeriodEnd) {
        this.cancelAtPeriodEnd = cancelAtPeriodEnd;
    }

    public void setHasSubscription(boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
    }

    public void setSubscription_plan(float subscription_plan) {
        this.subscription_plan = subscription_plan;
    }

    public void setUsedCancelDiscount(float usedCancelDiscount) {
        this.usedCancelDiscount = usedCancelDiscount;
    }

    public void setUsedFirstDiscount(boolean usedFirstDiscount) {
        this.usedFirstDiscount = usedFirstDiscount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean becomes one byte, 1 for true and 0 for false. The write order must stay in
        // step with the constructor, or the floats and bytes would be read from the wrong
        // positions.
        dest.writeByte((byte) (hasSubscription ? 1 : 0));
        dest.writeFloat(subscription_plan);
        dest.writeByte((byte) (cancelAtPeriodEnd ? 1 : 0));
        dest.writeByte((byte) (usedFirstDiscount ? 1 : 0));
        dest.writeFloat(usedCancelDiscount);
    }
}
