package com.zenleza.mockup.transfer.business.templates;

import com.zenleza.mockup.holder.ParamsHolder;
import com.zenleza.mockup.data.template.PaymentTemplate;
import com.zenleza.mockup.template.TemplateSummary;

import java.util.List;

import m.c.a.b.b;
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface TemplateRepository {
    /**
     * Templates are addressed by int id throughout this interface.
     */
    @NotNull
    q_2<PaymentTemplate> getTemplate(int templateId);

    @NotNull
    q_2<ParamsHolder<PaymentTemplate>> getTemplatePage(int templateId);

    @NotNull
    q_2<List<TemplateSummary>> getAll();

    @NotNull
    b deleteTemplate(int templateId);

    /**
     * Creating a template takes a summary plus a non-null name.
     */
    @NotNull
    b createTemplate(@NotNull TemplateSummary template, @NotNull String name);
}
