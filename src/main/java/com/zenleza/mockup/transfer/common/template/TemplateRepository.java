/*
 * Declares asynchronous access to payment templates, with reads returned as RxJava Singles and
 * writes as Completables, so each call's work and any error appear only once a caller subscribes.
 */
package com.zenleza.mockup.transfer.common.template;

import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.template.PaymentTemplate2;
import com.zenleza.mockup.template.TemplateListPair;
import com.zenleza.mockup.template.TemplateSummary;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface TemplateRepository {

    @NotNull
    Single<PaymentTemplate> getTemplate(int templateId);

    @NotNull
    Single<PaymentTemplate2> getTemplateFields(int templateId);

    @NotNull
    Single<TemplateValidationResult> getTemplatesFor(@NotNull PaymentTemplate templateId);

    @NotNull
    Single<TemplateListPair> getAll();

    /**
     * Receives the edited summary together with a separate old-name string, and completion carries
     * no value, only success or an error.
     */
    @NotNull
    io.reactivex.rxjava3.core.Completable saveTemplate(@NotNull TemplateSummary updatedTemplate, @NotNull String oldTemplateName);

    @NotNull
    io.reactivex.rxjava3.core.Completable removeTemplate(int templateId);

    @NotNull
    io.reactivex.rxjava3.core.Completable deleteTemplate(int templateId);

}
