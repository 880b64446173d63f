/*
 * Pairs two template lists in memory: a list of any TemplateSummary subtype and a list of
 * TransferTemplate summaries. Both are set once in the constructor and may be null.
 */
package com.zenleza.mockup.template;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final public class TemplateListPair {

    @Nullable
    private  List<? extends TemplateSummary>
                    templates;

    @Nullable
    private List<TransferTemplate> summaries;

    public TemplateListPair(
            @Nullable List<? extends TemplateSummary> templates,
            @Nullable List<TransferTemplate> summaries)
    {
        super();
        this.templates = templates;
        this.summaries = summaries;
    }

    @Nullable
    final public List<TransferTemplate> getSummaries() {
        return summaries;
    }

    @Nullable
    final public List<TemplateSummary> getTemplates() {
        // Returns the same list cast to List<TemplateSummary>, without copying, so callers need no
        // wildcard type.
        return (List<TemplateSummary>)templates;
    }
}
