/*
 * Parcelable failure report that extends KWBase with an error code and a message; it is plain
 * data, not a Throwable. writeToParcel writes the base fields first and then the error and
 * message. CREATOR reads all four back in that order through the four-argument constructor.
 */
package com.seldelia.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class KWException extends KWBase implements Parcelable {

    public static final Creator<KWException> CREATOR = new Creator<KWException>() {
        @Override
        public KWException createFromParcel(Parcel in) {
            KWException instance = new KWException(
                    (KWMode)in.readValue(KWMode.class.getClassLoader()),
                    (KWBackgroundStatus)in.readValue(KWBackgroundStatus.class.getClassLoader()),
                    (KWError)in.readValue(KWError.class.getClassLoader()),
                    in.readString()
                    );
            return instance;
        }

        @Override
        public KWException[] newArray(int size) {
            return new KWException[size];
        }

    };

    private KWError error;
    private String message;

    /**
     * The message defaults to an empty string, not null.
     */
    public KWException(KWMode mode, KWError e) {
        this(mode, e, "");
    }

    /**
     * In this form the background status is always Undetermined.
     */
    public KWException(KWMode mode, KWError error, String message) {
        super(mode, KWBackgroundStatus.Undetermined);
        this.error = error;
        this.message = message;
    }

    public KWException(KWMode mode, KWBackgroundStatus backgroundStatus, KWError error, String message) {
        super(mode, backgroundStatus);
        this.error = error;
        this.message = message;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    public KWError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first to match the read order in CREATOR.
        super.writeToParcel(dest, flags);
        dest.writeValue(error);
        dest.writeString(message);
    }
}
