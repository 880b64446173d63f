/*
 * Draws a ring: a full oval in the background paint, then an arc in the progress paint whose sweep
 * is progress/max of 360 degrees, starting at startAngle. XML attributes set the colours, widths,
 * cap style, start angle and range. onMeasure forces a square and insets the drawing rectangle by
 * half the progress stroke. Every setter stores its value and calls invalidate, and the width and
 * colour setters also rebuild the paints.
 */
package com.pelvenia.psa.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelvenia.psa.R;

public class CircularProgressBar extends View {

    private int progress = 0;
    private boolean roundCorners = false;

    private int min = 0;
    private int max = 100;

    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
     */
    private float startAngle = -90f;

    private int progressColor = Color.BLUE;
    private int progressBackgroundColor = Color.DKGRAY;

    private float progressLineWidth = 4f;
    private float progressBackgroundLineWidth = 4f;

    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF progressRect = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes updatePaints is not run here, so the paints keep their construction
        // defaults until one of the setters calls it.
        if (attrs != null) {
            readAttributes(context, attrs);
            updatePaints();
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);
        roundCorners = ta.getBoolean(R.styleable.CircleProgressBar_progressRoundCorners, false);
        progressColor = ta.getInt(R.styleable.CircleProgressBar_progressColor, progressColor);
        progressBackgroundColor = ta.getInt(R.styleable.CircleProgressBar_progressBackgroundColor, progressBackgroundColor);
        // getDimensionPixelSize yields whole pixels, so the float defaults are cast to int for the
        // fallback.
        progressLineWidth = ta.getDimensionPixelSize(R.styleable.CircleProgressBar_progressWidth, (int) progressLineWidth);
        progressBackgroundLineWidth = ta.getDimensionPixelSize(R.styleable.CircleProgressBar_progressBackgroundWidth, (int) progressBackgroundLineWidth);
        startAngle = ta.getFloat(R.styleable.CircleProgressBar_startAngle, startAngle);
        progress = ta.getInt(R.styleable.CircleProgressBar_progress, progress);
        min = ta.getInt(R.styleable.CircleProgressBar_min, min);
        max = ta.getInt(R.styleable.CircleProgressBar_max, max);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is drawn first so that the arc lies on top of the track.
        canvas.drawOval(progressRect, backgroundPaint);

        // For example, progress 30 with max 120 gives 30*360/120 = 90 degrees, a quarter ring. min
        // only clamps progress in setProgress and does not shift the sweep.
        float angle = progress * 360f / max;
        canvas.drawArc(progressRect, startAngle, angle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // This local min is the side of the square and shadows the field. For example, 300x200
        // becomes 200x200.
        int min = Math.min(width, height); // Use the smallest measurement
        setMeasuredDimension(min, min);

        // A stroke is centred on its path, so insetting by half the width keeps it inside the
        // view. For example, width 8 on a 200 px square gives a rectangle from 4 to 196.
        float halfStroke = progressLineWidth / 2f;
        progressRect.set(0 + halfStroke, 0 + halfStroke, min - halfStroke, min - halfStroke);
    }

    /**
     * Changing max or min does not re-clamp a progress value that was already stored.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(int progress) {
        // With min 0 and max 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        if (progress < min) {
            progress = min;
        } else if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        invalidate();
    }

    public void setProgressBackgroundLineWidth(int progressBackgroundLineWidth) {
        this.progressBackgroundLineWidth = progressBackgroundLineWidth;
        updatePaints();
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        updatePaints();
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        updatePaints();
        invalidate();
    }

    private void updatePaints() {
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressLineWidth);
        // roundCorners is set only from attributes, and the round cap rounds both ends of the arc.
        if (roundCorners) {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        backgroundPaint.setColor(progressBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(progressBackgroundLineWidth);
    }
}
