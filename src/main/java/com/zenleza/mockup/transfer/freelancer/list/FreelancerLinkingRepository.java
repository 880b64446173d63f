/*
 * Declares fetching every linked account in one wrapper and cancelling a linking by account id,
 * the cancel completing with no value.
 */
package com.zenleza.mockup.transfer.freelancer.list;

import com.zenleza.mockup.linking.state.LinkedAccountsWrapper;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface FreelancerLinkingRepository {

    @NotNull
    Single<LinkedAccountsWrapper> getAll();

    @NotNull
    io.reactivex.rxjava3.core.Completable cancelLinking(@NotNull String linkedAccountId);
}
