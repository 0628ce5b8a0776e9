/*
 * Immutable chat message with an icon, a name and a time set in the constructor; getters exist for
 * the name and time only.
 */
package com.renvelia.android.human.jhuman.bean;

/**
 * 咨询聊天中的一条消息（UserAnswer 一侧）
 */
public class UserAnswer {
    private String aIcon;
    private String aName;
    private String aTime;

    public UserAnswer(String aIcon, String aName, String aTime) {
        this.aIcon = aIcon;
        this.aName = aName;
        this.aTime = aTime;
    }

    public String getaName() {
        return aName;
    }

    public String getaTime() {
        return aTime;
    }
}
