/*
 * Looks up colour sets for an ad area by parent and child theme number. The static COLOR_MAP,
 * filled in the static block and replaceable through updateColorMap, maps keys like "1-2" to six
 * colours joined by '-'; getCurrentThemeColor splits the matching entry onto one shared
 * ThemeColorEntity, then adds four card colours from CardStyleColors.CARD_COLOR_MAP under the same
 * key. getWaveThemeMap parses a JSON string resource into WAVE_THEME_MAP on first use and keeps
 * the result. These maps are static and shared by all instances.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.torlebex.qmad.model.entity.ThemeColorEntity;
import com.torlebex.qmad2.R;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.HashMapUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 章尾广告 主题色变化控制类
 */
public class ThemeColorManager {
    /**
     * 全局静态实例.
     */
    public static ThemeColorManager INSTANCE = new ThemeColorManager();
    /**
     * Created on the first getCurrentThemeColor call and reused after that, so each call
     * overwrites the object returned to earlier callers.
     */
    public ThemeColorEntity themeColorEntity;
    public static final int INVALID_THEME = -1;

    public static final int THEME_0 = 0;
    public static final int THEME_1 = 1;
    public static final int THEME_2 = 2;
    public static final int THEME_3 = 3;
    public static final int THEME_4 = 4;
    public static final int THEME_5 = 5;
    public static final int THEME_6 = 6;
    public static final int THEME_7 = 7;
    public static final int THEME_8 = 8;
    public static final int THEME_9 = 9;
    /**
     * Static and shared: values are six '-'-joined colours, and the static block below puts 22
     * keys of the form parent-child.
     */
    public static HashMap<String, String> COLOR_MAP = new HashMap<>(HashMapUtils.getCapacity(12));

    /**
     * 底部波浪的主题色
     */
    public static HashMap<String, List<String>> WAVE_THEME_MAP;

    /**
     * 全局获取静态实例
     *
     * @return 返回一个ThemeColorManager
     */
    public static ThemeColorManager getInstance() {
        return INSTANCE;
    }


    static {
        /**
         * 写死数据.
         * head_bg-title_color-tuning_color-container_bg-section_bg-bottom_wave_bg
         */
        COLOR_MAP.put("0-1", "#FFFFF5DF-#FF40290C-#CC40290C-#FF1F1909-#F4E1B7-#F4E1B7");
        // Colours must not contain '-', since it is the separator; getCurrentThemeColor reads six
        // parts, indexes 0 to 5, without checking how many the split produced.
        COLOR_MAP.put("0-2", "#FFFCF6-#FF40290C-#CC40290C-#FF1F1909-#FFEECB-#FFEECB");
        COLOR_MAP.put("2-1", "#FFEEEEEE-#FF373737-#CC373737-#FF262626-#F0F0F0-#F5F5F5");
        COLOR_MAP.put("2-2", "#EEEEEE-#FF373737-#CC373737-#FF262626-#FFFFFF-#F5F5F5");
        COLOR_MAP.put("1-1", "#FFE4F4E3-#FF172915-#CC172915-#FF1C281C-#C7DEC6-#CAE0CB");
        COLOR_MAP.put("1-2", "#F8FFF8-#FF172915-#CC172915-#FF1C281C-#DCEEDB-#CAE0CB");
        COLOR_MAP.put("4-1", "#FFF7F2E7-#FF40290C-#CC40290C-#FF211D14-#ECDEC4-#ECE2CB");
        COLOR_MAP.put("4-2", "#FFFDF8-#FF40290C-#CC40290C-#FF211D14-#F5ECDB-#ECE2CB");
        COLOR_MAP.put("5-1", "#FF5E4E4E-#FFD4CECC-#CCD4CECC-#FF211B1A-#453734-#5E4E4E");
        COLOR_MAP.put("5-2", "#352D2D-#FFD4CECC-#CCD4CECC-#FF211B1A-#3D312E-#5E4E4E");
        COLOR_MAP.put("6-1", "#FF4C5359-#FFE1E4E8-#CCE1E4E8-#FF0C1219-#35383C-#292C33");
        COLOR_MAP.put("6-2", "#292D30-#FFE1E4E8-#CCE1E4E8-#FF0C1219-#2C3136-#292C33");
        COLOR_MAP.put("3-1", "#FF222222-#B6B6B6-#B6B6B6-#FF292929-#252525-#0A0A0A");
        COLOR_MAP.put("3-2", "#FF222222-#B6B6B6-#B6B6B6-#FF292929-#2E2E2E-#0A0A0A");
        COLOR_MAP.put("7-1", "#FFFFFFFF-#FF3B0700-#CC3B0700-#FFDC9191-#FFFFF5F6-#FFFFF5F6");
        COLOR_MAP.put("7-2", "#FFFFFFFF-#FF3B0700-#CC3B0700-#FFDC9191-#FFFFF5F6-#FFFFF5F6");
        COLOR_MAP.put("8-1", "#FF444949-#FFCFDCE6-#CCCFDCE6-#FF292929-#35383C-#35383C");
        COLOR_MAP.put("8-2", "#1C1F1F-#FFCFDCE6-#CCCFDCE6-#FF292929-#3D4141-#3D4141");
        //以下是对应非静态白天的白天模式配色
        COLOR_MAP.put("-1-1", "#FFFFF5DF-#FF40290C-#CC40290C-#FF1F1909-#F4E1B7-#F4E1B7");
        // parentTheme -1 with childTheme 2 builds "-1" + "-" + "2", giving "-1-2", so a negative
        // parent resolves through these entries.
        COLOR_MAP.put("-1-2", "#FFFCF6-#FF40290C-#CC40290C-#FF1F1909-#FFEECB-#FFEECB");
        COLOR_MAP.put("9-1", "#FFEEEEEE-#FF373737-#CC373737-#FF262626-#F0F0F0-#F0F0F0");
        COLOR_MAP.put("9-2", "#EEEEEE-#FF373737-#CC373737-#FF262626-#FFFFFF-#FFFFFF");
    }

    /**
     * 用传入的颜色映射替换 COLOR_MAP，传入为空时保持不变.
     *
     * @param colorTemp 新的颜色映射
     */
    public void updateColorMap(Map<String, String> colorTemp) {
        // An empty map leaves the table as it is; a null map throws NullPointerException here.
        if (colorTemp.isEmpty()) {
            return;
        }
        // Clearing first makes the update a full replacement: keys absent from colorTemp no longer
        // resolve.
        COLOR_MAP.clear();
        COLOR_MAP.putAll(colorTemp);
    }


    /**
     * 获取色值
     */
    public ThemeColorEntity getCurrentThemeColor(int parentTheme, int childTheme) {
        if (themeColorEntity == null) {
            themeColorEntity = new ThemeColorEntity();
        }
        String key = parentTheme + "-" + childTheme;
        LogCat.d("pageindexad===> %s %s ", " ***** getCurrentThemeColor ***** " + key);
        String string = COLOR_MAP.get(key);
        // With no entry, the six colour fields keep whatever an earlier call set, since the shared
        // entity is never reset.
        if (!TextUtils.isEmpty(string)) {
            String[] color = string.split("-");
            themeColorEntity.setHeadBgColor(color[0]);
            themeColorEntity.setTitleColor(color[1]);
            themeColorEntity.setDescColor(color[2]);
            themeColorEntity.setContainerBgColor(color[3]);
            themeColorEntity.setBottomBgColor(color[4]);
            themeColorEntity.setBottomWaveBgColor(color[5]);
        }
        // Card colours come from a separate table under the same key and are set independently; an
        // entry needs at least four '-'-separated parts.
        String cardStyleColor = CardStyleColors.CARD_COLOR_MAP.get(key);
        if (!TextUtils.isEmpty(cardStyleColor)) {
            String[] cardList = cardStyleColor.split("-");
            themeColorEntity.setCardStyleBg1(cardList[0]);
            themeColorEntity.setCardStyleBg2Start(cardList[1]);
            themeColorEntity.setCardStyleBg2End(cardList[2]);
            themeColorEntity.setCardStyleBg3(cardList[3]);
        }
        return themeColorEntity;
    }

    /**
     * 底部波浪的主题色
     */
    public HashMap<String, List<String>> getWaveThemeMap() {
        // Stays null until a parse yields a map, so after a failure the resource is read and
        // parsed again on the next call.
        if (WAVE_THEME_MAP == null) {
            String waveTheme = ContextProvider.getContext().getString(R.string.ad_bottom_wave_theme);
            try {
                Gson gson = GsonProvider.getInstance().getGson();
                // The anonymous TypeToken subclass keeps the generic type, so Gson builds lists of
                // strings.
                Type collectionType = new TypeToken<HashMap<String, List<String>>>() {
                }.getType();
                WAVE_THEME_MAP = gson.fromJson(waveTheme, collectionType);
            } catch (JsonSyntaxException e) {
                // 解析失败时保持为 null
            }
        }
        // Null if the resource could not be parsed into this shape.
        return WAVE_THEME_MAP;
    }


}
