/*
 * Holds five sign-in values and implements Parcelable so that Android can pass them inside a
 * Parcel. writeToParcel and the Parcel constructor must move the fields in the same order and with
 * the same types. CREATOR links that constructor to the framework's unparcelling.
 */
package com.fenvilor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInBean implements Parcelable {
    private int userid;
    private int score;
    private String signDay;
    private String alwaysDay;
    private int signStatus;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSignDay() {
        return signDay;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }

    public String getAlwaysDay() {
        return alwaysDay;
    }

    public void setAlwaysDay(String alwaysDay) {
        this.alwaysDay = alwaysDay;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int userid, int score, String signDay, String alwaysDay, int signStatus.
        // Swapping two lines here without matching the constructor below would read each value
        // into the wrong field.
        dest.writeInt(this.userid);
        dest.writeInt(this.score);
        dest.writeString(this.signDay);
        dest.writeString(this.alwaysDay);
        dest.writeInt(this.signStatus);
    }

    public SignInBean() {
    }

    /**
     * Reads the fields in exactly the order they were written above. A null string written by
     * writeString comes back as null.
     */
    protected SignInBean(Parcel in) {
        this.userid = in.readInt();
        this.score = in.readInt();
        this.signDay = in.readString();
        this.alwaysDay = in.readString();
        this.signStatus = in.readInt();
    }

    public static final Creator<SignInBean> CREATOR = new Creator<SignInBean>() {
        @Override
        public SignInBean createFromParcel(Parcel source) {
            return new SignInBean(source);
        }

        @Override
        public SignInBean[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SignInBean[size];
        }
    };

    @Override
    public String toString() {
        return "SignInBean{" +
                "userid=" + userid +
                ", score=" + score +
                ", signDay='" + signDay + '\'' +
                ", alwaysDay='" + alwaysDay + '\'' +
                ", signStatus=" + signStatus +
                '}';
    }
}
