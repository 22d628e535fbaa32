/*
 * Models a punch card: ids, display text and images, terms, the punch count against its maximum,
 * status, reward type and an optional redeemed code. isCompleted works out completion from the two
 * counts. After creation only status, current punch and redeemed code can be changed. The card
 * travels between Android components as a Parcel. writeToParcel writes the fields in one fixed
 * order, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order, including the nested PunchCardCode.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

import android.os.Parcel;
import android.os.Parcelable;

public class PunchCard implements Parcelable {
    int id;
    int punch_card_id;
    String name;
    String subtitle;
    int punch_card_type;
    String image_url;
    String punch_image_url;
    String finish_punch_image_url;
    String description;
    String tnc;
    int max_punch_per_card;
    int current_punch;
    int card_status;
    int reward_type;

    /**
     * May be null; writeParcelable and readParcelable carry a null reference through as null.
     */
    PunchCardCode redeemed_code;


    /**
     * Leaves every int at 0 and every reference null, which makes isCompleted true because 0 >= 0.
     */
    public PunchCard() {
    }

    /**
     * Completed once the punches reach or pass the maximum. With a maximum of 10, 9 punches gives
     * false, and 10 or 11 gives true.
     */
    public boolean isCompleted() {
        return current_punch >= max_punch_per_card;
    }

    public int getCard_status() {
        return card_status;
    }

    public int getCurrent_punch() {
        return current_punch;
    }

    public String getDescription() {
        return description;
    }

    public String getFinish_punch_image_url() {
        return finish_punch_image_url;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getMax_punch_per_card() {
        return max_punch_per_card;
    }

    public String getName() {
        return name;
    }

    public int getPunch_card_id() {
        return punch_card_id;
    }

    public int getPunch_card_type() {
        return punch_card_type;
    }

    public String getPunch_image_url() {
        return punch_image_url;
    }

    public int getReward_type() {
        return reward_type;
    }

    public String getTnc() {
        return tnc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setCard_status(int card_status) {
        this.card_status = card_status;
    }

    /**
     * Changing the count takes effect in isCompleted at once, because completion is computed on
     * each call and never stored.
     */
    public void setCurrent_punch(int current_punch) {
        this.current_punch = current_punch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in PunchCard(Parcel). A new
        // field must be added at the same spot in both, or every later field is read into the
        // wrong slot.
        dest.writeInt(this.id);
        dest.writeInt(this.punch_card_id);
        dest.writeString(this.name);
        dest.writeString(this.subtitle);
        dest.writeInt(this.punch_card_type);
        dest.writeString(this.image_url);
        dest.writeString(this.punch_image_url);
        dest.writeString(this.finish_punch_image_url);
        dest.writeString(this.description);
        dest.writeString(this.tnc);
        dest.writeInt(this.max_punch_per_card);
        dest.writeInt(this.current_punch);
        dest.writeInt(this.card_status);
        dest.writeInt(this.reward_type);
        // flags is passed on so the nested code is written with the same flags as the card.
        dest.writeParcelable(this.redeemed_code, flags);
    }

    protected PunchCard(Parcel in) {
        this.id = in.readInt();
        this.punch_card_id = in.readInt();
        this.name = in.readString();
        this.subtitle = in.readString();
        this.punch_card_type = in.readInt();
        this.image_url = in.readString();
        this.punch_image_url = in.readString();
        this.finish_punch_image_url = in.readString();
        this.description = in.readString();
        this.tnc = in.readString();
        this.max_punch_per_card = in.readInt();
        this.current_punch = in.readInt();
        this.card_status = in.readInt();
        this.reward_type = in.readInt();
        // PunchCardCode's class loader lets readParcelable find the PunchCardCode CREATOR.
        this.redeemed_code = in.readParcelable(PunchCardCode.class.getClassLoader());
    }

    public static final Parcelable.Creator<PunchCard> CREATOR = new Parcelable.Creator<PunchCard>() {
        @Override
        public PunchCard createFromParcel(Parcel source) {
            return new PunchCard(source);
        }

        @Override
        public PunchCard[] newArray(int size) {
            return new PunchCard[size];
        }
    };

    public PunchCardCode getRedeemed_code() {
        return redeemed_code;
    }

    public void setRedeemed_code(PunchCardCode redeemed_code) {

        this.redeemed_code = redeemed_code;
    }
}
