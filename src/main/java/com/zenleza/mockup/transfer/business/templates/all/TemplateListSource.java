/*
 * Streams template list pairs through an Observable, which may emit more than once, and saves one
 * under a name.
 */
package com.zenleza.mockup.transfer.business.templates.all;

import com.zenleza.mockup.template.TemplateListPair;

import io.reactivex.rxjava3.core.Observable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TemplateListSource {
    @NotNull
    Observable<TemplateListPair> getTemplates();

    /**
     * Both arguments may be null and nothing is returned, so callers get no save result.
     */
    void saveTemplate(@Nullable TemplateListPair template, @Nullable String name);
}
