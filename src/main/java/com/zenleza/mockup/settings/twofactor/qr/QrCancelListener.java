/*
 * Single-method callback that reports a cancel event in the QR flow.
 */
package com.zenleza.mockup.settings.twofactor.qr;

public interface QrCancelListener {
    void onCancel();
}
