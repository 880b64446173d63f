package com.zenleza.mockup.widget.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Round action button that slides out of sight while a list scrolls down and back while it
 * scrolls up (attachToRecyclerView), or on show/hide.
 */
public class FloatingActionButton extends AppCompatImageButton implements FabVisibilityListener {

    private static final int ANIMATION_MS = 200;

    private boolean visible = true;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFF2E7DF6);
        setBackground(circle);
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    @Override
    public void show() {
        show(true);
    }

    @Override
    public void hide() {
        hide(true);
    }

    public void show(boolean animate) {
        toggle(true, animate);
    }

    public void hide(boolean animate) {
        toggle(false, animate);
    }

    private void toggle(boolean show, boolean animate) {
        if (visible == show) {
            return;
        }
        visible = show;
        // Hidden means moved below the parent's bottom edge, so it still takes its place in the
        // layout.
        float shift = show ? 0 : getHeight() + getBottomMargin();
        if (animate) {
            animate().translationY(shift).setDuration(ANIMATION_MS);
        } else {
            setTranslationY(shift);
        }
    }

    private int getBottomMargin() {
        if (getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            return ((android.view.ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        return 0;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new ScrollDirectionListener() {
            @Override
            void onScrollUp() {
                show();
            }

            @Override
            void onScrollDown() {
                hide();
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            visible = true;
            setTranslationY(0);
        }
    }
}
