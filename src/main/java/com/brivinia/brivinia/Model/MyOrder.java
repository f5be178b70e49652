/*
 * Holds one order as strings plus the list of Product entries in it, and moves the whole order,
 * products included, between Android components through Parcel. Each Product in product_list is
 * written and read through Product's own parceling, so an order's parcel nests the parcels of its
 * products. writeToParcel and the Parcel constructor must visit the fields in the same order.
 */
package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyOrder implements Parcelable {
    private String create_time;
    /**
     * The constructor, getter and setter shown here store and return this list by reference, so
     * changes made through a caller's reference show up in this order.
     */
    private List<Product> product_list;
    private String order_form_id;
    /**
     * real_amount is text, so whoever totals or compares amounts must parse it.
     */
    private String real_amount;
    private String order_id;
    private String status;
    private String shipping_status;
    private String apply_refund;

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getApply_refund() {
        return apply_refund;
    }

    public void setApply_refund(String apply_refund) {
        this.apply_refund = apply_refund;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<Product> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<Product> product_list) {
        this.product_list = product_list;
    }

    public String getOrder_form_id() {
        return order_form_id;
    }

    public void setOrder_form_id(String order_form_id) {
        this.order_form_id = order_form_id;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public MyOrder(){}

    /**
     * Stores all eight arguments exactly as given; the product_list reference is kept, not copied.
     */
    public MyOrder(String create_time,List<Product> product_list,String order_form_id,String real_amount,String order_id,String status,String shipping_status, String apply_refund){
        this.create_time = create_time;
        this.product_list = product_list;
        this.order_form_id = order_form_id;
        this.real_amount = real_amount;
        this.order_id = order_id;
        this.status = status;
        this.shipping_status = shipping_status;
        this.apply_refund = apply_refund;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.create_time);
        // product_list is written second, right after create_time. The Parcel constructor reads it
        // back at the same point with Product.CREATOR, so Product has to remain Parcelable.
        dest.writeTypedList(this.product_list);
        dest.writeString(this.order_form_id);
        dest.writeString(this.real_amount);
        dest.writeString(this.order_id);
        dest.writeString(this.status);
        dest.writeString(this.shipping_status);
        dest.writeString(this.apply_refund);
    }

    protected MyOrder(Parcel in) {
        this.create_time = in.readString();
        this.product_list = in.createTypedArrayList(Product.CREATOR);
        this.order_form_id = in.readString();
        this.real_amount = in.readString();
        this.order_id = in.readString();
        // status, shipping_status and apply_refund are separate strings, each read in the position
        // it was written.
        this.status = in.readString();
        this.shipping_status = in.readString();
        this.apply_refund = in.readString();
    }

    /**
     * Android finds this public static CREATOR field to unparcel MyOrder objects; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<MyOrder> CREATOR = new Creator<MyOrder>() {
        @Override
        public MyOrder createFromParcel(Parcel source) {
            return new MyOrder(source);
        }

        @Override
        public MyOrder[] newArray(int size) {
            return new MyOrder[size];
        }
    };
}
