/*
 * Shows a session countdown as a circular bar plus m:ss text. setSessionTimeout stores the timeout
 * in milliseconds. startTimer records the controller, sets the bar's max, shows the full time and
 * starts a one-second CountDownTimer whose ticks update both views and whose finish shows zero and
 * notifies the controller. Detaching cancels the timer, and reattaching resumes from the last
 * remaining time. setSessionTimeout must be called before startTimer, or nothing counts down.
 */
package com.pelvenia.psa.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenia.psa.R;
import com.pelvenia.psa.dex.common.UiSessionTimerController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SessionTimerView extends LinearLayout {

    private CircularProgressBar progressBar;
    private TextView timeText;

    @SuppressLint("SimpleDateFormat")
    private DateFormat timeFormat = new SimpleDateFormat("m:ss");
    private int timeoutMillis;
    private UiSessionTimerController timerController;
    private CountDownTimer countDownTimer;
    /**
     * The last remaining time shown, and the point onAttachedToWindow resumes from.
     */
    private int millisLeft;

    public SessionTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.session_timer, this, true);

        progressBar = (CircularProgressBar) findViewById(R.id.progressBar);
        timeText = (TextView) findViewById(R.id.time);

        // The formatted value is a duration, so no zone offset may be applied
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private void updateTime(int milliSecondsLeft) {
        millisLeft = milliSecondsLeft;
        progressBar.setProgress(milliSecondsLeft);
        // DateFormat.format accepts a Number and treats it as milliseconds since the epoch, which
        // in UTC reads as the duration.
        timeText.setText(timeFormat.format(milliSecondsLeft));
    }

    public void setProgressBarColor(int color) {
        progressBar.setProgressColor(color);
    }

    public void setSessionTimeout(long timeout, TimeUnit timeUnit) {
        // The long millisecond value is narrowed to int, so timeouts above Integer.MAX_VALUE
        // milliseconds (about 24.8 days) wrap.
        this.timeoutMillis = (int) timeUnit.toMillis(timeout);
    }

    public void setTextColor(int color) {
        timeText.setTextColor(color);
    }

    public void startTimer(UiSessionTimerController uiSessionTimerController) {
        this.timerController = uiSessionTimerController;

        // A zero or negative timeout starts nothing, but the controller is still stored.
        if (timeoutMillis > 0) {
            progressBar.setMax(timeoutMillis);
            updateTime(timeoutMillis);

            startCountDown(timeoutMillis);
        }
    }

    private void startCountDown(int timeoutMillis) {
        long intervalMillis = 1000;
        // Cancelling the old timer keeps a single countdown updating the view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeoutMillis, intervalMillis) {

            @Override
            public void onFinish() {
                // The last tick can land above zero, so zero is shown explicitly before the
                // controller is told.
                updateTime(0);
                timerController.onUISessionTimerFinish();
            }

            @Override
            public void onTick(long untilFinishedMillis) {
                updateTime((int) untilFinishedMillis);
                // Raises this view above its siblings in the parent's drawing order on every tick.
                bringToFront();
            }
        }.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after a detach has cleared the timer, once startTimer has set a controller
        // and time remains. For example, a view detached with 42000 ms left restarts a 42-second
        // countdown.
        if (countDownTimer == null && timerController != null && millisLeft > 0) {
            startCountDown(millisLeft);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field is what lets onAttachedToWindow detect that the countdown needs
            // restarting.
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

}
