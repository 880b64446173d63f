/*
 * Declares no members of its own, so implementers get exactly VerificationView's contract.
 */
package com.zenleza.mockup.card.unblock;

import com.zenleza.mockup.confirm.VerificationView;

public interface PaymentCallbacks extends VerificationView {
}
