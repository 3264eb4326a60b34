/*
 * Holds a web subscription status that Gson fills from the JSON keys named in @SerializedName, and
 * that travels between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, and that order differs from the declaration
 * order: end date, amount, next amount, hasSubscription, exclusive plan, subscription plan, cancel
 * flag, first-discount flag, cancel discount, session flag, trial end, start date. The boxed Long,
 * Double and Boolean fields keep null through the parcel. The int fields cannot hold null and
 * default to 0.
 */
package com.ralvodor.gofitness.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscribeInfoWeb implements Parcelable {
    @Expose
    @SerializedName("amount")
    Double amount;
    @Expose
    @SerializedName("cancel_at_period_end")
    Boolean cancelAtPeriodEnd;
    @Expose
    @SerializedName("exclusive_plan")
    int exclusivePlan;
    @Expose
    @SerializedName("has_subscription")
    Boolean hasSubscription;
    @Expose
    @SerializedName("next_amount")
    Double nextAmount;
    @Expose
    @SerializedName("session_valid")
    Boolean isSessionValid;
    @Expose
    @SerializedName("subscription_end_date")
    Long subscribeEndDate;
    @Expose
    @SerializedName("subscription_plan")
    int subscriptionPlan;
    @SerializedName("subscription_start_date")
    @Expose
    Long subscriptionStartDate;
    @Expose
    @SerializedName("trial_end")
    int trialEnd;
    @Expose
    @SerializedName("used_cancel_discount")
    int usedCancelDiscount;
    @Expose
    @SerializedName("used_first_discount")
    Boolean usedFirstDiscount;


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. A
     * mismatch would shift every later read onto the wrong bytes and corrupt all the fields after
     * it.
     */
    protected SubscribeInfoWeb(Parcel in) {

        // A flag byte of 0 means the value was null and nothing more was written for this field.
        // The long is read only when the flag is nonzero, and writeToParcel writes 1 in that case.
        if (in.readByte() == 0) {
            subscribeEndDate = null;
        } else {
            subscribeEndDate = in.readLong();
        }

        if (in.readByte() == 0) {
            amount = null;
        } else {
            amount = in.readDouble();
        }

        if (in.readByte() == 0) {
            nextAmount = null;
        } else {
            nextAmount = in.readDouble();
        }

        // Booleans use a three-state byte: 0 is null, 1 is true, and any other value is false.
        // writeToParcel writes 2 for false, so false is read back as "not 0 and not 1", which is
        // false.
        byte tmpHasSubscription = in.readByte();
        hasSubscription = tmpHasSubscription == 0 ? null : tmpHasSubscription == 1;
        // The int fields are written with no flag byte, so they are read directly and never come
        // back as null.
        exclusivePlan = in.readInt();
        subscriptionPlan = in.readInt();

        byte tmpCancelAtPeriodEnd = in.readByte();
        cancelAtPeriodEnd = tmpCancelAtPeriodEnd == 0 ? null : tmpCancelAtPeriodEnd == 1;

        byte tmpUsedFirstDiscount = in.readByte();
        usedFirstDiscount = tmpUsedFirstDiscount == 0 ? null : tmpUsedFirstDiscount == 1;
        usedCancelDiscount = in.readInt();

        byte tmpIsSessionValid = in.readByte();
        isSessionValid = tmpIsSessionValid == 0 ? null : tmpIsSessionValid == 1;
        trialEnd = in.readInt();

        if (in.readByte() == 0) {
            subscriptionStartDate = null;
        } else {
            subscriptionStartDate = in.readLong();
        }
    }

    /**
     * Lets Parcel rebuild single instances and arrays. newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<SubscribeInfoWeb> CREATOR = new Creator<SubscribeInfoWeb>() {
        @Override
        public SubscribeInfoWeb createFromParcel(Parcel in) {
            return new SubscribeInfoWeb(in);
        }

        @Override
        public SubscribeInfoWeb[] newArray(int size) {
            return new SubscribeInfoWeb[size];
        }
    };

    public Double getAmount() {
        return amount;
    }

    public Boolean getCancelAtPeriodEnd() {
        return cancelAtPeriodEnd;
    }

    public int getExclusivePlan() {
        return exclusivePlan;
    }

    public Boolean getHasSubscription() {
        return hasSubscription;
    }

    public Double getNextAmount() {
        return nextAmount;
    }

    public Boolean getSessionValid() {
        return isSessionValid;
    }

    public Long getSubscribeEndDate() {
        return subscribeEndDate;
    }

    public int getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public Long getSubscriptionStartDate() {
        return subscriptionStartDate;
    }

    public int getTrialEnd() {
        return trialEnd;
    }

    public int getUsedCancelDiscount() {
        return usedCancelDiscount;
    }

    public Boolean getUsedFirstDiscount() {
        return usedFirstDiscount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCancelAtPeriodEnd(Boolean cancelAtPeriodEnd) {
        this.cancelAtPeriodEnd = cancelAtPeriodEnd;
    }

    public void setExclusivePlan(int exclusivePlan) {
        this.exclusivePlan = exclusivePlan;
    }

    public void setHasSubscription(Boolean hasSubscription) {
        this.hasSubscription = hasSubscription;
    }

    public void setNextAmount(Double nextAmount) {
        this.nextAmount = nextAmount;
    }

    public void setSessionValid(Boolean sessionValid) {
        isSessionValid = sessionValid;
    }

    public void setSubscribeEndDate(Long subscribeEndDate) {
        this.subscribeEndDate = subscribeEndDate;
    }

    public void setSubscriptionPlan(int subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }

    public void setSubscriptionStartDate(Long subscriptionStartDate) {
        this.subscriptionStartDate = subscriptionStartDate;
    }

    public void setTrialEnd(int trialEnd) {
        this.trialEnd = trialEnd;
    }

    public void setUsedCancelDiscount(int usedCancelDiscount) {
        this.usedCancelDiscount = usedCancelDiscount;
    }

    public void setUsedFirstDiscount(Boolean usedFirstDiscount) {
        this.usedFirstDiscount = usedFirstDiscount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is written as a presence byte of 1 followed by the value, or as a
        // single 0 when it is null. This matches the checks in the constructor.
        if (subscribeEndDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(subscribeEndDate);
        }
        if (amount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(amount);
        }
        if (nextAmount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(nextAmount);
        }
        // Encodes a nullable Boolean as 0 for null, 1 for true and 2 for false. For example,
        // hasSubscription == false writes 2.
        dest.writeByte((byte) (hasSubscription == null ? 0 : hasSubscription ? 1 : 2));
        dest.writeInt(exclusivePlan);
        dest.writeInt(subscriptionPlan);
        dest.writeByte((byte) (cancelAtPeriodEnd == null ? 0 : cancelAtPeriodEnd ? 1 : 2));
        dest.writeByte((byte) (usedFirstDiscount == null ? 0 : usedFirstDiscount ? 1 : 2));
        dest.writeInt(usedCancelDiscount);
        dest.writeByte((byte) (isSessionValid == null ? 0 : isSessionValid ? 1 : 2));
        dest.writeInt(trialEnd);

        // The start date is written last here and read last in the constructor. A new field must
        // take the same position in both methods.
        if (subscriptionStartDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(subscriptionStartDate);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
