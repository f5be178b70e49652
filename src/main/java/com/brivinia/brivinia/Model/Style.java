package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A style of outfits, with its picture.
 */
public class Style implements Parcelable {
    private String style_id;
    private String name;
    private String style_pic;

    public String getStyle_id() {
        return style_id;
    }

    public String getName() {
        return name;
    }

    public String getStyle_pic() {
        return style_pic;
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
        dest.writeString(this.style_id);
        dest.writeString(this.name);
        dest.writeString(this.style_pic);
    }

    protected Style(Parcel in) {
        this.style_id = in.readString();
        this.name = in.readString();
        this.style_pic = in.readString();
    }

    public static final Creator<Style> CREATOR = new Creator<Style>() {
        @Override
        public Style createFromParcel(Parcel source) {
            return new Style(source);
        }

        @Override
        public Style[] newArray(int size) {
            return new Style[size];
        }
    };
}
