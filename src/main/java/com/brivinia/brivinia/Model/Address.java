package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address. is_default is "1" for the default address; empty or "null" otherwise.
 * area_id is the id of the district, or of the city where it has no districts.
 */
public class Address implements Parcelable {
    private String address_id;
    private String name;
    private String mobile;
    private String area_id;
    private String area_name;
    private String address;
    private String is_default;

    public Address() {
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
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
        dest.writeString(this.address_id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.area_id);
        dest.writeString(this.area_name);
        dest.writeString(this.address);
        dest.writeString(this.is_default);
    }

    protected Address(Parcel in) {
        this.address_id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.area_id = in.readString();
        this.area_name = in.readString();
        this.address = in.readString();
        this.is_default = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
