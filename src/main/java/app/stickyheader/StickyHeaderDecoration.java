/*
 * Draws one detached header view over the top of a RecyclerView, bound to the header of the first
 * visible item, and pushes it up as the next section's first row reaches it. setRecyclerView
 * creates the header holder from the adapter, registers this decoration and measures the header
 * after the next layout pass; onDrawOver then runs on every frame. The header never joins the view
 * hierarchy and is drawn straight onto the canvas.
 */
package app.stickyheader;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Header position most recently bound; -1 before any binding.
     */
    private int lastPosition = -1;

    private StickyAdapter adapter;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder headerHolder;
    /**
     * Row found under the header's bottom edge on the previous frame, reused when no row is found.
     */
    private View stickyHeaderView = null;

    public StickyHeaderDecoration(StickyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // -1 equals RecyclerView.NO_POSITION, so both branches share the check below; an empty
        // list leaves -1.
        int firstVisibleItemPosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        } else {
            View topView = parent.getChildAt(0);
            if (topView != null) {
                firstVisibleItemPosition = parent.getChildAdapterPosition(topView);
            }
        }

        if (firstVisibleItemPosition == -1) {
            return;
        }

        // The row spanning the header's bottom edge is the one that may push the header away.
        View view = findHeaderView(parent, headerHolder.itemView.getBottom());

        if (view == null) {
            if (stickyHeaderView != null) {
                view = stickyHeaderView;
            } else {
                view = layoutManager.findViewByPosition(firstVisibleItemPosition);
            }
        }
        stickyHeaderView = view;

        // preHeaderPosition is the header of the item just above that row; at position 0 it is the
        // first visible item's header.
        int firstItemPosition = parent.getChildAdapterPosition(view);
        int currentHeaderPosition = adapter.getHeaderPosition(firstItemPosition);
        int preHeaderPosition;
        if (firstItemPosition > 0) {
            preHeaderPosition = adapter.getHeaderPosition(firstItemPosition - 1);
        } else {
            preHeaderPosition = adapter.getHeaderPosition(firstVisibleItemPosition);
        }

        // 没有头时不绘制
        if (preHeaderPosition == -1) {
            return;
        }
        // Binds the outgoing section's header and draws it shifted up against the incoming row.
        if (preHeaderPosition != currentHeaderPosition && isHeaderPinned(view)) {// 当前头位置与上一个不同并且需要被推出
            updateHeader(firstVisibleItemPosition, firstItemPosition);
            drawPinnedHeader(canvas, view);
        } else {
            updateHeader(firstVisibleItemPosition, -1);
            drawHeader(canvas);
        }
    }

    private void drawHeader(Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        headerHolder.itemView.draw(canvas);
        canvas.restore();
    }

    private void drawPinnedHeader(Canvas canvas, View current) {
        canvas.save();
        // Moves the header up so its bottom meets the incoming item's top. For example, top
        // 30 and header height 48 draw the header at -18.
        canvas.translate(0, current.getTop() - headerHolder.itemView.getHeight());
        headerHolder.itemView.draw(canvas);
        canvas.restore();
    }

    private boolean isHeaderPinned(View current) {
        // True while current's top lies between 0 and its own height. For example, height 60: top
        // 30 gives -30 and pins; top 70 gives 10 and does not.
        int top = current.getTop() - current.getHeight();
        return current.getTop() >= 0 && top <= 0;
    }

    private View findHeaderView(RecyclerView parent, int top) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Top edge inclusive, bottom exclusive, so a row ending exactly at top is not matched.
            if (child.getBottom() > top && child.getTop() <= top) {
                return child;
            }
        }
        return null;
    }

    private void updateHeader(int topPosition, int currentPosition) {
        // Rebinds on every call with a valid header; -1 keeps the previous binding.
        int headerPosition = adapter.getHeaderPosition(topPosition);
        if (headerPosition != lastPosition && headerPosition != -1) {
            adapter.bindHeader(headerHolder, headerPosition);
            lastPosition = headerPosition;
        } else if (headerPosition != -1) {
            adapter.bindHeader(headerHolder, headerPosition);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Passing the same list again is ignored, so the decoration is never added twice.
        if (this.recyclerView == recyclerView) {
            return;
        }

        if (this.recyclerView != null) {
            removeDecoration(this.recyclerView);
        }

        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // A new header holder is created per list; the previous one is dropped.
            headerHolder = adapter.createHeader(recyclerView);
            measureHeader();
            attachDecoration();
        }
    }

    private void removeDecoration(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
    }

    private void attachDecoration() {
        recyclerView.addItemDecoration(this);
    }

    private void measureHeader() {
        // The list has no size before its first layout, so measuring waits for a layout pass; the
        // listener removes itself to run only once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Width is fixed to the list's width and height is unspecified, so the header
                // takes its natural height; getChildMeasureSpec subtracts the list's padding and
                // needs non-null header layout params.
                int parentWidth = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                int parentHeight = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);

                int childWidth = ViewGroup.getChildMeasureSpec(parentWidth, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), headerHolder.itemView.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(parentHeight, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), headerHolder.itemView.getLayoutParams().height);

                headerHolder.itemView.measure(childWidth, childHeight);
                // Laid out at the origin; drawHeader and drawPinnedHeader position it by
                // translating the canvas.
                headerHolder.itemView.layout(0, 0, headerHolder.itemView.getMeasuredWidth(), headerHolder.itemView.getMeasuredHeight());
            }
        });
    }
}
