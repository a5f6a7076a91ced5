/*
 * Gives ItemTouchHelper a callback that allows no dragging and swipes only to the left. Each
 * frame, the drawing step paints a red strip into the gap the row leaves, then draws the row over
 * it.
 */
package com.pelvitor.adgmimesero.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvitor.adgmimesero.R;

/**
 * Rows are swiped to the left; subclasses decide in onSwiped what the swipe deletes. A red
 * background shows behind the row while it moves.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private final ColorDrawable background;

    public SwipeToDeleteCallback(Context context) {
        // Zero drag flags turn drag-and-drop off, so onMove is never needed.
        super(0, ItemTouchHelper.LEFT);
        background = new ColorDrawable(context.getColor(R.color.red_300));
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // dX is negative while the row slides left, so the strip runs from right + dX to the right
        // edge; with right 1080 and dX -200 it covers 880 to 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);
        // The row is drawn after the strip so it stays on top of it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
