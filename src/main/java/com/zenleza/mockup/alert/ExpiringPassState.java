/*
 * Builds a password-expiry alert widget from an optional User and two times. Its screen kind is a
 * PassExpiredAlert created in the constructor. It may be closed only when a time test passes and
 * the user's password state is EXPIRED.
 */
package com.zenleza.mockup.alert;

import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.screen.BaseScreen;
import com.zenleza.mockup.screen.Widget2;
import com.zenleza.mockup.core.domain.model.common.PasswordState;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.rating.alert.PassExpiredAlert;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExpiringPassState extends Widget2 {

    /**
     * May be null; isClosable checks for null before reading the password state.
     */
    private final User expiryInfo;

    public ExpiringPassState(@Nullable User expiryInfo, long start, long end) {
        super(start, end);
        this.expiryInfo = expiryInfo;
        this.dataStore = new PassExpiredAlert();
    }

    @NotNull
    private final BaseScreen dataStore;

    @NotNull
    @Override
    public BaseScreen getKind() {
        return this.dataStore;
    }

    @Override
    public boolean isClosable() {
        // The ternary gives false when getStartTime() minus getEndTime() is below AppConfig's hour
        // value, so the trailing && is skipped and the null user is never dereferenced. For
        // example, with an hour value of 3,600,000 and a difference of 1,800,000, the result is
        // false. Otherwise the result is true only for a non-null user whose state is
        // PasswordState.EXPIRED.
        return ((getStartTime() - getEndTime()) < AppConfig.INSTANCE.getHourMillis() ?
                false : (this.expiryInfo != null && this.expiryInfo.getPasswordState() != null)) &&
                this.expiryInfo.getPasswordState() == PasswordState.EXPIRED;
    }
}
