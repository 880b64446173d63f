package com.zenleza.mockup.repository2;

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AccountLoader {

    @NotNull
    q_2<OperationConfirmation> loadWallets(boolean loadCards);

    /**
     * query and filter may be null, while showAll is always passed explicitly.
     */
    @NotNull
    q_2<OperationConfirmation> searchAccounts(@Nullable String query, @Nullable String filter, boolean showAll);
}
