package com.brivinia.brivinia.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A carousel picture (pic) and the web page it opens (url), with the texts used to share it.
 */
public class Banner implements Parcelable {
    private String id;
    private String pic;
    private String title;
    private String url;
    private String share_title;
    private String share_content;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_content() {
        return share_content;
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
        dest.writeString(this.pic);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.share_title);
        dest.writeString(this.share_content);
    }

    protected Banner(Parcel in) {
        this.id = in.readString();
        this.pic = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.share_title = in.readString();
        this.share_content = in.readString();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
