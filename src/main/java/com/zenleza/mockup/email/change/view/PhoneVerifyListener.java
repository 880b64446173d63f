/*
 * Listener with a single callback, onReady, taking no arguments.
 */
package com.zenleza.mockup.email.change.view;

public interface PhoneVerifyListener {
    void onReady();
}
