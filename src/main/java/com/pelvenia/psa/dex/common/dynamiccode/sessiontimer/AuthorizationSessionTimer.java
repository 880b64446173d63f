package com.pelvenia.psa.dex.common.dynamiccode.sessiontimer;

import android.annotation.SuppressLint;

import androidx.annotation.IntDef;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.exceptions.ServerErrorException;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.ResponseStatusCode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Measures one session between start() and stop() in whole seconds, plus artifacts that can force
 * the remaining time to zero.
 */
public class AuthorizationSessionTimer implements SessionTimer {

    /**
     * Number of milliseconds in seconds.
     */
    public static final int MILLISECONDS_IN_SECONDS = 1000;
    /**
     * Indicates, that session termination is related to delivered error to PSS.
     */
    public static final int ARTIFACT_ERROR_DELIVERED_TO_PSS = 10;
    /**
     * Indicates, that PSS responded without an active session.
     */
    public static final int ARTIFACT_PSS_RESPONSE_NO_ACTIVE_SESSION = 20;
    /**
     * Indicates, that TAN has timed out.
     */
    public static final int ARTIFACT_TAN_TIMEOUT = 30;
    /**
     * A map to hold all additional artifacts that can play role in the further analysis of
     * session parameters. Is used in methods for adding artifacts and calculating session time.
     */
    private Map<Integer, Object> artifacts;
    /**
     * Сontains exact time in milliseconds since "epoch" when session was started
     */
    private long startMillis;
    /**
     * Сontains exact time in seconds. The session could last for 5,7,12... seconds
     */
    private long sessionSeconds;
    /**
     * Controls the first method call: start().
     */
    private boolean started;
    /**
     * Controls the correct order of method calls.
     */
    private boolean stopped;

    /**
     * Source retention, so only lint checks these values; at runtime any int is accepted as a key.
     */
    @IntDef({
            ARTIFACT_ERROR_DELIVERED_TO_PSS,
            ARTIFACT_PSS_RESPONSE_NO_ACTIVE_SESSION,
            ARTIFACT_TAN_TIMEOUT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Artifacts {
    }

    /**
     * Integer keys are kept in a HashMap on purpose, hence the lint suppression.
     */
    @SuppressLint("UseSparseArrays")
    public AuthorizationSessionTimer() {
        this.reset();
    }

    /**
     * Returns whether error is delivered to PSS.
     *
     * @return true if does, false otherwise
     */
    private boolean isErrorDelivered() {
        Object artifact = hasArtifact(ARTIFACT_ERROR_DELIVERED_TO_PSS);
        // The cast unboxes, so a non-Boolean value stored under this key throws
        // ClassCastException.
        return artifact != null && (boolean) artifact;
    }

    /**
     * Returns whether PSS responded without an active session.
     *
     * @return true if does, false otherwise
     */
    private boolean isNoActiveSession() {
        // No overload here sets this key to anything but true; other values arrive only through
        // putArtifact(int, Object).
        Object artifact = hasArtifact(ARTIFACT_PSS_RESPONSE_NO_ACTIVE_SESSION);
        return artifact != null && (boolean) artifact;
    }

    /**
     * Returns whether the given duration reaches the minimal required authorization
     * session duration.
     *
     * @return whether the duration is at least the minimum
     */
    private boolean isAtLeastMinimum(long sessionSeconds) {
        return sessionSeconds >= TimeUnit.SECONDS.toSeconds(45);
    }

    /**
     * Returns whether TAN timed out.
     *
     * @return true if does, false otherwise
     */
    private boolean isTanTimedOut() {
        Object artifact = hasArtifact(ARTIFACT_TAN_TIMEOUT);
        return artifact != null && (boolean) artifact;
    }

    @SuppressLint("UseSparseArrays")
    private void reset() {
        this.artifacts = new HashMap<>();
        this.startMillis = 0;
        this.sessionSeconds = 0;
        this.started = false;
        this.stopped = false;
    }

    @Override
    public long calculateRemindingTime(long timeoutSeconds) {
        // Returns -1 until both start() and stop() have run since the last reset. Without this,
        // stop() alone would measure from epoch zero.
        if (!started || !stopped) {
            return -1L;
        }

        // if client received error from PSS, set remaining session time to 0
        if (isErrorDelivered()) {
            return 0L;
        }
        if (isNoActiveSession()) {
            return 0L;
        }

        // determine base timeout value
        long remainingSessionSeconds = timeoutSeconds - sessionSeconds;

        // if base timeout has already elapsed (base timeout value is negative or zero),
        // set remaining session time to 0
        if (remainingSessionSeconds <= 0L) {
            return 0L;
        }

        // if TAN has timed out, set remaining session time to 0
        if (isTanTimedOut() && isAtLeastMinimum(sessionSeconds)) {
            return 0L;
        }

        return remainingSessionSeconds;
    }

    @Override
    public Object hasArtifact(@Artifacts int index) {
        // Returns null when nothing was stored for the key.
        return artifacts.get(index);
    }

    @Override
    public void putArtifact(@Artifacts int index, Object artifact) {
        artifacts.put(index, artifact);
    }

    @Override
    public void release() {
        this.reset();
    }

    @Override
    public long start() {
        // Wall-clock time, so a clock change between start and stop shifts or even negates the
        // result.
        startMillis = new Date().getTime();
        started = true;

        return startMillis;
    }

    @Override
    public long stop() {
        // Integer division truncates, e.g. 1999 ms gives 1 second. Each call re-measures from the
        // last start().
        sessionSeconds = (new Date().getTime() - startMillis) / MILLISECONDS_IN_SECONDS;
        stopped = true;

        return sessionSeconds;
    }

    /**
     * Add related artifact with a constant value to internal map.
     *
     * @param exception exception that gave rise to appearing of the artifact
     * @return true if artifact was specified, false otherwise
     */
    @Override
    public boolean putArtifact(Exception exception) {
        boolean artifactAdded = false;
        // Only a ServerErrorException whose wrapper status code is ERROR counts; other exceptions
        // add nothing.
        if (isServerError(exception)) {
            putArtifact(ARTIFACT_PSS_RESPONSE_NO_ACTIVE_SESSION, true);
            artifactAdded = true;
        }
        return artifactAdded;
    }

    private boolean isServerError(Exception exception) {
        if (exception instanceof ServerErrorException) {
            ServerErrorException serverErrorException = (ServerErrorException) exception;
            ClientActionResponseWrapper wrapper = serverErrorException.getResponseWrapper();
            return wrapper != null && wrapper.getStatus()
                    .getCode() == ResponseStatusCode.ERROR;
        }
        return false;
    }

    /**
     * Add related artifact with a constant value to internal map.
     *
     * @param code {@link DexMessage} code that gave rise to appearing of the artifact
     * @return true if artifact was specified, false otherwise
     */
    @Override
    public boolean putArtifact(DexMessage code) {
        boolean artifactAdded = false;
        // Only FAILED_TAN_TIMEOUT adds an artifact; every other code returns false.
        if (code == DexMessage.FAILED_TAN_TIMEOUT) {
            putArtifact(ARTIFACT_TAN_TIMEOUT, true);
            artifactAdded = true;
        }
        return artifactAdded;
    }
}
