package com.zenleza.mockup.transfer.common.template;

import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.template.TemplateValidation;
import com.zenleza.mockup.template.TransferTemplate;

import java.util.List;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Id-based template access; LinkBankAccountFragment wraps it in a TemplateRemoteRepository.
 */
public interface TemplateRepositoryExtended {
    @NotNull
    q_2<PaymentTemplate> getTemplateById(int templateId);
    @NotNull
    q_2<TemplateValidationResult> getTemplatesByType(@NotNull PaymentTemplate templates);
    /**
     * Reads the requisites of the given template as a TemplateValidation.
     */
    @NotNull
    q_2<TemplateValidation> getRequisites(@NotNull PaymentTemplate data);
    @NotNull
    q_2<List<TransferTemplate>> getAll();
    @NotNull
    m.c.a.b.b deleteTemplateById(int id);
}
