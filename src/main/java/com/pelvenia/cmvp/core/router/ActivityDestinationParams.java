package com.pelvenia.cmvp.core.router;

import android.os.Bundle;

/**
 * Where Router.openActivity(ActivityDestinationParams) goes: the activity class, its arguments and
 * how it is launched.
 */
public class ActivityDestinationParams {

    private final Class clazz;
    private final Bundle arguments;
    private final int currentActivityCode;
    private final boolean shouldFinish;
    private final boolean shouldClearTask;
    private final int requestCode;

    public ActivityDestinationParams(Class clazz, Bundle arguments, int currentActivityCode,
                                     boolean shouldFinish, boolean shouldClearTask, int requestCode) {
        this.clazz = clazz;
        this.arguments = arguments;
        this.currentActivityCode = currentActivityCode;
        this.shouldFinish = shouldFinish;
        this.shouldClearTask = shouldClearTask;
        this.requestCode = requestCode;
    }

    public Class getClazz() {
        return clazz;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public int getCurrentActivityCode() {
        return currentActivityCode;
    }

    public boolean isShouldFinish() {
        return shouldFinish;
    }

    public boolean isShouldClearTask() {
        return shouldClearTask;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
