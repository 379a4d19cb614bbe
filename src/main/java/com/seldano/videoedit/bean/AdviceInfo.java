package com.seldano.videoedit.bean;

import cn.bmob.v3.BmobObject;

/**
 * One piece of feedback: its text and where it was sent from.
 */
public class AdviceInfo extends BmobObject {
    private String title;
    private String from;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
