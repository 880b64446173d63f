package com.zenleza.mockup.profile.data;

import com.zenleza.mockup.account.close.CloseAccountConfirmationRequest;
import com.zenleza.mockup.account.close.CloseAccountConfirmationResponse;
import com.zenleza.mockup.account.close.CloseAccountReason2;
import com.zenleza.mockup.account.close.CreateCloseAccountRequest;
import com.zenleza.mockup.account.close.CreateCloseAccountResponse;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Each call returns a q_2 typed by the close-account request or response it carries; both
 * parameters and results are declared non-null.
 */
public interface AddressRepository {

    @NotNull
    q_2<CloseAccountConfirmationResponse> loadCard(@NotNull CloseAccountConfirmationRequest req);

    @NotNull
    q_2<List<CloseAccountReason2>> loadAddresses();

    @NotNull
    q_2<CreateCloseAccountResponse> saveAddress(@NotNull CreateCloseAccountRequest address);
}
