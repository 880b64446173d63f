/*
 * Asynchronous template store: Singles read one template, the same template wrapped in a
 * ParamsHolder, or all summaries. Deletes and creates return Completables, which report only
 * success or failure.
 */
package com.zenleza.mockup.transfer.business.templates;

import com.zenleza.mockup.holder.ParamsHolder;
import com.zenleza.mockup.template.PaymentTemplate2;
import com.zenleza.mockup.template.TemplateSummary;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface TemplateRepository {
    @NotNull
    Single<PaymentTemplate2> getTemplate(int templateId);

    @NotNull
    Single<ParamsHolder<PaymentTemplate2>> getTemplatePage(int templateId);

    @NotNull
    Single<List<TemplateSummary>> getAll();

    @NotNull
    Completable deleteTemplate(int templateId);

    /**
     * A template is created from an existing summary plus a required, non-null name.
     */
    @NotNull
    Completable createTemplate(@NotNull TemplateSummary template, @NotNull String name);
}
