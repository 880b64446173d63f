/*
 * Carries one group's notification switches for email, SMS and push. Gson reads them from JSON,
 * and setters can change them before the object is sent back. Each switch is a boxed Boolean, so
 * null (key absent) stays distinct from false.
 */
package com.zenleza.mockup.notification;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class NotificationSettings {

    @SerializedName("group")
    @Nullable
    private NotificationGroup group;

    @SerializedName("emailEnabled")
    @Nullable
    private Boolean emailEnabled;

    @SerializedName("smsEnabled")
    @Nullable
    private Boolean smsEnabled;

    @SerializedName("pushEnabled")
    @Nullable
    private Boolean pushEnabled;

    @SerializedName("canEditSms")
    @Nullable
    private Boolean canEditSms;

    @Nullable
    public final Boolean getEmailEnabled() {
        return this.emailEnabled;
    }

    @Nullable
    public final NotificationGroup getGroup() {
        return this.group;
    }

    @Nullable
    public final Boolean getPushEnabled() {
        return this.pushEnabled;
    }

    @Nullable
    public final Boolean getSmsEnabled() {
        return this.smsEnabled;
    }

    /**
     * Setters store the value as given, null included, so a switch can be cleared as well as
     * toggled.
     */
    public final void setEmailEnabled(@Nullable Boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    /**
     * The group identifies which NotificationGroup these switches apply to; leaving it null yields
     * settings tied to no group.
     */
    public final void setGroup(@Nullable NotificationGroup group) {
        this.group = group;
    }

    public final void setPushEnabled(@Nullable Boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public final void setSmsEnabled(@Nullable Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }
}
