/*
 * Declares a controller that attaches to an Activity and reports an Availability for it, takes a
 * message listener and a result listener through setters that return the controller so they can be
 * chained, and is released through onDestroy.
 */
package com.zenleza.mockup.contracts;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface ActivityController {

    @NotNull
    Availability attach(@NotNull Activity activity);

    @NotNull
    ActivityController setOnMessageListener(@NotNull Function1<? super String, Unit> listener);

    @NotNull
    ActivityController setOnResultListener(@NotNull Function2<? super Integer, ? super String, Unit> listener);

    void onDestroy();

    interface Availability {

        boolean isAvailable();

    }

}
