/*
 * Declares a second RxJava template contract keyed by integer ids, whose getAll yields a plain
 * list of transfer templates rather than the pair type returned by TemplateRepository.
 */
package com.zenleza.mockup.transfer.common.template;

import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.template.TemplateValidation;
import com.zenleza.mockup.template.TransferTemplate;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface TemplateRepositoryExtended {
    @NotNull
    Single<PaymentTemplate> getTemplateById(int templateId);
    @NotNull
    Single<TemplateValidationResult> getTemplatesByType(@NotNull PaymentTemplate templates);
    @NotNull
    Single<TemplateValidation> getRequisites(@NotNull PaymentTemplate data);
    @NotNull
    Single<List<TransferTemplate>> getAll();
    /**
     * Completes without a value on success.
     */
    @NotNull
    io.reactivex.rxjava3.core.Completable deleteTemplateById(int id);
}
