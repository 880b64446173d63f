/*
 * Two account lookups, each returning an OperationConfirmation wrapped in Single. One is a wallet
 * load whose flag controls whether cards are included; the other is a search whose query and
 * filter may be null.
 */
package com.zenleza.mockup.repository2;

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountLoader {

    @NotNull
    Single<OperationConfirmation> loadWallets(boolean loadCards);

    @NotNull
    Single<OperationConfirmation> searchAccounts(@Nullable String query, @Nullable String filter, boolean showAll);
}
