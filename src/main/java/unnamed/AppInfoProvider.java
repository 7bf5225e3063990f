/*
 * Contract for supplying the app's ID, package name and version strings after `init` with a
 * context and typed parameters; `isReady` reports whether initialisation is done.
 */
package unnamed;

import android.content.Context;

public interface AppInfoProvider<T> {
    void init(Context context, T initParams);

    // 获取移动端应用 ID
    String getAppId();

    // 获取应用包名
    String getPackageName();

    // 获取移动端版本名称
    String getVersionName();

    // 获取移动端版本号
    String getVersionCode();

    boolean isReady();  // 初始化状态检查
}
