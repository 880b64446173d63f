package com.zenleza.mockup.transfer.freelancer.linking.result;

import com.zenleza.mockup.linkedaccount.LinkedAccount;
import com.zenleza.mockup.linkedaccount.LinkedAccountsResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface LinkingResultRepository {

    @NotNull
    q_2<LinkedAccountsResponse> getLinkingResults();

    /**
     * One linked account by its string id, rather than the whole response.
     */
    @NotNull
    q_2<LinkedAccount> getLinkingResult(@NotNull String idd);
}
