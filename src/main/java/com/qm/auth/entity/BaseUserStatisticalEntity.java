package com.qm.auth.entity;

/**
 * The statistics of one number fetch or one-click login: the position (function) that asked, its
 * status code, the start time (kept in duration) and the error code.
 */
public class BaseUserStatisticalEntity {
    private final String position;
    private int statCode;
    private long duration;
    private String error_code;

    public BaseUserStatisticalEntity(String position) {
        this.position = position;
    }

    public BaseUserStatisticalEntity(String position, int statCode) {
        this.position = position;
        this.statCode = statCode;
    }

    public String getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
