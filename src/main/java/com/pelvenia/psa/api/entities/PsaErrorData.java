/*
 * Describes a failure as a PsaErrorStatus, a message and the remaining session seconds, and
 * travels in Intents as a Parcelable. The status is flattened to its code and its description.
 * Reading rebuilds the status with PsaErrorStatus.create from the code, then sets the description
 * that was sent.
 */
package com.pelvenia.psa.api.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvenia.psa.api.enums.PsaErrorStatus;

public class PsaErrorData implements Parcelable {

    private PsaErrorStatus status;

    private String message;

    private long sessionRemainingSeconds;

    /**
     * Remaining seconds default to 0.
     */
    public PsaErrorData(PsaErrorStatus status, String message) {
        this(status, message, 0);
    }

    /**
     * Takes an int that is widened into the long field, while setSessionRemainingSeconds accepts
     * the full long range.
     */
    public PsaErrorData(PsaErrorStatus status, String message, int sessionRemainingSeconds) {
        this.status = status;
        this.message = message;
        this.sessionRemainingSeconds = sessionRemainingSeconds;
    }

    public String getMessage() {
        return message;
    }

    public long getSessionRemainingSeconds() {
        return sessionRemainingSeconds;
    }

    public PsaErrorStatus getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSessionRemainingSeconds(long sessionRemainingSeconds) {
        this.sessionRemainingSeconds = sessionRemainingSeconds;
    }

    public void setStatus(PsaErrorStatus status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status must be non-null here, because its code and description are read directly.
        dest.writeInt(this.status.getCode());
        dest.writeString(this.status.getDescription());
        dest.writeString(this.message);
        dest.writeLong(this.sessionRemainingSeconds);
    }

    protected PsaErrorData(Parcel in) {
        // Reads in the same order as writeToParcel: code, description, message, seconds.
        this.status = PsaErrorStatus.create(in.readInt());
        this.status.setDescription(in.readString());
        this.message = in.readString();
        this.sessionRemainingSeconds = in.readLong();
    }

    public static final Creator<PsaErrorData> CREATOR = new Creator<PsaErrorData>() {
        @Override
        public PsaErrorData createFromParcel(Parcel source) {
            return new PsaErrorData(source);
        }

        @Override
        public PsaErrorData[] newArray(int size) {
            return new PsaErrorData[size];
        }
    };
}
