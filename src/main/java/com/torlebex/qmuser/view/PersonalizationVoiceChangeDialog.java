/*
 * Shows a dialog previewing one personalized voice option and passes the user's actions to a
 * PersonalizationVoiceInterface callback. createDialogView inflates the layout into rootView.
 * bindDialogData, run from initView or findView, then fills it either from the bound voice info
 * (mData) or from built-in defaults, and records which play icon belongs to which audio source in
 * two maps. Later, playStatusChange and resetAllPlayUi use those maps to switch icons between play
 * and pause. Most methods first ask PatchProxy whether a patched body exists and, if isSupported,
 * return early with that result.
 */
package com.torlebex.qmuser.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.PersonalTrialListenStatus;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;

public class PersonalizationVoiceChangeDialog extends AbstractCustomDialog<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including the nested enum
     * and click listeners that carry their own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    /**
     * Filled by bindDialogData; the plain views take clicks, while the "Iv" views are the icons
     * whose background is swapped to show play or pause.
     */
    private View startGreetPlayView, startGreetPlayViewIv;
    private View netErrorPlayView, netErrorPlayViewIv;
    /**
     * Keyed by raw audio resource id, for example R.raw.start_voice maps to the start-greet icon;
     * only filled when the data is the local default.
     */
    private final Map<Integer, View> localSourceMap = new HashMap<>();
    /**
     * Keyed by voice file path. If the start and network-error paths are equal, the second put
     * replaces the first, so only the network-error icon is tracked.
     */
    private final Map<String, View> dataSourceMap = new HashMap<>();
    /**
     * May be null; every call through it is null-checked.
     */
    final PersonalizationVoiceInterface personalizationVoiceInterface;

    /**
     * BUTTON_USING marks the shown voice as already in use: the select button is dimmed and its
     * clicks are ignored.
     */
    public enum BUTTON_STYLE {
        BUTTON_CHANGE, BUTTON_USING;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public BUTTON_STYLE buttonStyle;

    public PersonalizationVoiceChangeDialog(Activity context, PersonalizationVoiceInterface personalizationVoiceInterface) {
        super(context);
        // Defaults to the "change" button until showDialog(BUTTON_STYLE) overrides it.
        buttonStyle = BUTTON_STYLE.BUTTON_CHANGE;
        this.personalizationVoiceInterface = personalizationVoiceInterface;
    }

    /**
     * Does nothing until both rootView (from createDialogView) and mData are set. The source maps
     * are never cleared, so binding again with different data adds entries without removing old
     * ones.
     */
    private void bindDialogData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32862, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (rootView == null || mData == null) {
            return;
        }
        TextView title = rootView.findViewById(R.id.title);
        View titleVip = rootView.findViewById(R.id.title_vip_tv);
        if (mData.isVipUrl()) {
            titleVip.setVisibility(View.VISIBLE);
        } else {
            titleVip.setVisibility(View.GONE);
        }
        KMImageView kmImageView = rootView.findViewById(R.id.icon);
        TextView startGreetText = rootView.findViewById(R.id.start_greet_content);
        TextView netErrorText = rootView.findViewById(R.id.net_error_content);

        netErrorPlayView = rootView.findViewById(R.id.net_error_play);
        netErrorPlayViewIv = rootView.findViewById(R.id.net_error_play_iv);
        startGreetPlayView = rootView.findViewById(R.id.start_greet_play);
        startGreetPlayViewIv = rootView.findViewById(R.id.start_greet_play_iv);

        // Converts the 10dp dimension to pixels for the current screen and uses it for all four
        // corners of the avatar.
        int radius = KMScreenUtil.getDimensPx(AppContext.getContext(), R.dimen.dp_10);
        kmImageView.setRoundingParams(radius, radius, radius, radius);
        TextView selectVoice = rootView.findViewById(R.id.select_voice_tv);
        if (buttonStyle == BUTTON_STYLE.BUTTON_USING) {
            selectVoice.setText(R.string.personal_using);
        } else {
            selectVoice.setText(R.string.personal_change);
        }
        // Alpha 102 of 255 is about 40% opacity, giving the dimmed look of the "using" state; 255
        // restores full opacity.
        if (buttonStyle == BUTTON_STYLE.BUTTON_USING) {
            selectVoice.getBackground().setAlpha(102);
        } else {
            selectVoice.getBackground().setAlpha(255);
        }
        selectVoice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32852, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // buttonStyle is read at click time, so a later showDialog call with a new style
                // changes what an existing listener does.
                if (buttonStyle == BUTTON_STYLE.BUTTON_USING) {
                    return;
                }
                if (personalizationVoiceInterface != null) {
                    personalizationVoiceInterface.selectVoice(mData);
                }
            }
        });
        // The close area calls dismissDialog first, and that already fires dialogDismiss, so the
        // callback receives dialogDismiss before closeClick.
        View closeView = rootView.findViewById(R.id.close_click_area);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32853, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
                if (personalizationVoiceInterface != null) {
                    personalizationVoiceInterface.closeClick(mData);
                }
            }
        });

        // Tapping the background only dismisses; the callback gets dialogDismiss but no
        // closeClick.
        View bgView = rootView.findViewById(R.id.ll_dialog_normal_view_bg);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismissDialog();
            }
        });

        // Play buttons only report the request. The icon changes later, when the caller passes the
        // player state to playStatusChange.
        startGreetPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32855, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (personalizationVoiceInterface != null) {
                    personalizationVoiceInterface.startGreetPlay(mData);
                }
            }
        });

        netErrorPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32856, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (personalizationVoiceInterface != null) {
                    personalizationVoiceInterface.netErrorPlay(mData);
                }
            }
        });

        // Server-supplied voice: texts, avatar and file paths come from mData, and the play icons
        // are tracked by file path.
        if (!mData.isLocalDefault()) {//数据源
            title.setText(mData.getTitle());
            startGreetText.setText(mData.getStart_text());
            netErrorText.setText(mData.getNetwork_err_text());
            kmImageView.setImageURI(mData.getAvatar(), new KMImageView.LoadListener() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }
            });
            dataSourceMap.put(mData.getStart_voice_file_path(), startGreetPlayViewIv);
            dataSourceMap.put(mData.getNetwork_err_voice_file_path(), netErrorPlayViewIv);
        } else {//本地默认源
            title.setText(R.string.personal_default_voice_title);
            startGreetText.setText(R.string.personal_default_start_greet_voice_text);
            netErrorText.setText(R.string.personal_default_net_error_voice_text);
            kmImageView.setImageResource(R.drawable.vip_prompt_sound_default);
            localSourceMap.put(R.raw.start_voice, startGreetPlayViewIv);
            localSourceMap.put(R.raw.network_err_voice, netErrorPlayViewIv);
        }
        //告诉外部，弹窗显示了
        if (personalizationVoiceInterface != null) {
            personalizationVoiceInterface.dialogShow(mData);
        }
    }

    @Override
    public View createDialogView(Activity context) {
        // When a patch handles this call, its returned view is used, and rootView is not assigned
        // here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32859, new Class[]{Activity.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with no parent. The view is kept in rootView because bindDialogData looks up
        // every child through it.
        rootView = LayoutInflater.from(context).inflate(R.layout.personalzation_voice_change_dialog,
                null);
        return rootView;
    }

    @Override
    public void dismissDialog() {
        // Overrides the base dismissal so that every close path, including the close area and the
        // background tap, also notifies dialogDismiss.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32863, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.dismissDialog();
        if (personalizationVoiceInterface != null) {
            personalizationVoiceInterface.dialogDismiss();
        }
    }

    /**
     * Rebinds without the PatchProxy check that initView performs.
     */
    public void findView() {
        bindDialogData();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32860, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The base setup runs before binding, and binding needs rootView to already exist.
        super.initView();
        bindDialogData();
    }

    /**
     * 播放状态的更改
     */
    public void playStatusChange(PersonalTrialListenStatus playStatus) {
        // Picks the map by isLocal. For example, isLocal true with localAudioId R.raw.start_voice
        // selects the start-greet icon. An id or path with no entry returns without changing
        // anything.
        if (PatchProxy.proxy(new Object[]{playStatus}, this, changeQuickRedirect, false, 32864, new Class[]{PersonalTrialListenStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isLocal = playStatus.isLocal;
        PersonalTrialListenStatus.PlayStatus status = playStatus.playStatus;
        View targetView = null;
        if (isLocal) {
            int localId = playStatus.localAudioId;
            targetView = localSourceMap.get(localId);
        } else {
            String sourcePath = playStatus.dataSourcePath;
            targetView = dataSourceMap.get(sourcePath);
        }
        if (targetView == null) {
            return;
        }
        // DEFAULT, END and PAUSE all show the play icon; any other status is treated as playing
        // and shows the pause icon.
        if (status == PersonalTrialListenStatus.PlayStatus.DEFAULT || status == PersonalTrialListenStatus.PlayStatus.END || status == PersonalTrialListenStatus.PlayStatus.PAUSE) {
            targetView.setBackgroundResource(R.drawable.listen_icon_play);
        } else {
            targetView.setBackgroundResource(R.drawable.listen_icon_pause_normal);
        }
    }

    /**
     * 重置所有的播放UI 为开始静止状态
     */
    public void resetAllPlayUi() {
        // Puts every icon tracked in either map back to the play state, including entries left
        // over from earlier binds.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32865, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (!localSourceMap.isEmpty()) {
            for (View item : localSourceMap.values()) {
                item.setBackgroundResource(R.drawable.listen_icon_play);
            }
        }
        if (!dataSourceMap.isEmpty()) {
            for (View item : dataSourceMap.values()) {
                item.setBackgroundResource(R.drawable.listen_icon_play);
            }
        }
    }


    /**
     * Stores the style before showDialog() so the bind that follows reads the new value for the
     * button text, alpha and click handling.
     */
    public void showDialog(BUTTON_STYLE buttonStyle) {
        if (PatchProxy.proxy(new Object[]{buttonStyle}, this, changeQuickRedirect, false, 32861, new Class[]{BUTTON_STYLE.class}, Void.TYPE).isSupported) {
            return;
        }
        this.buttonStyle = buttonStyle;
        showDialog();
    }

    /**
     * Callbacks for the dialog's user actions and lifecycle. Each one that takes an argument
     * receives the current mData, which may be the local default entry.
     */
    public interface PersonalizationVoiceInterface {
        void selectVoice(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo);

        void closeClick(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo);

        void dialogShow(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo);

        void dialogDismiss();

        void startGreetPlay(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo);

        void netErrorPlay(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo);
    }

}
