package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The pay request that Pay/orderPay.html returns for an order, handed on to the payer.
 */
public class Order implements Parcelable {
    private String order_form_id;
    private String pay_info;

    public String getOrder_form_id() {
        return order_form_id;
    }

    public String getPay_info() {
        return pay_info;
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
        dest.writeString(this.order_form_id);
        dest.writeString(this.pay_info);
    }

    protected Order(Parcel in) {
        this.order_form_id = in.readString();
        this.pay_info = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
