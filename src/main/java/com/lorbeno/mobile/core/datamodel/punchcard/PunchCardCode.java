/*
 * Holds one code tied to a punch card: an id, the code string, a uniqueness flag, a code type and
 * the punch card id. It can be built empty, from a code and a type alone, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor share one field order, which must stay
 * aligned.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

import android.os.Parcel;
import android.os.Parcelable;

public class PunchCardCode implements Parcelable {
    private int id;
    private String stock_code;
    private boolean is_unique;
    private int code_type;
    private int punch_card_id;

    public PunchCardCode(){

    }

    /**
     * Sets only stock_code and code_type; id and punch_card_id stay 0 and is_unique stays false.
     */
    public PunchCardCode(String code ,int type){
        this.stock_code = code;
        this.code_type = type;
    }

    public int getCode_type() {
        return code_type;
    }

    public int getId() {
        return id;
    }

    public int getPunch_card_id() {
        return punch_card_id;
    }

    public String getStock_code() {
        return stock_code;
    }

    public boolean is_unique() {
        return is_unique;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.stock_code);
        // The flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(is_unique ? (byte) 1 : (byte) 0);
        dest.writeInt(this.code_type);
        dest.writeInt(this.punch_card_id);
    }

    protected PunchCardCode(Parcel in) {
        this.id = in.readInt();
        this.stock_code = in.readString();
        this.is_unique = in.readByte() != 0;
        this.code_type = in.readInt();
        this.punch_card_id = in.readInt();
    }

    public static final Creator<PunchCardCode> CREATOR = new Creator<PunchCardCode>() {
        @Override
        public PunchCardCode createFromParcel(Parcel source) {
            return new PunchCardCode(source);
        }

        @Override
        public PunchCardCode[] newArray(int size) {
            return new PunchCardCode[size];
        }
    };
}
