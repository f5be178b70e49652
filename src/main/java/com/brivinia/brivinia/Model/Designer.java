/*
 * Holds one designer's profile as eight strings, the works and fans counts included, and moves it
 * between Android components through Parcel. An instance comes from the no-argument constructor
 * with setters, from the full constructor, or from CREATOR reading a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class  Designer  implements Parcelable{
    /**
     * id and designer_id are separate fields; the constructors, setters and parceling treat them
     * independently.
     */
    private String id;
    private String  nickname;
    private String  brief;
    private String  head_portrait;
    private String is_attention;

    /**
     * works_number and fans_number are strings, so a caller that compares or adds them has to
     * parse them first.
     */
    private String  works_number;
    private String  fans_number;
    private String  designer_id;



    public Designer() {
    }

    /**
     * Arguments go straight into fields in the order id, nickname, brief, head_portrait,
     * is_attention, works_number, fans_number, designer_id. Because all eight are String, passing
     * two arguments in swapped order still compiles.
     */
    public Designer(String id,String  nickname,String brief,String head_portrait,String is_attention,String works_number,String fans_number,String designer_id){
        this.id = id;
        this.nickname = nickname;
        this.brief = brief;
        this.head_portrait = head_portrait;
        this.is_attention = is_attention;
        this.works_number = works_number;
        this.fans_number = fans_number;
        this.designer_id = designer_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getWorks_number() {
        return works_number;
    }

    public void setWorks_number(String works_number) {
        this.works_number = works_number;
    }

    public String getFans_number() {
        return fans_number;
    }

    public void setFans_number(String fans_number) {
        this.fans_number = fans_number;
    }

    public String getDesigner_id() {
        return designer_id;
    }

    public void setDesigner_id(String designer_id) {
        this.designer_id = designer_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order as the constructor parameters; the Parcel constructor reads
        // them back in that order, and a mismatch shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.brief);
        dest.writeString(this.head_portrait);
        dest.writeString(this.is_attention);
        dest.writeString(this.works_number);
        dest.writeString(this.fans_number);
        dest.writeString(this.designer_id);
    }

    protected Designer(Parcel in) {
        this.id = in.readString();
        this.nickname = in.readString();
        this.brief = in.readString();
        this.head_portrait = in.readString();
        this.is_attention = in.readString();
        this.works_number = in.readString();
        this.fans_number = in.readString();
        this.designer_id = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to unparcel Designer objects; newArray
     * returns an array of nulls of the given length.
     */
    public static final Creator<Designer> CREATOR = new Creator<Designer>() {
        @Override
        public Designer createFromParcel(Parcel source) {
            return new Designer(source);
        }

        @Override
        public Designer[] newArray(int size) {
            return new Designer[size];
        }
    };
}
