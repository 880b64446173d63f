/*
 * Stand-in for the step view library's StepView (the library is not on Maven Central): a row of
 * step titles, the current one shown bold and the others faded. Only the members the app calls.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StepView extends LinearLayout {

    private final List<String> steps = new ArrayList<>();
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> steps) {
        this.steps.clear();
        this.steps.addAll(steps);
        render();
    }

    /** Shows the given step as current; the animation flag is accepted but nothing is animated. */
    public void go(int step, boolean animate) {
        if (step >= 0 && step < steps.size()) {
            currentStep = step;
            render();
        }
    }

    private void render() {
        removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            TextView title = new TextView(getContext());
            title.setText(steps.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTypeface(null, i == currentStep ? Typeface.BOLD : Typeface.NORMAL);
            title.setAlpha(i <= currentStep ? 1f : 0.5f);
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
