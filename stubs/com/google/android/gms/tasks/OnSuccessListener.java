// Stand-in for Play services' OnSuccessListener, not the vendor's code.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
