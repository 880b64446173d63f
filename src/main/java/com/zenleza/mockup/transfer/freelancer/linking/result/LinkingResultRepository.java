/*
 * Declares reads for linked-account results: the whole set in one response, or a single account
 * looked up by its string id, each as an RxJava Single.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result;

import com.zenleza.mockup.linkedaccount.LinkedAccount;
import com.zenleza.mockup.linkedaccount.LinkedAccountsResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface LinkingResultRepository {

    @NotNull
    Single<LinkedAccountsResponse> getLinkingResults();

    @NotNull
    Single<LinkedAccount> getLinkingResult(@NotNull String idd);
}
