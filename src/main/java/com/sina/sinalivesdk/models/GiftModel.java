/*
 * Serializable value for one gift: id, name, type and total count. WBIMLiveJsonUtil.parseGift
 * fills it from a gift_info object.
 */
package com.sina.sinalivesdk.models;

import java.io.Serializable;

/**
 * 礼物model
 */
public class GiftModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized gifts readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -2815304963108874215L;
    private String id;
    private String name;
    private int    type;
    private int    total_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
