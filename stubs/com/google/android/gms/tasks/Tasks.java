// Stand-in for Play services' Tasks (finished tasks only), not the vendor's code.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Done<>(result);
    }

    private static final class Done<TResult> extends Task<TResult> {
        private final TResult result;

        Done(TResult result) {
            this.result = result;
        }

        @Override public boolean isSuccessful() { return true; }

        @Override public TResult getResult() { return result; }
    }
}
