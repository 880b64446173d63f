/*
 * Holds the four texts for the biometric prompt dialog. Setters are public and return this for
 * chaining. Getters are package-private and are read by DexBiometricWrapper when it builds prompt
 * info. Any field that is never set stays null.
 */
package com.pelvenia.psa.dex.auth.biometric.biometric;

public class BiometricPromtData {

    private String title;
    private String subTitle;
    private String description;
    /**
     * Becomes the prompt's negative button text.
     */
    private String cancelButtonText;

    String getCancelButtonText() {
        return cancelButtonText;
    }

    String getDescription() {
        return description;
    }

    String getSubTitle() {
        return subTitle;
    }

    String getTitle() {
        return title;
    }

    public BiometricPromtData setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public BiometricPromtData setDescription(String description) {
        this.description = description;
        return this;
    }

    public BiometricPromtData setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public BiometricPromtData setTitle(String title) {
        this.title = title;
        return this;
    }

}
