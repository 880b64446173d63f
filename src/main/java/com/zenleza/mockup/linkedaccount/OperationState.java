/*
 * Operation states mapped from capitalised JSON names; isTerminal tells whether a state is final.
 */
package com.zenleza.mockup.linkedaccount;

import com.google.gson.annotations.SerializedName;

public enum OperationState {

    @SerializedName("Initialized")
    INITIALIZED,

    @SerializedName("Waiting")
    WAITING,

    @SerializedName("Confirmed")
    CONFIRMED,

    @SerializedName("Deleted")
    DELETED,

    @SerializedName("Rejected")
    REJECTED;

    /**
     * Only CONFIRMED and REJECTED count as terminal; INITIALIZED, WAITING and DELETED return
     * false.
     */
    public final boolean isTerminal() {
        switch (OperationState.this) {
            case CONFIRMED:
            case REJECTED:
                return true;
            default:
                return false;
        }
    }
}
