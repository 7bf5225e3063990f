package com.torlebex.qmmodulecore.appinfo.entity;

import android.graphics.Color;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The app's theme from the config centre: a remote theme ("is_remote_theme" "1") gives a banner image and a
 * background colour.
 */
public class AppThemeEntity implements INetEntity {
    private String is_remote_theme;
    private String banner_bg_url;
    private String bg_color;

    public boolean isRemoteTheme() {
        return "1".equals(is_remote_theme);
    }

    public String getBanner_bg_url() {
        return banner_bg_url;
    }

    /** The background colour, white when it is missing or not a colour. */
    public int getBgColor() {
        try {
            return Color.parseColor(bg_color);
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }
}
