/*
 * A StateSource of User that adds a nullable Wallet limit and a default getProfile helper reading
 * the current user from the state.
 */
package com.zenleza.mockup.entity.user;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.core.domain.model.common.Wallet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProfileSource extends StateSource<User> {

    @Nullable
    Wallet getLimit();

    @Nullable
    default User getProfile() {
        return DefaultImpls.getProfile(this);
    }

    public static final class DefaultImpls {
        @Nullable
        public static User getProfile(@NotNull ProfileSource profileSource) {
            // Returns get().getValue() directly and is annotated nullable, so callers must handle
            // null; the interface's default getProfile delegates here, so overriding one leaves
            // the other unchanged.
            return profileSource.get().getValue();
        }
    }
}
