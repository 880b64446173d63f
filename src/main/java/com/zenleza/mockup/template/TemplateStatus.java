/*
 * Lists the states a template can have in JSON; each constant's Java name matches its wire name
 * exactly.
 */
package com.zenleza.mockup.template;

import com.google.gson.annotations.SerializedName;

public enum TemplateStatus {

    @SerializedName("New")
    New,

    @SerializedName("Waiting")
    Waiting,

    @SerializedName("Approved")
    Approved,

    @SerializedName("Rejected")
    Rejected;
}
