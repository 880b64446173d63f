/*
 * Listener that receives a ResetPhoneNumberRequestBody through showChange and an int step through
 * onStepChanged.
 */
package com.zenleza.mockup.feature.verify.email.code;

import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody;

import org.jetbrains.annotations.NotNull;

public interface CodeVerifyListener {
    void showChange(@NotNull ResetPhoneNumberRequestBody resetPhoneNumberRequestBody);

    void onStepChanged(int i);
}
