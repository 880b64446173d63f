package com.zenleza.mockup.profile.data;

import com.zenleza.mockup.account.close.CloseAccountConfirmationRequest;
import com.zenleza.mockup.account.close.CloseAccountConfirmationResponse;
import com.zenleza.mockup.account.close.CloseAccountReason2;
import com.zenleza.mockup.account.close.CreateCloseAccountRequest;
import com.zenleza.mockup.account.close.CreateCloseAccountResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Each call returns a Single typed by the close-account request or response it carries; both
 * parameters and results are declared non-null.
 */
public interface AddressRepository {

    @NotNull
    Single<CloseAccountConfirmationResponse> loadCard(@NotNull CloseAccountConfirmationRequest req);

    @NotNull
    Single<List<CloseAccountReason2>> loadAddresses();

    @NotNull
    Single<CreateCloseAccountResponse> saveAddress(@NotNull CreateCloseAccountRequest address);
}
