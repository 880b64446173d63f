/*
 * Reads a reply whose templates key holds TransferTemplate entries, returned as a list, or null
 * when the key is absent.
 */
package com.zenleza.mockup.template;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final public class TemplateList {

    @SerializedName("templates")
    @Nullable
    private List<TransferTemplate> templates;

    @Nullable
    final public List<TransferTemplate> getTemplates() {
        return templates;
    }

}
