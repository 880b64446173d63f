package com.zenleza.mockup.modules.payments.common.result;

import com.zenleza.mockup.api.version.InvoiceTemplate;
import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.template.TemplateValidation;

import kotlin.Unit;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Both calls return a q_2 typed by their result; confirm yields Unit, so it carries no value.
 */
public interface PaymentResultRepository {

    /**
     * Load payment status
     */
    @NotNull
    q_2<TemplateValidation> loadStatus(@NotNull PaymentTemplate template);

    /**
     * Confirm transaction
     */
    @NotNull
    q_2<Unit> confirm(@NotNull InvoiceTemplate invoiceTemplate);

}
