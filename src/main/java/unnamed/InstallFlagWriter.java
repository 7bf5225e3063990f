/*
 * Runnable that, when run, sets the boolean "_install_started_v2" to true in the SpUtil.Prefs
 * storage for the given context and applies the edit.
 */
package unnamed;

import android.content.Context;

/**
 * 写入应用安装标记的任务
 */
public final class InstallFlagWriter implements Runnable {
    public final Context context;

    public InstallFlagWriter(Context context) {
        this.context = context;
    }

    /**
     * 执行写入安装标记的操作
     */
    @Override
    public void run() {
        SpUtil.Prefs.get(context)
                .edit()
                .putBoolean("_install_started_v2", true)
                .apply();
    }
}
