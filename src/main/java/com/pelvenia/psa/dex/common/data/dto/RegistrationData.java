/*
 * A Parcelable holder of three strings, pubPss, installationId and enrollmentId, set at
 * construction and carried through a Parcel in a fixed order.
 */
package com.pelvenia.psa.dex.common.data.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationData implements Parcelable {
    private String pubPss;
    private String enrollmentId;
    private String installationId;

    /**
     * The arguments come in the order pubPss, installationId, enrollmentId, which differs from the
     * order the fields are declared in.
     */
    public RegistrationData(String pubPss, String installationId, String enrollmentId) {
        this.pubPss = pubPss;
        this.installationId = installationId;
        this.enrollmentId = enrollmentId;
    }

    public String getEnrollmentId() {
        return enrollmentId;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getPubPss() {
        return pubPss;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in RegistrationData(Parcel); swapping either
        // side would put values into the wrong fields. writeString also accepts null.
        dest.writeString(this.pubPss);
        dest.writeString(this.installationId);
        dest.writeString(this.enrollmentId);
    }

    protected RegistrationData(Parcel in) {
        this.pubPss = in.readString();
        this.installationId = in.readString();
        this.enrollmentId = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must stay public static final.
     */
    public static final Parcelable.Creator<RegistrationData> CREATOR = new Parcelable.Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel source) {
            return new RegistrationData(source);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };
}
