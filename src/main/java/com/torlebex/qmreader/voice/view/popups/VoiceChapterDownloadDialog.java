/*
 * Shows one row per chapter with the state of its download task, looked up in
 * VoiceChapterUserDownloadManager's task map by the key DownloadDialogListener.taskKey builds from
 * book, chapter and voice. setData must come before the dialog shows, since initView reads its
 * fields. While shown, the dialog listens to the manager; each success or failure, and each change
 * of current chapter, rebuilds every row.
 */
package com.torlebex.qmreader.voice.view.popups;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmreader.commonvoice.ui.fragment.DownloadDialogListener;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookChapterDialog;
import unnamed.OnTaskDownloadSuccessListener;
import unnamed.VoiceChapterUserDownloadManager;

/**
 * The player's chapter download list: the book's chapters in the chosen voice (paid ones marked), each with its
 * download state; a tapped chapter goes to the listener to be downloaded. The list follows the downloads while it
 * shows. An album whose owner allows no download says so instead.
 */
public class VoiceChapterDownloadDialog extends AbstractCustomDialog implements OnTaskDownloadSuccessListener {
    /**
     * Never null: setData swaps a null list for an empty one.
     */
    private List<CommonChapter> chapters = new ArrayList<>();
    /**
     * Passed back to the listener with each tapped chapter and used in the task key.
     */
    private CommonBook book;
    private String voiceId = "";
    private String voiceName = "";
    private String coverUrl = "";
    private boolean downloadEnabled;
    private DownloadDialogListener listener;
    /**
     * Chapter whose row is painted yellow; setCurrentChapterId keeps it non-null.
     */
    private String currentChapterId = "";

    public VoiceChapterDownloadDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        // initView reads this view as a ScrollView whose first child is the LinearLayout of rows.
        return BookChapterDialog.scrollingList(activity);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Registered after the dialog shows, so the events that arrive find isShow true and
        // rebuild the list.
        VoiceChapterUserDownloadManager.getInstance().addOnTaskDownloadSuccessListener(this);
    }

    @Override
    public void dismissDialog(boolean animate) {
        // Removed before dismissing, so no download event rebuilds a list that is gone.
        VoiceChapterUserDownloadManager.getInstance().removeOnTaskDownloadSuccessListener(this);
        super.dismissDialog(animate);
    }

    @Override
    public void initView() {
        LinearLayout list = (LinearLayout) ((ScrollView) mDialogView).getChildAt(0);
        // Cleared first, since each rebuild adds every row again.
        list.removeAllViews();
        BookChapterDialog.addRow(list, "下载 · " + voiceName, Color.WHITE, v -> dismissDialog());
        if (!downloadEnabled || book == null) {
            BookChapterDialog.addRow(list, "本书暂不支持下载", Color.GRAY, null);
            return;
        }
        for (final CommonChapter chapter : chapters) {
            // No task for the key means the chapter was never queued, shown as 下载.
            VoiceDownloadTaskDetail task = VoiceChapterUserDownloadManager.getInstance().getTaskMap()
                    .get(DownloadDialogListener.taskKey(book, chapter, voiceId));
            boolean current = chapter.getChapterId().equals(currentChapterId);
            BookChapterDialog.addRow(list, chapter.getChapterName() + (chapter.isVip() ? " [VIP]" : "") + "  " + stateText(task),
                    current ? Color.YELLOW : Color.WHITE, v -> {
                        if (listener != null) {
                            listener.onChapterDownload(book, chapter, voiceId, coverUrl);
                        }
                        // Rebuilt at once so the tapped row shows its new task state.
                        initView();
                    });
        }
    }

    /** A chapter's download state as the list and the shelf's 下载 page show it. */
    public static String stateText(VoiceDownloadTaskDetail task) {
        if (task == null) {
            return "下载";
        }
        // Status codes map to labels; e.g. status 3 with progress 40 gives 下载中 40%, with no
        // progress value yet 下载中 0%; unknown codes read 下载.
        switch (task.getDownloadDetailStatus()) {
            case 2:
                return "等待下载";
            case 3:
                Integer progress = task.getDownloadProgressLiveData().getValue();
                return "下载中 " + (progress == null ? 0 : progress) + "%";
            case 4:
                return "已暂停";
            case 5:
                return "下载失败";
            case 6:
                return "已下载";
            default:
                return "下载";
        }
    }

    @Override
    public void onTaskSuccess(VoiceDownloadTaskDetail task) {
        refresh();
    }

    @Override
    public void onTaskFail(VoiceDownloadTaskDetail task) {
        refresh();
    }

    private void refresh() {
        // Events while the dialog is hidden change nothing.
        if (isShow()) {
            initView();
        }
    }

    public void setCurrentChapterId(String chapterId) {
        // Null is kept as an empty id so the equals test in initView has a value.
        this.currentChapterId = chapterId != null ? chapterId : "";
        refresh();
    }

    /**
     * The chapters, the book, the voice (id and name) they are downloaded in, the voices, the cover, the page's
     * extra, whether downloads are allowed, and the listener for a tapped chapter.
     */
    public Object setData(List<CommonChapter> chapters, Object book, String voiceId, String voiceName,
            List<VoiceListInfo> voices, String coverUrl, Object extra, boolean downloadEnabled,
            DownloadDialogListener listener) {
        this.chapters = chapters != null ? chapters : new ArrayList<>();
        // Any other type leaves book null, which turns the list into the no-download notice.
        this.book = book instanceof CommonBook ? (CommonBook) book : null;
        this.voiceId = voiceId != null ? voiceId : "";
        this.voiceName = voiceName != null ? voiceName : "";
        this.coverUrl = coverUrl != null ? coverUrl : "";
        this.downloadEnabled = downloadEnabled;
        this.listener = listener;
        // Always returns null.
        return null;
    }

    public String setCurrentChapter(String chapterId) {
        // Returns the id exactly as given, even when null, though the stored id is normalized.
        setCurrentChapterId(chapterId);
        return chapterId;
    }
}
