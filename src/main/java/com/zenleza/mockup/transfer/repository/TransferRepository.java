/*
 * Declares the data operations used in a transfer flow, alongside the template operations
 * inherited from TemplateRepositoryExtended. Each operation is returned as an RxJava Single that
 * emits one value or fails.
 */
package com.zenleza.mockup.transfer.repository;

import com.zenleza.mockup.bank.beneficiary.BeneficiaryType;
import com.zenleza.mockup.bank.beneficiary.FieldsResponse;
import com.zenleza.mockup.bank.beneficiary.GetBankInfoResponse;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TransferRepository extends TemplateRepositoryExtended {

    @NotNull
    Single<GetBankInfoResponse> loadRequisites(@NotNull String countryCode);

    /**
     * The currency may be null, while the country code, regional flag and beneficiary type must
     * always be supplied.
     */
    @NotNull
    Single<FieldsResponse> loadTransferOptions(@NotNull String countryCode, boolean isRegional,
                                            @Nullable CurrencyCode currencyCode, @NotNull BeneficiaryType beneficiaryType);

    @NotNull
    Single<List<String>> getTemplateNames();
}
