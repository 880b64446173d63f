package com.zenleza.mockup.transfer.common.template;

import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.data.template.TemplateFields;
import com.zenleza.mockup.template.TemplateListPair;
import com.zenleza.mockup.template.TemplateSummary;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Template lookups by integer id, plus save and removal; every result is annotated non-null.
 */
public interface TemplateRepository {

    @NotNull
    q_2<PaymentTemplate> getTemplate(int templateId);

    @NotNull
    q_2<TemplateFields> getTemplateFields(int templateId);

    /**
     * Takes the whole PaymentTemplate, not an integer id.
     */
    @NotNull
    q_2<TemplateValidationResult> getTemplatesFor(@NotNull PaymentTemplate templateId);

    @NotNull
    q_2<TemplateListPair> getAll();

    /**
     * Takes the template's name from before editing as well as the updated summary.
     */
    @NotNull
    m.c.a.b.b saveTemplate(@NotNull TemplateSummary updatedTemplate, @NotNull String oldTemplateName);

    @NotNull
    m.c.a.b.b removeTemplate(int templateId);

    @NotNull
    m.c.a.b.b deleteTemplate(int templateId);

}
