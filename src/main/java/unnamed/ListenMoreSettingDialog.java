/*
 * Builds the listening player's more-settings panel by inflating its layout and wiring each row to
 * a small listener class that keeps a reference back to this dialog and reads its public fields.
 * Row state comes from three places: the activity-scoped ViewModel for the meanwhile-play switch,
 * a voice settings object for the coin reminder, and a local prefs flag for the red tag. The
 * power-save and battery rows are rebuilt by refresh methods that swap their text, arrow icon and
 * click handler to match the current system state. Show and dismiss run fade and slide animations,
 * and dismiss waits 250 ms before the real close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.voice.viewmodel.MoreSettingViewModel;
import com.torlebex.qmres.button.SwitchButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.devices.KMScreenUtil;

public class ListenMoreSettingDialog extends AbstractCustomDialog implements View.OnClickListener {
    /**
     * Log tag, also used by the coin switch listener.
     */
    public static final String logTag = "vl2";

    /**
     * 弹窗的背景区域,用户点击时，关闭弹窗
     */
    public View dialogBgView;

    /**
     * 该弹窗的实际内容（非背景）
     */
    public View contentLayout;

    /**
     * 语音设置
     */
    public View voiceSettingLayout;
    /**
     * 语音设置小红点
     */
    public View voiceNewTag;

    /**
     * 金币语音设置
     */
    public SwitchButton coinVoiceSwitch;

    /**
     * 允许与其他应用同时播放
     */
    public SwitchButton meanwhilePlaySwitch;

    /**
     * Built with a null argument; the coin switch listener writes into it and initView reads from
     * it.
     */
    public final ListenVoiceSettings voiceSettings = new ListenVoiceSettings(null);

    /**
     * Fetched from the host activity's ViewModelProvider, so it is scoped to that activity and is
     * the same instance anything else there gets for MoreSettingViewModel.
     */
    public final MoreSettingViewModel viewModel;

    /**
     * 跳过片头
     */
    public Group skipOpeningGroup;

    /**
     * Kept so initView can apply it when setSkipOpeningVisible is called before the layout is
     * inflated.
     */
    public boolean needShowSkipOpeningItem;

    /**
     * Optional; the report, skip-opening and voice-setting listeners check it for null before
     * calling it.
     */
    public MoreSettingListener clickListener;

    /**
     * 关闭省电模式的引导跳转箭头
     */
    public TextView powerSaveArrows;

    /**
     * Label on the battery-optimization row; it shows either go-to-setting with an arrow or
     * already-set.
     */
    public TextView batteryArrows;

    /**
     * Tap targets whose click handler is replaced or removed by the refresh methods.
     */
    public View powerSaveClickArea;
    public View batteryClickArea;

    /**
     * 弹窗根布局
     */
    public View rootView;

    public ListenMoreSettingDialog(Activity activity) {
        super(activity);
        // The activity must be an AppCompatActivity, or this cast throws; onMeanwhilePlayClick
        // also casts mContext to BaseProjectActivity.
        viewModel = new ViewModelProvider((AppCompatActivity) activity).get(MoreSettingViewModel.class);
    }

    public void setClickListener(MoreSettingListener listener) {
        this.clickListener = listener;
    }

    /**
     * 供外部监听器访问宿主 Activity
     */
    Activity getHostActivity() {
        // Package-private so the listener classes in this package can open settings screens from
        // the host activity.
        return mContext;
    }

    /**
     * Turning the switch on does not take effect directly: the switch goes back to off and a tip
     * dialog opens instead. Turning it off writes false to the ViewModel. Example: a user flips it
     * on, meanwhile is true, the switch returns to off, the tip dialog shows, and the event label
     * ends in 关.
     */
    private void onMeanwhilePlayClick() {

        boolean meanwhile = meanwhilePlaySwitch.isChecked();
        LogCat.d(logTag, "handleMeanwhilePlayClick  meanwhile: " + meanwhile);
        if (meanwhile) {
            // Uses the no-event setter, so MeanwhilePlayCheckedListener does not run again for
            // this change back to off.
            meanwhilePlaySwitch.setCheckedImmediatelyNoEvent(false);
            // If the activity has no dialog helper, no tip dialog appears and the switch simply
            // stays off.
            KMDialogHelper dialogHelper = ((BaseProjectActivity) mContext).getDialogHelper();
            if (dialogHelper != null) {
                MeanwhilePlayTipDialog dialog = dialogHelper.getDialog(MeanwhilePlayTipDialog.class);
                // The tip dialog is registered with the helper only on the first use, then shown
                // every time.
                if (dialog == null) {
                    dialogHelper.addDialog(MeanwhilePlayTipDialog.class);
                }
                dialogHelper.showDialog(MeanwhilePlayTipDialog.class);
            }
        } else {
            viewModel.setMeanwhilePlayEnabled(false);
        }
        // Reported for both branches; the label ends in 关 when the switch was found on and in 开
        // when it was found off.
        EventTracker.create("Listen_Popup_Click")
                .addParam("btn_name", "允许与其他应用同时播放-" + (meanwhile ? "关" : "开"))
                .addParam("page", "listenplayer")
                .addParam("position", "more").addParam("texts", "")
                .setEventName("listenplayer_more_#_click")
                .setChannels("wlb,SENSORS")
                .report();
    }

    /**
     * 初始化界面
     */
    private void initView(View contentView) {

        // Also called by bindItemView on a view the caller supplies, so every id looked up here
        // must exist in that view; the lookups below are used without null checks.
        dialogBgView = contentView.findViewById(R.id.view_dialog_bg);
        View exitButton = contentView.findViewById(R.id.exit_button);
        contentLayout = contentView.findViewById(R.id.content_layout);
        voiceSettingLayout = contentView.findViewById(R.id.player_voice_setting_layout);
        voiceNewTag = contentView.findViewById(R.id.player_voice_new);
        coinVoiceSwitch = contentView.findViewById(R.id.coin_voice_setting_btn);
        meanwhilePlaySwitch = contentView.findViewById(R.id.player_meanwhile_setting_btn);
        skipOpeningGroup = contentView.findViewById(R.id.skip_opening_group);
        View skipOpeningArea = contentView.findViewById(R.id.skip_opening_click_area);

        // One listener instance serves both the background and the exit button.
        DismissClickListener dismissClickListener = new DismissClickListener(this);
        dialogBgView.setOnClickListener(dismissClickListener);
        exitButton.setOnClickListener(dismissClickListener);
        contentLayout.setClickable(true);
        contentLayout.setOnClickListener(new ContentClickListener(this));

        //金币听书提醒
        coinVoiceSwitch.setCheckedImmediatelyNoEvent(voiceSettings.isCoinVoiceRemindOn());
        // The saved state is applied before this listener is attached, so setting the starting
        // value does not record a click.
        coinVoiceSwitch.setOnCheckedChangeListener(new CoinVoiceCheckedListener(this));

        /**
         * 是否允许与其他应用同时播放
         */
        meanwhilePlaySwitch.setCheckedImmediatelyNoEvent(viewModel.isMeanwhilePlayEnabled());
        // Set before the listener is attached, for the same reason as the coin switch.
        meanwhilePlaySwitch.setOnCheckedChangeListener(new MeanwhilePlayCheckedListener(this));

        /**
         * 片头预览
         */
        skipOpeningGroup.setVisibility(needShowSkipOpeningItem ? View.VISIBLE : View.GONE);
        skipOpeningArea.setOnClickListener(new SkipOpeningClickListener(this));


        /**
         * 关闭省电模式
         */
        powerSaveArrows = contentView.findViewById(R.id.close_power_save_mode_arrows);
        powerSaveClickArea = contentView.findViewById(R.id.close_power_save_mode_click_area);
        // Runs only after both power-save views are found; the refresh methods return early while
        // either one is null.
        refreshPowerSaveItem();
        /**
         * 禁止App电池优化
         */
        batteryArrows = contentView.findViewById(R.id.ignore_battery_optimizations_arrows);
        batteryClickArea = contentView.findViewById(R.id.ignore_battery_optimizations_click_area);
        refreshBatteryItem();

        contentView.findViewById(R.id.report_click_area).setOnClickListener(new ReportClickListener(this));

        voiceSettingLayout.setOnClickListener(new VoiceSettingClickListener(this));

        // The red tag shows until the voice setting row is tapped, which stores 0 here; a missing
        // key counts as 1, so the tag shows on first use.
        voiceNewTag.setVisibility(LocalPrefsStore.getInstance().getInt("VOICE_SHOW_MORE_RED_TAG", 1) == 1 ? View.VISIBLE : View.GONE);

    }

    /**
     * Power-save mode on means the user still has to act: the row shows go-to-setting, an arrow
     * sized from dp_10, and a handler that opens settings. Mode off shows already-set with no
     * icon, no padding and no handler.
     */
    private void refreshPowerSaveItem() {
        if (powerSaveArrows == null || powerSaveClickArea == null) {
            return;
        }
        if (PowerSaveHelper.isPowerSaveModeOn(mContext)) {
            int arrowSize = KMScreenUtil.getDimensPx(mContext, R.dimen.dp_10);
            powerSaveArrows.setText(R.string.go_to_setting);
            Drawable arrowsDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrows_default);
            if (arrowsDrawable != null) {
                arrowsDrawable.setBounds(0, 0, arrowSize, arrowSize);
            }
            powerSaveArrows.setCompoundDrawables(null, null, arrowsDrawable, null);
            powerSaveClickArea.setOnClickListener(new PowerSaveClickListener(this));
        } else {
            powerSaveArrows.setText(R.string.already_set);
            powerSaveArrows.setCompoundDrawables(null, null, null, null);
            powerSaveArrows.setCompoundDrawablePadding(0);
            powerSaveClickArea.setOnClickListener(null);
        }
    }

    private void refreshBatteryItem() {
        if (batteryArrows == null || batteryClickArea == null) {
            return;
        }
        // The opposite of the power-save row: already ignoring optimizations counts as done.
        if (PowerSaveHelper.isIgnoringBatteryOptimizations(mContext)) {
            batteryArrows.setText(R.string.already_set);
            batteryArrows.setCompoundDrawables(null, null, null, null);
            batteryArrows.setCompoundDrawablePadding(0);
            batteryClickArea.setOnClickListener(null);
        } else {
            batteryArrows.setText(R.string.go_to_setting);
            Drawable arrowsRightDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrows_default);
            if (arrowsRightDrawable != null) {
                int arrowSize = KMScreenUtil.getDimensPx(mContext, R.dimen.dp_10);
                arrowsRightDrawable.setBounds(0, 0, arrowSize, arrowSize);
            }
            batteryArrows.setCompoundDrawables(null, null, arrowsRightDrawable, null);
            batteryClickArea.setOnClickListener(new BatteryOptimizeClickListener(this));
        }

    }

    /**
     * The power-save row updates at once. The battery row updates at once when the app is already
     * ignoring optimizations; otherwise it updates after 1000 ms, or not at all if rootView was
     * never created.
     */
    public void refreshPowerAndBattery() {
        refreshPowerSaveItem();
        if (PowerSaveHelper.isIgnoringBatteryOptimizations(mContext)) {
            refreshBatteryItem();
        } else if (rootView != null) {//没有处理过的状态,需要一个延迟
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshBatteryItem();
                }
            }, 1000);
        }
    }

    public void onPowerSaveChanged() {
        refreshPowerSaveItem();
    }

    public void onBatteryOptimizeChanged() {
        refreshBatteryItem();
    }

    /**
     * Works before inflation too: the flag is kept and initView applies it.
     */
    public void setSkipOpeningVisible(boolean skipOpeningVisible) {
        this.needShowSkipOpeningItem = skipOpeningVisible;
        if (skipOpeningGroup != null) {
            skipOpeningGroup.setVisibility(skipOpeningVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 弹窗界面
     */
    @Override
    public View createDialogView(Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // rootView is set only here; showDialog and dismissDialog use it without a null check, so
        // this must run before either of them.
        rootView = inflater.inflate(R.layout.player_more_setting_dialog_layout, null);

        initView(rootView);

        return rootView;
    }

    /**
     * Syncs the switch from the ViewModel without firing its listener; it needs initView to have
     * run, because the switch is not null-checked.
     */
    public void refreshMeanwhileSwitch() {
        meanwhilePlaySwitch.setCheckedImmediatelyNoEvent(viewModel.isMeanwhilePlayEnabled());
    }

    public void handleMeanwhilePlayClick() {
        onMeanwhilePlayClick();
    }

    /**
     * Wires the same controls onto a view the caller supplies. rootView is not set here, so the
     * delayed battery refresh is skipped unless createDialogView has also run.
     */
    public void bindItemView(View itemView) {
        initView(itemView);

    }

    @Override
    public void showDialog() {
        super.showDialog();
        if (dialogBgView != null) {
            Animation dialogBgAnim = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_alpha_show);
            dialogBgView.startAnimation(dialogBgAnim);
        }
        if (contentLayout != null) {
            Animation contentAnim = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_translate_show);
            contentLayout.startAnimation(contentAnim);
        }
        // Made visible again because dismissDialog leaves the root GONE.
        rootView.setVisibility(View.VISIBLE);
        EventStatistic.createEventBuilder("Listen_Popup_Show", "listen", "more").reportWithNewId("listen_more_popup_show");
    }

    @Override
    public void dismissDialog() {
        if (dialogBgView != null) {
            Animation dialogBgAnim = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_alpha_hide);
            dialogBgView.startAnimation(dialogBgAnim);
        }
        if (contentLayout != null) {
            Animation contentAnim = AnimationUtils.loadAnimation(mContext, R.anim.read_pop_translate_hide);
            contentLayout.startAnimation(contentAnim);
        }
        // The real dismissal waits 250 ms so the hide animations have time to play before the root
        // is hidden.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(View.GONE);
                // The qualified super call inside the Runnable reaches AbstractCustomDialog's
                // dismissDialog, not this override, so it does not start the animations again.
                ListenMoreSettingDialog.super.dismissDialog();
            }
        }, 250);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Callbacks the host sets through setClickListener; the row listeners forward taps to it.
     */
    public interface MoreSettingListener {
        /**
         * 打开语音设置
         */
        void onVoiceSettingClick();

        /**
         * 片头预览
         */
        void onSkipOpeningClick(View view);

        void onReportClick(View view);
    }
}
