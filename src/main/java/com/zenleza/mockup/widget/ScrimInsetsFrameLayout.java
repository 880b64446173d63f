/*
 * Frame layout that paints a drawable over the edge bands covered by system window insets, on top
 * of its children. The insets listener stores the latest insets and calls onInsetsChanged. It then
 * turns drawing on only when the bands are non-empty and a drawable exists, and consumes the
 * insets so children do not receive them. draw then fills four bands that do not overlap with that
 * drawable.
 */
package com.zenleza.mockup.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ScrimInsetsFrameLayout extends FrameLayout {

    private Drawable insetForeground;

    private Rect insets;

    private Rect tempRect = new Rect();

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is painted until the first insets arrive, or at all when no drawable was set.
        if (insets == null || insetForeground == null) return;

        int sc = canvas.save();
        // Shifts by the scroll offset so the bands stay at the view's visible edges instead of
        // scrolling with the content.
        canvas.translate(getScrollX(), getScrollY());

        // Top
        tempRect.set(0, 0, width, insets.top);
        insetForeground.setBounds(tempRect);
        insetForeground.draw(canvas);

        // Bottom
        tempRect.set(0, height - insets.bottom, width, height);
        insetForeground.setBounds(tempRect);
        insetForeground.draw(canvas);

        // Left
        tempRect.set(0, insets.top, insets.left, height - insets.bottom);
        insetForeground.setBounds(tempRect);
        insetForeground.draw(canvas);

        // Right
        tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
        insetForeground.setBounds(tempRect);
        insetForeground.draw(canvas);

        canvas.restoreToCount(sc);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (insetForeground != null) {
            // Registering this view as the drawable's callback lets the drawable request redraws;
            // the callback is cleared on detach.
            insetForeground.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetForeground != null) {
            insetForeground.setCallback(null);
        }
    }

    /**
     * Override to react to inset changes in some way other than drawing.  For example, you could
     * adjust the layout of your children to avoid SystemUI overlays (status/nav).
     *
     * @param insets the new window insets
     */
    protected void onInsetsChanged(Rect insets) {

    }

    @SuppressLint("PrivateResource")
    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ScrimInsetsFrameLayout,
                defStyle, StyleResources.Widget_Design_ScrimInsetsFrameLayout);
        insetForeground = a.getDrawable(StyleableIds.ScrimInsetsFrameLayout_insetForeground);
        a.recycle();

        // Starts with drawing skipped, because there are no insets yet.
        setWillNotDraw(true);

        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                if (ScrimInsetsFrameLayout.this.insets == null) {
                    ScrimInsetsFrameLayout.this.insets = new Rect();
                }
                // Updates the one Rect in place, so onInsetsChanged receives the same object each
                // time.
                ScrimInsetsFrameLayout.this.insets.set(
                        insets.getSystemWindowInsetLeft(),
                        insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom()
                );
                onInsetsChanged(ScrimInsetsFrameLayout.this.insets);
                setWillNotDraw(ScrimInsetsFrameLayout.this.insets.isEmpty() || insetForeground == null);
                ViewCompat.postInvalidateOnAnimation(ScrimInsetsFrameLayout.this);
                return insets.consumeSystemWindowInsets();
            }
        });
    }
}
