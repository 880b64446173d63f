/*
 * Holds a set of remotely supplied settings that Gson maps from snake_case keys to fields through
 * @SerializedName; the rest of the program reads them through the getters. The constructor sets
 * nine values, while supportHelpHidden is filled only by deserialization, so an object built in
 * code keeps it false. equals and hashCode both cover all ten fields, so configs that compare
 * equal also hash alike and can serve as map or set keys.
 */
package com.zenleza.mockup.core.domain.model.common;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteConfig {

    @SerializedName("android_least_supported_build")
    private final long leastSupportedBuild;

    @SerializedName("android_fetch_interval")
    private final long fetchIntervalInSeconds;

    /**
     * Not final, unlike the two fields above, though nothing in this class reassigns it after
     * construction; the boolean flags below are likewise non-final.
     */
    @SerializedName("android_sca_waiting_timeout")
    private long scaWaitingTimeout;

    /**
     * Each flag below reads back unchanged through its getter and is false when passed as false or
     * when the key is absent from the JSON Gson parsed.
     */
    @SerializedName("fca_feature")
    private boolean fcaFeatureEnabled;

    @SerializedName("redesign_7_0")
    private boolean redesign;

    @SerializedName("redesign_activate_card")
    private boolean redesignCardActivation;

    @SerializedName("in_app_review_enabled")
    private boolean inAppReviewEnabled;

    @SerializedName("crowdin_feature")
    private boolean crowdinEnabled;

    @SerializedName("redesign_card_settings")
    private boolean redesignCardSettings;

    /**
     * Hides the help row above the support tickets (TicketsListBuilder); absent means shown.
     */
    @SerializedName("support_help_hidden")
    private boolean supportHelpHidden;

    /**
     * Takes every field except supportHelpHidden; the booleans share one type, so swapping two
     * arguments still compiles and silently sets the wrong flags.
     */
    public RemoteConfig(long leastSupportedBuild,
                        long fetchIntervalInSeconds, long scaWaitingTimeout,
                        boolean fcaFeatureEnabled, boolean redesign,
                        boolean redesignCardActivation, boolean inAppReviewEnabled,
                        boolean crowdinEnabled,
                        boolean redesignCardSettings) {
        this.leastSupportedBuild = leastSupportedBuild;
        this.fetchIntervalInSeconds = fetchIntervalInSeconds;
        this.scaWaitingTimeout = scaWaitingTimeout;
        this.fcaFeatureEnabled = fcaFeatureEnabled;
        this.redesign = redesign;
        this.redesignCardActivation = redesignCardActivation;
        this.inAppReviewEnabled = inAppReviewEnabled;
        this.crowdinEnabled = crowdinEnabled;
        this.redesignCardSettings = redesignCardSettings;
    }

    public final long getLeastSupportedBuild() {
        return this.leastSupportedBuild;
    }

    public final boolean isCrowdinEnabled() {
        return crowdinEnabled;
    }

    public final boolean isFcaFeatureEnabled() {
        return fcaFeatureEnabled;
    }

    public final long getFetchIntervalInSeconds() {
        return this.fetchIntervalInSeconds;
    }

    public final boolean isInAppReviewEnabled() {
        return this.inAppReviewEnabled;
    }

    public final boolean isRedesign() {
        return this.redesign;
    }

    public final boolean isRedesignCardActivation() {
        return this.redesignCardActivation;
    }

    public final boolean isSupportHelpHidden() {
        return this.supportHelpHidden;
    }

    public final boolean isRedesignCardSettings() {
        return redesignCardSettings;

    }

    public final long getScaWaitingTimeout() {
        return this.scaWaitingTimeout;
    }

    /**
     * Identity returns true at once; otherwise only another RemoteConfig whose ten fields all
     * match by primitive == counts as equal, and null or any other type gives false.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RemoteConfig) {
                RemoteConfig config = (RemoteConfig) other;
                if (this.leastSupportedBuild == config.leastSupportedBuild && this.fetchIntervalInSeconds == config.fetchIntervalInSeconds && this.scaWaitingTimeout == config.scaWaitingTimeout && this.fcaFeatureEnabled == config.fcaFeatureEnabled && this.redesign == config.redesign && this.redesignCardActivation == config.redesignCardActivation && this.inAppReviewEnabled == config.inAppReviewEnabled && this.crowdinEnabled == config.crowdinEnabled && this.supportHelpHidden == config.supportHelpHidden && this.redesignCardSettings == config.redesignCardSettings)


                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Long.hashCode folds each long's high and low 32 bits into one int before it joins the
        // running 31-based sum.
        int result = Long.hashCode(this.leastSupportedBuild);
        result = result * 31 + Long.hashCode(this.fetchIntervalInSeconds);
        result = result * 31 + Long.hashCode(this.scaWaitingTimeout);
        // This multiply opens the slot for the first flag; each later line adds a flag as 1 or 0
        // and multiplies again, and the last flag is added with no multiply. With every field 0 or
        // false except supportHelpHidden, the sum runs (0+1)*31 = 31; with only
        // redesignCardSettings true it is 1.
        result = result * 31;
        result = (result + (this.fcaFeatureEnabled ? 1 : 0)) * 31;
        result = (result + (this.redesign ? 1 : 0)) * 31;
        result = (result + (this.redesignCardActivation ? 1 : 0)) * 31;
        result = (result + (this.inAppReviewEnabled ? 1 : 0)) * 31;
        result = (result + (this.crowdinEnabled ? 1 : 0)) * 31;
        result = (result + (this.supportHelpHidden ? 1 : 0)) * 31;

        return result + (this.redesignCardSettings ? 1 : 0);
    }

    @NotNull
    public String toString() {
        // Prints the nine constructor values in field order, labelling the first
        // androidLeastSupportedBuild rather than by its field name.
        return "RemoteConfig(androidLeastSupportedBuild=" + this.leastSupportedBuild + ", fetchIntervalInSeconds=" + this.fetchIntervalInSeconds + ", scaWaitingTimeout=" + this.scaWaitingTimeout + ", fcaFeatureEnabled=" + this.fcaFeatureEnabled + ", redesign=" + this.redesign + ", redesignCardActivation=" + this.redesignCardActivation + ", inAppReviewEnabled=" + this.inAppReviewEnabled + ", crowdinEnabled=" + this.crowdinEnabled + ", redesignCardSettings=" + this.redesignCardSettings + ')';
    }

}
