package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product category.
 */
public class Catalog implements Parcelable {
    private String catalog_id;
    private String name;

    public Catalog() {
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        dest.writeString(this.catalog_id);
        dest.writeString(this.name);
    }

    protected Catalog(Parcel in) {
        this.catalog_id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel source) {
            return new Catalog(source);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };
}
