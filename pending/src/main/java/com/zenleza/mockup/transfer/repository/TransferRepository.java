package com.zenleza.mockup.transfer.repository;

import com.zenleza.mockup.bank.beneficiary.BeneficiaryType;
import com.zenleza.mockup.bank.beneficiary.FieldsResponse;
import com.zenleza.mockup.bank.beneficiary.GetBankInfoResponse;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds the lookup and template-name queries below to the template operations it inherits.
 */
public interface TransferRepository extends TemplateRepositoryExtended {

    @NotNull
    q_2<GetBankInfoResponse> loadRequisites(@NotNull String countryCode);

    /**
     * Currency may be null here, while country code and beneficiary type are required.
     */
    @NotNull
    q_2<FieldsResponse> loadTransferOptions(@NotNull String countryCode, boolean isRegional,
                                            @Nullable CurrencyCode currencyCode, @NotNull BeneficiaryType beneficiaryType);

    /**
     * The returned wrapper is never null.
     */
    @NotNull
    q_2<List<String>> getTemplateNames();
}
