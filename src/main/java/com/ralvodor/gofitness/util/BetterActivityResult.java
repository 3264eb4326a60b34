package com.ralvodor.gofitness.util;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Wraps one registered contract so the result callback can be swapped between launches. Each
 * instance is one registration on the caller.
 */
public class BetterActivityResult<Input, Result> {
    private final ActivityResultLauncher launcher;
    private OnActivityResult<Result> onActivityResult;

    private BetterActivityResult(ActivityResultCaller caller, ActivityResultContract<Input, Result> contract, OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
        // The method reference is what gets registered, not the current callback, so a callback
        // replaced later still gets the result.
        launcher = caller.registerForActivityResult(contract, this::callOnActivityResult);
    }

    /**
     * With no callback set, the result is dropped.
     */
    private void callOnActivityResult(Result result) {
        if (onActivityResult != null) {
            onActivityResult.onActivityResult(result);
        }
    }

    public static BetterActivityResult<Intent, androidx.activity.result.ActivityResult> registerActivityForResult(ActivityResultCaller caller) {
        return registerForActivityResult(caller, new ActivityResultContracts.StartActivityForResult());
    }

    /**
     * Registers an activity result contract on the given caller.
     *
     * @param caller         The {@link ActivityResultCaller} that registers the contract
     * @param contract       The {@link ActivityResultContract} contract to register
     * @param onActivityResult Callback invoked when the result arrives
     * @param <Input>        Type of the input of the contract
     * @param <Result>       Type of the result of the contract
     * @return {@link BetterActivityResult}
     */
    public static <Input, Result> BetterActivityResult<Input, Result> registerForActivityResult(
            ActivityResultCaller caller,
            ActivityResultContract<Input, Result> contract,
            OnActivityResult<Result> onActivityResult) {
        return new BetterActivityResult<>(caller, contract, onActivityResult);
    }

    /**
     * Results are dropped until a callback is supplied through launch or setOnActivityResult.
     */
    public static <Input, Result> BetterActivityResult<Input, Result> registerForActivityResult(
            ActivityResultCaller caller,
            ActivityResultContract<Input, Result> contract) {
        return registerForActivityResult(caller, contract, null);
    }

    public void launch(Input input) {
        launch(input, onActivityResult);
    }

    /**
     * Launches the registered contract of this {@link BetterActivityResult}.
     *
     * @param input  Input passed to the contract
     * @param onActivityResult The callback of the result; if null, the current callback is kept
     */
    public void launch(
            Input input,
            OnActivityResult<Result> onActivityResult) {
        // Passing null keeps the previous callback rather than clearing it. Only
        // setOnActivityResult(null) clears it.
        if (onActivityResult != null) {
            this.onActivityResult = onActivityResult;
        }
        launcher.launch(input);
    }

    /**
     * Also applies to a launch already in flight, because the field is read only when the result
     * arrives.
     */
    public void setOnActivityResult(OnActivityResult<Result> onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    /**
     * A simple interface to get the result.
     *
     * @param <O> Type of the result
     */
    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }
}
