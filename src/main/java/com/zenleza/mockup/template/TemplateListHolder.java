/*
 * Holds a templates list read from JSON, typed as any TemplateSummary subtype. The getter casts it
 * to List<TemplateSummary> without copying, so callers avoid the wildcard type.
 */
package com.zenleza.mockup.template;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final public class TemplateListHolder {

    @SerializedName("templates")
    @Nullable
    private List<? extends TemplateSummary> templates;

    @Nullable
    final public List<TemplateSummary> getTemplates() {
        return (List<TemplateSummary>)templates;
    }

}
