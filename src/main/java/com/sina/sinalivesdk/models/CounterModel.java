/*
 * Holds three int counters, onlines, praise_count and play_count, with plain getters and setters.
 * Values read as 0 until set and are not checked for range or sign.
 */
package com.sina.sinalivesdk.models;

/**
 * 热度计数器model
 *
 */
public class CounterModel {
    private int onlines;
    private int praise_count;
    private int play_count;

    public int getOnlines() {
        return onlines;
    }

    public void setOnlines(int onlines) {
        this.onlines = onlines;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
