/*
 * Stand-in for the bubble pager indicator library's BubblePageIndicator (the library is not on
 * Maven Central): a row of dots, one per page of the attached ViewPager, the current one filled.
 * Only the members the app calls.
 */
package com.shuhart.bubblepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BubblePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentItem;

    public BubblePageIndicator(Context context) {
        this(context, null);
    }

    public BubblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pager's adapter must be set first: the dots count its pages. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        invalidate();
    }

    /** The same, opening the pager at initialPosition. */
    public void setViewPager(ViewPager pager, int initialPosition) {
        setViewPager(pager);
        pager.setCurrentItem(initialPosition);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (radius * 3 * Math.max(count(), 1)), widthMeasureSpec),
                resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) return;
        float step = getWidth() / (float) count;
        float radius = Math.min(step, getHeight()) / 3f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentItem ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }

    private int count() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }
}
