package com.torlebex.qmuser.model.entity;

/**
 * One analytics event of the user pages: its name, the page and position it comes from, the
 * button, and its event code.
 */
public class UserStatisticalEntity {
    public final String eventName;
    public String page;
    public String position;
    public String btn_name;
    public String newCode;

    public UserStatisticalEntity(String eventName) {
        this.eventName = eventName;
    }

    public UserStatisticalEntity setPage(String page) {
        this.page = page;
        return this;
    }

    public UserStatisticalEntity setPosition(String position) {
        this.position = position;
        return this;
    }

    public UserStatisticalEntity setBtn_name(String btnName) {
        this.btn_name = btnName;
        return this;
    }

    public UserStatisticalEntity setNewCode(String newCode) {
        this.newCode = newCode;
        return this;
    }
}
