package com.brivinia.brivinia.Model;

/**
 * One entry of an order's history.
 */
public class OrderMemo {
    private String content;
    private String create_time;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
