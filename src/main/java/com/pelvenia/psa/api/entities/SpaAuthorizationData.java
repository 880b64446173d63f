/*
 * Carries the input for the authorization screen as a Parcelable: a session id, appPNS, a page
 * theme and a PsaType. createAuthorizationIntent stores it. Fields are written and read in one
 * fixed order. The theme is nested as its own Parcelable. The type travels as its toString text
 * and is restored with PsaType.valueOf, so that text must name a PsaType constant.
 */
package com.pelvenia.psa.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvenia.psa.dex.common.data.enums.PsaType;
import com.pelvenia.psa.dex.common.ui.PageTheme;

public class SpaAuthorizationData implements Parcelable {

    private long sessionId;

    private String appPNS;

    private PageTheme pageTheme;

    private PsaType psaType;

    public SpaAuthorizationData(long sessionId, String appPNS, PageTheme pageTheme, PsaType psaType) {
        this.sessionId = sessionId;
        this.appPNS = appPNS;
        this.pageTheme = pageTheme;
        this.psaType = psaType;
    }

    public String getAppPNS() {
        return appPNS;
    }

    public PageTheme getPageTheme() {
        return pageTheme;
    }

    public PsaType getPsaType() {
        return psaType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setAppPNS(String appPNS) {
        this.appPNS = appPNS;
    }

    public void setPageTheme(PageTheme pageTheme) {
        this.pageTheme = pageTheme;
    }

    public void setPsaType(PsaType psaType) {
        this.psaType = psaType;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.sessionId);
        dest.writeString(this.appPNS);
        dest.writeParcelable(this.pageTheme, flags);
        // psaType must be non-null, because toString is called on it.
        dest.writeString(this.psaType.toString());
    }

    /**
     * Private, so CREATOR is the only way to build an instance from a Parcel.
     */
    private SpaAuthorizationData(Parcel in) {
        this.sessionId = in.readLong();
        this.appPNS = in.readString();
        // PageTheme's class loader lets the nested Parcelable class be found during unparceling.
        this.pageTheme = in.readParcelable(PageTheme.class.getClassLoader());
        this.psaType = PsaType.valueOf(in.readString());
    }

    public static final Creator<SpaAuthorizationData> CREATOR = new Creator<SpaAuthorizationData>() {
        @Override
        public SpaAuthorizationData createFromParcel(Parcel source) {
            return new SpaAuthorizationData(source);
        }

        @Override
        public SpaAuthorizationData[] newArray(int size) {
            return new SpaAuthorizationData[size];
        }
    };

}
