/*
 * Listener with two callbacks, onCancel and onSubmit, both without arguments.
 */
package com.zenleza.mockup.feature.verify.email;

public interface EmailVerifyListener {
    void onCancel();

    void onSubmit();
}
