package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure;

import android.os.Bundle;

import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter in MVP structure: holds the view it drives and the subscriptions it opens on it.
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;
    protected final CompositeSubscription disposables = new CompositeSubscription();

    /**
     * Attaches the view and runs onLoad, where subclasses subscribe to the view's events.
     */
    public void takeView(V view) {
        this.view = view;
        onLoad();
    }

    public V getView() {
        return view;
    }

    /**
     * Called once the view is attached.
     */
    protected void onLoad() {
    }

    /**
     * Receives the state saved before the screen was recreated; it runs before takeView. The base
     * class keeps no state of its own.
     */
    public void onRestore(Bundle savedInstanceState) {
    }
}
