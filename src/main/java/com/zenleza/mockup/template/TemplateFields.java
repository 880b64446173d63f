/*
 * Builds a small outgoing payload of template id and name, set through setters; Gson writes them
 * under the capitalised keys TemplateId and Name.
 */
package com.zenleza.mockup.template;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TemplateFields {

    /**
     * Boxed Integer, so an id that was never set stays null.
     */
    @SerializedName("TemplateId")
    @Nullable
    private Integer templateId;

    @SerializedName("Name")
    @Nullable
    private String name;

    public TemplateFields() {
        super();
    }

    public final void setTemplateId(@Nullable Integer templateId) {
        this.templateId = templateId;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }
}
