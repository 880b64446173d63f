package com.zenleza.mockup.modules.payments.common.result;

import com.zenleza.mockup.api.version.InvoiceTemplate;
import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.template.TemplateValidation;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Both calls return a Single typed by their result; confirm yields Unit, so it carries no value.
 */
public interface PaymentResultRepository {

    /**
     * Load payment status
     */
    @NotNull
    Single<TemplateValidation> loadStatus(@NotNull PaymentTemplate template);

    /**
     * Confirm transaction
     */
    @NotNull
    Single<Unit> confirm(@NotNull InvoiceTemplate invoiceTemplate);

}
