/*
 * Carries five strings through a Parcel: id, over, sort, categoryType and title. writeToParcel and
 * the Parcel constructor handle them in one fixed order. CREATOR lets the Android framework
 * rebuild instances from that Parcel. The fields are public and also have getters and setters.
 */
package com.torlebex.qmbook.categorydetail.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分类详情页跳转参数类
 */
public class CategoryIntentParams implements Parcelable {

    public String getCategoryType() {
        return categoryType;
    }

    public String getId() {
        return id;
    }

    public String getOver() {
        return over;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryType(String category_type) {
        this.categoryType = category_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOver(String over) {
        this.over = over;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 筛选ID
     */
    public String id;
    /**
     * 筛选全本状态
     */
    public String over;
    /**
     * 筛选排序条件
     */
    public String sort;
    /**
     * 类型
     */
    public String categoryType;

    /**
     * 界面标题
     */
    public String title;

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. If one side is
        // reordered, the values land in the wrong fields without any error being raised.
        dest.writeString(this.id);
        dest.writeString(this.over);
        dest.writeString(this.sort);
        dest.writeString(this.categoryType);
        dest.writeString(this.title);
    }

    public CategoryIntentParams() {
    }

    /**
     * Reads the strings in the same order that writeToParcel wrote them.
     */
    public CategoryIntentParams(Parcel in) {
        this.id = in.readString();
        this.over = in.readString();
        this.sort = in.readString();
        this.categoryType = in.readString();
        this.title = in.readString();
    }

    /**
     * Android requires this static CREATOR field to recreate the object from a Parcel.
     */
    public static final Parcelable.Creator<CategoryIntentParams> CREATOR = new Parcelable.Creator<CategoryIntentParams>() {
        @Override
        public CategoryIntentParams createFromParcel(Parcel source) {
            return new CategoryIntentParams(source);
        }

        @Override
        public CategoryIntentParams[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new CategoryIntentParams[size];
        }
    };
}
