/*
 * Screen presenter extension for a dialog: close it, handle a result code with its Bundle, show a
 * title, and set a date range whose start and end may each be null.
 */
package com.zenleza.mockup.affiliate.link.router;

import android.os.Bundle;

import com.zenleza.mockup.base.ScreenPresenter;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LookupDialogView extends ScreenPresenter {
    void close();

    void handleResult(int resultCode, @NotNull Bundle bundle);

    void setDateRange(@Nullable Calendar startDate, @Nullable Calendar endDate);

    void showTitle(@NotNull String title);
}
