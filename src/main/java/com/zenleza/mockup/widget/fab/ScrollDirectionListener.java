/*
 * RecyclerView scroll listener that reports each vertical scroll larger than a settable threshold
 * as onScrollDown for positive dy or onScrollUp for negative dy.
 */
package com.zenleza.mockup.widget.fab;

import androidx.recyclerview.widget.RecyclerView;

abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {

    private int threshold;

    abstract void onScrollUp();

    abstract void onScrollDown();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The comparison is strict: with threshold 5, dy 5 is ignored and dy 6 fires; the default
        // 0 skips only dy 0.
        boolean scrolledOverThreshold = Math.abs(dy) > threshold;
        if (scrolledOverThreshold) {
            if (dy > 0) {
                onScrollDown();
            } else {
                onScrollUp();
            }
        }
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
