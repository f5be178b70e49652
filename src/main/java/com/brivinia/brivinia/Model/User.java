package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user. gender is "10" or "20"; login_type "10" is a phone login. The to_be_* values
 * count the orders waiting to be paid, shipped and received.
 */
public class User implements Parcelable {
    private String user_id;
    private String nickname;
    private String head_photo;
    private String gender;
    private String birthday;
    private String login_type;
    private String to_be_paid;
    private String to_be_shipped;
    private String to_be_received;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getTo_be_paid() {
        return to_be_paid;
    }

    public String getTo_be_shipped() {
        return to_be_shipped;
    }

    public String getTo_be_received() {
        return to_be_received;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written and read in the same order, field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.nickname);
        dest.writeString(this.head_photo);
        dest.writeString(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.login_type);
        dest.writeString(this.to_be_paid);
        dest.writeString(this.to_be_shipped);
        dest.writeString(this.to_be_received);
    }

    protected User(Parcel in) {
        this.user_id = in.readString();
        this.nickname = in.readString();
        this.head_photo = in.readString();
        this.gender = in.readString();
        this.birthday = in.readString();
        this.login_type = in.readString();
        this.to_be_paid = in.readString();
        this.to_be_shipped = in.readString();
        this.to_be_received = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
