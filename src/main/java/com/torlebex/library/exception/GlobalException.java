/*
 * Carries a custom error report built fluently: newBuilder() creates an instance, the chained
 * setters fill in the event, module, page, tag, cause and data fields and return the same object,
 * and a terminal call (debug, info, warn, error or report) records a level and passes the whole
 * object to GlobalExceptionReporter. Because it extends Throwable, its stack trace is taken when
 * newBuilder() constructs it.
 */
package com.torlebex.library.exception;

import java.util.HashMap;
import java.util.Map;

import unnamed.GlobalExceptionReporter;

/**
 * <pre>
 * desc   : 自定义异常上报
 * </pre>
 */
public class GlobalException extends Throwable {

    /**
     * Repeated data() calls merge into this one map, so a later value for the same key replaces
     * the earlier one.
     */
    private final Map<String, Object> data = new HashMap<>();
    private String level;
    private String event;
    private String module;
    private String page;
    private String tag;

    public static GlobalException newBuilder() {
        return new GlobalException();
    }

    public GlobalException event(String event) {
        this.event = event;
        return this;
    }

    public GlobalException module(String module) {
        this.module = module;
        return this;
    }

    public GlobalException page(String page) {
        this.page = page;
        return this;
    }

    public GlobalException tag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * initCause accepts a cause only once per Throwable, so calling cause() a second time throws
     * IllegalStateException.
     */
    public GlobalException cause(Throwable cause) {
        initCause(cause);
        return this;
    }

    public GlobalException data(String key, Object value) {
        this.data.put(key, value);
        return this;
    }

    public GlobalException data(Map<String, Object> data) {
        this.data.putAll(data);
        return this;
    }

    public void debug() {
        level = "debug";
        dispatch();
    }

    public void info() {
        level = "info";
        dispatch();
    }

    public void warn() {
        level = "warn";
        dispatch();
    }

    /**
     * Unlike the other terminal methods, report() leaves level untouched, so it keeps any level
     * set by an earlier call, or null if there was none.
     */
    public void report() {
        dispatch();
    }

    public void error() {
        level = "error";
        dispatch();
    }

    private void dispatch() {
        GlobalExceptionReporter.report(this);
    }

    public String event() {
        return event;
    }

    public String module() {
        return module;
    }

    public String page() {
        return page;
    }

    public String level() {
        return level;
    }

    public String tag() {
        return tag;
    }

    /**
     * Returns the internal map itself, so changes made by the caller alter what the reporter
     * receives.
     */
    public Map<String, Object> data() {
        return data;
    }
}
