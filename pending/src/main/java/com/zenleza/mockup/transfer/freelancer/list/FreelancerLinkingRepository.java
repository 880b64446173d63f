package com.zenleza.mockup.transfer.freelancer.list;

import com.zenleza.mockup.linking.state.LinkedAccountsWrapper;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface FreelancerLinkingRepository {

    @NotNull
    q_2<LinkedAccountsWrapper> getAll();

    /**
     * Cancels by the linked account's string id.
     */
    @NotNull
    m.c.a.b.b cancelLinking(@NotNull String linkedAccountId);
}
