/*
 * Holds the string and int constants used to route between screens. Each nested group has a HOST,
 * PATH values that start with a slash, and URIs built as SCHEME_PREFIX + HOST + PATH, next to the
 * names of extras and keys passed with those routes. Every URI is a compile-time constant, so it
 * is folded into callers and can use SCHEME_PREFIX even though that is declared after the groups.
 * Several groups repeat a path or key text, so the host, not the path alone, tells routes apart.
 */
package unnamed;

/**
 * Route constants.
 */
public class RoutePaths {

    /**
     * 用户中心
     */
    public static class UserRoutes {


        /**
         * Host.
         */
        public static final String HOST = "user";

        //region 分类页面 path

        /**
         * 用户模块首页.
         */
        public static final String HOME_PATH = "/home";

        // 登录页.
        public static final String LOGIN_PATH = "/login";

        /**
         * 我的信息页面
         */
        public static final String ACCOUNT_PATH = "/account";

        /**
         * 设置页面
         */
        public static final String SETTING_PATH = "/setting";

        // 反馈界面
        public static final String FEEDBACK_PATH = "/feedback";
        //通知中心
        public static final String MESSAGE_PATH = "/message";
        // 反馈列表.
        public static final String FEEDBACK_LIST_PATH = "/feedback-list";

        // 编辑用户信息.
        public static final String USER_INFO_PATH = "/user-info";

        // 关于我们.
        public static final String ABOUT_PATH = "/about";

        // 绑定手机.
        public static final String BIND_PHONE_PATH = "/bind-phone";

        // 关闭广告.
        public static final String CLOSE_AD_PATH = "/close-ad";

        //网络诊断
        public static final String NET_DIAGNOSIS_PATH = "/net-diagnosis";

        // 单本关闭广告.
        public static final String SINGLE_CLOSE_AD_PATH = "/single-close-ad";

        /**
         * 修改昵称页面
         */
        public static final String MODIFY_NICKNAME_PATH = "/modify-nickname";

        /**
         * 修改头像页面
         */
        public static final String MODIFY_AVATAR_PATH = "/modify-avatar";

        /**
         * 反馈详情.
         */
        public static final String FEEDBACK_INFO_PATH = "/feedback-info";

        /**
         * 作品相关---共读 赞过作者书
         */
        public static final String READER_LIKE_PATH = "/reader-like";

        /**
         * 青少年模式入口
         */
        public static final String YOUNG_ENTRANCE_PATH = "/young-entrance";

        /**
         * 选择反馈图片
         */
        public static final String IMAGE_PICKER_PATH = "/image-picker";

        /**
         * Every PATH begins with a slash because HOST carries none: "user" + "/issues" gives
         * "user/issues", while a path without the slash would run straight into the host text.
         */
        public static final String ISSUES_PATH = "/issues";
        //endregion


        //region 完整路由

        public static final String LOGIN_URI = SCHEME_PREFIX + HOST + LOGIN_PATH;

        /**
         * Resolves to SCHEME_PREFIX followed by user/home; ReaderRoutes also uses "/home", and
         * only the host keeps the two URIs different.
         */
        public static final String HOME_URI = SCHEME_PREFIX + HOST + HOME_PATH;

        /**
         * URIs are written out one by one, so adding a PATH constant alone gives no URI; each new
         * route needs its own line in this region.
         */
        public static final String ACCOUNT_URI = SCHEME_PREFIX + HOST + ACCOUNT_PATH;

        public static final String ABOUT_URI = SCHEME_PREFIX + HOST + ABOUT_PATH;

        /**
         * FEEDBACK_URI, FEEDBACK_LIST_URI and FEEDBACK_INFO_URI share all text up to "/feedback",
         * so only a whole-string comparison, not a prefix check, tells them apart.
         */
        public static final String FEEDBACK_URI = SCHEME_PREFIX + HOST + FEEDBACK_PATH;

        public static final String ISSUES_URI = SCHEME_PREFIX + HOST + ISSUES_PATH;

        public static final String MESSAGE_URI = SCHEME_PREFIX + HOST + MESSAGE_PATH;

        public static final String FEEDBACK_LIST_URI = SCHEME_PREFIX + HOST + FEEDBACK_LIST_PATH;

        public static final String USER_INFO_URI = SCHEME_PREFIX + HOST + USER_INFO_PATH;

        public static final String FEEDBACK_INFO_URI = SCHEME_PREFIX + HOST + FEEDBACK_INFO_PATH;

        public static final String SETTING_URI = SCHEME_PREFIX + HOST + SETTING_PATH;

        public static final String MODIFY_NICKNAME_URI = SCHEME_PREFIX + HOST + MODIFY_NICKNAME_PATH;

        public static final String MODIFY_AVATAR_URI = SCHEME_PREFIX + HOST + MODIFY_AVATAR_PATH;

        public static final String READER_LIKE_URI = SCHEME_PREFIX + HOST + READER_LIKE_PATH;

        public static final String BIND_PHONE_URI = SCHEME_PREFIX + HOST + BIND_PHONE_PATH;

        /**
         * CLOSE_AD_URI and SINGLE_CLOSE_AD_URI are separate routes; "/single-close-ad" is its own
         * path, not a suffix added to "/close-ad".
         */
        public static final String CLOSE_AD_URI = SCHEME_PREFIX + HOST + CLOSE_AD_PATH;

        public static final String SINGLE_CLOSE_AD_URI = SCHEME_PREFIX + HOST + SINGLE_CLOSE_AD_PATH;

        public static final String YOUNG_ENTRANCE_URI = SCHEME_PREFIX + HOST + YOUNG_ENTRANCE_PATH;

        public static final String IMAGE_PICKER_URI = SCHEME_PREFIX + HOST + IMAGE_PICKER_PATH;

        /**
         * Last URI of this group: SCHEME_PREFIX followed by user/net-diagnosis.
         */
        public static final String NET_DIAGNOSIS_URI = SCHEME_PREFIX + HOST + NET_DIAGNOSIS_PATH;

        //endregion


        //region keys

        /**
         * 单本关闭广告数据key
         */
        public static final String CLOSE_AD_DATA_EXTRA = "INTENT_CLOSE_AD_DATA";

        /**
         * 关闭广告书籍ID
         */
        public static final String CLOSE_AD_BOOK_ID_EXTRA = "INTENT_CLOSE_AD_BOOK_ID";

        /**
         * 单本关闭广告Intent From Tag
         */
        public static final String CLOSE_AD_SINGLE_FROM_EXTRA = "INTENT_CLOSE_AD_SINGLE_FROM";

        /**
         * 单本关闭URL
         */
        public static final String SINGLE_BOOK_URL_EXTRA = "INTENT_SINGLE_BOOK_URL";

        /**
         * 升级通知数
         */
        public static final String SYSTEM_NUM_EXTRA = "extra_system_num";

        /**
         * 有用数
         */
        public static final String ZAN_NUM_EXTRA = "extra_zan_num";

        /**
         * 评论数
         */
        public static final String REPLY_NUM_EXTRA = "extra_reply_num";

        /**
         * 反馈界面的key.
         */
        public static final String ISSUE_POSITION_KEY = "ISSUE_POSITION";

        /**
         * key :昵称标志.
         */
        public static final String USER_NICKNAME_FLAG_KEY = "USER_NICKNAME_FLAG";

        /**
         * key :头像标志.
         */
        public static final String USER_PHOTO_FLAG_KEY = "USER_PHOTO_FLAG";

        /**
         * key :更多话语修改.
         */
        public static final String MORE_WORDS_KEY = "MORE_WORDS";


        /**
         * 要展示红点的key.(是否要展示小红点)
         */
        public static final String SHOW_RED_POINT_EXTRA = "INTENT_SHOW_RED_POINT";

        /**
         * 要展示头部顶部广告位
         */
        public static final String SHOW_TOP_AD_AREA_EXTRA = "INTENT_SHOW_TOP_AD_AREA";

        /**
         * 是否显示举报
         */
        public static final String SHOW_REPORT_EXTRA = "INTENT_SHOW_REPORT";

        /**
         * 是否显示关闭
         */
        public static final String SHOW_CLOSE_EXTRA = "INTENT_SHOW_CLOSE";

        /**
         * 是否是看激励视频得阅读时长.
         */
        public static final String SHOW_REWARD_VIDEO_EXTRA = "INTENT_SHOW_REWARD_VIDEO";

        /**
         * The three request codes in this class all differ, 111 here, 201 in BookRoutes and 2004
         * in MainRoutes, so none can be mistaken for another when compared.
         */
        public static final int REQUEST_CODE_111 = 111;

        /**
         * Same text as BookRoutes.BOOK_ID_EXTRA, "INTENT_BOOK_ID", so a value put under one
         * constant is found under the other.
         */
        public static final String BOOK_ID_EXTRA = "INTENT_BOOK_ID";
        /**
         * Plain lower-case keys such as "id" and "info" carry no INTENT_ or EXTRA_ prefix; the
         * exact text is what writer and reader must share.
         */
        public static final String ID_KEY = "id";

        public static final String INFO_KEY = "info";
        /**
         * Uses the EXTRA_ prefix, which is part of the key text, unlike the INTENT_ names around
         * it.
         */
        public static final String BIND_CALLBACK_EXTRA = "EXTRA_BIND_CALLBACK";

        public static final String TAG_ID_EXTRA = "INTENT_TAG_ID";

        /**
         * Copies the outer RoutePaths.BIND_FROM_EXTRA instead of repeating the literal, so both
         * names give "EXTRA_BIND_FROM" and a change to the outer value reaches this one too.
         */
        public static final String BIND_FROM_EXTRA = RoutePaths.BIND_FROM_EXTRA;
        public static final String BIND_STATUS_EXTRA = "EXTRA_BIND_STATUS";
        public static final String ORI_VERIFY_EXTRA = "EXTRA_ORI_VERIFY";
        public static final String LOGINOUT_ON_WEB_EXTRA = "EXTRA_LOGINOUT_ON_WEB";

        public static final String TRACE_INFO_EXTRA = "INTENT_TRACE_INFO";

        /**
         * 场景值
         */
        public static final String SCENE_EXTRA = "INTENT_SCENE";
        //endregion
    }

    /**
     * 阅读器模块.
     */
    public static class ReaderRoutes {

        /**
         * Host
         */
        public static final String HOST = "reader";

        //region PATH
        public static final String HOME_PATH = "/home";

        /**
         * 系统信息设置页
         */
        public static final String READER_SETTING_PATH = "/reader-setting";

        /**
         * 阅读记录
         */
        public static final String READING_RECORD_PATH = "/reading-record";

        /**
         * 阅读器加载背景页
         */
        public static final String LOADING_BACKGROUND_PATH = "/loading-background";

        public static final String LOCAL_IMPORT_PATH = "/local-import";

        /**
         * Path styles differ within this group: most are hyphenated, while this one is "/adconfig"
         * and VOICE_PATH mixes a hyphen with an underscore; each must be matched exactly as
         * written.
         */
        public static final String AD_CONFIG_PATH = "/adconfig";

        /**
         * Shares its name prefix with the VIDEO_PLAYER_ extras further down, which name the book,
         * book list, start position and source keys for this page.
         */
        public static final String VIDEO_PLAYER_PATH = "/video-player";

        /**
         * 阅读器语音阅读
         */
        public static final String VOICE_PATH = "/reading-common_voice";

        //endregion

        //region URI
        public static final String HOME_URI = SCHEME_PREFIX + HOST + HOME_PATH;

        /**
         * Resolves to SCHEME_PREFIX followed by reader/reader-setting, so the word reader appears
         * once as host and once at the start of the path.
         */
        public static final String READER_SETTING_URI = SCHEME_PREFIX + HOST + READER_SETTING_PATH;

        public static final String READING_RECORD_URI = SCHEME_PREFIX + HOST + READING_RECORD_PATH;

        /**
         * Built from "/adconfig" as written, giving reader/adconfig after the prefix.
         */
        public static final String AD_CONFIG_URI = SCHEME_PREFIX + HOST + AD_CONFIG_PATH;

        /**
         * 阅读器加载背景页
         */
        public static final String LOADING_BACKGROUND_URI = SCHEME_PREFIX + HOST + LOADING_BACKGROUND_PATH;

        public static final String LOCAL_IMPORT_URI = SCHEME_PREFIX + HOST + LOCAL_IMPORT_PATH;

        public static final String VIDEO_PLAYER_URI = SCHEME_PREFIX + HOST + VIDEO_PLAYER_PATH;

        /**
         * 阅读器语音阅读 URI
         */
        public static final String VOICE_URI = SCHEME_PREFIX + HOST + VOICE_PATH;
        //endregion

        /**
         * 来源参数
         */
        public static final String SOURCE_EXTRA = "source";

        /**
         * 创建书单数据key
         */
        public static final String BOOK_GROUP_KEY = "bookGroup";
        /**
         * 明确是创建书单还是重命名书单key
         */
        public static final String BOOK_LIST_NAME_KEY = "bookListName";

        /**
         * 书单列表key
         */
        public static final String BOOK_GROUP_LIST_KEY = "bookGroupList";

        /**
         * 创建书单页面使用的参数、 判断是不是已经 需要请求创建书单 功能跳转添加到书单过来的
         */
        public static final String NEED_REQ_CREATE_BOOK_LIST_KEY = "needReqCreateBookList";

        /**
         * 添加书籍存的keys
         * 添加到的书单id
         */
        public static final String DB_KEYS = "dbKeys";

        /**
         * 所有的选择书
         */
        public static final String ALL_SELECTED_BOOKS_KEY = "allSelectedBooks";

        /**
         * AI 推书列表使用的参数，页面从 隐藏切换到 显示的状态下，随着有新的 bookId ，接口请求数据源更新
         */
        public static final String CREATE_BOOK_LIST_GONE_KEY = "createBookListViewNeedGone";

        // 添加书籍和创建书单需要交互
        /**
         * 当前点击的AI推书
         */
        public static final String CLICKED_AI_TITLE_KEY = "clickedAITitle";

        /**
         * The text of these extras does not include the host, so the same text used in another
         * group names the very same key.
         */
        public static final String COMMENT_DATA_EXTRA = "INTENT_COMMENT_DATA";

        public static final String BOOK_DATA_EXTRA = "INTENT_BOOK_DATA";

        public static final String FROM_ACTION_EXTRA = "INTENT_FROM_ACTION";

        /**
         * A key name for passing a book's URI, not a route: unlike the URI constants above, its
         * value does not start with SCHEME_PREFIX.
         */
        public static final String BOOK_URI_EXTRA = "INTENT_BOOK_URI";

        /** 阅读器跳转加白名单 */
        public static final String KOC_BOOK_ALIAS_NAME_EXTRA = "INTENT_KOC_BOOK_ALIAS_NAME";

        public static final String PERMISSION_ACTION_EXTRA = "INTENT_PERMISSION_ACTION";
        /** 阅读器语音阅读 要播放的书籍信息 */
        public static final String IVB_KEY = "IVB";
        /** 阅读器语音阅读 Action 标识 */
        public static final String VOICE_ACTION_EXTRA = "INTENT_VOICE_ACTION";
        /** 阅读器语音阅读 Action 播放位置 */
        public static final String VOICE_POSITION_KEY = "VOICE_POSITION";
        /** 阅读器语音阅读 Action 播放入口 */
        public static final String VOICE_SOURCE_KEY = "VOICE_SOURCE";
        /** ReaderEntrance 阅读器语音阅读入口 */
        public static final String OPEN_VOICE_KEY = "OPEN_VOICE";
        /** ReaderEntrance 阅读器语音阅读是否拉起后不跳转下一页 */
        public static final String OPEN_VOICE_KEEP_PROGRESS_KEY = "OPEN_VOICE_MAY_REMAIN_PROGRESS";

        //短视频播放页书籍实体
        public static final String VIDEO_PLAYER_BOOK = "INTENT_VIDEO_PLAYER_BOOK";
        //短视频播放页书籍列表
        public static final String VIDEO_PLAYER_BOOKS = "INTENT_VIDEO_PLAYER_BOOKS";
        //短视频播放页起始集数
        public static final String VIDEO_PLAYER_BOOK_POS = "INTENT_VIDEO_PLAYER_BOOK_POS";
        //短视频播放页来源
        public static final String VIDEO_PLAYER_SOURCE = "INTENT_VIDEO_PLAYER_SOURCE";

        //region Router 入口源

        /**
         * 入口源
         */
        public static class ReaderEntranceSources {
            /**
             * 书城入口
             */
            public final static String BOOKSTORE = "bookstore";

            /**
             * 书架入口
             */
            public final static String BOOKSHELF = "bookshelf";

            /**
             * 书架分组的入口
             */
            public final static String BOOKSHELF_GROUP = "bookshelf_group";

            /**
             * 历史足迹入口
             */
            public final static String HISTORY = "history";

            /**
             * 通知/运营位入口
             */
            public final static String NOTIFICATION = "notification";

            /**
             * 悬浮球
             */
            public final static String FLOAT_BALL = "float_ball";

            /**
             * deeplink 书架，书架弹窗
             */
            public final static String DEEPLINK = "deeplink";
        }

        //endregion
    }


    /**
     * 分类界面路由
     */
    public interface BookRoutes {

        /*------------------------------------------ HOST -----------------------------------------------*/

        public static final String HOST = "book";

        /*-------------------------------------------- PATH ---------------------------------------------*/

        public static final String DETAIL_HANDLER_PATH = "/detail-handler";


        /**
         * 音频小说详情页
         */
        public static final String AUDIO_BOOK_DETAIL_PATH = "/audio-book-detail";

        /**
         * 听书的分类排行
         */
        public static final String AUDIO_BOOK_RANKING_PATH = "/audio-book-ranking";

        /**
         * 偏好设置
         */
        public static final String INIT_READ_PREFERENCE_PATH = "/init_read_preference";

        //分类
        public static final String TAG_PATH = "/tag";

        public static final String END_PATH = "/end";

        public static final String SEARCH_PATH = "/search";

        public static final String BOOK_TICKET_PATH = "/book-ticket";

        /**
         * BOOK_TICKET_RECORD_PATH and BOOK_TICKET_RECORD_DETAIL_PATH extend the "/book-ticket"
         * text, so only whole-string comparison tells the three ticket routes apart.
         */
        public static final String BOOK_TICKET_RECORD_PATH = "/book-ticket-record";

        public static final String BOOK_TICKET_RECORD_DETAIL_PATH = "/book-ticket-record-detail";

        public static final String BOOKS_READ_RECORD_PATH = "/books-read-record";

        /**
         * Uses underscores, like INIT_READ_PREFERENCE_PATH, while the other book paths use
         * hyphens; the URI keeps the path exactly, so matching must include the underscores.
         */
        public static final String MANUAL_OPERATION_DETAIL_LIST_PATH = "/manual_operation_detail_list"; //搜索发现书籍 探索发现书籍更多

        /*--------------------------------------------- URI ---------------------------------------------*/

        public static final String DETAIL_HANDLER_URI = SCHEME_PREFIX + HOST + DETAIL_HANDLER_PATH;

        /**
         * As interface fields, all constants here are implicitly public static final, so the
         * written modifiers change nothing; this one works out to SCHEME_PREFIX followed by
         * book/audio-book-detail.
         */
        public static final String AUDIO_BOOK_DETAIL_URI = SCHEME_PREFIX + HOST + AUDIO_BOOK_DETAIL_PATH;

        public static final String AUDIO_BOOK_RANKING_URI = SCHEME_PREFIX + HOST + AUDIO_BOOK_RANKING_PATH;

        public static final String INIT_READ_PREFERENCE_URI = SCHEME_PREFIX + HOST + INIT_READ_PREFERENCE_PATH;

        public static final String TAG_URI = SCHEME_PREFIX + HOST + TAG_PATH;

        public static final String END_URI = SCHEME_PREFIX + HOST + END_PATH;

        public static final String SEARCH_URI = SCHEME_PREFIX + HOST + SEARCH_PATH;

        public static final String BOOK_TICKET_URI = SCHEME_PREFIX + HOST + BOOK_TICKET_PATH;

        public static final String BOOK_TICKET_RECORD_URI = SCHEME_PREFIX + HOST + BOOK_TICKET_RECORD_PATH;

        public static final String BOOK_TICKET_RECORD_DETAIL_URI = SCHEME_PREFIX + HOST + BOOK_TICKET_RECORD_DETAIL_PATH;

        /**
         * The extra spaces around this expression do not affect the value, SCHEME_PREFIX followed
         * by book/books-read-record.
         */
        public static final String BOOKS_READ_RECORD_URI =  SCHEME_PREFIX + HOST + BOOKS_READ_RECORD_PATH ;

        public static final String MANUAL_OPERATION_DETAIL_LIST_URI =  SCHEME_PREFIX + HOST + MANUAL_OPERATION_DETAIL_LIST_PATH;

        /*---------------------------------------- KEYS --------------------------------------------*/

        public static final String BOOK_ID_EXTRA = "INTENT_BOOK_ID";

        /**
         * CHAPTER_ID_EXTRA ("INTENT_CHAPTER_ID") and BOOK_CHAPTER_ID_EXTRA
         * ("INTENT_BOOK_CHAPTER_ID") are two different keys; a value written under one is not
         * found under the other.
         */
        public static final String CHAPTER_ID_EXTRA = "INTENT_CHAPTER_ID";

        public static final String BOOK_TITLE_EXTRA = "INTENT_BOOK_TITLE";

        public static final String MODULE_ID_EXTRA = "INTENT_MODULE_ID";

        public static final String IDS_EXTRA = "INTENT_IDS";

        /**
         * 频道主题
         */
        public static final String SECTION_TYPE_EXTRA = "INTENT_SECTION_TYPE";

        public static final String GENDER_EXTRA = "INTENT_GENDER";

        public static final String FROM_SHELF_EXTRA = "INTENT_FROM_SHELF";

        public static final String TAB_TYPE_EXTRA = "INTENT_TAB_TYPE";

        public static final String FROM_EXTRA = "INTENT_FROM";

        public static final String BOOK_IMAGE_URL_EXTRA = "INTENT_BOOK_IMAGE_URL";

        public static final String CATEGORY_CHANNEL_EXTRA = "INTENT_CATEGORY_CHANNEL";

        public static final String BOOK_MODULE_DATA_EXTRA = "INTENT_BOOK_MODULE_DATA";

        /**
         * Differs from ReaderRoutes.SOURCE_EXTRA, whose text is "source"; the two constants share
         * a name but not a key, so reads must use the same group's constant as the write.
         */
        public static final String SOURCE_EXTRA = "INTENT_SOURCE";

        public static final String BOOK_OVER_EXTRA = "INTENT_BOOK_OVER";

        public static final String BOOK_CHAPTER_ID_EXTRA = "INTENT_BOOK_CHAPTER_ID";

        //书券下的搜索词

        public static final String SEARCH_WORD_EXTRA = "INTENT_SEARCH_WORD";

        //书券开关

        public static final String BOOK_TICKET_SWITCH_EXTRA = "INTENT_BOOK_TICKET_SWITCH";

        public static final String LOCALE_READ_TIME_EXTRA = "INTENT_LOCALE_READ_TIME";

        //书券key

        public static final String BOOKS_READ_RECORD_KEY = "books_read_record";

        /**
         * The ticket count keys are bare upper-case names with no INTENT_ or EXTRA_ prefix.
         */
        public static final String MONTH_TICKET_NUM_KEY = "MONTH_TICKET_NUM";

        public static final String TOTAL_TICKET_NUM_KEY = "TOTAL_TICKET_NUM";

        /**
         * request code
         */
        public static final int REQUEST_CODE_201 = 201;
        /**
         * Assigned through initialCode() rather than a literal, so it is not a compile-time
         * constant: reading it initializes BookRoutes at run time instead of being inlined, and it
         * cannot serve as a switch case label.
         */
        public static final int INITIAL_CODE = initialCode();

        /**
         * Has no modifier in the source but, as an interface member, is implicitly public; it
         * returns the fixed number that INITIAL_CODE stores.
         */
        static int initialCode() {
            return 2075020660;
        }

        /**
         * The three preference keys share the "EXTRA_KEY_PREFERENCE_" prefix; the gender-and-age
         * key text contains AND_ although its constant name does not.
         */
        public static final String PREFERENCE_BOOK_KEY = "EXTRA_KEY_PREFERENCE_BOOK";

        public static final String PREFERENCE_LAUNCH_TEST_TYPE_KEY = "EXTRA_KEY_PREFERENCE_LAUNCH_TEST_TYPE";

        public static final String PREFERENCE_GENDER_AGE_AB_KEY = "EXTRA_KEY_PREFERENCE_GENDER_AND_AGE_AB_TYPE";
    }

    /**
     * Routes under the host "main"; besides paths and URIs it holds HOME_REQUEST_CODE and keys
     * used by the home screen and web pages.
     */
    public static class MainRoutes {

        /**
         * Host
         */
        public static final String HOST = "main";

        //region 分类页面 path

        public static final String HOME_HANDLER_PATH = "/home-handler";

        public static final String NEW_WEBVIEW_PATH = "/new-webview";

        public static final String PUBLISH_WEBVIEW_PATH = "/publish-webview";

        /**
         * A key placed among the paths: it has no leading slash and no URI is built from it, the
         * same as WEB_LOAD_X5_KEY below.
         */
        public static final String URL_KEY = "url";

        /**
         * 是否加载x5 WebView
         */
        public static final String WEB_LOAD_X5_KEY = "WEB_LOAD_X5";

        /**
         * Four web page paths live in this group, "/new-webview", "/publish-webview", "/webview"
         * and "/game-webview", each with its own URI.
         */
        public static final String WEBVIEW_PATH = "/webview";

        /**
         * 加载中页面
         */
        public static final String LOADING_PATH = "/loading";


        public static final String LEVEL_DESC_PATH = "/level-desc";

        public static final String MY_LEVEL_PATH = "/my-level";

        /**
         * The path text ends in "-activity", which the constant name leaves out; the URI uses the
         * text, so main/task-center-activity is what must be matched.
         */
        public static final String TASK_CENTER_PATH = "/task-center-activity";

        public static final String REPORT_PATH = "/report";

        /**
         * Game webview page path.
         */
        public static final String GAME_WEBVIEW_PATH = "/game-webview";

        /**
         * Young webview page path
         */
        public static final String YOUNG_HOME_PATH = "/young-home";

        /**
         * Download page path
         */
        public static final String DOWNLOAD_PATH = "/download";

        //endregion

        //region 完整路由

        public static final String HOME_URI = SCHEME_PREFIX + HOST + HOME_HANDLER_PATH;

        /**
         * Same text as HOME_URI, since both append HOME_HANDLER_PATH; this group defines no
         * "/home" path.
         */
        public static final String HOME_HANDLER_URI = SCHEME_PREFIX + HOST + HOME_HANDLER_PATH;

        public static final String NEW_WEBVIEW_URI = SCHEME_PREFIX + HOST + NEW_WEBVIEW_PATH;

        public static final String PUBLISH_WEBVIEW_URI = SCHEME_PREFIX + HOST + PUBLISH_WEBVIEW_PATH;

        public static final String WEBVIEW_URI = SCHEME_PREFIX + HOST + WEBVIEW_PATH;

        public static final String LOADING_URI = SCHEME_PREFIX + HOST + LOADING_PATH;

        public static final String LEVEL_DESC_URI = SCHEME_PREFIX + HOST + LEVEL_DESC_PATH;

        public static final String MY_LEVEL_URI = SCHEME_PREFIX + HOST + MY_LEVEL_PATH;

        public static final String TASK_CENTER_URI = SCHEME_PREFIX + HOST + TASK_CENTER_PATH;
        public static final String REPORT_URI = SCHEME_PREFIX + HOST + REPORT_PATH;

        public static final String GAME_WEBVIEW_URI = SCHEME_PREFIX + HOST + GAME_WEBVIEW_PATH;

        public static final String YOUNG_HOME_URI = SCHEME_PREFIX + HOST + YOUNG_HOME_PATH;

        /**
         * Last URI of this group: SCHEME_PREFIX followed by main/download.
         */
        public static final String DOWNLOAD_URI = SCHEME_PREFIX + HOST + DOWNLOAD_PATH;

        //endregion


        //region 系统属性

        public static final int HOME_REQUEST_CODE = 2004;

        //endregion

        //region keys

        // 发现界面.
        public static final String HOME_SECONDARY_PAGE_EXTRA = "INTENT_HOME_SECONDARY_PAGE";

        // 首页加载完成后需要传递的intent
        public static final String HOME_NEED_INIT_EXTRA = "INTENT_HOME_NEED_INIT";

        public static final String HOME_PAGE_EXTRA = "INTENT_HOME_PAGE";

        /**
         * Holds the name of a key, not a scheme or URI; its value does not begin with
         * SCHEME_PREFIX.
         */
        public static final String HOME_SCHEME_EXTRA = "INTENT_HOME_SCHEME";

        /**
         * Lower-case "intent_from_netearn" differs from the upper-case INTENT_ keys; string keys
         * are compared case-sensitively, so the lower-case text is required.
         */
        public static final String FROM_NETEARN_EXTRA = "intent_from_netearn";

        // 只有公共路由才使用的参数
        public static final String PARAM_KEY = "param";

        // H5 退出后是否结束掉首页
        public static final String WEB_FINISH_HOME_EXTRA = "INTENT_WEB_FINISH_HOME";

        //下载页面头部标题
        public static final String DOWNLOAD_PAGE_ID_EXTRA = "INTENT_DOWNLOAD_PAGE_ID";

        public static final String SHOW_RECALL_KEY = "show_recall";

        /**
         * 来源举报
         */
        public static final String REPORT_ILLEGAL_EXTRA = "EXTRA_REPORT_ILLEGAL";

        //endregion

    }

    /**
     * Referenced by UserRoutes.BIND_FROM_EXTRA; because it is a constant, that alias folds to the
     * same text even though this line comes after the nested class.
     */
    public static final String BIND_FROM_EXTRA = "EXTRA_BIND_FROM";

    /**
     * An interface, so these ints are implicitly public static final; the three modes are numbered
     * 0, 1 and 2 in order.
     */
    public interface ModeType {

        /**
         * 第一代 白天模式.(通用模式primary)
         */
        int MODE_FIRST = 0;

        /**
         * 第二代 白天护眼模式.(通用模式secondary)
         */
        int MODE_SECOND = 1;

        /**
         * 第三代 夜间模式.(通用模式tertiary)
         */
        int MODE_THIRD = 2;
    }

    /**
     * Scheme
     */
    public static final String SCHEME = "qmread";

    /**
     * Appends "://" to SCHEME; every URI in this class begins with it, and since both are
     * constants the nested groups above can use it before its declaration.
     */
    public static final String SCHEME_PREFIX = SCHEME + "://";


    /**
     * Holds a single route, MAIN_URI, which resolves to SCHEME_PREFIX followed by developer/main.
     */
    public static class DeveloperRoutes {

        // region host

        public static final String HOST = "developer";

        // endregion

        // region path

        //开发者模式
        public static final String MAIN_PATH = "/main";

        // endregion

        // region uri(host + path)

        public static final String MAIN_URI = SCHEME_PREFIX + HOST + MAIN_PATH;

        // endregion
    }

    /**
     * Declares only a HOST, with no paths or URIs of its own in this class.
     */
    public static class AdRoutes {

        // region host

        public static final String HOST = "ad";

        // endregion

    }
}
