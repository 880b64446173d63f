/*
 * Runs a one-shot timeout that holds an IdlingTracker token from start until the callback has run
 * or cancel is called. start releases any earlier token before taking a new one, so restarting
 * does not leave tokens held.
 */
package mobi.evraren.garsavex.util;

import android.os.CountDownTimer;

import com.garsavex.sdk.internal.IdlingTracker;

public class TimeoutTimer {

    private IdlingTracker.Token handle = null;
    private final CountDownTimer timer;

    public TimeoutTimer(long timeout, final Runnable callback) {
        // The tick interval equals the whole timeout, so only onFinish matters.
        timer = new CountDownTimer(timeout, timeout) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do nothing
            }

            @Override
            public void onFinish() {
                // The field is cleared before the callback runs so a start() made inside the
                // callback keeps its new token. The old token is released in finally even if the
                // callback throws.
                final IdlingTracker.Token finished = handle;
                handle = null;
                try {
                    callback.run();
                } finally {
                    if (finished != null) {
                        finished.release();
                    }
                }
            }
        };
    }

    private void releaseHandle() {
        if (handle != null) {
            handle.release();
            handle = null;
        }
    }

    public void cancel() {
        releaseHandle();
        timer.cancel();
    }

    public void start() {
        releaseHandle();
        handle = IdlingTracker.Token.acquire();
        timer.start();
    }
}
