/*
 * Repaints every visible row with its normal color after each ItemTouchHelper draw pass while no
 * drag is active; during a drag the shared callback paints rows itself. The helper is set up by
 * its constructor and then attached to a list through attachToRecyclerView.
 */
package app.renvaTia;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Couples an ItemTouchHelper with its RenvaTiaCallback and gives both the same ColorProvider,
 * so drag colors and resting colors come from one source.
 */
public class HighlightDecoration extends ItemTouchHelper {

    private RenvaTiaCallback dragCallback;
    private ColorProvider colorProvider;

    public HighlightDecoration(RenvaTiaCallback dragCallback, ColorProvider colorProvider) {
        super(dragCallback);
        this.dragCallback = dragCallback;
        this.colorProvider = colorProvider;
        // The callback has no provider of its own and reads this field on every drag frame and
        // selection change, so it is set before any drag can start.
        dragCallback.colorProvider = colorProvider;
    }

    private void colorChildren(RecyclerView parent) {
        int children = parent.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (viewHolder != null) {
                child.setBackgroundColor(colorProvider.getNormalColor(viewHolder));
            }
        }
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // The callback scans the list's children on each drag frame, so it gets the RecyclerView
        // before the helper starts delivering touch events.
        dragCallback.setRecyclerView(recyclerView);
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // selected stays non-null from drag start until release, so resting colors are only forced
        // between drags and never overwrite the selected or target colors.
        if (dragCallback.selected == null) {
            colorChildren(parent);
        }
    }


}
