/*
 * Builds one analytics event through chained calls: the constructor takes the event name, and each
 * setter stores one field and returns the same object, so a caller can write new
 * UserStatisticalEntity(name).setPage(p).setBtn_name(b) and pass the result on. Any field left
 * unset stays null.
 */
package com.torlebex.qmuser.model.entity;

/**
 * One analytics event of the user pages: its name, the page and position it comes from, the
 * button, and its event code; a result event also carries its type, outcome and reason.
 */
public class UserStatisticalEntity {
    public String eventName;
    public String page;
    public String position;
    public String btn_name;
    public String newCode;
    public String type;
    public String page_name;
    /**
     * A boxed Boolean, so null means no outcome was set, which a primitive false could not show;
     * setIs_success boxes the primitive it receives.
     */
    public Boolean is_success;
    public String error_code;
    public String reason;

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

    /**
     * Overwrites the name the constructor set, so the last call wins.
     */
    public UserStatisticalEntity setKey(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public UserStatisticalEntity setType(String type) {
        this.type = type;
        return this;
    }

    public UserStatisticalEntity setPage_name(String pageName) {
        this.page_name = pageName;
        return this;
    }

    public UserStatisticalEntity setIs_success(boolean isSuccess) {
        this.is_success = isSuccess;
        return this;
    }

    public UserStatisticalEntity setError_code(String errorCode) {
        this.error_code = errorCode;
        return this;
    }

    public UserStatisticalEntity setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
