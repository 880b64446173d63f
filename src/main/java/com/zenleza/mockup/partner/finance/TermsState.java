package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

/**
 * Terms acceptance state, mapped by Gson from the strings Accepted and NotAccepted.
 */
public enum TermsState {
    @SerializedName("Accepted") ACCEPTED,
    @SerializedName("NotAccepted") NOT_ACCEPTED
}
