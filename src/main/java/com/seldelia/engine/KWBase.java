/*
 * Parcelable holder of a mode and a background status, used as the base for engine event data.
 * writeToParcel writes the two fields as values and CREATOR reads them back in the same order, so
 * any change to one must be matched in the other.
 */
package com.seldelia.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class KWBase implements Parcelable {

    public static final Creator<KWBase> CREATOR = new Creator<KWBase>() {
        @Override
        public KWBase createFromParcel(Parcel in) {
            KWBase instance = new KWBase(
                    (KWMode)in.readValue(KWMode.class.getClassLoader()),
                    (KWBackgroundStatus)in.readValue(KWBackgroundStatus.class.getClassLoader())
                    );
            return instance;
        }

        @Override
        public KWBase[] newArray(int size) {
            return new KWBase[size];
        }

    };

    private KWMode mode;
    private KWBackgroundStatus backgroundStatus;

    /**
     * Leaves both fields null; writeValue accepts null, so such an instance can still be
     * parcelled.
     */
    public KWBase() {
    }

    public KWBase(KWMode mode, KWBackgroundStatus backgroundStatus) {
        this();
        this.mode = mode;
        this.backgroundStatus = backgroundStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public KWBackgroundStatus getBackgroundStatus() {
        return backgroundStatus;
    }

    public KWMode getMode() {
        return mode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mode);
        dest.writeValue(backgroundStatus);
    }
}
