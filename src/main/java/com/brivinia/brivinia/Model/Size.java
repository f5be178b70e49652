/*
 * Holds one size option as two strings, an original label and an id, and parcels them so
 * BaseProduct can write and read its list of sizes.
 */
package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Size implements Parcelable {
    private String size_original;
    private String size_id;

    /**
     * There is no no-argument constructor, so a Size is built only with both values or from a
     * Parcel.
     */
    public Size(String size_original, String size_id) {
        this.size_original = size_original;
        this.size_id = size_id;
    }

    public String getSize_original() {
        return size_original;
    }

    public void setSize_original(String size_original) {
        this.size_original = size_original;
    }

    public String getSize_id() {
        return size_id;
    }

    public void setSize_id(String size_id) {
        this.size_id = size_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // size_original is written before size_id, and the Parcel constructor reads them back in
        // that order.
        dest.writeString(this.size_original);
        dest.writeString(this.size_id);
    }

    protected Size(Parcel in) {
        this.size_original = in.readString();
        this.size_id = in.readString();
    }

    /**
     * BaseProduct passes this CREATOR to createTypedArrayList to rebuild its sizes.
     */
    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel source) {
            return new Size(source);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
