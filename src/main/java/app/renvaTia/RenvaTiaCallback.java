/*
 * Drives vertical drag-to-drop for items that never reorder: onMove refuses every move, and on
 * each drag frame the callback collects overlapping rows, picks one as the drop target and paints
 * it with the target color. On release, the most recently chosen target, if any, is reported with
 * the dragged holder to each registered DropListener. ItemTouchHelper calls onSelectedChanged at
 * drag start and end, onChildDraw on each frame, and clearView once the interaction ends.
 * colorProvider must be set before a drag starts, and setRecyclerView before frames can pick
 * targets. Candidate lists are reused fields rebuilt on every frame.
 */
package app.renvaTia;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RenvaTiaCallback extends ItemTouchHelper.SimpleCallback {

    private RecyclerView recyclerView;
    /**
     * Package-visible so HighlightDecoration can tell whether a drag is in progress; null when
     * idle.
     */
    RecyclerView.ViewHolder selected;
    /**
     * Drop target chosen on the latest drag frame, or null when no candidate qualified.
     */
    private RecyclerView.ViewHolder overTarget;

    /**
     * startX and startY hold the dragged item's laid-out left and top; adding the helper's dX and
     * dY gives its drawn position.
     */
    private float startX;
    private float startY;
    /**
     * overlapping and distances are parallel lists: candidate holders and their squared center
     * distances, kept in the same ascending order.
     */
    private List<RecyclerView.ViewHolder> overlapping = new ArrayList<>();
    private List<Integer> distances = new ArrayList<>();

    public interface DropListener {
        void onDrop(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder overHolder);
    }

    ColorProvider colorProvider;
    /**
     * Listeners are notified in registration order; one added twice is notified twice.
     */
    private List<DropListener> listeners = new ArrayList<>();

    public RenvaTiaCallback() {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0); // 允许上下拖动，不允许滑动。
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A null holder means the drag was released; notifyDrop runs before selected is cleared
        // below, so listeners still receive the dragged holder.
        if (viewHolder == null) {
            if (overTarget != null) {
                notifyDrop(overTarget);
            }
        } else {
            // Recorded here because the helper reports dX and dY relative to the item's position
            // when the drag began.
            startX = viewHolder.itemView.getLeft();
            startY = viewHolder.itemView.getTop();
        }
        selected = viewHolder;
        // On release nothing is painted here; clearView restores the resting color.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            viewHolder.itemView.setBackgroundColor(colorProvider.getSelectedColor(viewHolder));
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false leaves adapter order unchanged; a drop is reported to DropListener
        // instead of swapping items.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 无交互
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the resting color once the helper has finished with the item.
        viewHolder.itemView.setBackgroundColor(colorProvider.getNormalColor(viewHolder));
    }

    public void addDropListener(DropListener dropListener) {
        listeners.add(dropListener);
    }

    private void notifyDrop(RecyclerView.ViewHolder target) {
        for (DropListener l : listeners) {
            l.onDrop(selected, target);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    /**
     * Ignores the default choice and scores each candidate per movement direction. A target
     * qualifies only when its edge lies beyond the dragged item's laid-out edge in that direction
     * and the dragged edge has already passed it; the score is how far it passed. One winnerScore
     * is shared by all four directions, so on a diagonal move the largest score over both axes
     * wins. Returns null when no target qualifies.
     */
    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected,
                                            List<RecyclerView.ViewHolder> dropTargets,
                                            int curX,
                                            int curY) {
        // right and bottom are the dragged item's edges at the current drawn position.
        final int right = curX + selected.itemView.getWidth();
        final int bottom = curY + selected.itemView.getHeight();
        RecyclerView.ViewHolder winner = null;
        int winnerScore = -1;
        // The sign of dx and dy gives the movement direction from the laid-out position; zero on
        // an axis skips that axis.
        final int dx = curX - selected.itemView.getLeft();
        final int dy = curY - selected.itemView.getTop();
        final int targetsSize = dropTargets.size();

        for (int i = 0; i < targetsSize; i++) {
            final RecyclerView.ViewHolder target = dropTargets.get(i);
            if (dx > 0) {
                int diff = target.itemView.getRight() - right;
                // The largest score wins, not the smallest. A later target replaces the winner
                // only on a strictly larger score, so ties keep the earlier one. For example,
                // dragging down with bottom 400 against bottoms 320 and 380 gives scores 80 and
                // 20, and 320 wins.
                if (diff < 0 && target.itemView.getRight() > selected.itemView.getRight()) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            // Moving left: diff is how far the dragged left edge has passed the target's left. For
            // example, selected left 300, curX 100 and target left 200 give score 100.
            if (dx < 0) {
                int diff = target.itemView.getLeft() - curX;
                if (diff > 0 && target.itemView.getLeft() < selected.itemView.getLeft()) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }

            // Moving up: selected top 400, curY 150 and target tops 200 and 300 give scores 50 and
            // 150, so the row nearer the start point wins.
            if (dy < 0) {
                int diff = target.itemView.getTop() - curY;
                if (diff > 0 && target.itemView.getTop() < selected.itemView.getTop()) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }

            if (dy > 0) {
                int diff = target.itemView.getBottom() - bottom;
                if (diff < 0 && target.itemView.getBottom() > selected.itemView.getBottom()) {
                    final int score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
        }
        // Null when nothing qualifies; onChildDraw then paints every other row with its normal
        // color.
        return winner;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        // The helper considers a drop only after the item is dragged 5% of its size.
        return .05f;
    }

    @Override
    public void onChildDraw(Canvas c,
                                    RecyclerView recyclerView,
                                    RecyclerView.ViewHolder selected,
                                    float dX,
                                    float dY,
                                    int actionState,
                                    boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, selected, dX, dY, actionState,
                isCurrentlyActive);
        // Swiping is disabled, so only drag frames pick targets and recolor rows.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
            return;
        }

        // The field this.selected, null outside a drag, guards the work; the parameter of the same
        // name is the helper's holder.
        if (this.recyclerView != null && this.selected != null) {
            RecyclerView.LayoutManager lm = this.recyclerView.getLayoutManager();
            int children = lm.getChildCount();

            List<RecyclerView.ViewHolder> overBoxes = getSwapCandidates(selected, dX, dY);
            // Candidates arrive nearest first, and ties keep the earlier one, so among equal
            // scores the nearest row wins.
            overTarget = chooseDropTarget(selected, overBoxes, (int) (startX + dX), (int) (startY + dY));


            if (overTarget == null) {
                overlapping.clear();
                distances.clear();
            }

            // Every other row is repainted each frame, so a row that stops being the target
            // reverts on the next frame.
            for (int i = 0; i < children; i++) {
                View overView = lm.getChildAt(i);
                if (selected.itemView == overView) {
                    continue;
                }

                RecyclerView.ViewHolder overHolder = recyclerView.getChildViewHolder(overView);
                // Rows without an adapter position are left unpainted.
                if (overHolder == null || overHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    continue;
                }

                if (overHolder == overTarget) {
                    overView.setBackgroundColor(colorProvider.getTargetColor(overHolder));
                } else {
                    overView.setBackgroundColor(colorProvider.getNormalColor(overHolder));
                }
            }
        }
    }

    // 收集与拖动项重叠的候选项，按中心距离由近到远排序
    private List<RecyclerView.ViewHolder> getSwapCandidates(RecyclerView.ViewHolder selected, float dX, float dY) {
        overlapping.clear();
        distances.clear();

        // The box is the dragged item's current bounds grown by margin on each side. For example,
        // startY 100, dY 50, height 80 and margin 0 give top 150 and bottom 230.
        final int margin = getBoundingBoxMargin();
        final int posX = Math.round(startX + dX) - margin;
        final int posY = Math.round(startY + dY) - margin;
        final int left = posX;
        final int top = posY;
        final int right = posX + selected.itemView.getWidth() + 2 * margin;
        final int bottom = posY + selected.itemView.getHeight() + 2 * margin;
        final int centerX = (left + right) / 2;
        final int centerY = (top + bottom) / 2;

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int children = lm.getChildCount();

        for (int i = 0; i < children; i++) {
            View other = lm.getChildAt(i);
            // Rows whose bounds only touch the box edge still count as overlapping.
            if (other == selected.itemView || other.getBottom() < top || other.getTop() > bottom || other.getRight() < left || other.getLeft() > right) {
                continue;
            }

            RecyclerView.ViewHolder otherVh = recyclerView.getChildViewHolder(other);
            if (canDropOver(recyclerView, this.selected, otherVh)) {

                int dx = Math.abs(centerX -
                        (other.getLeft() + other.getRight()) / 2);
                int dy = Math.abs(centerY - (other.getTop() + other.getBottom()) / 2);

                // Squared distance keeps the same ordering as true distance without a square root.
                int dis = dx * dx + dy * dy;

                // pos counts entries strictly smaller, so a new item goes before equal ones:
                // distances 10 and 40 plus a new 40 insert at index 1.
                int pos = 0;
                int cnt = overlapping.size();
                for (int j = 0; j < cnt; j++) {
                    if (dis > distances.get(j)) {
                        pos++;
                    } else {
                        break;
                    }
                }
                overlapping.add(pos, otherVh);
                distances.add(pos, dis);
            }
        }
        // Returns the shared field itself; the next call clears and refills it.
        return overlapping;
    }
}
