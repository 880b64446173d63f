/*
 * Carries an enrollment id and an external id as a Parcelable, so they can travel in an Intent
 * extra. enrollResultToIntent stores it and enrollResultFromIntent reads it back.
 */
package com.pelvenia.psa.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PsaEnrollResultData implements Parcelable {

    private String enrollmentId;
    private String externalId;

    public PsaEnrollResultData(String enrollmentId, String externalId) {
        this.enrollmentId = enrollmentId;
        this.externalId = externalId;
    }

    public String getEnrollmentId() {
        return enrollmentId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setEnrollmentId(String enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, enrollment id first. Swapping these
        // lines would swap the two ids after transport.
        dest.writeString(this.enrollmentId);
        dest.writeString(this.externalId);
    }

    protected PsaEnrollResultData(Parcel in) {
        this.enrollmentId = in.readString();
        this.externalId = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances when the Parcelable is read back from an Intent or
     * Bundle.
     */
    public static final Creator<PsaEnrollResultData> CREATOR = new Creator<PsaEnrollResultData>() {
        @Override
        public PsaEnrollResultData createFromParcel(Parcel source) {
            return new PsaEnrollResultData(source);
        }

        @Override
        public PsaEnrollResultData[] newArray(int size) {
            return new PsaEnrollResultData[size];
        }
    };
}
