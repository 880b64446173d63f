/*
 * User actions of a contact confirmation screen: going back, resending the code and submitting.
 */
package com.zenleza.mockup.contactconfirm;

public interface ContactActions {
    void onBack();

    void onResendCode();

    void onSubmit();
}
