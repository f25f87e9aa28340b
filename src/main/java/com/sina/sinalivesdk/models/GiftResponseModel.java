/*
 * Holds four values from a gift send result: current_coins, gift_available_num and anchor_coins as
 * longs, and gift_info as a GiftModel. It has plain accessors only. The three counts read as 0 and
 * gift_info as null until set.
 */
package com.sina.sinalivesdk.models;

/**
 * 送礼之后返回的数据
 */
public class GiftResponseModel {

    private long     current_coins;
    private long     gift_available_num;
    private long     anchor_coins;
    private GiftModel gift_info;

    public long getCurrent_coins() {
        return current_coins;
    }

    public void setCurrent_coins(long current_coins) {
        this.current_coins = current_coins;
    }

    public long getGift_available_num() {
        return gift_available_num;
    }

    public void setGift_available_num(long gift_available_num) {
        this.gift_available_num = gift_available_num;
    }

    public long getAnchor_coins() {
        return anchor_coins;
    }

    public void setAnchor_coins(long anchor_coins) {
        this.anchor_coins = anchor_coins;
    }

    public GiftModel getGift_info() {
        return gift_info;
    }

    public void setGift_info(GiftModel gift_info) {
        this.gift_info = gift_info;
    }

}
