package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The noble (贵族) part of the common sync answer: when nobility ends (as the server stores it),
 * whether the gift dialog may show ("1") and how many VIP days were given.
 */
public class NobleInfo {

    @SerializedName("end_time")
    private String endTime;
    @SerializedName("show_type")
    private String showType;
    @SerializedName("gift_days")
    private int giftDays;

    public String getEndTime() {
        return endTime;
    }

    public String getShowType() {
        return showType;
    }

    public int getGiftDays() {
        return giftDays;
    }
}
