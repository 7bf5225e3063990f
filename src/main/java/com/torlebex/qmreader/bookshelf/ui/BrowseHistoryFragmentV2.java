/*
 * Merges the user's book reading records and audio listening histories from the reader database
 * into one list of HistoryAdapter items, sorted by time. Deleting removes the rows locally and
 * queues one CloudHistory removal per entry. Loading first runs ShelfEditablePage's onLoadData and
 * then asks CloudHistoryModel to pull and upload. A main-thread event bus subscription reloads the
 * list when the sync-success event arrives, and a finished deletion both reloads and starts
 * another pull and upload.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torlebex.qmreader.BookShelfEventBusManager;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudHistoryModel;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.KMBookRecord;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DefaultObserver;
import unnamed.ReaderBridgeImpl;
import unnamed.RxTransformers;
import unnamed.UserInfoManager;

/**
 * Page 0 of the bookshelf tab ("听过", browsing history): what the user (or, logged out, this device: uid "") last
 * read and listened to, newest first. Removing entries deletes them here and queues their removal for the cloud
 * (cloud_histories). When the page loads and after a removal, CloudHistoryModel pulls the cloud's history and
 * uploads the queued changes (for a logged-in user, by its own rule); the page reloads when a pull has been saved.
 */
public class BrowseHistoryFragmentV2 extends ShelfEditablePage {
    private final IKMBookDBProvider dbProvider = ReaderDBHelper.getInstance().getKMBookDBProvider();
    private final CloudHistoryModel cloudHistoryModel = new CloudHistoryModel();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy: the default bus holds the fragment
        // while it is registered, and finds onShelfEvent through its @Subscribe annotation.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoadData() {
        // super.onLoadData calls loadItems, so the local entries are requested first; within this
        // class, the pull started next can refresh the list only through the sync-success event in
        // onShelfEvent.
        super.onLoadData();
        cloudHistoryModel.pullAndUploadHistories(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShelfEvent(BookShelfEventBusManager.BookShelfEvent event) {
        // The getContext check matters because loadItems calls requireContext, which throws once
        // the fragment is detached.
        if (event.getType() == ReaderBridgeImpl.EVENT_HISTORY_CLOUD_SYNC_SUCCESS && getContext() != null) {
            loadItems();
        }
    }

    @Override
    public int getEmptyText() {
        return R.string.bookshelf_history_empty;
    }

    private String currentUid() {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // may only run while it is.
        return UserInfoManager.getInstance().getUserId(requireContext());
    }

    @Override
    public void loadItems() {
        final String uid = currentUid();
        // Captured here so the zip combiner, which runs later, never calls requireContext on a
        // fragment that may be detached by then.
        final Context context = requireContext().getApplicationContext();
        // zip pairs the first emission of each query; if either query completes without emitting,
        // no list is built and showItems is never called.
        Observable.zip(dbProvider.queryAllBookRecords(uid), dbProvider.queryAllAudioHistories(uid), (records, audios) -> {
            List<HistoryAdapter.Item> items = new ArrayList<>();
            for (KMBookRecord record : records) {
                HistoryAdapter.Item item = new HistoryAdapter.Item(record, record.getBookName(), context.getString(
                        R.string.bookshelf_history_read_to, TextUtil.replaceNullString(record.getChapterName())));
                item.time = record.getLatestTime();
                items.add(item);
            }
            for (AudioHistory audio : audios) {
                HistoryAdapter.Item item = new HistoryAdapter.Item(audio, audio.getAlbumTitle(), context.getString(
                        R.string.bookshelf_history_listen_to, TextUtil.replaceNullString(audio.getAlbumChapterName())));
                item.time = audio.getAlbumUpdateTime();
                items.add(item);
            }
            // Long.compare(b.time, a.time) orders by time descending, so a book at 100 and an
            // audio at 250 list the audio first. Collections.sort is stable, so on equal times
            // books stay ahead of audios.
            Collections.sort(items, new Comparator<HistoryAdapter.Item>() {
                @Override
                public int compare(HistoryAdapter.Item a, HistoryAdapter.Item b) {
                    return Long.compare(b.time, a.time);
                }
            });
            return items;
        }).compose(RxTransformers.<List<HistoryAdapter.Item>>ioMain()).subscribe(new DefaultObserver<List<HistoryAdapter.Item>>() {
            @Override
            public void doOnNext(List<HistoryAdapter.Item> items) {
                showItems(items);
            }
        });
    }

    @Override
    public void deleteItems(List<HistoryAdapter.Item> items) {
        final String uid = currentUid();
        final List<String> bookIds = new ArrayList<>();
        final List<String> albumIds = new ArrayList<>();
        final List<CloudHistory> removals = new ArrayList<>();
        // One millisecond timestamp string is shared by every removal queued in this call.
        String now = String.valueOf(System.currentTimeMillis());
        // Items whose source is neither a KMBookRecord nor an AudioHistory get neither a local
        // delete nor a cloud removal.
        for (HistoryAdapter.Item item : items) {
            if (item.source instanceof KMBookRecord) {
                KMBookRecord record = (KMBookRecord) item.source;
                bookIds.add(record.getBookId());
                // Each book record queues a removal tagged "0"; a second one tagged "1" follows
                // only when its voice update time is above zero.
                removals.add(new CloudHistory(uid, record.getBookId(), "0", record.getBookType(), null, null, null, null,
                        now, 0, null, null, CloudHistory.PUSH_DELETE));
                if (record.getVoiceUpdateTime() > 0) {
                    removals.add(new CloudHistory(uid, record.getBookId(), "1", record.getBookType(), null, null, null,
                            null, now, 0, null, null, CloudHistory.PUSH_DELETE));
                }
            } else if (item.source instanceof AudioHistory) {
                AudioHistory audio = (AudioHistory) item.source;
                albumIds.add(audio.getAlbumId());
                // Album removals are tagged "2" and carry an empty book type.
                removals.add(new CloudHistory(uid, audio.getAlbumId(), "2", "", null, null, null, null, now, 0, null,
                        null, CloudHistory.PUSH_DELETE));
            }
        }
        // The two local deletes are zipped and their flags combined with &&, but flatMap ignores
        // that result: the removals are queued whenever both deletes emit.
        Observable.zip(dbProvider.deleteBookRecords(uid, bookIds), dbProvider.deleteAudioHistories(uid, albumIds), (a, b) -> a && b)
                .flatMap(deleted -> dbProvider.insertOrUpdateCloudHistories(removals))
                .compose(RxTransformers.<Boolean>ioMain()).subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean queued) {
                        // Runs only after the removals are written, so the pull and upload start
                        // with them already in the database.
                        loadItems();
                        cloudHistoryModel.pullAndUploadHistories(false);
                    }
                });
    }
}
