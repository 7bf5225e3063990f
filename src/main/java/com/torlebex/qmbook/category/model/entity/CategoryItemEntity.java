/*
 * Holds one category entry parsed from the network: title, jump url, category type, day and night
 * background colour strings, and image links. It can also nest child entries of the same type.
 * HomeCategoryAdapter reads the first two children of its head item for the right-hand cards, and
 * turns the colour strings into colour ints through CategoryUtils when binding.
 */
package com.torlebex.qmbook.category.model.entity;

import com.torlebex.qmmodulecore.statistical.BaseStatEntity;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class CategoryItemEntity extends BaseStatEntity implements INetEntity {

    private String id;
    private String title;
    private String jump_url;
    private String category_type;

    /**
     * Kept as raw strings; CategoryUtils.parseColor and parseNightColor convert them at bind time.
     */
    private String bg_color;
    private String bg_night_color;

    /**
     * Passed unchanged to the overlay views' setData.
     */
    private List<String> image_link_list;
    /**
     * Children of the same type; the head row uses only indexes 0 and 1.
     */
    private List<CategoryItemEntity> groupData;

    public String getBg_color() {
        return bg_color;
    }

    public String getBg_night_color() {
        return bg_night_color;
    }

    public String getCategory_type() {
        return category_type;
    }

    public List<CategoryItemEntity> getGroupData() {
        return groupData;
    }

    public String getId() {
        return id;
    }

    public List<String> getImage_link_list() {
        return image_link_list;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getTitle() {
        return title;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setBg_night_color(String bg_night_color) {
        this.bg_night_color = bg_night_color;
    }

    public void setCategory_type(String category_type) {
        this.category_type = category_type;
    }

    public void setGroupData(List<CategoryItemEntity> groupData) {
        this.groupData = groupData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_link_list(List<String> image_link_list) {
        this.image_link_list = image_link_list;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
