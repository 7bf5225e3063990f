package com.torlebex.qmsdk.base.entity;

/**
 * The common part of every backend answer: {@code errors} is present only when the server refused
 * the request (DefaultObserver then calls onResponseError instead of doOnNext).
 */
public class BaseResponse {
    private Errors errors;

    public Errors getErrors() {
        return errors;
    }

    public static class Errors implements INetEntity {
        public int code;
        public String title;

        public int getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }
    }
}
