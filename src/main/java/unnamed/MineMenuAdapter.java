/*
 * Binds the mine page menu, routing taps on its six rows to one onClick that opens the matching
 * screen or tab and logs a click event. The logout row is shown only for a logged-in user, and the
 * logout itself is delegated to a LogoutCallback set by the owner. bindItem, onClick and
 * trackButtonClick first let a Robust patch take over through PatchProxy.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.view.PersonalizationNotifyVoiceActivity;
import com.yzx.delegate.holder.ViewHolder;

/**
 * 我的页面，菜单列表
 */
public class MineMenuAdapter extends BaseSearchItem<Object> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LogoutCallback logoutCallback;

    public MineMenuAdapter() {
        super(R.layout.mine_fragment_menu_list);
    }

    /**
     * Every handled menu tap ends here, sending one My_GeneralButton_Click event with the row's
     * label as btn_name.
     */
    private void trackButtonClick(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 31238, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTracker.newEvent("My_GeneralButton_Click", "my", "function")
                .addParam("btn_name", name)
                .track("my_function_#_click");
    }

    @Override
    public void bindItem(@NonNull ViewHolder viewHolder, int readerPageCount, int adapterPosition, Object model) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(readerPageCount), new Integer(adapterPosition), model}, this, changeQuickRedirect, false, 31236, new Class[]{ViewHolder.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // All rows share this adapter as listener, so a new row needs both a listener here and a
        // branch in onClick. The position arguments are not used.
        viewHolder.getView(R.id.vg_voice_notify).setOnClickListener(this);
        viewHolder.getView(R.id.vg_prefer).setOnClickListener(this);
        viewHolder.getView(R.id.vg_history).setOnClickListener(this);
        viewHolder.getView(R.id.vg_download_manage).setOnClickListener(this);
        viewHolder.getView(R.id.vg_settings).setOnClickListener(this);
        viewHolder.getView(R.id.vg_logout).setOnClickListener(this);
        // Checked on each bind, so rebinding after login or logout updates whether vg_logout gets
        // VISIBLE or GONE.
        if (UserInfoManager.getInstance().hasUserId()) {
            //已登录
            viewHolder.L(R.id.vg_logout, View.VISIBLE);
        } else {
            viewHolder.L(R.id.vg_logout, View.GONE);
        }
    }

    /**
     * Public wrapper so outside callers log with the same event and parameters.
     */
    public void reportButtonClick(String btnName) {
        trackButtonClick(btnName);
    }

    public void setLogoutCallback(LogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31237, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drops rapid repeated taps before any navigation or tracking.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // A view id outside these six branches is ignored and not tracked.
        if (v.getId() == R.id.vg_prefer) {
            LoginJumpUtil.openListenPreference(context);
            trackButtonClick("收听偏好");
        } else if (v.getId() == R.id.vg_history) {
            // History and download management both call switchTab with 1 and differ only in the
            // second argument.
            HomeDialogManager.getInstance().switchTab(1, "0");
            trackButtonClick("听书历史");
        } else if (v.getId() == R.id.vg_download_manage) {
            HomeDialogManager.getInstance().switchTab(1, "2");
            trackButtonClick("下载管理");
        } else if (v.getId() == R.id.vg_settings) {
            LoginJumpUtil.openSettings(context, false);
            trackButtonClick("设置");
        } else if (v.getId() == R.id.vg_logout) {
            // With no callback set, tapping logout does nothing beyond tracking the click.
            if (logoutCallback != null) {
                logoutCallback.onLogout();
            }
            trackButtonClick("退出登录");
        } else if (v.getId() == R.id.vg_voice_notify) {
            Intent intent = new Intent(context, PersonalizationNotifyVoiceActivity.class);
            context.startActivity(intent);
            trackButtonClick("个性化提示音");
        }
    }

    public interface LogoutCallback {
        void onLogout();
    }

}
