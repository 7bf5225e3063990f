/*
 * Holds compile-time string and int constants, grouped into nested holders for login extras,
 * nickname tips, miscellaneous config, account events and preferences, plus a few top-level keys,
 * with no logic of its own. Because every field is static final with a literal initializer, javac
 * inlines each value into the code that uses it, so a changed value reaches only code compiled
 * against it again.
 */
package com.torlebex.qmuser;

/**
 * app 常用 key
 */

public class AppKeys {

    /**
     * The value already ends in "://", so whatever follows the scheme is appended directly with no
     * extra separator.
     */
    public static final String FREE_LISTEN_SCHEME = "freelisten://";

    /**
     * The top-level keys here and at the end of the class use lower-case snake_case values, unlike
     * the upper-case "KEY_" values in PreferenceKeys, so the two groups never collide.
     */
    public static final String SETTINGS_BASE_INFO_KEY = "settings_baseinfo";

    public static final String PERSON_COMMENT_KEY = "person_comment";

    /**
     * Being an interface, its fields are implicitly public static final, so the explicit modifiers
     * change nothing; the three login-type ints are just the values 2, 3 and 4.
     */
    public interface LoginExtraKeys {

        public static final int LOGIN_TYPE_TWO = 2;
        public static final int LOGIN_TYPE_THREE = 3;
        public static final int LOGIN_TYPE_FOUR = 4;
        /**
         * Most extra names here carry an "EXTRA_" or "EXTRA_KEY_" prefix, but these two
         * young-password ones have none, so sender and receiver must share the constant rather
         * than derive the string from the field name.
         */
        public static final String YOUNG_PWD_ACTION_EXTRA = "YOUNG_PWD_ACTION";
        public static final String YOUNG_PWD_CODE_EXTRA = "YOUNG_PWD_CODE";
        public static final String PHONE_NUMBER_EXTRA = "EXTRA_PHONE_NUMBER";
        public static final String IS_NEED_SUCCESS_TOAST_EXTRA = "EXTRA_IS_NEED_SUCCESS_TOAST";
        public static final String COMMON_LOCAL_FANS_EXTRA = "EXTRA_KEY_COMMON_LOCAL_FANS";
        public static final String IS_FROM_FANS_EXTRA = "EXTRA_KEY_IS_FROM_FANS";
        public static final String AUTHOR_ID_EXTRA = "EXTRA_KEY_AUTHOR_ID";
        public static final String ONE_CLICK_LOGIN_TIP_EXTRA = "EXTRA_KEY_ONE_CLICK_LOGIN_TIP";
        public static final String ONE_CLICK_LOGIN_TIP_DESC_EXTRA = "EXTRA_KEY_ONE_CLICK_LOGIN_TIP_DESC";
        public static final String ONE_CLICK_LOGIN_GRAVITY_EXTRA = "EXTRA_KEY_ONE_CLICK_LOGIN_GRAVITY";
        public static final String SUPPORT_DARK_EXTRA = "EXTRA_SUPPORT_DARK";
        public static final String LOGIN_DIALOG_FROM_EXTRA = "EXTRA_KEY_LOGIN_DIALOG_FROM";
        public static final String YOUNG_MODEL_TIP_TYPE_EXTRA = "EXTRA_KEY_YOUNG_MODEL_TIP_TYPE";
        /**
         * The value uses an "INTENT_EXTRA_" prefix, a different form from every other extra in
         * this interface.
         */
        public static final String SOURCE_FROM_EXTRA = "INTENT_EXTRA_SOURCE_FROM";

    }

    public static class NicknameTipKeys {
        public static final String SHOW_MESSAGE_TIPS_KEY = "show_message_tips";
        public static final String MODIFY_NICKNAME_SHOWN_KEY = "MODIFY_NICKNAME_SHOWN";
    }

    public static class MiscConfigKeys {
        public static final String SIGN_SECRET_CONFIG = "YOUR_SIGN_SECRET";
        public static final String SEND_CAPTCHA_TIME_KEY = "KEY_SEND_CAPTCHA_TIME";
        public static final String HOME_LOCAL_RED_PACKET_TOTAL_TIMES_KEY = "KEY_HOME_LOCAL_RED_PACKET_TOTAL_TIMES";
        /**
         * Several flags share a value: FLAG_0B, FLAG_0F, FLAG_0I and FLAG_0K are all "0", FLAG_2D
         * and FLAG_2M are "2", and seven others are "1". Comparing a string against these
         * constants therefore cannot tell which flag it came from.
         */
        public static final String FLAG_0B = "0";
        public static final String FLAG_1A = "1";
        public static final String FLAG_1C = "1";
        public static final String FLAG_2D = "2";
        public static final String FLAG_3E = "3";
        public static final String FLAG_0F = "0";
        public static final String FLAG_1G = "1";
        public static final String FLAG_1H = "1";
        public static final String FLAG_0I = "0";
        public static final String FLAG_1J = "1";
        public static final String FLAG_0K = "0";
        public static final String FLAG_1N = "1";
        public static final String FLAG_2M = "2";
        public static final String FLAG_1L = "1";
    }

    public static class AccountEventKeys {
        public static final String MODIFY_NICKNAME_TYPE = "MODIFY_NICKNAME";
        public static final String MODIFY_CUSTOM_AVATAR_TYPE = "MODIFY_CUSTOM_AVATAR";
        /**
         * Every other event value here is its field name without "_TYPE", but this one inserts
         * "TO_", so code matching the raw string must use "MODIFY_TO_RECOMMEND_AVATAR".
         */
        public static final String MODIFY_RECOMMEND_AVATAR_TYPE = "MODIFY_TO_RECOMMEND_AVATAR";
        public static final String NICKNAME_RIGHT_OVER_TYPE = "NICKNAME_RIGHT_OVER";
        public static final String FORBID_CHANGE_AVATAR_TYPE = "FORBID_CHANGE_AVATAR";
        public static final String AVATAR_RIGHT_OVER_TYPE = "AVATAR_RIGHT_OVER";
        public static final String AVATAR_SUBMIT_REVIEW_TYPE = "AVATAR_SUBMIT_REVIEW";
    }

    /**
     * Every value in this holder is its field name with the "_KEY" suffix moved to a "KEY_"
     * prefix. For example, CLICK_APP_STORE_SCORE_KEY becomes "KEY_CLICK_APP_STORE_SCORE", and a
     * new key that keeps the pattern stays distinct from the lower-case keys elsewhere in the
     * class.
     */
    public static class PreferenceKeys {
        public static final String TASK_LIST_ACTIVITY_HEIGHT_KEY = "KEY_TASK_LIST_ACTIVITY_HEIGHT";
        public static final String TASK_LIST_ACTIVITY_HEIGHT_SHORT_VIDEO_KEY = "KEY_TASK_LIST_ACTIVITY_HEIGHT_SHORT_VIDEO";
        public static final String CHAPTER_COIN_RECORD_KEY = "KEY_CHAPTER_COIN_RECORD";
        public static final String CHAPTER_READ_TIPS_CLOSE_KEY = "KEY_CHAPTER_READ_TIPS_CLOSE";
        public static final String AGREE_WITHDRAW_PRIVACY_KEY = "KEY_AGREE_WITHDRAW_PRIVACY";
        public static final String CHAPTER_RECEIVE_COIN_CLOSE_KEY = "KEY_CHAPTER_RECEIVE_COIN_CLOSE";
        public static final String READER_RIGHT_TOP_FLOAT_SHOW_TIMES_KEY = "KEY_READER_RIGHT_TOP_FLOAT_SHOW_TIMES";
        public static final String OPERATE_FLOAT_CLOSE_CACHE_KEY = "KEY_OPERATE_FLOAT_CLOSE_CACHE";
        public static final String CLICK_APP_STORE_SCORE_KEY = "KEY_CLICK_APP_STORE_SCORE";
        public static final String CLICK_APP_FEED_BACK_KEY = "KEY_CLICK_APP_FEED_BACK";
        public static final String FORCE_GUIDE_LOGIN_KEY = "KEY_FORCE_GUIDE_LOGIN";
        public static final String SHELF_FORCE_GUIDE_LOGIN_SHOW_TIMES_KEY = "KEY_SHELF_FORCE_GUIDE_LOGIN_SHOW_TIMES";
        public static final String SHELF_LOGIN_GUIDE_KEY = "KEY_SHELF_LOGIN_GUIDE";
        public static final String READER_GUIDE_LOGIN_SHOW_TIMES_KEY = "KEY_READER_GUIDE_LOGIN_SHOW_TIMES";
        public static final String READER_GUIDE_POPUP_TIME_KEY = "KEY_READER_GUIDE_POPUP_TIME";
        public static final String USER_REGISTER_DAY_KEY = "KEY_USER_REGISTER_DAY";
        /**
         * These two values differ only by the final "S" of "TIMES" versus "TIME", so picking the
         * wrong constant silently reads or writes the other entry.
         */
        public static final String DISCOUNT_VIP_DIALOG_SHOW_TIMES_KEY = "KEY_DISCOUNT_VIP_DIALOG_SHOW_TIMES";
        public static final String DISCOUNT_VIP_DIALOG_SHOW_TIME_KEY = "KEY_DISCOUNT_VIP_DIALOG_SHOW_TIME";
        public static final String LAST_LOGIN_IS_WECHAT_KEY = "KEY_LAST_LOGIN_IS_WECHAT";
        public static final String ACTIVE_RECORD_DATE_KEY = "KEY_ACTIVE_RECORD_DATE";
        public static final String READER_TOP_GET_COIN_COUNT_KEY = "KEY_READER_TOP_GET_COIN_COUNT";
        public static final String READER_TOP_SENSOR_SHOW_COUNT_KEY = "KEY_READER_TOP_SENSOR_SHOW_COUNT";
        public static final String READER_TOP_SENSOR_SHOW_CACHE_KEY = "KEY_READER_TOP_SENSOR_SHOW_CACHE";
        public static final String READER_TOP_GET_COIN_CLOSE_TIME_KEY = "KEY_READER_TOP_GET_COIN_CLOSE_TIME";
        public static final String READER_ONLINE_EARNING_UNLOGIN_TASK_CACHE_KEY = "KEY_READER_ONLINE_EARNING_UNLOGIN_TASK_CACHE";
        public static final String READER_ONLINE_EARNING_WITHDRAW_TASK_CACHE_KEY = "KEY_READER_ONLINE_EARNING_WITHDRAW_TASK_CACHE";
        public static final String READER_ONLINE_EARNING_COIN_TASK_CACHE_KEY = "KEY_READER_ONLINE_EARNING_COIN_TASK_CACHE";
        public static final String READER_ONLINE_EARNING_CHAPTER_CACHE_KEY = "KEY_READER_ONLINE_EARNING_CHAPTER_CACHE";
        public static final String READER_TO_READ_CACHE_KEY = "KEY_READER_TO_READ_CACHE";
        public static final String READER_BE_CASH_TASK_CACHE_KEY = "KEY_READER_BE_CASH_TASK_CACHE";
        public static final String READER_ALREADY_CASH_TASK_CACHE_KEY = "KEY_READER_ALREADY_CASH_TASK_CACHE";
        public static final String CLICK_VIP_RED_POINT_TIME_KEY = "KEY_CLICK_VIP_RED_POINT_TIME";
        public static final String SHOW_NEW_USER_BONUS_SUCCESS_DIALOG_KEY = "KEY_SHOW_NEW_USER_BONUS_SUCCESS_DIALOG";
        public static final String READER_TOP_SMALL_WITHDRAW_COUNT_KEY = "KEY_READER_TOP_SMALL_WITHDRAW_COUNT";
        public static final String LAST_IS_LOGIN_KEY = "KEY_LAST_IS_LOGIN";
        public static final String SHELF_POPUP_TIME_KEY = "KEY_SHELF_POPUP_TIME";
        public static final String READER_BOOK_UPDATE_SUBSCRIBE_KEY = "KEY_READER_BOOK_UPDATE_SUBSCRIBE";
    }

    public static final String MINE_SAVE_DATA_KEY = "mine_save_data";

    public static final String RED_PACKET_CONFIG_KEY = "red_packet_config_data";
    public static final String RED_PACKET_STATUS_KEY = "red_packet_status_data";
    public static final String TODAY_READ_DURATION_KEY = "today_read_duration_data";
    public static final String GET_COIN_KEY = "get_coin";
    public static final String RED_PACKET_CLOSE_DAYS_KEY = "red_packet_close_days";
    /**
     * The three personalization values share a "personalization_" prefix and end in "_key", parts
     * the field names drop, so a search by value needs the full string.
     */
    public static final String GREET_OPEN_KEY = "personalization_greet_open_key";
    public static final String SELECT_VOICE_KEY = "personalization_select_voice_key";
    public static final String DOWNLOADED_VOICE_KEY = "personalization_downloaded_voice_key";


}
