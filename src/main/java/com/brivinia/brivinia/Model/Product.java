package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A product, a cart line or an order line. num is the quantity as an int; quantity is the order
 * line's quantity as a String. status is "0" for a cart line that is checked, "1" otherwise, and
 * salesStatus "1" on sale, "0" sold out. Kept in the local table of favourites with id = product_id.
 */
public class Product implements Parcelable {
    private String id;
    private String product_id;
    private String name;
    private String product_name;
    private String price;
    private String origin_price;
    private String description;
    private String product_photo;
    private String product_pic;
    private String[] photos;
    private String logo_pic;
    private String[] labels;
    private String brand_id;
    private String brand_cname;
    private String brand_ename;
    private String favorites_num;
    private String has_favorites;
    private String product_type;
    private String salesStatus;
    private List<Size> size;
    private String size_original;
    private String status;
    private int num;
    private String quantity;
    private String quantity_return;
    private String product_quantity_id;
    private String matching_id;
    private String designer_id;

    public Product() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public void setProduct_photo(String product_photo) {
        this.product_photo = product_photo;
    }

    public String getProduct_pic() {
        return product_pic;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public void setLogo_pic(String logo_pic) {
        this.logo_pic = logo_pic;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_cname(String brand_cname) {
        this.brand_cname = brand_cname;
    }

    public String getBrand_ename() {
        return brand_ename;
    }

    public void setBrand_ename(String brand_ename) {
        this.brand_ename = brand_ename;
    }

    public String getFavorites_num() {
        return favorites_num;
    }

    public void setFavorites_num(String favorites_num) {
        this.favorites_num = favorites_num;
    }

    public String getHas_favorites() {
        return has_favorites;
    }

    public void setHas_favorites(String has_favorites) {
        this.has_favorites = has_favorites;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public List<Size> getSize() {
        return size;
    }

    public String getSize_original() {
        return size_original;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantity_return() {
        return quantity_return;
    }

    public String getProduct_quantity_id() {
        return product_quantity_id;
    }

    public String getMatching_id() {
        return matching_id;
    }

    public void setMatching_id(String matching_id) {
        this.matching_id = matching_id;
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

    /**
     * Written and read in the same order, field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.product_id);
        dest.writeString(this.name);
        dest.writeString(this.product_name);
        dest.writeString(this.price);
        dest.writeString(this.origin_price);
        dest.writeString(this.description);
        dest.writeString(this.product_photo);
        dest.writeString(this.product_pic);
        dest.writeStringArray(this.photos);
        dest.writeString(this.logo_pic);
        dest.writeStringArray(this.labels);
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_cname);
        dest.writeString(this.brand_ename);
        dest.writeString(this.favorites_num);
        dest.writeString(this.has_favorites);
        dest.writeString(this.product_type);
        dest.writeString(this.salesStatus);
        dest.writeTypedList(this.size);
        dest.writeString(this.size_original);
        dest.writeString(this.status);
        dest.writeInt(this.num);
        dest.writeString(this.quantity);
        dest.writeString(this.quantity_return);
        dest.writeString(this.product_quantity_id);
        dest.writeString(this.matching_id);
        dest.writeString(this.designer_id);
    }

    protected Product(Parcel in) {
        this.id = in.readString();
        this.product_id = in.readString();
        this.name = in.readString();
        this.product_name = in.readString();
        this.price = in.readString();
        this.origin_price = in.readString();
        this.description = in.readString();
        this.product_photo = in.readString();
        this.product_pic = in.readString();
        this.photos = in.createStringArray();
        this.logo_pic = in.readString();
        this.labels = in.createStringArray();
        this.brand_id = in.readString();
        this.brand_cname = in.readString();
        this.brand_ename = in.readString();
        this.favorites_num = in.readString();
        this.has_favorites = in.readString();
        this.product_type = in.readString();
        this.salesStatus = in.readString();
        this.size = in.createTypedArrayList(Size.CREATOR);
        this.size_original = in.readString();
        this.status = in.readString();
        this.num = in.readInt();
        this.quantity = in.readString();
        this.quantity_return = in.readString();
        this.product_quantity_id = in.readString();
        this.matching_id = in.readString();
        this.designer_id = in.readString();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
