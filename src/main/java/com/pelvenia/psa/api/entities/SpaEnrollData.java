/*
 * Carries the input for the enrollment screen as a Parcelable: appPns, pubPss, an installation id,
 * a page theme, a PsaType, and an optional phone number and locale. createEnrollIntent stores it.
 * The shorter constructor leaves the phone number and locale null. The longer one delegates to it
 * and then sets both. writeToParcel and the Parcel constructor handle all seven fields in the same
 * order.
 */
package com.pelvenia.psa.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.ui.PageTheme;

public class SpaEnrollData implements Parcelable {

    private String appPns;

    private String pubPss;

    private String installationId;

    private String phoneNumber;

    private String locale;

    private PageTheme pageTheme;

    private PsaType psaType;

    /**
     * Phone number and locale stay null here. writeString accepts null, so the object still
     * parcels.
     */
    public SpaEnrollData(String appPns, String pubPss, String installationId, PageTheme pageTheme, PsaType psaType) {
        this.appPns = appPns;
        this.pubPss = pubPss;
        this.installationId = installationId;
        this.pageTheme = pageTheme;
        this.psaType = psaType;
    }

    public SpaEnrollData(String appPns, String pubPss, String installationId, PageTheme pageTheme,
                         PsaType psaType, String phoneNumber, String locale) {
        this(appPns, pubPss, installationId, pageTheme, psaType);
        this.phoneNumber = phoneNumber;
        this.locale = locale;
    }

    public String getAppPns() {
        return appPns;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getLocale() {
        return locale;
    }

    public PageTheme getPageTheme() {
        return pageTheme;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public PsaType getPsaType() {
        return psaType;
    }

    public String getPubPss() {
        return pubPss;
    }

    public void setAppPns(String appPns) {
        this.appPns = appPns;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPageTheme(PageTheme pageTheme) {
        this.pageTheme = pageTheme;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPubPss(String pubPss) {
        this.pubPss = pubPss;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appPns);
        dest.writeString(this.pubPss);
        dest.writeString(this.installationId);
        dest.writeParcelable(this.pageTheme, flags);
        // psaType must be non-null here. Its text is restored by PsaType.valueOf, so it must name
        // a PsaType constant.
        dest.writeString(this.psaType.toString());
        // The optional fields come last. A new field must go at the same position in both
        // writeToParcel and the Parcel constructor, or every later field is read from the wrong
        // slot.
        dest.writeString(this.phoneNumber);
        dest.writeString(this.locale);
    }

    /**
     * Private, so CREATOR is the only way to rebuild an instance from a Parcel.
     */
    private SpaEnrollData(Parcel in) {
        this.appPns = in.readString();
        this.pubPss = in.readString();
        this.installationId = in.readString();
        // PageTheme's class loader lets the nested theme Parcelable be found during unparceling.
        this.pageTheme = in.readParcelable(PageTheme.class.getClassLoader());
        this.psaType = PsaType.valueOf(in.readString());
        this.phoneNumber = in.readString();
        this.locale = in.readString();
    }

    public static final Creator<SpaEnrollData> CREATOR = new Creator<SpaEnrollData>() {
        @Override
        public SpaEnrollData createFromParcel(Parcel source) {
            return new SpaEnrollData(source);
        }

        @Override
        public SpaEnrollData[] newArray(int size) {
            return new SpaEnrollData[size];
        }
    };
}
