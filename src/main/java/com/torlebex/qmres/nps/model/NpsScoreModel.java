/*
 * Model for a score step, labelling the two ends of the scale, with an optional contents list.
 */
package com.torlebex.qmres.nps.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NpsScoreModel extends NpsModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    String leftText;
    String rightText;

    public String getLeftText() {
        return this.leftText;
    }

    public String getRightText() {
        return this.rightText;
    }

    public NpsScoreModel(String title) {
        super(title);
        this.leftText = "不满意";
        this.rightText = "满意";
    }

    public NpsScoreModel(String title, String leftText, String rightText) {
        this(title, leftText, rightText, null);
    }

    public NpsScoreModel(String title, String leftText, String rightText, List<String> contents) {
        super(title);
        // Both labels start from their defaults, and only a non-empty argument replaces one, so
        // passing null or "" keeps the default text.
        this.leftText = "不满意";
        this.rightText = "满意";
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText = leftText;
        }
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText = rightText;
        }
        // Null when built through the three-argument constructor.
        this.contents = contents;
    }
}
