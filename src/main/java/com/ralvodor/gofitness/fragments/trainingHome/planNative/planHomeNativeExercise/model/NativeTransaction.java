/*
 * Holds a superset together with an image view and four text views, exposed through plain getters
 * and setters. Only the superset survives parceling: writeToParcel writes it alone and the Parcel
 * constructor reads it back. Any copy rebuilt through CREATOR therefore has all five view fields
 * null. The no-argument constructor leaves every field null until the setters are called.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.database.model.Superset;

public class NativeTransaction implements Parcelable {
    /**
     * View references are held in memory only and are never written to the parcel.
     */
    private ImageView imageWorkoutTransaction;
    private TextView nameWorkoutTransaction, timeWorkoutTransaction, countExerciseTransaction,
            amountKcalTransaction;
    /**
     * The only field written to and read from the parcel.
     */
    private Superset superset;

    public NativeTransaction() {
    }

    public TextView getAmountKcalTransaction() {
        return amountKcalTransaction;
    }

    public TextView getCountExerciseTransaction() {
        return countExerciseTransaction;
    }

    public ImageView getImageWorkoutTransaction() {
        return imageWorkoutTransaction;
    }

    public TextView getNameWorkoutTransaction() {
        return nameWorkoutTransaction;
    }

    public Superset getSuperset() {
        return superset;
    }

    public TextView getTimeWorkoutTransaction() {
        return timeWorkoutTransaction;
    }

    public void setAmountKcalTransaction(TextView amountKcalTransaction) {
        this.amountKcalTransaction = amountKcalTransaction;
    }

    public void setCountExerciseTransaction(TextView countExerciseTransaction) {
        this.countExerciseTransaction = countExerciseTransaction;
    }

    public void setImageWorkoutTransaction(ImageView imageWorkoutTransaction) {
        this.imageWorkoutTransaction = imageWorkoutTransaction;
    }

    public void setNameWorkoutTransaction(TextView nameWorkoutTransaction) {
        this.nameWorkoutTransaction = nameWorkoutTransaction;
    }

    public void setSuperset(Superset superset) {
        this.superset = superset;
    }

    public void setTimeWorkoutTransaction(TextView timeWorkoutTransaction) {
        this.timeWorkoutTransaction = timeWorkoutTransaction;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the superset, and its position must match the single read in the Parcel
        // constructor.
        dest.writeParcelable(this.superset, flags);
    }

    protected NativeTransaction(Parcel in) {
        // Uses Superset's class loader so the nested parcelable can be rebuilt, while the view
        // fields stay null.
        this.superset = in.readParcelable(Superset.class.getClassLoader());
    }

    /**
     * Parcelable requires this static field so the platform can rebuild single instances and
     * arrays of this class.
     */
    public static final Parcelable.Creator<NativeTransaction> CREATOR = new Parcelable.Creator<NativeTransaction>() {
        @Override
        public NativeTransaction createFromParcel(Parcel source) {
            return new NativeTransaction(source);
        }

        @Override
        public NativeTransaction[] newArray(int size) {
            return new NativeTransaction[size];
        }
    };
}
