package com.sina.sinalivesdk.models;

import java.util.ArrayList;

public class HistoryPartMessages {
    private long offset;
    private ArrayList<MessageModel> data;

    /**
     * 设置 偏移量.
     * @param offset 偏移量.
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * 获取 偏移量.
     * @return 偏移量.
     */
    public long getOffset() {
        return this.offset;
    }

    /**
     * 设置 消息列表.
     * @param datas 消息列表.
     */
    public void setDatas(ArrayList<MessageModel> datas) {
        // The list is kept by reference, not copied, so later changes to it show through getDatas.
        this.data = datas;
    }

    /**
     * 获取 消息列表.
     * @return 消息列表.
     */
    public ArrayList<MessageModel> getDatas() {
        return this.data;
    }
}
