/*
 * Holds one row of the sectioned catalog list, which viewType marks as either a header with a
 * title and an expanded flag, or an item that wraps a catalog.
 */
package com.brivinia.brivinia.brand;

import com.brivinia.brivinia.Model.Catalog;

import java.util.List;

public class CatalogItem {

    /**
     * These values match the view types CatalogSectionAdapter switches on: 0 inflates a content
     * row and 1 a pinned header.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;


    public int viewType;
    public String title;
    public boolean expanded;

    public Catalog catalog;


    public CatalogItem(int viewType, List<Catalog> catalogList) {
        this.viewType = viewType;
        this.title = null;
        expanded = true;
    }


    public CatalogItem(int viewType, String title, boolean expanded) {
        this.viewType = viewType;
        this.title = title;
        this.expanded = expanded;
    }

    /**
     * Leaves title null and expanded false, since only header rows read those fields.
     */
    public CatalogItem(int viewType, Catalog catalog) {
        this.viewType = viewType;
        this.catalog = catalog;
    }

}
