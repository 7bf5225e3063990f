package com.torlebex.qmres.nps.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Model for a choice step whose type string decides between single and multiple selection over the
 * inherited contents list.
 */
public class NpsChoiceModel extends NpsModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    String type;

    public boolean isSingleChoice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25056, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact string "1" means single choice; "2", which both shorter constructors set,
        // any other value and null all give multiple choice.
        return "1".equals(this.type);
    }

    public NpsChoiceModel(List<String> contents) {
        super("你具体对以下哪种场景不满意？", "提交", contents);
        this.type = "2";
    }

    public NpsChoiceModel(String title, List<String> contents) {
        super(title, "提交", contents);
        this.type = "2";
    }

    public NpsChoiceModel(String title, String type, List<String> contents) {
        this(title, "提交", type, contents);
    }

    public NpsChoiceModel(String title, String submit, String type, List<String> contents) {
        super(title, submit, contents);
        this.type = type;
    }
}
