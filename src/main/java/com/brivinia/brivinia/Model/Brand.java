/*
 * Holds one brand's details as seven strings plus an array of search keys, and moves them between
 * Android components through Parcel. An instance comes from the no-argument constructor with
 * setters, from the eight-argument constructor, or from CREATOR reading a Parcel. writeToParcel
 * and the Parcel constructor handle the fields in the same order, with search_key last as a string
 * array.
 */
package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Brand implements Parcelable {
    private String id;
    private String order;
    private String brand_id;
    private String name;
    private String is_attention;
    private String background;
    private String logo_pic;

    /**
     * The eight-argument constructor accepts only a single key; use setSearch_key to store
     * several.
     */
    private String[] search_key;

    public String[] getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String[] search_key) {
        this.search_key = search_key;
    }

    public Brand() {
    }

    /**
     * Wraps searchKey in a one-element array, so a null searchKey gives an array of length 1 that
     * holds null, not a null array.
     */
    public Brand(String id,String order,String brand_id,String name,String is_attention,String background,String logo_pic, String searchKey){
        this.id = id;
        this.order = order;
        this.brand_id = brand_id;
        this.name = name;
        this.is_attention = is_attention;
        this.background = background;
        this.logo_pic = logo_pic;
        this.search_key = new String[] { searchKey };
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public void setLogo_pic(String logo_pic) {
        this.logo_pic = logo_pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, order, brand_id, name, is_attention, background, logo_pic, then search_key.
        // The Parcel constructor reads in this same order, so a change here must be mirrored
        // there.
        dest.writeString(this.id);
        dest.writeString(this.order);
        dest.writeString(this.brand_id);
        dest.writeString(this.name);
        dest.writeString(this.is_attention);
        dest.writeString(this.background);
        dest.writeString(this.logo_pic);
        dest.writeStringArray(this.search_key);
    }

    protected Brand(Parcel in) {
        this.id = in.readString();
        this.order = in.readString();
        this.brand_id = in.readString();
        this.name = in.readString();
        this.is_attention = in.readString();
        this.background = in.readString();
        this.logo_pic = in.readString();
        this.search_key = in.createStringArray();
    }

    /**
     * Android finds this public static CREATOR field to unparcel Brand objects; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel source) {
            return new Brand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
