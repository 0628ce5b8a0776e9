/*
 * Immutable chat message holding a name, an icon and a time string, set once in the constructor
 * and read through getters.
 */
package com.renvelia.android.human.jhuman.bean;

/**
 * 咨询聊天中的一条消息（Book 一侧）
 */
public class Book {
    private String bName;
    private String bIcon;
    private String bTime;

    public Book(String bName, String bIcon, String bTime) {
        this.bName = bName;
        this.bIcon = bIcon;
        this.bTime = bTime;
    }

    public String getbName() {
        return bName;
    }

    public String getbIcon() {
        return bIcon;
    }

    public String getbTime() {
        return bTime;
    }
}
