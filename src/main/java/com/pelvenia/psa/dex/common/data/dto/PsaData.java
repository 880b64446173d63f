/*
 * Bundles configuration values: the pubPss key and endpoint, ids, screenshot settings, debug
 * options, a push receiver, theme, font and type. Instances come only from
 * PsaDataBuilder.createPsaData, because the constructor is private. The builder collects values
 * through chained setters in any order and passes them in all at once. After creation most fields
 * can still change through PsaData's own setters, but psaType and the screenshot-enabled flag are
 * fixed by the builder, and pushReceiver is set only afterwards through setPushReceiver.
 */
package com.pelvenia.psa.dex.common.data.dto;

import com.pelvenia.psa.dex.common.PsaDebugOptions;
import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.push.PushReceiver;
import com.pelvenia.psa.dex.common.screenshot.ImageType;
import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.ui.PageTheme;

import java.security.PublicKey;

public class PsaData {
    private PublicKey pubPss;
    private String installationId;
    private String externalId;
    private String appPNS;
    /**
     * Primitive long, so it is 0 when the builder's setSessionId was never called.
     */
    private long sessionId;
    private String enrollmentId;
    private String pssEndpoint;
    private ImageType screenshotImageType;
    /**
     * A boxed Boolean, but it is filled only from the constructor's primitive boolean and has no
     * setter, so it is never null and unboxing the getter's result cannot throw.
     */
    private Boolean isScreenShotEnabled;
    private PsaDebugOptions debugOptions;
    /**
     * Not part of the constructor or the builder, so it stays null after createPsaData until
     * setPushReceiver is called.
     */
    private PushReceiver pushReceiver;
    private PageTheme pageTheme;
    private FontFamily fontFamily;
    /**
     * Has a getter but no setter, so the value given to the builder lasts for the object's
     * lifetime.
     */
    private PsaType psaType;

    public String getAppPNS() {
        return appPNS;
    }

    public PsaDebugOptions getDebugOptions() {
        return debugOptions;
    }

    public String getEnrollmentId() {
        return enrollmentId;
    }

    public String getExternalId() {
        return externalId;
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    public String getInstallationId() {
        return installationId;
    }

    public PageTheme getPageTheme() {
        return pageTheme;
    }

    public PsaType getPsaType() {
        return psaType;
    }

    public String getPssEndpoint() {
        return pssEndpoint;
    }

    public PublicKey getPubPss() {
        return pubPss;
    }

    public PushReceiver getPushReceiver() {
        return pushReceiver;
    }

    /**
     * Returns the flag from the builder, which is false unless setScreenshotEnabled(true) was
     * called.
     */
    public Boolean getScreenShotEnabled() {
        return isScreenShotEnabled;
    }

    public ImageType getScreenshotImageType() {
        return screenshotImageType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setAppPNS(String appPNS) {
        this.appPNS = appPNS;
    }

    public void setDebugOptions(PsaDebugOptions debugOptions) {
        this.debugOptions = debugOptions;
    }

    public void setEnrollmentId(String enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setFontFamily(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setPageTheme(PageTheme pageTheme) {
        this.pageTheme = pageTheme;
    }

    public void setPssEndpoint(String pssEndpoint) {
        this.pssEndpoint = pssEndpoint;
    }

    public void setPubPss(PublicKey pubPss) {
        this.pubPss = pubPss;
    }

    public void setPushReceiver(PushReceiver pushReceiver) {
        this.pushReceiver = pushReceiver;
    }

    public void setScreenshotImageType(ImageType screenshotImageType) {
        this.screenshotImageType = screenshotImageType;
    }

    /**
     * Setters on PsaData change only this instance; the builder and any other instances built from
     * it keep their own values.
     */
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Only PsaDataBuilder.createPsaData can call this constructor. Object arguments are stored as
     * references, so a PublicKey or PsaDebugOptions passed in is shared with the builder and with
     * every other instance it created.
     */
    private PsaData(
            PublicKey pubPss,
            String enrollmentId,
            String installationId,
            String deviceId,
            String deviceInfo,
            String externalId,
            String appPNS,
            long sessionId,
            String pssEndpoint,
            ImageType screenshotImageType,
            boolean isScreenShotEnabled,
            PsaDebugOptions debugOptions,
            PageTheme pageTheme,
            FontFamily fontFamily,
            PsaType psaType) {
        this.pubPss = pubPss;
        this.enrollmentId = enrollmentId;
        this.installationId = installationId;
        this.externalId = externalId;
        this.appPNS = appPNS;
        this.sessionId = sessionId;
        this.pssEndpoint = pssEndpoint;
        this.screenshotImageType = screenshotImageType;
        this.isScreenShotEnabled = isScreenShotEnabled;
        this.debugOptions = debugOptions;
        this.pageTheme = pageTheme;
        this.fontFamily = fontFamily;
        this.psaType = psaType;
    }

    /**
     * A mutable builder whose fields start as null, 0 or false; any value left unset reaches
     * PsaData as that default.
     */
    public static class PsaDataBuilder {
        private PublicKey pubPss;
        private String enrollmentId;
        private String installationId;
        private String deviceId;
        private String deviceInfo;
        private String externalId;
        private String appPNS;
        private long sessionId;
        private ImageType screenshotImageType;
        private String pssEndpoint;
        /**
         * A primitive boolean defaulting to false, which becomes PsaData's non-null Boolean.
         */
        private boolean isScreenshotEnabled;
        private PsaDebugOptions debugOptions;
        private PageTheme pageTheme;
        private FontFamily fontFamily;
        private PsaType psaType;


        /**
         * Can be called repeatedly, and each call makes a new PsaData from the current values. For
         * example, setSessionId(7) followed by two calls gives two objects that both report 7 and
         * can later diverge through their own setters.
         */
        public PsaData createPsaData() {
            return new PsaData(pubPss,
                    enrollmentId,
                    installationId,
                    deviceId,
                    deviceInfo,
                    externalId,
                    appPNS,
                    sessionId,
                    pssEndpoint,
                    screenshotImageType,
                    isScreenshotEnabled,
                    debugOptions,
                    pageTheme,
                    fontFamily,
                    psaType);
        }

        /**
         * Each setter returns this so that calls chain, as in new
         * PsaDataBuilder().setPssEndpoint(e).setSessionId(7).createPsaData(); the order of calls
         * does not matter, and a repeated call keeps the last value.
         */
        public PsaDataBuilder setAppPNS(String appPNS) {
            this.appPNS = appPNS;
            return this;
        }

        public PsaDataBuilder setDebugOptions(PsaDebugOptions debugOptions) {
            this.debugOptions = debugOptions;
            return this;
        }

        public PsaDataBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public PsaDataBuilder setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public PsaDataBuilder setEnrollmentId(String enrollmentId) {
            this.enrollmentId = enrollmentId;
            return this;
        }

        public PsaDataBuilder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public PsaDataBuilder setFontFamily(FontFamily fontFamily) {
            this.fontFamily = fontFamily;
            return this;
        }

        public PsaDataBuilder setInstallationId(String installationId) {
            this.installationId = installationId;
            return this;
        }

        public PsaDataBuilder setPageTheme(PageTheme pageTheme) {
            this.pageTheme = pageTheme;
            return this;
        }

        public PsaDataBuilder setPsaType(PsaType psaType) {
            this.psaType = psaType;
            return this;
        }

        public PsaDataBuilder setPssEndpoint(String pssEndpoint) {
            this.pssEndpoint = pssEndpoint;
            return this;
        }

        public PsaDataBuilder setPubPss(PublicKey pubPss) {
            this.pubPss = pubPss;
            return this;
        }

        /**
         * This is the only way to set PsaData's screenshot-enabled flag, since PsaData has no
         * setter for it.
         */
        public PsaDataBuilder setScreenshotEnabled(boolean screenshotEnabled) {
            isScreenshotEnabled = screenshotEnabled;
            return this;
        }

        public PsaDataBuilder setScreenshotImageType(ImageType screenshotImageType) {
            this.screenshotImageType = screenshotImageType;
            return this;
        }

        public PsaDataBuilder setSessionId(long sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }
}
