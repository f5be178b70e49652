package com.brivinia.brivinia.Model;

/**
 * A province, city or district of the local address table; upid is the id of the area it lies in,
 * "0" for a province.
 */
public class Area {
    private String id;
    private String name;
    private String upid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
