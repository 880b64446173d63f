/*
 * Maps transaction detail states from JSON to string resource ids for display. Refund and
 * non-refund variants share a label, so waiting, declined and confirmed are the only three texts.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.zenleza.mockup.resources.StringResources;
import com.google.gson.annotations.SerializedName;

public enum TransactionDetailState {
    @SerializedName("WaitConfirmation") WAIT_CONFIRMATION(StringResources.content_transaction_detail_state_waiting),
    @SerializedName("RefundWaitConfirmation") REFUND_WAIT_CONFIRMATION(StringResources.content_transaction_detail_state_waiting),
    @SerializedName("AuthDecline") AUTH_DECLINE(StringResources.content_transaction_detail_state_declined),
    @SerializedName("RefundAuthDecline") REFUND_AUTH_DECLINE(StringResources.content_transaction_detail_state_declined),
    @SerializedName("Confirm") CONFIRM(StringResources.content_transaction_detail_state_confirmed),
    /**
     * Gson writes this constant with the primary name, which ends in a space, and when reading
     * accepts both that spelling and plain RefundConfirm.
     */
    @SerializedName(value = "RefundConfirm ", alternate = {"RefundConfirm"}) REFUND_CONFIRM(StringResources.content_transaction_detail_state_confirmed);

    private final int resId;

    TransactionDetailState(int resId) {
        this.resId = resId;
    }

    /**
     * Returns an int resource id, not text, so it must be resolved through the app's resources
     * before being shown.
     */
    public final int getResId() {
        return resId;
    }
}
