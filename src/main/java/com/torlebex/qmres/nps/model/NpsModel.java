package com.torlebex.qmres.nps.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Base survey-step model holding a title, a submit label and an optional list of contents. It is
 * Serializable, so instances can travel in a Bundle or an Intent.
 */
public class NpsModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected List<String> contents;
    protected String submit;
    protected String title;

    public List<String> getContents() {
        return this.contents;
    }

    public String getSubmit() {
        return this.submit;
    }

    public String getTitle() {
        return this.title;
    }

    public NpsModel(String title) {
        // Each constructor starts from the default submit label, and the longer ones then
        // overwrite it with the caller's label, even when that label is null.
        this.submit = "提交评价";
        this.title = title;
    }

    public NpsModel(String title, String submit) {
        this.submit = "提交评价";
        this.title = title;
        this.submit = submit;
    }

    public NpsModel(String title, String submit, List<String> contents) {
        this.submit = "提交评价";
        this.title = title;
        this.submit = submit;
        // The list is kept by reference; contents stays null when either of the shorter
        // constructors is used.
        this.contents = contents;
    }
}
