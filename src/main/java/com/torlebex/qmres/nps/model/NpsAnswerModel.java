/*
 * Model for a free-text answer step: a title, a submit label, a character limit and a hint.
 */
package com.torlebex.qmres.nps.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

public class NpsAnswerModel extends NpsModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    String hint;
    int limit;

    public String getHint() {
        return this.hint;
    }

    public int getLimit() {
        return this.limit;
    }

    public NpsAnswerModel(String title) {
        this(title, "");
    }

    public NpsAnswerModel(String title, String hint) {
        this(title, "提交", 30, hint);
    }

    public NpsAnswerModel(String title, String submit, int limit, String hint) {
        super(title, submit);
        // The default hint is formatted here while limit still holds 30, so it quotes 30 whatever
        // limit is passed; a non-empty caller hint replaces it entirely.
        this.limit = 30;
        this.hint = String.format("你不满意的原因（可选填），不超过%s个字", Integer.valueOf(this.limit));
        this.limit = limit;
        if (!TextUtils.isEmpty(hint)) {
            this.hint = hint;
        }
    }
}
