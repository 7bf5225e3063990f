package unnamed;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The noble part of the common sync answer: the (encrypted) noble end time, whether the gift dialog
 * may show ("1") and the gifted days.
 */
public class NobleInfo implements INetEntity {
    @SerializedName("end_time")
    private String endTime;
    @SerializedName("show_type")
    private String showType;
    @SerializedName("gift_days")
    private String giftDays;

    public String getEndTime() {
        return endTime;
    }

    public String getShowType() {
        return showType;
    }

    public String getGiftDays() {
        return giftDays;
    }
}
