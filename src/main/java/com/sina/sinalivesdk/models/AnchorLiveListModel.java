/*
 * Holds a total count and a list of AnchorLiveModel entries with plain accessors. The count is
 * stored separately from the list, so nothing keeps it equal to the list size.
 */
package com.sina.sinalivesdk.models;

import java.util.ArrayList;

/**
 * 主播最新直播列表model
 */
public class AnchorLiveListModel {
    private int total_num;
    private ArrayList<AnchorLiveModel> livelist;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public ArrayList<AnchorLiveModel> getLivelist() {
        return livelist;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getLivelist.
     */
    public void setLivelist(ArrayList<AnchorLiveModel> livelist) {
        this.livelist = livelist;
    }
}
