/*
 * Holds one order as strings and has no setters, so values come only from Gson, which matches JSON
 * keys to these field names exactly; the tests parse {"amount":"199"} this way.
 */
package com.ellaro.lib.channel.bean;

/**
 * A channel order as the GYLN server makes it; amount is in cents.
 */
public class CchOrder {
    private String role_id;
    private String cp_order_sn;
    /**
     * Text in cents, for example "199"; a key absent from the JSON leaves it null.
     */
    private String amount;
    private String props_name;
    private String product_id;
    private String role_level;
    private String role_name;
    private String server_id;
    private String server_name;

    public String getRole_id() {
        return role_id;
    }

    public String getCp_order_sn() {
        return cp_order_sn;
    }

    public String getAmount() {
        return amount;
    }

    public String getProps_name() {
        return props_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }
}
