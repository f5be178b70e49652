package com.brivinia.brivinia.Model;

/**
 * A brand that a guest follows, kept in the local table with id = the brand's brand_id.
 */
public class MyBrand {
    private String id;

    public MyBrand() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
