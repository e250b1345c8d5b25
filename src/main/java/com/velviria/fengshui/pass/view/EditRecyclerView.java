/*
 * A RecyclerView that supports drag-to-reorder and works with swipe-open edit rows. An
 * ItemTouchHelper built on ItemTouchCallback drives the drags. When an EditableLoadMoreAdapter is
 * set, this view registers as its sort listener, so item moves swap entries in the adapter's list
 * and notify it. During scrolling moves, an open edit row is closed back to the left.
 */
package com.velviria.fengshui.pass.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.fengshui.pass.adapter.EditableLoadMoreAdapter;

import java.util.Collections;

public class EditRecyclerView extends RecyclerView implements EditLayout.ItemMoveListener {
    private ItemTouchHelper itemTouchHelper;
    /**
     * Cached from the adapter on each move event; they keep their last values when the adapter is
     * of another type.
     */
    private boolean edit;
    private EditLayout rightOpenItem;

    public EditRecyclerView(Context context) {
        this(context,null);
    }

    public EditRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemAnimator(new DefaultItemAnimator());
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this));
        itemTouchHelper.attachToRecyclerView(this);
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Expects an EditableLoadMoreAdapter. The backing list is swapped first, so the list
        // already matches the animated positions when notifyItemMoved runs.
        EditableLoadMoreAdapter adapter = (EditableLoadMoreAdapter) getAdapter();
        Collections.swap(adapter.getList(), fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onStartDrags(ViewHolder viewHolder) {
        // Lets a row start a drag itself, for example from a handle, instead of only through a
        // long press.
        itemTouchHelper.startDrag(viewHolder);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Re-reads the edit flag and the open row on every move, so a row opened since the
                // last event is picked up.
                if (getAdapter() instanceof EditableLoadMoreAdapter) {
                    EditableLoadMoreAdapter adapter = (EditableLoadMoreAdapter) getAdapter();
                    rightOpenItem = adapter.getRightOpenItem();
                    edit = adapter.isEdit();
                }
                if (edit && rightOpenItem != null) {
                    rightOpenItem.openLeft();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Other adapter types are set without a sort listener.
        if (adapter instanceof EditableLoadMoreAdapter) {
            ((EditableLoadMoreAdapter) adapter).setOnItemSortListener(this);
        }
    }
}
