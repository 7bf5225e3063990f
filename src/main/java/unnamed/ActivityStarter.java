/*
 * Declares how a router launches an Activity for a RouteRequest, together with the string keys
 * used to pass launch settings such as the wrapped Intent, request code and flags, and the two
 * status codes startActivity returns. STATUS_OK is 1 and STATUS_FAILED is 2.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * 启动Activity的API
 */
public interface ActivityStarter {

    /**
     * Each EXTRA_* key is this prefix plus a suffix, so editing the prefix renames every key at
     * once.
     */
    String PREFIX = "com.sankuai.waimai.router.activity.";

    /**
     * 封装跳转Intent
     */
    String EXTRA_INTENT = PREFIX + "intent_extra";

    /**
     * startActivityForResult的requestCode
     */
    String EXTRA_REQUEST_CODE = PREFIX + "request_code";

    /**
     * 切场动画
     */
    String EXTRA_ANIMATION = PREFIX + "animation";

    /**
     * 启动选项
     */
    String EXTRA_OPTIONS = PREFIX + "options";

    /**
     * Intent的flags
     */
    String EXTRA_FLAGS = PREFIX + "flags";

    /**
     * 限制包名
     */
    String EXTRA_LIMIT_PACKAGE = PREFIX + "limit_package";

    /**
     * 跳转action字段
     */
    String EXTRA_START_ACTION = PREFIX + "start_activity_action";

    /**
     * 实际启动的Activity
     */
    String EXTRA_STARTED_ACTIVITY = PREFIX + "started_activity";

    /**
     * 跳转成功
     */
    int STATUS_OK = 1;

    /**
     * 跳转失败
     */
    int STATUS_FAILED = 2;

    /**
     * 通过Activity启动对应页面
     *
     * @param request 发起Activity启动请求的RouteRequest
     * @param intent  Activity对应的Intent
     * @return 启动结果，详见STATUS_*字段
     */
    int startActivity(@NonNull RouteRequest request, @NonNull Intent intent);

}
