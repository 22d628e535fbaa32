/*
 * Immutable, parcelable pair of int readings, frequency and bin, passed to
 * KWEngineAdapter.onDebug.
 */
package com.seldelia.engine;

import android.os.Parcel;
import android.os.Parcelable;

public class KWDebug implements Parcelable {

    public static final Creator<KWDebug> CREATOR = new Creator<KWDebug>() {
        @Override
        public KWDebug createFromParcel(Parcel in) {
            // Reads frequency and then bin, the order in which writeToParcel writes them and the
            // constructor takes them.
            KWDebug instance = new KWDebug(
                    in.readInt(),
                    in.readInt()
                    );
            return instance;
        }

        @Override
        public KWDebug[] newArray(int size) {
            return new KWDebug[size];
        }

    };

    private int frequency;
    private int bin;

    public KWDebug(int frequency, int bin) {
        this.frequency = frequency;
        this.bin = bin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBin() {
        return bin;
    };

    public int getFrequency() {
        return frequency;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frequency);
        dest.writeInt(bin);
    }
}
