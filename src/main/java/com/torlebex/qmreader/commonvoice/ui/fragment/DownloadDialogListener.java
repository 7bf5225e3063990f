package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmreader.ListenUtils;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.ArrayList;
import java.util.List;

import unnamed.VoiceChapterUserDownloadManager;

/**
 * What the player's chapter download dialog does with a chapter the user picks: it queues the chapter's download
 * in the chosen voice with the user download manager (an album's chapters as voice type "3", a text book's
 * synthesized ones as "5"). A paid chapter is the player's rule: only a VIP user, or one who bought the book,
 * downloads it.
 */
public class DownloadDialogListener {
    private final VoicePlayerFragment fragment;

    public DownloadDialogListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    /** The key the download managers file this chapter's task under. */
    public static String taskKey(CommonBook book, CommonChapter chapter, String voiceId) {
        return DownloadVoiceTask.key(book.getBookId(), chapter.getChapterId(), voiceType(book), voiceId);
    }

    private static String voiceType(CommonBook book) {
        return book.isAudioBook() ? "3" : "5";
    }

    /** Queues the chapter, unless it is paid and the user may not have it, or it is queued already. */
    public void onChapterDownload(CommonBook book, CommonChapter chapter, String voiceId, String coverUrl) {
        if (chapter.isVip() && !BridgeManager.getAppUserBridge().isVipUser(ReaderApplicationLike.getContext())
                && !ListenUtils.isListenUnlocked(book.getBookId())) {
            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "本章为VIP章节，开通VIP后下载");
            return;
        }
        VoiceChapterUserDownloadManager manager = VoiceChapterUserDownloadManager.getInstance();
        if (manager.isChapterTaskExist(taskKey(book, chapter, voiceId), 1)) {
            return;
        }
        List<VoiceDownloadTaskDetail> tasks = new ArrayList<>();
        tasks.add(new VoiceDownloadTaskDetail(book.getBookId(), book.getBookName(), chapter.getChapterId(),
                chapter.getChapterSort(), chapter.getChapterName(),
                chapter.isKMBook() ? chapter.getChapter().getChapterMd5() : "", voiceId, coverUrl, voiceType(book),
                System.currentTimeMillis(), null, 0, 0, 0, new MutableLiveData<>(0)));
        manager.putDownloadTasks(tasks);
    }
}
