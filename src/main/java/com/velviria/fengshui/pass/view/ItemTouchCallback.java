/*
 * Tells ItemTouchHelper that rows move only vertically and never swipe, and forwards each move to
 * an EditLayout.ItemMoveListener.
 */
package com.velviria.fengshui.pass.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets rows be dragged up and down (a drag is started by the row, not by a long press) and
 * reports each move to the list.
 */
class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final EditLayout.ItemMoveListener listener;

    ItemTouchCallback(EditLayout.ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        // Returning true makes ItemTouchHelper treat the move as done, so the listener must move
        // the data and notify the adapter.
        listener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only through ItemTouchHelper.startDrag.
        return false;
    }
}
