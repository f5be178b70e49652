package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A coupon. coupon_type "10" or "20" takes off_amount off the price; "11" or "21" takes off_amount
 * percent. disable is "0" for a coupon that can be used, "1" for an expired one. Amounts are Strings.
 */
public class Coupon implements Parcelable {
    private String coupon_detail_id;
    private String coupon_type;
    private String off_amount;
    private String total_price;
    private String begin_date;
    private String end_date;
    private String memo;
    private String disable;

    public String getCoupon_detail_id() {
        return coupon_detail_id;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getOff_amount() {
        return off_amount;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getMemo() {
        return memo;
    }

    public String getDisable() {
        return disable;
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
        dest.writeString(this.coupon_detail_id);
        dest.writeString(this.coupon_type);
        dest.writeString(this.off_amount);
        dest.writeString(this.total_price);
        dest.writeString(this.begin_date);
        dest.writeString(this.end_date);
        dest.writeString(this.memo);
        dest.writeString(this.disable);
    }

    protected Coupon(Parcel in) {
        this.coupon_detail_id = in.readString();
        this.coupon_type = in.readString();
        this.off_amount = in.readString();
        this.total_price = in.readString();
        this.begin_date = in.readString();
        this.end_date = in.readString();
        this.memo = in.readString();
        this.disable = in.readString();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
