/*
 * Full-size clickable layer that shows an indeterminate progress bar with an optional message over
 * other content. It inflates its child layout once at construction and starts hidden; showProgress
 * brings it to the front and shows it, hideProgress sets it to GONE. Being clickable, while
 * visible it takes touches that would otherwise reach views beneath it.
 */
package com.pelvenia.cmvp.core.progressoverlay;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvenia.cmvp.core.R;

public class ProgressOverlay extends RelativeLayout implements CustomizableProgress {
    private ProgressBar progressBar;
    private TextView messageView;

    public ProgressOverlay(Context context) {
        this(context, null);
    }

    public ProgressOverlay(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);
    }

    public ProgressOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public ProgressOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Sets match-parent layout params so the overlay covers its parent.
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.progressBackground));
        // Inflates the child layout straight into this view, so the ids below are found among its
        // children.
        inflate(getContext(), R.layout.layout_progress_modern, this);

        progressBar = findViewById(R.id.progressBar);
        messageView = findViewById(R.id.textView);
        // Starts hidden; nothing shows until showProgress is called.
        hideProgress();
    }

    @Override
    public void showProgress(String message) {
        // Null or empty text hides the message line, so showProgress() with no argument shows only
        // the spinner.
        if (TextUtils.isEmpty(message)) {
            hideProgressMessage();
        } else {
            setProgressMessage(message);
        }
        // Raises the overlay above views added to the parent after it, then makes it visible.
        bringToFront();
        setVisibility(VISIBLE);
    }

    @Override
    public void showProgress() {
        showProgress(null);
    }

    @Override
    public void setProgressMessage(String msg) {
        messageView.setVisibility(VISIBLE);
        messageView.setText(msg);
    }

    @Override
    public void hideProgress() {
        setVisibility(GONE);
    }

    @Override
    public void hideProgressMessage() {
        messageView.setVisibility(GONE);
        // Also clears the text, so an earlier message does not come back when the view is shown
        // again.
        messageView.setText("");
    }

    @Override
    public boolean isProgressVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setProgressColor(int color) {
        // SRC_IN colours only the drawable's opaque pixels, e.g. a blue value tints the spinner
        // and leaves its transparent area clear.
        progressBar
                .getIndeterminateDrawable()
                .setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    @Override
    public void setMessageTextColor(int color) {
        messageView.setTextColor(color);
    }
}
