/*
 * Carries a zone event through a Parcel. writeToParcel appends the zone ID and the changed flag
 * after what KWBase writes, and CREATOR reads the fields back in that same order to rebuild the
 * object with the four-argument constructor.
 */
package com.seldelia.engine;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An in-zone event: the base fields plus the detected zone ID and whether it replaced another
 * zone.
 */
public class KWZone extends KWBase implements Parcelable {

    public static final Creator<KWZone> CREATOR = new Creator<KWZone>() {
        @Override
        public KWZone createFromParcel(Parcel in) {
            // Same order as writeToParcel: the base fields first.
            return new KWZone(
                    (KWMode)in.readValue(KWMode.class.getClassLoader()),
                    (KWBackgroundStatus)in.readValue(KWBackgroundStatus.class.getClassLoader()),
                    in.readInt(),
                    in.readInt() != 0
                    );
        }

        @Override
        public KWZone[] newArray(int size) {
            return new KWZone[size];
        }

    };

    private int zoneId;
    /**
     * True when this event replaced another zone rather than being the first or the same one.
     */
    private boolean zoneChanged;

    public KWZone(KWMode mode, KWBackgroundStatus backgroundStatus, int zoneId, boolean zoneChanged) {
        super(mode, backgroundStatus);
        this.zoneId = zoneId;
        this.zoneChanged = zoneChanged;
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean isZoneChanged() {
        return zoneChanged;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(zoneId);
        // The flag travels as an int: true is written as 1 and false as 0, and createFromParcel
        // takes any non-zero value as true.
        dest.writeInt(zoneChanged ? 1 : 0);
    }
}
