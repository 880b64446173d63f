/*
 * Builds explicit intents and starts activities from the stored context. The openActivity
 * overloads all end in launch, which chooses between an activity-for-result start and a plain
 * start by context type. The class-based path also copies extras, may clear the task and always
 * records the caller's code as an extra.
 */
package com.pelvenia.cmvp.core.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Router {

    private Context context;

    public Router(Context context) {
        this.context = context;
    }

    /**
     * Only an Activity context can start for a result or finish itself; for any other context
     * requestCode and shouldFinish are ignored.
     */
    private void launch(Intent intent, int requestCode, boolean shouldFinish) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            if (shouldFinish) {
                // Finishes the current activity right after launching, so it is removed from the
                // back stack.
                activity.finish();
            }
        } else {
            context.startActivity(intent);
        }
    }

    public Context getContext() {
        return context;
    }

    public void openActivity(ActivityDestinationParams params) {
        openActivity(params.getClazz(),
                params.getArguments(),
                params.getCurrentActivityCode(),
                params.isShouldFinish(),
                params.isShouldClearTask(),
                params.getRequestCode());
    }

    public void openActivity(Class clazz, Bundle arguments) {
        // Defaults: parent code 0, no finishing, no task clearing, request code 0.
        openActivity(clazz, arguments, 0, false, false, 0);
    }

    public void openActivity(Class clazz, Bundle arguments,
                             int parentActivityCode, boolean shouldFinish, boolean shouldClearTask,
                             int requestCode) {
        Intent intent = new Intent(context, clazz);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        if (shouldClearTask) {
            // setFlags replaces any flags already on the intent with new-task plus clear-task, so
            // the started activity becomes the root of a fresh task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Always set, so the target can read the caller's code from the extras; 0 when the short
        // overload is used.
        intent.putExtra("field_parent_activity_code", parentActivityCode);
        launch(intent, requestCode, shouldFinish);
    }

    public void openActivity(String packageName, String className, int requestCode, String action) {
        Intent intent = new Intent();
        // Targets a component by package and class name, so another application's activity can be
        // started.
        intent.setComponent(new ComponentName(packageName, className));
        intent.setAction(action);
        launch(intent, requestCode, false);
    }
}
