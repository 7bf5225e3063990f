/*
 * Seeds the QM platform downloader with three apps, marks one package installed in the shadow
 * package manager, and shows DownloadManagerFragment in a host activity. Each group is read back
 * as the visible texts of its view tree, in order. Taps go through clickText, which finds a
 * visible TextView by its text. Deleting a running download and clearing the installed group each
 * open DeleteDownloadConfirmDialog, found by tag in the fragment's child manager. The test checks
 * that the right button confirms and the left one cancels.
 */
package com.torlebex.qmad.qmsdk.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.torlebex.qmad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDownloadInfo;
import unnamed.DownloadManagerProxy;
import unnamed.PlatformDownloader;

/** The download manager groups the platform's apps; a row's delete and the installed group's clear-all ask first. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerFragmentTest {

    @Test
    public void groupsAppsAndDeletesAfterConfirming() {
        // The proxy's downloader for QM is cast to PlatformDownloader so that statuses can be set
        // on it directly.
        PlatformDownloader platform = (PlatformDownloader) DownloadManagerProxy.getInstance().getDownloaderForPlatform(QMDownloadPlatform.QM);
        // The two COMPLETED apps differ only in being installed: the installed package goes to the
        // installed group and the other to the ready group. The PAUSED app lands in the
        // downloading group.
        platform.setStatus(new AppDownloadInfo("Ready app", "com.example.ready", QMDownloadPlatform.QM), AppDownloadStatus.COMPLETED);
        platform.setStatus(new AppDownloadInfo("Running app", "com.example.running", QMDownloadPlatform.QM), AppDownloadStatus.PAUSED);
        platform.setStatus(new AppDownloadInfo("Installed app", "com.example.installed", QMDownloadPlatform.QM), AppDownloadStatus.COMPLETED);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The package is installed before the fragment is created, so it already counts as
        // installed when the apps are grouped.
        shadowOf(host.getPackageManager()).installPackage(installed);
        DownloadManagerFragment fragment = new DownloadManagerFragment();
        // commitNow adds the fragment synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();

        // Each list is a group's header followed by its rows. In the installed group, the
        // clear-all text comes before the app row.
        assertEquals(List.of("待安装", "Ready app", "删除"), texts(page.findViewById(R.id.dg_ready_install)));
        assertEquals(List.of("下载中", "Running app", "删除"), texts(page.findViewById(R.id.dg_downloading)));
        assertEquals(List.of("已安装", "清空", "Installed app"), texts(page.findViewById(R.id.dg_already_install)));

        clickText(page.findViewById(R.id.dg_downloading), "删除");
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(DeleteDownloadConfirmDialog.TAG);
        assertEquals("确定删除“Running app”的下载任务吗？",
                ((TextView) dialog.requireView().findViewById(R.id.common_ui_dialog_title_tv)).getText().toString());
        dialog.requireView().findViewById(R.id.common_ui_dialog_btn_tv_right).performClick();
        ShadowLooper.idleMainLooper();
        // With its only app deleted, the downloading group is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.dg_downloading).getVisibility());

        clickText(page.findViewById(R.id.dg_already_install), "清空");
        dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(DeleteDownloadConfirmDialog.TAG);
        // The left button cancels: nothing is removed and the group shows the same texts.
        dialog.requireView().findViewById(R.id.common_ui_dialog_btn_tv_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("已安装", "清空", "Installed app"), texts(page.findViewById(R.id.dg_already_install)));
        clickText(page.findViewById(R.id.dg_already_install), "清空");
        dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(DeleteDownloadConfirmDialog.TAG);
        dialog.requireView().findViewById(R.id.common_ui_dialog_btn_tv_right).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, only the header is left, since collect skips any view that is not
        // VISIBLE.
        assertEquals(List.of("已安装"), texts(page.findViewById(R.id.dg_already_install)));
        // The proxy keeps only the ready app; the paused and installed ones are gone from its
        // list.
        assertEquals(List.of("Ready app"), names(DownloadManagerProxy.getInstance().getAllApps()));
    }

    private static List<String> names(List<AppDownloadInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppDownloadInfo app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }

    /** The visible texts of a view tree, in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null);
        return out;
    }

    /**
     * Clicks the first visible TextView whose text matches, in the order that texts lists them. It
     * then idles the looper so the click's dialog is shown. If nothing matches, it fails with "no"
     * followed by the text.
     */
    private static void clickText(View group, String text) {
        List<View> found = new ArrayList<>();
        collect(group, new ArrayList<>(), found);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Walks the tree depth first, skipping a view that is not VISIBLE together with its whole
     * subtree. Every TextView's text goes to out, and the view itself goes to views when that list
     * is given. Buttons extend TextView, so their labels are collected too.
     */
    private static void collect(View view, List<String> out, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, views);
            }
        }
    }
}
