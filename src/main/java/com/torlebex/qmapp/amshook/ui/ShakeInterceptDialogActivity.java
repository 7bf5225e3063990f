/*
 * Shows a non-cancelable light-themed dialog asking whether a detected ad action may jump to a
 * third-party app, and reports a show event and a click event for it. onCreate reads the
 * quick-intercept flag and app name from the launching Intent, then builds and shows the dialog.
 * The show listener and both button handlers call the static report helpers, which forward to the
 * private track methods; those add the quick-intercept fields only when that flag is set. Allowing
 * sets jumpAllowed and asks AmsProxy to start the held-back activity, after which the next onPause
 * or onResume finishes this activity, while refusing dismisses and finishes at once.
 */
package com.torlebex.qmapp.amshook.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.eventtrack.core.EventTracker;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AmsProxy;

/**
 * 拦截弹窗「在其他APP打开」
 */
public class ShakeInterceptDialogActivity extends Activity {
    /**
     * Shared by every instance and passed to each PatchProxy.proxy call in the outer class; each
     * anonymous listener below declares its own. When proxy reports isSupported, the method body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written only through setJumpAllowed from the allow button. Once true, onPause and onResume
     * finish the activity so it does not linger behind the app that was started.
     */
    public boolean jumpAllowed = false;

    /**
     * 快应用拦截
     */
    public boolean quickIntercept;
    /**
     * Read from the Intent and may be null; the track methods send an empty string in that case.
     */
    public String quickAppName;

    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    public AlertDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 37796,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, so only launchers that set it get the extra tracking
        // fields.
        quickIntercept = getIntent().getBooleanExtra("isQuickIntercept",false);
        quickAppName = getIntent().getStringExtra("quickAppName");
        // setCancelable(false) together with the empty onBackPressed leaves the two buttons as the
        // only way out.
        dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("检测到广告行为，是否允许跳转至第三方APP")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                37795, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        reportPopupClick(ShakeInterceptDialogActivity.this,false);
                        // Set before the intercepted activity is started, so the pause that
                        // follows already sees the flag and finishes this activity.
                        setJumpAllowed(ShakeInterceptDialogActivity.this, true);
                        try {
                            AmsProxy.startInterceptedActivity();
                        } catch (Exception e) {
                            Log.e("AMSProxy", "ShakeInterceptDialog start fail, msg: " + e.getMessage());
                            //容错处理
                            dialog.dismiss();
                            finish();
                        }
                        // Runs on both the success path and the failure path, after the handling
                        // above.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                37806, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }
                        // true selects the refuse label in trackPopupClick.
                        reportPopupClick(ShakeInterceptDialogActivity.this,true);
                        dialog.dismiss();
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow(DialogInterface newDialog) {
                if (PatchProxy.proxy(new Object[]{newDialog}, this, changeQuickRedirect, false, 37807,
                        new Class[]{DialogInterface.class}, void.class).isSupported) {
                    return;
                }
                // Reported each time the dialog is shown rather than in onCreate.
                reportPopupShow(ShakeInterceptDialogActivity.this);
            }
        });
        dialog.show();

    }

    /**
     * 禁用默认的返回到先始界面的行为
     */
    @Override
    public void onBackPressed() {
    }



    /**
     * Builds an Overall_Popup_Click event, with disableBtnClicked choosing the button label. For
     * example, refusing on a quick intercept with no app name sends the refuse label, the quick
     * type and texts as an empty string.
     */
    private void trackPopupClick(boolean disableBtnClicked) {
        if (PatchProxy.proxy(new Object[]{new Byte(disableBtnClicked ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 37802, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        EventTracker trackBuilder = EventTracker.create("Overall_Popup_Click")
                .put("page", "anypage")
                .put("position", "adblock")
                .put("btn_name", disableBtnClicked ? "拒绝" : "允许")
                .setEventId("anypage_adblock_popup_click")
                .setChannels("wlb,SENSORS");
        if(quickIntercept){
            trackBuilder.put("type","kuaiyingyong")
                    .put("texts",quickAppName == null ? "" : quickAppName);
        }
        trackBuilder.report();
    }

    /**
     * Sends the same fields as trackPopupClick minus the button label, under the show event id.
     */
    private void trackPopupShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37801, new Class[0],
                void.class).isSupported) {
            return;
        }
        EventTracker trackBuilder = EventTracker.create("Overall_Popup_Show")
                .put("page", "anypage")
                .put("position", "adblock")
                .setEventId("anypage_adblock_popup_show")
                .setChannels("wlb,SENSORS");
        if(quickIntercept){
            trackBuilder.put("type","kuaiyingyong")
                    .put("texts",quickAppName == null ? "" : quickAppName);
        }
        trackBuilder.report();

    }

    public void onPopupClick(boolean disableBtnClicked) {
        trackPopupClick(disableBtnClicked);
    }

    public void onPopupShow() {
        trackPopupShow();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37797, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onResume();
        // Covers the activity returning to the front after the jump was allowed, when no further
        // pause is coming.
        if (jumpAllowed) {
            finish();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37798, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onPause();
        if (jumpAllowed) {
            finish();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37799, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onStop();

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37800, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Dismissing before super.onDestroy keeps the dialog window from staying attached to a
        // destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Static entry the anonymous listeners use to reach the private track method of the outer
     * instance.
     */
    public static void reportPopupClick(ShakeInterceptDialogActivity activity, boolean disableBtnClicked) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(disableBtnClicked ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 37803, new Class[]{ShakeInterceptDialogActivity.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        activity.trackPopupClick(disableBtnClicked);
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setJumpAllowed(ShakeInterceptDialogActivity activity, boolean allowed) {
        return activity.jumpAllowed = allowed;
    }

    public static void reportPopupShow(ShakeInterceptDialogActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 37804,
                new Class[]{ShakeInterceptDialogActivity.class}, void.class).isSupported) {
            return;
        }
        activity.trackPopupShow();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 37805, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Forwards the new Intent to the push tracking helper after the framework call; the extras
        // read in onCreate are not read again here.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
