/*
 * SnackbarHost form contract: reads a nullable birth date and notice text and a non-null country
 * code, email, name and phone, and clears its fields. It also accepts non-null strings for button
 * text, error, header, hint, prefix, subtitle, summary and warning.
 */
package com.zenleza.mockup.feature.verify.email.code;

import com.zenleza.mockup.contracts.SnackbarHost;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CodeDetailsView extends SnackbarHost {
    void clearFields();

    @Nullable
    Date getBirthDate();

    @NotNull
    String getCountryCode();

    @NotNull
    String getEmail();

    @Nullable
    String getNoticeText();

    @NotNull
    String getName();

    @NotNull
    String getPhone();

    void setButtonText(@NotNull String str);

    void setErrorText(@NotNull String str);

    void setHeader(@NotNull String str);

    void setHint(@NotNull String str);

    void setPrefix(@NotNull String str);

    void setSubtitle(@NotNull String str);

    void setSummary(@NotNull String str);

    void setWarning(@NotNull String str);
}
