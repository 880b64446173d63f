/*
 * Marker interface that adds nothing to the confirm package's VerificationView contract.
 */
package com.zenleza.mockup.changephone.confirm;

import com.zenleza.mockup.confirm.VerificationView;

public interface ScreenHandle extends VerificationView {
}
