/*
 * Unwraps a JSON object whose template key holds a single PaymentTemplate, which getTemplate
 * returns, or null if the key is absent.
 */
package com.zenleza.mockup.template;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

final public class TemplateWrapper {

    @SerializedName("template")
    @Nullable
    private PaymentTemplate template;

    @Nullable
    public final PaymentTemplate getTemplate() {
        return template;
    }

}
