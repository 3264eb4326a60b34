/*
 * Handles horizontal swipes on RecyclerView rows: dragging is off, and the row slides by half the
 * finger distance. When a swipe completes, it gives haptic feedback and passes the row's adapter
 * position to an ActivateSwipeRecycler listener.
 */
package com.ralvodor.gofitness.util.swipe;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.gofitness.util.VibrateHepatic;

public class ItemTouchSwipe extends ItemTouchHelper.SimpleCallback {
    private ActivateSwipeRecycler activateSwipeRecycler;

    /**
     * Sets no listener, yet onSwiped calls the listener on every completed swipe.
     */
    public ItemTouchSwipe(int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
    }

    public ItemTouchSwipe(ActivateSwipeRecycler activateSwipeRecycler) {
        // Drag directions 0 turn dragging off; left and right swipes both reach onSwiped the same
        // way.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);

        this.activateSwipeRecycler = activateSwipeRecycler;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning false reports that no reorder took place.
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // super is not called, so the default translation is replaced. The row moves half as far
        // as the finger, e.g. a dX of 200 pixels shifts it 100, and dY is ignored.
        viewHolder.itemView.setTranslationX(dX * 0.5f);

    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        VibrateHepatic.setHaptic(viewHolder.itemView);

        // Position within the whole adapter; it can be NO_POSITION (-1) if the item is already
        // gone, and the listener gets it unchanged.
        int pos = viewHolder.getAbsoluteAdapterPosition();
        activateSwipeRecycler.activateSwipeRecycler(pos);

    }

}
