// Stand-in for Play services' OnCompleteListener, not the vendor's code.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
