package com.torlebex.qmreader.bookshelf.ui;

import android.content.Context;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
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
import unnamed.DefaultObserver;
import unnamed.RxTransformers;
import unnamed.UserInfoManager;

/**
 * Page 0 of the bookshelf tab ("听过", browsing history): what the user (or, logged out, this device: uid "") last
 * read and listened to, newest first. Removing entries deletes them here and queues their removal for the cloud
 * (cloud_histories, which CloudHistoryModel uploads). The cloud sync when the page shows (CloudHistoryModel's pull
 * and upload) joins once CloudHistoryModel is in the build.
 */
public class BrowseHistoryFragmentV2 extends ShelfEditablePage {
    private final IKMBookDBProvider dbProvider = ReaderDBHelper.getInstance().getKMBookDBProvider();

    @Override
    public int getEmptyText() {
        return R.string.bookshelf_history_empty;
    }

    private String currentUid() {
        return UserInfoManager.getInstance().getUserId(requireContext());
    }

    @Override
    public void loadItems() {
        final String uid = currentUid();
        final Context context = requireContext().getApplicationContext();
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
        String now = String.valueOf(System.currentTimeMillis());
        for (HistoryAdapter.Item item : items) {
            if (item.source instanceof KMBookRecord) {
                KMBookRecord record = (KMBookRecord) item.source;
                bookIds.add(record.getBookId());
                removals.add(new CloudHistory(uid, record.getBookId(), "0", record.getBookType(), null, null, null, null,
                        now, 0, null, null, CloudHistory.PUSH_DELETE));
                if (record.getVoiceUpdateTime() > 0) {
                    removals.add(new CloudHistory(uid, record.getBookId(), "1", record.getBookType(), null, null, null,
                            null, now, 0, null, null, CloudHistory.PUSH_DELETE));
                }
            } else if (item.source instanceof AudioHistory) {
                AudioHistory audio = (AudioHistory) item.source;
                albumIds.add(audio.getAlbumId());
                removals.add(new CloudHistory(uid, audio.getAlbumId(), "2", "", null, null, null, null, now, 0, null,
                        null, CloudHistory.PUSH_DELETE));
            }
        }
        Observable.zip(dbProvider.deleteBookRecords(uid, bookIds), dbProvider.deleteAudioHistories(uid, albumIds), (a, b) -> a && b)
                .flatMap(deleted -> dbProvider.insertOrUpdateCloudHistories(removals))
                .compose(RxTransformers.<Boolean>ioMain()).subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean queued) {
                        loadItems();
                    }
                });
    }
}
