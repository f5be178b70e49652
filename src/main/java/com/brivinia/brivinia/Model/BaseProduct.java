/*
 * Holds one catalog item as plain strings, with product fields (brand, prices, photos, sizes) and
 * the designer and layout fields that getmatch hands to a Match, and moves the whole record
 * between Android components through Parcel. Callers either read the fields directly or convert
 * the record with getProduct or getmatch. Each conversion builds a new object and copies a fixed
 * subset of fields through setters. Parceling depends on order: writeToParcel and the Parcel
 * constructor must visit the fields in exactly the same sequence, and the nested sizes rely on
 * Size.CREATOR.
 */
package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaseProduct implements Parcelable{
   /**
    * Every field is kept as a String, including prices, counts, width and height, so any
    * arithmetic or comparison needs the caller to parse the value first; a field that is never set
    * stays null.
    */
   private String id;
    private String product_id;
    private String name;
    private String brand_id;
    private String price;
    private String origin_price;
    private String description;
    private String product_photo;
    private String photo_name;
    private String photo;
    private String[] photos;
    /**
     * Sizes are parceled as a typed list, so Size has to stay Parcelable for writeToParcel and the
     * Parcel constructor to compile.
     */
    private List<Size> size;
    private String brand_cname;
    private String brand_ename;
    private String favorites_num;
    private String logo_pic;
    private String[]labels;
    private String designer_name;
    private String designer_id;
    private String designer_photo;
    private String matching_id;
    private String width;
    private String height;
    private String matching_style_id;
    private String has_favorites;
    private String product_type;

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    /**
     * Leaves every field null; the protected Parcel constructor is the other way in, and CREATOR
     * uses it.
     */
    public BaseProduct() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand_cname() {
        return brand_cname;
    }

    public void setBrand_cname(String brand_cname) {
        this.brand_cname = brand_cname;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getFavorites_num() {
        return favorites_num;
    }

    public void setFavorites_num(String favorites_num) {
        this.favorites_num = favorites_num;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public void setLogo_pic(String logo_pic) {
        this.logo_pic = logo_pic;
    }

    public String getBrand_ename() {
        return brand_ename;
    }

    public void setBrand_ename(String brand_ename) {
        this.brand_ename = brand_ename;
    }

    public String getHas_favorites() {
        return has_favorites;
    }

    public void setHas_favorites(String has_favorites) {
        this.has_favorites = has_favorites;
    }

    public String getProduct_photo() {
        return product_photo;
    }

    public void setProduct_photo(String product_photo) {
        this.product_photo = product_photo;
    }

    public List<Size> getSize() {
        return size;
    }

    public void setSize(List<Size> size) {
        this.size = size;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getDesigner_id() {
        return designer_id;
    }

    public void setDesigner_id(String designer_id) {
        this.designer_id = designer_id;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMatching_id() {
        return matching_id;
    }

    public void setMatching_id(String matching_id) {
        this.matching_id = matching_id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDesigner_name() {
        return designer_name;
    }

    public void setDesigner_name(String designer_name) {
        this.designer_name = designer_name;
    }

    public String getDesigner_photo() {
        return designer_photo;
    }

    public void setDesigner_photo(String designer_photo) {
        this.designer_photo = designer_photo;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getMatching_style_id() {
        return matching_style_id;
    }

    public void setMatching_style_id(String matching_style_id) {
        this.matching_style_id = matching_style_id;
    }

    public String getPhoto_name() {
        return photo_name;
    }

    public void setPhoto_name(String photo_name) {
        this.photo_name = photo_name;
    }

    /**
     * Builds a new Match from the shared and designer-side fields: id, designer id, name and
     * photo, photo, description, favorites count and flag, width, height, labels, matching ids and
     * price. Product-only fields are not passed on: name, brand fields, photos, sizes,
     * product_photo and origin_price. No field of this object changes.
     */
    public Match getmatch(){
        Match match=new Match();
        match.setId(this.getId());
        match.setDesigner_id(this.getDesigner_id());
        match.setPhoto(this.getPhoto());
        match.setDesigner_name(this.getDesigner_name());
        match.setDescription(this.getDescription());
        match.setDesigner_photo(this.getDesigner_photo());
        match.setFavorites_num(this.getFavorites_num());
        match.setHas_favorites(this.getHas_favorites());
        match.setHeight(this.getHeight());
        match.setLabels(this.getLabels());
        match.setMatching_id(this.getMatching_id());
        match.setMatching_style_id(this.getMatching_style_id());
        match.setWidth(this.getWidth());
        match.setPrice(this.getPrice());
        return match;
    }

    /**
     * Builds a new Product from the product-side fields: id, price, labels, brand names and id,
     * description, favorites count, logo, name, photos, product id, product photo, type and
     * origin_price. The designer, matching, width, height, size, photo and photo_name fields are
     * not passed on.
     */
    public Product getProduct(){
        Product product=new Product();
        product.setId(this.getId());
        product.setPrice(this.getPrice());
        product.setLabels(this.getLabels());
        product.setBrand_cname(this.getBrand_cname());
        product.setBrand_ename(this.getBrand_ename());
        product.setBrand_id(this.getBrand_id());
        product.setDescription(this.getDescription());
        product.setFavorites_num(this.getFavorites_num());
        product.setLogo_pic(this.getLogo_pic());
        product.setName(this.getName());
        product.setLabels(this.getLabels());
        product.setPhotos(this.getPhotos());
        product.setPrice(this.getPrice());
        product.setProduct_id(this.getProduct_id());
        product.setProduct_photo(this.getProduct_photo());
        product.setProduct_type(this.getProduct_type());
        product.setOrigin_price(this.getOrigin_price());
        return product;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android that the parceled contents hold no file descriptors, which
        // fits the strings and the Size list written below.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. Each write must line up with the read at the same
        // position in the Parcel constructor. If a field is added or moved in only one of the two
        // places, every later field is read into the wrong slot.
        dest.writeString(this.id);
        dest.writeStringArray(this.photos);
        dest.writeString(this.price);
        dest.writeString(this.product_id);
        dest.writeString(this.description);
        dest.writeStringArray(this.labels);
        dest.writeString(this.name);
        dest.writeString(this.brand_cname);
        dest.writeString(this.brand_id);
        dest.writeString(this.favorites_num);
        dest.writeString(this.logo_pic);
        dest.writeString(this.brand_ename);
        dest.writeString(this.has_favorites);
        dest.writeString(this.product_photo);
        // Written between product_photo and product_type; the constructor reads the list back at
        // the same point, using Size.CREATOR to rebuild each entry.
        dest.writeTypedList(this.size);
        dest.writeString(this.product_type);
        dest.writeString(this.designer_id);
        dest.writeString(this.height);
        dest.writeString(this.matching_id);
        dest.writeString(this.photo);
        dest.writeString(this.designer_name);
        dest.writeString(this.designer_photo);
        dest.writeString(this.width);
        dest.writeString(this.matching_style_id);
        dest.writeString(this.photo_name);
        // origin_price is written last and read last, so a field appended after it leaves all
        // earlier positions unchanged.
        dest.writeString(this.origin_price);
    }

    /**
     * Rebuilds an instance by reading fields in the same order writeToParcel wrote them, string
     * arrays and the Size list included.
     */
    protected BaseProduct(Parcel in) {
        this.id = in.readString();
        this.photos = in.createStringArray();
        this.price = in.readString();
        this.product_id = in.readString();
        this.description = in.readString();
        this.labels = in.createStringArray();
        this.name = in.readString();
        this.brand_cname = in.readString();
        this.brand_id = in.readString();
        this.favorites_num = in.readString();
        this.logo_pic = in.readString();
        this.brand_ename = in.readString();
        this.has_favorites = in.readString();
        this.product_photo = in.readString();
        this.size = in.createTypedArrayList(com.brivinia.brivinia.Model.Size.CREATOR);
        this.product_type = in.readString();
        this.designer_id = in.readString();
        this.height = in.readString();
        this.matching_id = in.readString();
        this.photo = in.readString();
        this.designer_name = in.readString();
        this.designer_photo = in.readString();
        this.width = in.readString();
        this.matching_style_id = in.readString();
        this.photo_name = in.readString();
        this.origin_price = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel BaseProduct objects.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested length filled with nulls.
     */
    public final static Creator<BaseProduct> CREATOR = new Creator<BaseProduct>() {
        @Override
        public BaseProduct createFromParcel(Parcel source) {
            return new BaseProduct(source);
        }

        @Override
        public BaseProduct[] newArray(int size) {
            return new BaseProduct[size];
        }
    };
}
