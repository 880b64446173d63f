/*
 * Draws a row of circles that shows PIN entry progress: as many leading circles as the PinBuffer
 * holds are filled, and the rest are empty. addDigit, deleteDigit, set and clearPin change the
 * buffer, and each of them requests a redraw. The constructor reads radius, margin, circle count,
 * colours and empty style from attributes. onMeasure turns these into a size and circle centres,
 * and onDraw paints at those centres. startAnimation replaces the progress display with a looping
 * colour wave until cancelAnimation stops it.
 */
package com.zenleza.mockup.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.zenleza.mockup.model.PinBuffer;
import com.zenleza.mockup.resources4.ColorRes;
import com.zenleza.mockup.resources4.DimenRes;
import com.zenleza.mockup.resources4.StyleableAttrs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinCodeView extends View {

    private float strokeWidth;
    private PinBuffer pinModel = new PinBuffer();
    /**
     * Starts at 4, so the circleCenters capacity below and the constructor's circleNumber default
     * both see 4. setLength later changes this value and the buffer limit, but not circleNumber.
     */
    private int pinLength = 4;
    /**
     * X coordinates of the circle centres in pixels, rebuilt by every onMeasure; the size of this
     * list decides how many circles onDraw paints.
     */
    private List<Float> circleCenters = new ArrayList<>(pinLength);
    private float centerY;
    private int emptyCircleColor;
    private int filledCircleColor;
    private boolean animating = false;
    private AnimatorSet animatorSet = null;
    /**
     * Lets each update listener find the paint it recolours. It is cleared on every
     * startAnimation, so listeners of a replaced set find nothing and stop invalidating.
     */
    private Map<Animator, Paint> animatorPaints = new HashMap<>();
    private SparseArray<Paint> circlePaints = new SparseArray<>();

    private float circleRadius;
    private Paint emptyPaint;
    private Paint filledPaint;
    private float circleMargin;
    private int circleNumber;

    public PinCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addDigit(String code) {
        pinModel.push(code);
        invalidate();
    }

    public boolean deleteDigit() {
        boolean pop = pinModel.pop();
        invalidate();
        return pop;
    }

    /**
     * Cancelling fires the set's cancel listener, which clears animating and redraws, so the
     * circles go back to showing entry progress.
     */
    public void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public int getEnteredCount() {
        return pinModel.size();
    }

    public String getPin() {
        return pinModel.getPin();
    }

    public void clearPin() {
        pinModel.clear();
        invalidate();
    }

    public void startAnimation() {
        List<Animator> animators = new ArrayList<>();

        animatorPaints.clear();
        circlePaints.clear();

        // Builds one pulse per circle, keyed 0..circleNumber-1 in circlePaints.
        for (int i = 0; i < circleNumber; i++) {
            ValueAnimator positionValueAnimator =
                    ValueAnimator.ofArgb(filledCircleColor, emptyCircleColor);
            // Every animator repeats forever and reverses each time, so the set never ends by
            // itself and runs until it is cancelled.
            positionValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            positionValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            positionValueAnimator.setDuration(582);
            // Staggered starts of i × 210 ms make the pulse travel left to right. One
            // full filled-to-empty-to-filled cycle takes 2 × 582 = 1164 ms.
            positionValueAnimator.setStartDelay(i * 210);
            positionValueAnimator.setInterpolator(new LinearInterpolator());

            positionValueAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final ValueAnimator animation) {
                            // This is null for animators from an earlier set once startAnimation
                            // has cleared the map, so those animators no longer touch any paint.
                            Paint paint = animatorPaints.get(animation);
                            if (paint != null) {
                                int newValue = (int) animation.getAnimatedValue();
                                paint.setColor(newValue);

                                invalidate();
                            }
                        }
                    });
            animators.add(positionValueAnimator);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(filledCircleColor);

            animatorPaints.put(positionValueAnimator, paint);

            circlePaints.append(i, paint);
        }

        // Cancelling the previous set runs its cancel listener, which sets animating to false; the
        // new set's start listener then sets it true again.
        cancelAnimation();
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        animating = false;
                        invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // no-op
                    }
                });
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout preview: with the default length 4, pinLength / 2 is 2, so circles 1 and 2 are
        // drawn filled and circles 0 and 3 are drawn empty.
        if (isInEditMode()) {
            for (int i = 0; i < circleCenters.size(); i++) {
                if (i > 0 && i <= pinLength / 2) {
                    canvas.drawCircle(
                            circleCenters.get(i), centerY, circleRadius, filledPaint);
                } else {
                    canvas.drawCircle(circleCenters.get(i), centerY, circleRadius, emptyPaint);
                }
            }

            return;
        }

        if (animating) {
            for (int i = 0; i < circleCenters.size(); i++) {
                // circlePaints has keys 0 to circleNumber-1, the same count as the circleCenters
                // list built by onMeasure, so each index finds a paint once startAnimation has
                // run.
                canvas.drawCircle(
                        circleCenters.get(i), centerY, circleRadius, circlePaints.get(i));
            }
        } else {
            for (int i = 0; i < circleCenters.size(); i++) {
                if (i < pinModel.size()) {
                    canvas.drawCircle(circleCenters.get(i), centerY, circleRadius, filledPaint);
                } else {
                    canvas.drawCircle(circleCenters.get(i), centerY, circleRadius, emptyPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        circleCenters.clear();

        // Ignores the measure specs and asks for an exact size. Example with circleRadius 12,
        // circleMargin 24, circleNumber 4 and strokeWidth 2: the width is 3 × 24 = 72, plus 4 × 24
        // = 96, plus 4 × 4 = 16, which gives 184; the height is 4 × 12 = 48.
        int desiredWidth =
                (int)
                        ((int) ((circleNumber - 1) * circleMargin)
                                + (circleRadius * 2 * circleNumber
                                + circleNumber * 2 * strokeWidth));
        int desiredHeight = (int) (4 * circleRadius);

        // The first centre sits one radius plus two stroke widths from the left edge, 12 + 4 = 16
        // in the example.
        circleCenters.add(circleRadius + strokeWidth * 2);
        centerY = desiredHeight / 2f;

        // Each next centre adds a diameter, the margin and one stroke width, giving 16, 66, 116
        // and 166 in the example; the last circle's right edge is then at 178, inside the 184
        // width.
        for (int i = 1; i < circleNumber; i++) {
            circleCenters.add(
                    circleCenters.get(i - 1)
                            + 2 * circleRadius
                            + circleMargin
                            + strokeWidth);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public void set(String pin) {
        pinModel.setPin(pin);
        invalidate();
    }

    /**
     * Changes only the buffer's maximum and the edit-mode split; it does not change the circle
     * count and requests no new layout.
     */
    public void setLength(int pinLength) {
        this.pinLength = pinLength;
        this.pinModel.setMaxLength(pinLength);
    }

    public PinCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray sourceAttrs = context.obtainStyledAttributes(attrs, StyleableAttrs.PinCodeView);
        circleRadius =
                sourceAttrs.getDimension(
                        StyleableAttrs.PinCodeView_pin_radius,
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                6,
                                getContext().getResources().getDisplayMetrics()));
        circleMargin = sourceAttrs.getDimension(StyleableAttrs.PinCodeView_circleMargin, circleRadius * 2);
        // Falls back to pinLength, which still holds its initial 4 while the constructor runs.
        circleNumber = sourceAttrs.getInt(StyleableAttrs.PinCodeView_circleNumber, pinLength);
        emptyCircleColor = sourceAttrs.getColor(StyleableAttrs.PinCodeView_emptyCircleColor,
                ContextCompat.getColor(context, ColorRes.white_05));
        filledCircleColor = sourceAttrs.getColor(StyleableAttrs.PinCodeView_filledCircleColor,
                ContextCompat.getColor(context, ColorRes.white));
        // Style value 0 draws empty circles as 1 dp outlines; any other value, including the
        // default 1, draws them filled.
        int emptyCircleStyle = sourceAttrs.getInt(StyleableAttrs.PinCodeView_emptyCircleStyle, 1);

        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (emptyCircleStyle == 0) {
            emptyPaint.setStyle(Paint.Style.STROKE);
        } else {
            emptyPaint.setStyle(Paint.Style.FILL);
        }
        emptyPaint.setColor(emptyCircleColor);
        emptyPaint.setStrokeWidth(context.getResources().getDimension(DimenRes.dp_1));
        filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filledPaint.setStyle(Paint.Style.FILL);
        filledPaint.setColor(filledCircleColor);

        sourceAttrs.recycle();
        strokeWidth = getContext().getResources().getDimension(DimenRes.dp_1);
    }
}
