package com.zenleza.mockup.widget.fab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Floating action button that draws a white plus.
 */
public class AddFloatingActionButton extends FloatingActionButton {

    private final Paint plusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AddFloatingActionButton(Context context) {
        this(context, null);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        plusPaint.setColor(0xFFFFFFFF);
        plusPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(getWidth(), getHeight()) / 6f;
        canvas.drawLine(cx - half, cy, cx + half, cy, plusPaint);
        canvas.drawLine(cx, cy - half, cx, cy + half, plusPaint);
    }
}
