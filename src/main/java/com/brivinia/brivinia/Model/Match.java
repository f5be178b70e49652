package com.brivinia.brivinia.Model;

/**
 * An outfit ("matching") by a designer. width and height are the photo's size as Strings; has_favorites
 * is "0" when not favourited. Kept in the local table of favourites with id = matching_id.
 */
public class Match {
    private String id;
    private String matching_id;
    private String designer_id;
    private String designer_name;
    private String designer_photo;
    private String photo;
    private String description;
    private String price;
    private String origin_price;
    private String favorites_num;
    private String has_favorites;
    private String[] labels;
    private String width;
    private String height;
    private String matching_style_id;

    public Match() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMatching_style_id(String matching_style_id) {
        this.matching_style_id = matching_style_id;
    }
}
