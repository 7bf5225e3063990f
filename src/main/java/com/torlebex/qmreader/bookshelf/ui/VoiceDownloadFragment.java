package com.torlebex.qmreader.bookshelf.ui;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.voice.view.popups.VoiceChapterDownloadDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.VoiceChapterUserDownloadManager;

/**
 * Page 2 of the bookshelf tab ("下载"): the listening chapters the user downloads, newest first, from the reader
 * database, each with its state (the running download's, or the stored one). Removing entries deletes their
 * tasks and files through the user download manager.
 */
public class VoiceDownloadFragment extends ShelfEditablePage {
    @Override
    public int getEmptyText() {
        return R.string.bookshelf_download_empty;
    }

    @Override
    public void loadItems() {
        VoiceChapterUserDownloadManager manager = VoiceChapterUserDownloadManager.getInstance();
        if (manager.getTaskMap().isEmpty()) {
            manager.loadTasksFromDb();
        }
        ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllTasks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(tasks -> {
                    List<HistoryAdapter.Item> items = new ArrayList<>();
                    for (DownloadVoiceTask stored : tasks) {
                        if (stored.isCache()) {
                            continue;
                        }
                        VoiceDownloadTaskDetail task = manager.getTaskMap().get(stored.getKey());
                        HistoryAdapter.Item item = new HistoryAdapter.Item(stored,
                                stored.getBookName() + " · " + stored.getChapterName(),
                                VoiceChapterDownloadDialog.stateText(task != null ? task : new VoiceDownloadTaskDetail(stored)));
                        item.time = stored.getCreateTime();
                        items.add(item);
                    }
                    showItems(items);
                }, error -> showItems(new ArrayList<HistoryAdapter.Item>()));
    }

    @Override
    public void deleteItems(List<HistoryAdapter.Item> items) {
        VoiceChapterUserDownloadManager manager = VoiceChapterUserDownloadManager.getInstance();
        for (HistoryAdapter.Item item : items) {
            DownloadVoiceTask task = (DownloadVoiceTask) item.source;
            manager.deleteInvalidTask(task.getBookId(), task.getChapterId(), task.getVoiceType(), task.getVoiceId(), null);
        }
        loadItems();
    }
}
