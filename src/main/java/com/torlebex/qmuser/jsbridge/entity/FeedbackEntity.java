/*
 * Holds one feedback item (id, category id and content) as plain strings for the JS bridge entity
 * type. Gson reads and writes the fields by the JSON keys given in @SerializedName, so the getters
 * and setters only pass values through.
 */
package com.torlebex.qmuser.jsbridge.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.webview.jsbridge.IJSBNetEntity;

public class FeedbackEntity implements IJSBNetEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("id")
    private String id;
    @SerializedName("category_id")
    private String category_id;
    @SerializedName("content")
    private String content;

    public String getCategory_id() {
        return category_id;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
