/*
 * Keeps a user's reading and listening history in step with a cloud service using RxJava
 * pipelines. A pull asks the server for entries newer than a stored cache version, turns them into
 * KMBookRecord and AudioHistory rows and writes them to the local book database. An upload then
 * sends the pending CloudHistory rows queued locally and deletes the ones it walked over.
 * pullAndUploadHistories and uploadHistoriesAndMergeCloudData chain pullHistories before
 * queryCloudHistories, so an upload starts only after the pull reports true. Shared state lives in
 * the general cache: a one-time migration flag set by migrateData, and a cache version per uid,
 * advanced by saveServerHistories after a successful database write and by queryCloudHistories
 * after a successful upload. Lite reader mode, read from SdkConfig on each call, switches the
 * request and response types, the endpoints and some merge and cleanup steps.
 */
package com.torlebex.qmreader.bookshelf.model.cloud;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
import com.torlebex.qmreader.bookshelf.model.entity.PullHistoryBean;
import com.torlebex.qmreader.bookshelf.model.entity.PullHistoryLiteModeBean;
import com.torlebex.qmreader.bookshelf.model.entity.UploadHistoryBean;
import com.torlebex.qmreader.bookshelf.model.entity.UploadHistoryLiteModeRequest;
import com.torlebex.qmreader.bookshelf.model.entity.UploadHistoryRequest;
import com.torlebex.qmreader.bookshelf.model.net.CloudHistoryApi;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.Pair;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.KMBookRecord;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseModel;
import unnamed.CacheStorage;
import unnamed.DefaultObserver;
import unnamed.EventParams;
import unnamed.GsonHolder;
import retrofit2.http.Body;

/**
 * 阅读与听书历史的云端同步
 */
public class CloudHistoryModel extends BaseModel {
    /**
     * Robust hot-patch slot for this class. Each PatchProxy.proxy call below passes it together
     * with a per-method number, and when the returned result isSupported, the patch's result
     * replaces the method body. Every anonymous class repeats the pattern with its own static
     * field, so patching one callback does not affect the enclosing method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "CloudHistoryModel";
    /**
     * Upper bound on the number of request items in one upload body: 20 in debug builds, 200
     * otherwise. buildUploadItemInfo stops walking the pending rows once the body reaches this
     * size. For example, with 450 pending rows in a release build, one upload sends the first 200
     * and the other 250 stay in the database for later uploads.
     */
    private int max_upload_count = ReaderApplicationLike.isDebug() ? 20 : 200;

    /**
     * Keeps migrateData from starting a second run while its asynchronous database work is still
     * in flight. It is set before the queries are subscribed and cleared in both the success and
     * the error callbacks.
     */
    private AtomicBoolean mMigrating;
    /**
     * Package-private database provider taken once from the ReaderDBHelper singleton. Every query
     * and write in this class, including the static migration helper when called from migrateData,
     * goes through this one instance.
     */
    IKMBookDBProvider kmDBProvider;
    /**
     * API proxy created through the inherited mModelManager. It supplies the lite-mode and
     * normal-mode variants of both the pull call and the upload call.
     */
    private final CloudHistoryApi cloudHistoryApi;
    /**
     * Key-value store holding the global migration flag and the per-uid cache versions, which are
     * stored under "SHELF_HISTORY_SYNC_CACHE_VERSION" followed by the uid.
     */
    private CacheStorage mGeneralCache;

    public CloudHistoryModel() {
        mMigrating = new AtomicBoolean(false);
        kmDBProvider = ReaderDBHelper.getInstance().getKMBookDBProvider();
        cloudHistoryApi = mModelManager.createApi(CloudHistoryApi.class);
        mGeneralCache = mModelManager.getGeneralCache(ReaderApplicationLike.getContext());
    }

    /**
     * 首次迁移：为本地已有的阅读和听书记录写入当前 uid
     */
    public void migrateData() {
        // migrateData returns at once when the migrated flag is set. Otherwise it writes the
        // current uid onto every local audio history and book record and saves them back, and it
        // sets the flag only when both writes report true.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag key has no uid in it, so the flag is global: once it is set, logging in with
        // another account never runs the migration again.
        boolean migrated = mGeneralCache.getBoolean("SHELF_HISTORY_SYNC_MIGRATED", false);
        final String uid = ReaderCommonUtil.getUserAccountIdText();
        if (migrated) {
            return;
        }

        //1、未登录用户，迁移状态设为true后直接返回
        if (TextUtil.isEmpty(uid)) {
            // With no logged-in account there is no uid to stamp, yet the flag is still set. As a
            // result, later calls to this method return early even after a login.
            mGeneralCache.putBoolean("SHELF_HISTORY_SYNC_MIGRATED", true);
            return;
        }
        //2、防止重复处理
        if (mMigrating.get()) {
            return;
        }
        // Set before anything is subscribed, so a call arriving during the asynchronous work below
        // returns at the check above.
        mMigrating.set(true);

        //3、查询并更新听书记录
        Observable<Boolean> audioObservable = createObservableFromDB(kmDBProvider.queryAllAudioHistories(""), uid, kmDBProvider).subscribeOn(Schedulers.io());
        //4、查询并更新阅读记录
        Observable<Boolean> kmBookRecordsObservable = createObservableFromDB(kmDBProvider.queryAllBookRecords(""), uid, kmDBProvider).subscribeOn(Schedulers.io());

        // zip waits for one value from each source and combines them. Both sources are subscribed
        // on the io scheduler. createObservableFromDB turns a query error into an empty list and a
        // write error into false, so neither source fails the zip outright.
        Observable.
                //5、合并
                        zip(audioObservable, kmBookRecordsObservable, new BiFunction<Boolean, Boolean, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean apply(Boolean aBoolean, Boolean aBoolean2) throws Exception {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{aBoolean, aBoolean2}, this, changeQuickRedirect, false, 2057, new Class[]{Boolean.class, Boolean.class}, Boolean.class);
                        // Both sides must be true for the migration to count. For example, audio
                        // true and books false gives false, and the flag stays unset.
                        return proxy.isSupported ? (Boolean) proxy.result : aBoolean && aBoolean2;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new DefaultObserver<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void doOnNext(Boolean moveSuccess) {
                        if (PatchProxy.proxy(new Object[]{moveSuccess}, this, changeQuickRedirect, false, 2054, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A false result leaves the flag unset and mMigrating cleared, so the next
                        // call to migrateData repeats the whole migration.
                        if (moveSuccess) {
                            mGeneralCache.putBoolean("SHELF_HISTORY_SYNC_MIGRATED", true);
                        }

                        mMigrating.set(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2055, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(e);
                        // The error path also releases the guard but never sets the migrated flag,
                        // so a later call can try again.
                        mMigrating.set(false);
                    }
                });
    }


    /**
     * Builds one migration step for a single table. The query result, or an empty list if the
     * query fails, has the given uid written onto each AudioHistory or KMBookRecord element and is
     * then saved back through kmDBProvider. An empty list completes as true without any write.
     * Elements of any other type get no uid. The insert method is chosen from the type of the
     * first element alone.
     */
    public static <K> Observable<Boolean> createObservableFromDB(Observable<List<K>> nativeQueryObservable, @NonNull String uid, @NonNull IKMBookDBProvider kmDBProvider) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nativeQueryObservable, uid, kmDBProvider}, null, changeQuickRedirect, true, 2098, new Class[]{Observable.class, String.class, IKMBookDBProvider.class}, Observable.class);
        return proxy.isSupported ? (Observable) proxy.result : nativeQueryObservable
                .onErrorReturn(new Function<Throwable, List<K>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public List<K> apply(Throwable throwable) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2065, new Class[]{Throwable.class}, List.class);
                        // A failed query is treated as a table with no rows, which the next step
                        // reports as true, so a read error does not block the migrated flag.
                        return proxy2.isSupported ? (List) proxy2.result : new ArrayList<>();
                    }
                })
                //迁移插入新数据
                .flatMap(new Function<List<K>, Observable<Boolean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<Boolean> apply(List<K> objects) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{objects}, this, changeQuickRedirect, false, 2061, new Class[]{List.class}, Observable.class);
                        if (proxy2.isSupported) {
                            return (Observable) proxy2.result;
                        }

                        // Nothing to stamp counts as a finished migration for this table.
                        if (objects.isEmpty()) {
                            return Observable.just(true);
                        }
                        // The whole list is taken to hold one kind of record; the first element
                        // decides whether the audio insert or the book-record insert receives it.
                        boolean isAudio = objects.get(0) instanceof AudioHistory;

                        for (K kb : objects) {
                            if (kb instanceof AudioHistory) {
                                ((AudioHistory) kb).setUid(uid);
                            } else if (kb instanceof KMBookRecord) {
                                ((KMBookRecord) kb).setUid(uid);
                            }
                        }

                        // Shared fallback for either insert. A write error becomes false, which
                        // keeps the migrated flag unset in migrateData.
                        Function<Throwable, Boolean> onErrorReturn = new Function<Throwable, Boolean>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Boolean apply(Throwable throwable) throws Exception {
                                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2059, new Class[]{Throwable.class}, Boolean.class);
                                return proxy.isSupported ? (Boolean) proxy.result : false;
                            }
                        };

                        if (isAudio) {
                            List<AudioHistory> audioHistories = (List) objects;
                            return kmDBProvider.insertOrUpdateAudioHistories(audioHistories).onErrorReturn(onErrorReturn);
                        } else {
                            List<KMBookRecord> kmBookRecords = (List) objects;
                            return kmDBProvider.insertOrUpdateBookRecords(kmBookRecords).onErrorReturn(onErrorReturn);
                        }
                    }
                });
    }


    /**
     * 生成上传历史记录用的请求体，处理过的记录会加入 deleteHistories
     *
     * @param cloudHistories   本地待同步的记录
     * @param deleteHistories  上传成功后需要删除的记录
     * @param isOnlyDeleteData 是否上传白板数据，Lite 模式下为 true 时跳过删除类型的记录
     */
    final EventParams buildUploadItemInfo(List<CloudHistory> cloudHistories, @NonNull List<CloudHistory> deleteHistories, boolean isOnlyDeleteData) {
        // Turns pending CloudHistory rows into a JSON string stored under "items" in an
        // EventParams body. Every row the loop walks over is appended to deleteHistories,
        // including rows left out of the body, and the loop stops once the body holds
        // max_upload_count items. The method returns null only when Gson serialization throws, and
        // callers treat that as nothing to upload.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cloudHistories, deleteHistories, new Byte(isOnlyDeleteData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2094, new Class[]{List.class, List.class, Boolean.TYPE}, EventParams.class);
        if (proxy.isSupported) {
            return (EventParams) proxy.result;
        }
        String json = null;
        // The lite and normal branches build the same shape of data from different request
        // classes; only the lite branch checks isOnlyDeleteData.
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            List<UploadHistoryLiteModeRequest> uploadHistories = new ArrayList();
            for (CloudHistory cloudHistory : cloudHistories) {
                String pushType = cloudHistory.getPushType();
                // Delete-type rows carry only the book id, the voice flag and the push type; every
                // other field is sent blank or 0.
                if (CloudHistory.PUSH_DELETE.equals(pushType)) {
                    //1、删除已上传的章节
                    if (!isOnlyDeleteData) {
                        // When isOnlyDeleteData is true, this row is left out of the body but is
                        // still added to deleteHistories below, so a successful upload removes it
                        // from the local queue as well.
                        UploadHistoryLiteModeRequest uploadHistory = new UploadHistoryLiteModeRequest(cloudHistory.getBookId(), cloudHistory.getIsVoice(), "", "", "", "", "", "", 0, "", "", cloudHistory.getPushType());
                        uploadHistories.add(uploadHistory);

                    }
                } else {


                    // Progress and chapter id are adjusted only for rows whose voice flag is "0";
                    // other rows send them as stored.
                    String cloudProgress = cloudHistory.getProgress();
                    String chapterId = cloudHistory.getChapterId();
                    if ("0".equals(cloudHistory.getIsVoice())) {
                        // Local reading progress is one higher than the value the server keeps, so
                        // 1 is subtracted: a stored "5" is sent as "4". A progress that does not
                        // parse makes parseInt throw, and the original string is sent unchanged.
                        try {
                            //从数据库中读取的进度比显示的小1
                            int readRealChapter = Integer.parseInt(cloudProgress) - 1;
                            cloudProgress = "" + readRealChapter;

                        } catch (Exception ex) {

                        }

                        //封面位置处理
                        if ("COVER".equals(chapterId)) {
                            // A "COVER" chapter id, meaning the cover position, is sent as an
                            // empty chapter id.
                            chapterId = "";
                        }
                    }

                    String latestAt = null;
                    try {
                        // Local times are milliseconds and the server takes seconds, so
                        // "1234567890" becomes "1234567". A null or non-numeric value falls back
                        // to the current server time divided by 1000.
                        latestAt = "" + Long.parseLong(cloudHistory.getLatestAt()) / 1000;
                    } catch (Exception e) {
                        latestAt = "" + ReaderCommonUtil.getServerTimeMillis() / 1000;
                    }
                    UploadHistoryLiteModeRequest uploadHistory = new UploadHistoryLiteModeRequest(cloudHistory.getBookId(),
                            cloudHistory.getIsVoice(), cloudHistory.getBookType(), chapterId, cloudHistory.getChapterName(), cloudHistory.getChapterIndex(),
                            cloudProgress, latestAt, cloudHistory.getTotalChapterNum(), cloudHistory.getBookLastChapterId(), cloudHistory.getLatestChapterTitle(),
                            cloudHistory.getPushType());
                    uploadHistories.add(uploadHistory);
                }
                // Added even when the row was skipped above, so in lite mode deleteHistories can
                // be longer than the body.
                deleteHistories.add(cloudHistory);
                // Checked after the row is added, so the body never grows past max_upload_count.
                // In a debug build the 20th queued item ends the loop, and later rows stay
                // pending.
                if (uploadHistories.size() >= max_upload_count) {
                    break;
                }
            }
            try {
                // If Gson throws, json stays null and the method returns null, which makes
                // queryCloudHistories report false without sending anything.
                json = GsonHolder.getInstance().getGson().toJson(uploadHistories);
            } catch (Exception exception) {
            }
        } else {

            // Normal mode has no isOnlyDeleteData check, so delete-type rows are always sent.
            List<UploadHistoryRequest> uploadHistories = new ArrayList();
            for (CloudHistory cloudHistory : cloudHistories) {
                String pushType = cloudHistory.getPushType();
                if (CloudHistory.PUSH_DELETE.equals(pushType)) {
                    //1、删除已上传的章节
                    UploadHistoryRequest uploadHistory = new UploadHistoryRequest(cloudHistory.getBookId(), cloudHistory.getIsVoice(), "", "", "", "", "", "", 0, "", "", cloudHistory.getPushType());
                    uploadHistories.add(uploadHistory);

                } else {

                    String cloudProgress = cloudHistory.getProgress();
                    String chapterId = cloudHistory.getChapterId();
                    if ("0".equals(cloudHistory.getIsVoice())) {
                        try {
                            //从数据库中读取的进度比显示的小1
                            int readRealChapter = Integer.parseInt(cloudProgress) - 1;
                            cloudProgress = "" + readRealChapter;

                        } catch (Exception ex) {

                        }

                        //封面位置处理
                        if ("COVER".equals(chapterId)) {
                            chapterId = "";
                        }
                    }

                    String latestAt = null;
                    try {
                        latestAt = "" + Long.parseLong(cloudHistory.getLatestAt()) / 1000;
                    } catch (Exception e) {
                        latestAt = "" + ReaderCommonUtil.getServerTimeMillis() / 1000;
                    }
                    UploadHistoryRequest uploadHistory = new UploadHistoryRequest(cloudHistory.getBookId(),
                            cloudHistory.getIsVoice(), cloudHistory.getBookType(), chapterId, cloudHistory.getChapterName(), cloudHistory.getChapterIndex(),
                            cloudProgress, latestAt, cloudHistory.getTotalChapterNum(), cloudHistory.getBookLastChapterId(), cloudHistory.getLatestChapterTitle(),
                            cloudHistory.getPushType());
                    uploadHistories.add(uploadHistory);
                }
                deleteHistories.add(cloudHistory);
                if (uploadHistories.size() >= max_upload_count) {
                    break;
                }
            }
            try {
                json = GsonHolder.getInstance().getGson().toJson(uploadHistories);
            } catch (Exception exception) {
            }
        }
        // An empty input list does not reach this null return: Gson serializes an empty list as
        // "[]", and that body is still built.
        if (json == null) {
            return null;
        }
        EventParams body = new EventParams();
        // The request list goes into the body as a single JSON string value under "items", not as
        // a nested object.
        body.put("items", json);
        return body;
    }

    /**
     * Returns "0" when no version has been stored for this uid, the same value pullHistories sends
     * when a reset is requested.
     */
    private String loadCacheVersion(@NonNull String uid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 2081, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String key = "SHELF_HISTORY_SYNC_CACHE_VERSION" + uid;
        return mGeneralCache.getString(key, "0");
    }


    /**
     * 将从服务器读取的历史存储到DB里，
     * 存储完成后同步更新缓存版本号
     *
     * @param uid                      用户uid
     * @param bookRecordsAudioRecords  pair的first：阅读到的数据，pair的second：听到的数据
     * @param cacheVersion             从服务器读取的版本号
     * @param isOnlyUpdateDeleteRecord 为 true 时先与本地已有记录合并再写入
     * @return 是否完成
     */
    final Observable<Boolean> saveServerHistories(@NonNull String uid, @NonNull Pair<List<KMBookRecord>, List<AudioHistory>> bookRecordsAudioRecords, String cacheVersion, boolean isOnlyUpdateDeleteRecord) {
        // Each half of the pair is written on its own, and the two results are combined. The cache
        // version is stored and the sync-success event is sent only when both halves report true.
        // Any error in either write or in the combining step ends as false instead of an error.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid, bookRecordsAudioRecords, cacheVersion, new Byte(isOnlyUpdateDeleteRecord ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2086, new Class[]{String.class, Pair.class, String.class, Boolean.TYPE}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        Observable<Boolean> saveOnReadShelfObservable = null;
        Observable<Boolean> saveOnListenShelfObservable = null;

        // An empty half counts as a successful write. A pull that returns only listening entries
        // can therefore still advance the cache version.
        if (TextUtil.isEmpty(bookRecordsAudioRecords.first)) {
            saveOnReadShelfObservable = Observable.just(true);
        } else {
            if (isOnlyUpdateDeleteRecord) {
                saveOnReadShelfObservable = mergeBookRecords(bookRecordsAudioRecords.first, uid);
            } else {
                saveOnReadShelfObservable = kmDBProvider.insertOrUpdateBookRecords(bookRecordsAudioRecords.first);
            }
        }
        if (TextUtil.isEmpty(bookRecordsAudioRecords.second)) {
            saveOnListenShelfObservable = Observable.just(true);
        } else {

            if (isOnlyUpdateDeleteRecord) {
                saveOnListenShelfObservable = mergeAudioHistories(bookRecordsAudioRecords.second, uid);
            } else {
                saveOnListenShelfObservable = kmDBProvider.insertOrUpdateAudioHistories(bookRecordsAudioRecords.second);
            }
        }

        // Both writes are observed on the io scheduler before zip pairs them. If either half
        // returns false, the old cache version stays stored, and the next incremental pull sends
        // it again.
        return Observable.zip(
                        saveOnReadShelfObservable.observeOn(Schedulers.io()),
                        saveOnListenShelfObservable.observeOn(Schedulers.io()),
                        new BiFunction<Boolean, Boolean, Boolean>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Boolean apply(Boolean aBoolean, Boolean aBoolean2) throws Exception {
                                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{aBoolean, aBoolean2}, this, changeQuickRedirect, false, 2040, new Class[]{Boolean.class, Boolean.class}, Boolean.class);
                                if (proxy2.isSupported) {
                                    return (Boolean) proxy2.result;
                                }
                                boolean insertDBSuccess = aBoolean && aBoolean2;
                                //同步缓存，下一次请求服务器的时候，直接传本地的缓存即可
                                if (insertDBSuccess && TextUtil.isNotEmpty(cacheVersion)) {
                                    storeCacheVersion(uid, cacheVersion);
                                }
                                if (insertDBSuccess) {
                                    //从服务器拉取到的最新的历史阅读和听数据存入本地成功后，发送已同步到服务器更新通知
                                    BridgeManager.getReaderService().getEventBusBridge().sendHistoryCloudSyncSuccessEvent();
                                }
                                return insertDBSuccess;


                            }
                        })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2079, new Class[]{Throwable.class}, Boolean.class);
                        // Errors from either write or from the combiner above, including the
                        // event-bus call, are turned into false for the caller.
                        return proxy2.isSupported ? (Boolean) proxy2.result : false;
                    }
                });
    }


    /**
     * 判断用户账号对100取余后是否小于配置的浏览百分比
     */
    private boolean checkAccountPercentage() {
        // Samples accounts by their id. The id is parsed as an int with 99 passed as the fallback,
        // must be positive, and its last two digits must be below the configured browsing percent.
        // For id 12345 and percent 50, 45 is below 50 and the result is true; with percent 40 the
        // result is false. Percent 0 rejects every account, and 100 admits every positive id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2099, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        int percent = ReaderApplicationLike.getInitModel().getBrowsingPercent();
        int uidStartPercent = ReaderCommonUtil.parseIntOrDefault(BridgeManager.getAppUserBridge().getUserAccountID(ReaderApplicationLike.getContext()), 99);
        boolean isUidLegal = uidStartPercent > 0;
        return isUidLegal && percent > uidStartPercent % 100;


    }


    /**
     * 将服务器的听数据和本地已有的听数据合并后写入DB
     *
     * @param audioHistoriesFromServer 服务器的听数据
     * @param uid                      用户信息
     * @return 是否写入成功
     */
    private Observable<Boolean> mergeAudioHistories(List<AudioHistory> audioHistoriesFromServer, @NonNull String uid) {
        // Reads every local audio history and combines it with the server list before a single
        // insertOrUpdate call. When nothing is stored locally, the server list is written as it
        // is. The query runs only when the returned observable is subscribed.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{audioHistoriesFromServer, uid}, this, changeQuickRedirect, false, 2088, new Class[]{List.class, String.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        Observable saveOnListenShelfObservable;
        Observable<List<AudioHistory>> localAudios = kmDBProvider.queryAllAudioHistories("");

        saveOnListenShelfObservable = localAudios.flatMap(new Function<List<AudioHistory>, ObservableSource<Boolean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ObservableSource<Boolean> apply(List<AudioHistory> localHistoriesLog) throws Exception {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{localHistoriesLog}, this, changeQuickRedirect, false, 2044, new Class[]{List.class}, ObservableSource.class);
                if (proxy2.isSupported) {
                    return (ObservableSource) proxy2.result;
                }
                if (localHistoriesLog == null || localHistoriesLog.isEmpty()) {

                    return kmDBProvider.insertOrUpdateAudioHistories(audioHistoriesFromServer);
                }


                List<AudioHistory> targetList = new ArrayList<>(audioHistoriesFromServer);


                //用本地记录替换服务器中同一专辑的记录，更新时间取较大值
                for (int i = localHistoriesLog.size() - 1; i >= 0; i--) {
                    // The loop walks the local rows from the end, so removing index i does not
                    // shift rows still to be visited. Every local row gets the uid, whether it
                    // matches a server row or not.
                    AudioHistory audioHistory = localHistoriesLog.get(i);
                    audioHistory.setUid(uid);
                    for (int j = targetList.size() - 1; j >= 0; j--) {
                        // A local row whose album id matches a server row replaces that row and
                        // keeps the later update time. For example, server [A t=10, B t=5] with
                        // local [A t=7, C t=3] becomes [B, local A t=10, C]. The search stops at
                        // the first match from the end, so a second server row for the same album
                        // stays in the list.
                        if (audioHistory.getAlbumId().equals(targetList.get(j).getAlbumId())) {
                            //合并更大的一个更新时间
                            audioHistory.setAlbumUpdateTime(Math.max(audioHistory.getAlbumUpdateTime(), targetList.get(j).getAlbumUpdateTime()));

                            targetList.remove(j);
                            targetList.add(audioHistory);
                            localHistoriesLog.remove(i);
                            break;
                        }
                    }
                }

                //剩余的本地记录一并写入
                targetList.addAll(localHistoriesLog);

                // Local rows with no server match remain in localHistoriesLog and were appended
                // above, so no local row is dropped from the write.
                return kmDBProvider.insertOrUpdateAudioHistories(targetList);
            }
        });

        return saveOnListenShelfObservable;

    }


    /**
     * 将服务器的阅读数据和本地已有的阅读数据合并后写入DB
     *
     * @param readRecordsFromServer 服务器的阅读数据
     * @param uid                   用户信息
     * @return 是否写入成功
     */
    private Observable<Boolean> mergeBookRecords(List<KMBookRecord> readRecordsFromServer, @NonNull String uid) {
        // Same merge as mergeAudioHistories, keyed by book id, with the larger value kept
        // separately for the read update time and the voice update time.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{readRecordsFromServer, uid}, this, changeQuickRedirect, false, 2087, new Class[]{List.class, String.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        Observable saveOnReadShelfObservable;

        Observable<List<KMBookRecord>> localBookRecord = kmDBProvider.queryAllBookRecords("");

        saveOnReadShelfObservable = localBookRecord.flatMap(new Function<List<KMBookRecord>, ObservableSource<Boolean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ObservableSource<Boolean> apply(List<KMBookRecord> localHistoriesLog) throws Exception {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{localHistoriesLog}, this, changeQuickRedirect, false, 2042, new Class[]{List.class}, ObservableSource.class);
                if (proxy2.isSupported) {
                    return (ObservableSource) proxy2.result;
                }
                if (localHistoriesLog == null || localHistoriesLog.isEmpty()) {

                    return kmDBProvider.insertOrUpdateBookRecords(readRecordsFromServer);
                }


                List<KMBookRecord> targetList = new ArrayList<>(readRecordsFromServer);


                //用本地记录替换服务器中同一本书的记录，更新时间取较大值
                for (int i = localHistoriesLog.size() - 1; i >= 0; i--) {
                    KMBookRecord bookRecord = localHistoriesLog.get(i);
                    bookRecord.setUid(uid);
                    for (int j = targetList.size() - 1; j >= 0; j--) {
                        if (bookRecord.getBookId().equals(targetList.get(j).getBookId())) {

                            // The two times are compared separately, so each one can come from a
                            // different side. For example, local read 8 and voice 2 with server
                            // read 6 and voice 9 gives read 8 and voice 9.
                            bookRecord.setReadUpdateTime(Math.max(bookRecord.getReadUpdateTime(), targetList.get(j).getReadUpdateTime()));
                            bookRecord.setVoiceUpdateTime(Math.max(bookRecord.getVoiceUpdateTime(), targetList.get(j).getVoiceUpdateTime()));
                            targetList.remove(j);
                            targetList.add(bookRecord);

                            localHistoriesLog.remove(i);
                            break;
                        }
                    }
                }

                //剩余的本地记录一并写入
                targetList.addAll(localHistoriesLog);

                return kmDBProvider.insertOrUpdateBookRecords(targetList);
            }
        });

        return saveOnReadShelfObservable;

    }


    /**
     * 从服务器拉取历史列表
     *
     * @param uid               用户uid
     * @param needResetCacheVer true 时忽略本地缓存版本号，使用"0"
     * @param mergeWithCloud    是否与本地记录合并，仅 Lite 模式生效
     **/
    private Observable<Boolean> pullHistories(@NonNull String uid, boolean needResetCacheVer, boolean mergeWithCloud) {
        // Builds the pull-and-save pipeline without subscribing; the caller chooses the scheduler
        // and subscribes. The pipeline emits false for a null response, a response carrying
        // errors, or a failed request. It emits true when the data or its list is empty. Otherwise
        // it emits the result of saveServerHistories.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid, new Byte(needResetCacheVer ? (byte) 1 : (byte) 0), new Byte(mergeWithCloud ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2085, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }

        String cacheVer = null;
        // A reset sends "0", the same value loadCacheVersion returns for a uid with nothing
        // stored, so the pull starts from the beginning instead of continuing incrementally.
        if (needResetCacheVer) {
            cacheVer = "0";
        } else {
            cacheVer = loadCacheVersion(uid);
        }

        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            // A request error is passed on and the pull is reported as failed, so the upload
            // does not run.
            return cloudHistoryApi.pullHistoriesForLiteMode(cacheVer).onErrorReturn(new Function<Throwable, BaseGenericResponse<PullHistoryLiteModeBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public BaseGenericResponse<PullHistoryLiteModeBean> apply(Throwable throwable) throws Exception {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2073, new Class[]{Throwable.class}, BaseGenericResponse.class);
                    if (proxy2.isSupported) {
                        return (BaseGenericResponse) proxy2.result;
                    }
                    throw Exceptions.propagate(throwable);
                }
            }).flatMap(new Function<BaseGenericResponse<PullHistoryLiteModeBean>, Observable<Boolean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Observable<Boolean> apply(BaseGenericResponse<PullHistoryLiteModeBean> pullHistoryBeanBaseGenericResponse) throws Exception {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{pullHistoryBeanBaseGenericResponse}, this, changeQuickRedirect, false, 2071, new Class[]{BaseGenericResponse.class}, Observable.class);
                    if (proxy2.isSupported) {
                        return (Observable) proxy2.result;
                    }

                    if (pullHistoryBeanBaseGenericResponse != null) {
                        if (pullHistoryBeanBaseGenericResponse.getErrors() == null) {
                            if (pullHistoryBeanBaseGenericResponse.getData() != null) {
                                // The new cache version travels with the parsed rows, and
                                // saveServerHistories stores it only after the write succeeds. An
                                // empty list returns true without storing the version.
                                String cvr = pullHistoryBeanBaseGenericResponse.getData().getCache_ver();
                                List<PullHistoryLiteModeBean.PullHistoryLiteModeEntity> items = pullHistoryBeanBaseGenericResponse.getData().getList();
                                //读取服务器的历史到本地后，更新最新的缓存版号，方便下一次增量拉取
                                if (TextUtil.isNotEmpty(items)) {
                                    Pair<List<KMBookRecord>, List<AudioHistory>> bookRecordsAudioRecords = parsePullHistoriesLiteMode(items, uid);
                                    // mergeWithCloud becomes isOnlyUpdateDeleteRecord. When true,
                                    // the server rows are merged with the local tables instead of
                                    // being written as received.
                                    Observable<Boolean> insertObservable = saveServerHistories(uid, bookRecordsAudioRecords, cvr, mergeWithCloud);
                                    return insertObservable;
                                } else {
                                    return Observable.just(true);
                                }
                            } else {
                                return Observable.just(true);
                            }
                        }
                        return Observable.just(false);
                    }
                    return Observable.just(false);
                }
            }).onErrorReturnItem(false);

        } else {
            // Normal mode uses the other endpoint and bean types and ignores mergeWithCloud: the
            // save below always passes false, so server rows are written as received.
            return cloudHistoryApi.pullHistoriesForNormalMode(cacheVer).onErrorReturn(new Function<Throwable, BaseGenericResponse<PullHistoryBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public BaseGenericResponse<PullHistoryBean> apply(Throwable throwable) throws Exception {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2077, new Class[]{Throwable.class}, BaseGenericResponse.class);
                    if (proxy2.isSupported) {
                        return (BaseGenericResponse) proxy2.result;
                    }
                    throw Exceptions.propagate(throwable);
                }
            }).flatMap(new Function<BaseGenericResponse<PullHistoryBean>, Observable<Boolean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Observable<Boolean> apply(BaseGenericResponse<PullHistoryBean> pullHistoryBeanBaseGenericResponse) throws Exception {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{pullHistoryBeanBaseGenericResponse}, this, changeQuickRedirect, false, 2075, new Class[]{BaseGenericResponse.class}, Observable.class);
                    if (proxy2.isSupported) {
                        return (Observable) proxy2.result;
                    }

                    if (pullHistoryBeanBaseGenericResponse != null) {
                        if (pullHistoryBeanBaseGenericResponse.getErrors() == null) {
                            if (pullHistoryBeanBaseGenericResponse.getData() != null) {
                                String cvr = pullHistoryBeanBaseGenericResponse.getData().getCache_ver();
                                List<PullHistoryBean.PullHistoryEntity> items = pullHistoryBeanBaseGenericResponse.getData().getList();
                                //读取服务器的历史到本地后，更新最新的缓存版号，方便下一次增量拉取
                                if (TextUtil.isNotEmpty(items)) {
                                    Pair<List<KMBookRecord>, List<AudioHistory>> bookRecordsAudioRecords = parsePullHistories(items, uid);
                                    Observable<Boolean> insertObservable = saveServerHistories(uid, bookRecordsAudioRecords, cvr, false);
                                    return insertObservable;
                                } else {
                                    return Observable.just(true);
                                }
                            } else {
                                return Observable.just(true);
                            }
                        }
                        return Observable.just(false);
                    }
                    return Observable.just(false);
                }
            }).onErrorReturnItem(false);
        }

    }


    /**
     * 将接口返回的历史章节，转换成数据库的章阅读和听记录
     *
     * @param items  服务端返回的列表
     * @param reader 用户uid
     * @return pair的first：阅读到的数据，pair的second：听到的数据
     */
    final Pair<List<KMBookRecord>, List<AudioHistory>> parsePullHistories(@NonNull List<PullHistoryBean.PullHistoryEntity> items, @NonNull String reader) {
        // Splits server entries by is_voice. "2" becomes an AudioHistory, "0" and "1" become
        // KMBookRecord rows merged per book id through readBookIds, and any other value is
        // dropped. For a book that appears as both "0" and "1", the first entry supplies the
        // record, and a later entry only sets the update time for its own kind.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{items, reader}, this, changeQuickRedirect, false, 2089, new Class[]{List.class, String.class}, Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        List<KMBookRecord> targetReadBooks = new ArrayList<>();
        List<AudioHistory> targetListenBooks = new ArrayList<>();
        Map<String, KMBookRecord> readBookIds = new HashMap<>();
        for (PullHistoryBean.PullHistoryEntity item : items) {
            String isVoice = item.getIs_voice();
            // Server times are seconds; multiplying by 1000 gives the milliseconds stored locally,
            // so 1234567 becomes 1234567000.
            long upDateTime = item.getLatestAt() * 1000;
            if ("0".equals(isVoice)) {


                KMBookRecord newCloudHistory = readBookIds.get(item.getBook_id());
                if (newCloudHistory == null) {

                    // The local file path is the app's download-book directory with the book id
                    // appended.
                    String bookPath = BridgeManager.getFileConfig().getAppDownloadBook(ReaderApplicationLike.getContext()) + item.getBook_id();
                    int readChapter = 0;
                    // Reverses the minus one applied on upload: "4" becomes "5". A progress that
                    // does not parse leaves readChapter at 0, which is stored as "0".
                    try {
                        //进度从0开始
                        readChapter = Integer.parseInt(item.getProgress()) + 1;
                    } catch (Exception ex) {

                    }

                    // The arguments after the image link are upDateTime, 0, upDateTime here but
                    // upDateTime, upDateTime, 0 in the "1" branch. The constructor decides which
                    // field each position fills, so keep the two branches in step when changing
                    // either one.
                    newCloudHistory = new KMBookRecord(reader, item.getBook_id(), null, item.getBook_type(), item.getBook_title(), item.getAuthor()
                            , item.getChapter_id(), item.getChapter_name(), item.getChapterIndex(), "" + readChapter, item.getImage_link(), upDateTime, 0, upDateTime, bookPath, null
                            , 0, 0, item.getLatest_chapter_id(), null, null, null, null,
                            item.getAlias_title(), item.getTotalChapterNum(), item.getBookOverType(), 0, item.getLatest_chapter_title()
                            );

                    readBookIds.put(item.getBook_id(), newCloudHistory);
                    targetReadBooks.add(newCloudHistory);
                } else {
                    // A repeated "0" entry for the same book only overwrites the read update time;
                    // the chapter and progress from the first entry are kept.
                    newCloudHistory.setReadUpdateTime(upDateTime);
                }


            } else if ("2".equals(isVoice)) {
                // Listening entries are not keyed by book, so two "2" entries for one book produce
                // two AudioHistory rows, and the database write decides how they collide.
                AudioHistory newAudioHistory = new AudioHistory(reader, item.getBook_id(), item.getBook_title(), item.getChapter_id(), item.getChapter_name(), item.getChapterIndex()
                        , item.getProgress(), 0, item.getImage_link(), item.getAuthor(), upDateTime, item.getLatest_chapter_id(), 0, item.getBookOverType(), 0, null, item.getTotalChapterNum(), 0
                        , item.getLatest_chapter_title());
                targetListenBooks.add(newAudioHistory);

            } else if ("1".equals(isVoice)) {
                KMBookRecord newCloudHistory = readBookIds.get(item.getBook_id());
                if (newCloudHistory == null) {

                    String bookPath = BridgeManager.getFileConfig().getAppDownloadBook(ReaderApplicationLike.getContext()) + item.getBook_id();
                    int readChapter = 0;
                    try {
                        //进度从0开始
                        readChapter = Integer.parseInt(item.getProgress()) + 1;
                    } catch (Exception ex) {

                    }

                    newCloudHistory = new KMBookRecord(reader, item.getBook_id(), null, item.getBook_type(), item.getBook_title(), item.getAuthor()
                            , item.getChapter_id(), item.getChapter_name(), item.getChapterIndex(), "" + readChapter, item.getImage_link(), upDateTime, upDateTime, 0, bookPath, null
                            , 0, 0, item.getLatest_chapter_id(), null, null, null, null,
                            item.getAlias_title(), item.getTotalChapterNum(), item.getBookOverType(), 0, item.getLatest_chapter_title()
                            );

                    readBookIds.put(item.getBook_id(), newCloudHistory);
                    targetReadBooks.add(newCloudHistory);
                } else {
                    // A "1" entry for a book already created by an earlier "0" or "1" entry only
                    // sets the voice update time on that record.
                    newCloudHistory.setVoiceUpdateTime(upDateTime);
                }
            }
        }
        return new Pair<>(targetReadBooks, targetListenBooks);

    }

    /**
     * 将接口返回的历史章节，转换成数据库的章阅读和听记录
     * Lite 模式使用。
     *
     * @param items  服务端返回的列表
     * @param reader 用户uid
     * @return pair的first：阅读到的数据，pair的second：听到的数据
     */
    final Pair<List<KMBookRecord>, List<AudioHistory>> parsePullHistoriesLiteMode(@NonNull List<PullHistoryLiteModeBean.PullHistoryLiteModeEntity> items, @NonNull String reader) {
        // Same split and merging as parsePullHistories, read from the lite fields: biz_id as the
        // book id, biz_type, latest_read_chapter_id and latest_read_chapter_name, chapter_count
        // and is_over.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{items, reader}, this, changeQuickRedirect, false, 2090, new Class[]{List.class, String.class}, Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        List<KMBookRecord> targetReadBooks = new ArrayList<>();
        List<AudioHistory> targetListenBooks = new ArrayList<>();
        Map<String, KMBookRecord> readBookIds = new HashMap<>();
        for (PullHistoryLiteModeBean.PullHistoryLiteModeEntity item : items) {
            String isVoice = item.getIs_voice();
            long upDateTime = item.getLatestAt() * 1000;
            if ("0".equals(isVoice)) {


                KMBookRecord newCloudHistory = readBookIds.get(item.getBiz_id());
                if (newCloudHistory == null) {

                    String bookPath = BridgeManager.getFileConfig().getAppDownloadBook(ReaderApplicationLike.getContext()) + item.getBiz_id();
                    int readChapter = 0;
                    try {
                        //进度从0开始
                        readChapter = Integer.parseInt(item.getProgress()) + 1;
                    } catch (Exception ex) {

                    }

                    newCloudHistory = new KMBookRecord(reader, item.getBiz_id(), null, item.getBiz_type(), item.getBook_title(), item.getAuthor()
                            , item.getLatest_read_chapter_id(), item.getLatest_read_chapter_name(), item.getChapterIndex(), "" + readChapter, item.getImage_link(), upDateTime, 0, upDateTime, bookPath, null
                            , 0, 0, item.getLatest_chapter_id(), null, null, null, null,
                            item.getAlias_title(), item.getChapter_count(), item.getIs_over(), 0, item.getLatest_chapter_title()
                    );

                    readBookIds.put(item.getBiz_id(), newCloudHistory);
                    targetReadBooks.add(newCloudHistory);
                } else {
                    newCloudHistory.setReadUpdateTime(upDateTime);
                }


            } else if ("2".equals(isVoice)) {
                AudioHistory newAudioHistory = new AudioHistory(reader, item.getBiz_id(), item.getBook_title(), item.getLatest_read_chapter_id(), item.getLatest_read_chapter_name(), item.getChapterIndex()
                        , item.getProgress(), 0, item.getImage_link(), item.getAuthor(), upDateTime, item.getLatest_chapter_id(), 0, item.getIs_over(), 0, null, item.getChapter_count(), 0
                        , item.getLatest_chapter_title());
                targetListenBooks.add(newAudioHistory);

            } else if ("1".equals(isVoice)) {
                KMBookRecord newCloudHistory = readBookIds.get(item.getBiz_id());
                if (newCloudHistory == null) {

                    String bookPath = BridgeManager.getFileConfig().getAppDownloadBook(ReaderApplicationLike.getContext()) + item.getBiz_id();
                    int readChapter = 0;
                    try {
                        //进度从0开始
                        readChapter = Integer.parseInt(item.getProgress()) + 1;
                    } catch (Exception ex) {

                    }

                    newCloudHistory = new KMBookRecord(reader, item.getBiz_id(), null, item.getBiz_type(), item.getBook_title(), item.getAuthor()
                            , item.getLatest_read_chapter_id(), item.getLatest_read_chapter_name(), item.getChapterIndex(), "" + readChapter, item.getImage_link(), upDateTime, upDateTime, 0, bookPath, null
                            , 0, 0, item.getLatest_chapter_id(), null, null, null, null,
                            item.getAlias_title(), item.getChapter_count(), item.getIs_over(), 0, item.getLatest_chapter_title()
                    );

                    readBookIds.put(item.getBiz_id(), newCloudHistory);
                    targetReadBooks.add(newCloudHistory);
                } else {
                    newCloudHistory.setVoiceUpdateTime(upDateTime);
                }
            }
        }
        return new Pair<>(targetReadBooks, targetListenBooks);

    }


    /**
     * Writes the version under the same per-uid key that loadCacheVersion reads.
     * saveServerHistories passes the pulled uid, and queryCloudHistories passes the account read
     * at upload time.
     */
    final void storeCacheVersion(@NonNull String uid, @NonNull String cacheVersion) {
        if (PatchProxy.proxy(new Object[]{uid, cacheVersion}, this, changeQuickRedirect, false, 2082, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String key = "SHELF_HISTORY_SYNC_CACHE_VERSION" + uid;
        mGeneralCache.putString(key, cacheVersion);
    }

    /**
     * 读取本地待同步的阅读听记录并上传，成功后保存缓存版本号并删除已上传的记录
     */
    private Observable<Boolean> queryCloudHistories(@NonNull String uid, boolean isLocalData) {
        // Builds the upload pipeline. It loads the pending rows for uid, builds one body of at
        // most max_upload_count items and sends it. On a response with a non-empty cache_ver, it
        // stores that version, deletes the rows that were walked over and, in lite mode with
        // isLocalData set, clears the whiteboard tables. No pending rows, a null body or a
        // response without a version give false. A failed request is not caught here and reaches
        // the subscriber as an error.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid, new Byte(isLocalData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2091, new Class[]{String.class, Boolean.TYPE}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }

        String currentUser = ReaderCommonUtil.getUserAccountIdText();
        // When isLocalData is false, a uid that is not the logged-in account stops the upload
        // before any database work.
        if (!isLocalData && !uid.equals(currentUser)) {
            return Observable.just(false);
        }
        // A failed query becomes an empty list, which the next step reports as false.
        return kmDBProvider.queryAllCloudHistoriesByUid(uid).onErrorReturn(new Function<Throwable, List<CloudHistory>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public List<CloudHistory> apply(Throwable throwable) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 2050, new Class[]{Throwable.class}, List.class);
                        return proxy2.isSupported ? (List) proxy2.result : new ArrayList<>();
                    }
                }).observeOn(Schedulers.io())
                .flatMap(new Function<List<CloudHistory>, Observable<Boolean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<Boolean> apply(List<CloudHistory> cloudHistories) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{cloudHistories}, this, changeQuickRedirect, false, 2048, new Class[]{List.class}, Observable.class);
                        if (proxy2.isSupported) {
                            return (Observable) proxy2.result;
                        }
                        // Nothing pending reports false. The callers in this class only log or
                        // drop the value, so this is a normal outcome, not an error.
                        if (TextUtil.isEmpty(cloudHistories)) {
                            return Observable.just(false);
                        }

                        // buildUploadItemInfo fills this list with exactly the rows it walked
                        // over, and they are deleted only after the server answers with a version.
                        List<CloudHistory> deleteHistories = new ArrayList<CloudHistory>();
                        EventParams uploadItemInfo = buildUploadItemInfo(cloudHistories, deleteHistories, isLocalData);

                        if (uploadItemInfo == null) {
                            return Observable.just(false);
                        }

                        //再次验证用户信息没变
                        String currentUser = ReaderCommonUtil.getUserAccountIdText();
                        // Checked a second time because the query and the body building ran on the
                        // io scheduler, and the logged-in account may have changed meanwhile.
                        if (!isLocalData && !uid.equals(currentUser)) {
                            return Observable.just(false);
                        }


                        return sendUploadRequest(uploadItemInfo)
                                .map(new Function<BaseGenericResponse<UploadHistoryBean>, Boolean>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public Boolean apply(BaseGenericResponse<UploadHistoryBean> pullHistoryBeanBaseGenericResponse) throws Exception {
                                        PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{pullHistoryBeanBaseGenericResponse}, this, changeQuickRedirect, false, 2046, new Class[]{BaseGenericResponse.class}, Boolean.class);
                                        if (proxy3.isSupported) {
                                            return (Boolean) proxy3.result;
                                        }

                                        if (pullHistoryBeanBaseGenericResponse != null) {
                                            if (pullHistoryBeanBaseGenericResponse.getErrors() == null) {
                                                if (pullHistoryBeanBaseGenericResponse.getData() != null) {
                                                    // Success is judged only by a non-empty cache_ver; a
                                                    // response without one leaves the rows queued and
                                                    // the version unchanged. The version is stored for
                                                    // currentUser, the account read in this step, so an
                                                    // upload of local data with uid "" still updates the
                                                    // logged-in account's version.
                                                    String cvr = pullHistoryBeanBaseGenericResponse.getData().getCache_ver();
                                                    if (TextUtil.isNotEmpty(cvr)) {
                                                        //存储到最新的增量同步版本号
                                                        storeCacheVersion(currentUser, cvr);
                                                        //删除掉成功传给后台的章节
                                                        deleteCloudHistories(deleteHistories);
                                                        //Lite 模式下上传白板数据后，需要清空白板数据。
                                                        if(SdkConfig.getSdkConfig().isLiteReaderMode() && isLocalData) {
                                                            deleteWhiteBoardData();
                                                        }
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                        return false;
                                    }
                                });
                    }
                });
    }

    /**
     * 上传已读/听记录后，清除本地已读/听记录
     */
    final void deleteCloudHistories(@NonNull List<CloudHistory> list) {
        // Starts the delete and does not wait for it; the observer ignores the value. Rows that
        // fail to delete stay in the pending table and go into the next upload body.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2096, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        kmDBProvider.deleteCloudHistories(list)
                .subscribe(new DefaultObserver<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void doOnNext(Boolean s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2053, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        }
                    }
                });
    }


    /**
     * 删除白板记录和白板历史数据
     */
    final void deleteWhiteBoardData() {
        // Both deletes are subscribed with no observer, so they run independently and their
        // results are not checked.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        kmDBProvider.deleteWhiteBoardRecord().subscribe();
        kmDBProvider.deleteWhiteBoardHistoryData().subscribe();
    }

    /**
     * 根据阅读模式选择上传接口
     */
    final Observable<BaseGenericResponse<UploadHistoryBean>> sendUploadRequest(@Body EventParams body) {
        // Picks the endpoint from the same lite-mode flag that buildUploadItemInfo read when it
        // chose the request class, so the body type matches the endpoint as long as the mode does
        // not change between the two calls.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 2093, new Class[]{EventParams.class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable) proxy.result;
        }
        if (SdkConfig.getSdkConfig().isLiteReaderMode()) {
            return cloudHistoryApi.uploadHistoriesForLiteMode(body);
        } else {
            return cloudHistoryApi.uploadHistoriesForNormalMode(body);
        }

    }


    /**
     * 写入或更新本地待同步的历史记录
     */
    public void cloudHistoryOperation(@NonNull final List<CloudHistory> localHistories) {
        // Queues local changes for the next upload, where queryCloudHistories reads them back by
        // uid. The write result is ignored.
        if (PatchProxy.proxy(new Object[]{localHistories}, this, changeQuickRedirect, false, 2095, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        kmDBProvider.insertOrUpdateCloudHistories(localHistories)
                .subscribe(new DefaultObserver<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void doOnNext(Boolean s) {
                        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2052, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        }
                    }
                });
    }


    /**
     * 删除指定的待同步历史记录
     */
    public void deleteOperationHistories(@NonNull List<CloudHistory> deleteData) {
        // Removes queued rows without uploading them, through the same fire-and-forget delete used
        // after a successful upload.
        deleteCloudHistories(deleteData);
    }

    /**
     * 删除白板记录和白板历史数据
     */
    public void deleteWhiteBoardHistoryData() {
        // Clears the whiteboard tables directly, outside the upload flow and regardless of reader
        // mode.
        deleteWhiteBoardData();
    }


    /**
     * 生成上传用的请求体
     *
     * @param cloudHistories    本地待同步的记录
     * @param deleteHistories   上传成功后需要删除的记录
     * @param clearAllWhiteData 是否上传白板数据
     * @return 请求体，序列化失败时为null
     */
    public EventParams generateUploadItemInfo(List<CloudHistory> cloudHistories, @NonNull List<CloudHistory> deleteHistories, boolean clearAllWhiteData) {
        // The third argument becomes buildUploadItemInfo's isOnlyDeleteData. In lite mode, true
        // keeps delete-type rows out of the body while still listing them in deleteHistories.
        return buildUploadItemInfo(cloudHistories, deleteHistories, clearAllWhiteData);
    }

    /**
     * Returns "0" when nothing has been stored for uid.
     */
    public String getCacheVer(@NonNull String uid) {
        return loadCacheVersion(uid);
    }

    /**
     * The last flag becomes isOnlyUpdateDeleteRecord: true merges the rows with local records
     * before writing, and false writes them as received.
     */
    public Observable<Boolean> insertServerToLocal(@NonNull String uid, @NonNull Pair<List<KMBookRecord>, List<AudioHistory>> result, String version, boolean isMergeWithWhiteBoardData) {
        return saveServerHistories(uid, result, version, isMergeWithWhiteBoardData);
    }

    /**
     * Same sampling test that gates pullAndUploadHistories outside lite mode.
     */
    public boolean isAccountMeetPercentage() {
        return checkAccountPercentage();
    }

    /**
     * Sends a prepared body without the cache-version storage and row deletion that
     * queryCloudHistories adds on success.
     */
    public Observable<BaseGenericResponse<UploadHistoryBean>> uploadHistories(@Body EventParams body) {
        return sendUploadRequest(body);
    }


    /**
     * 从服务器拉取听阅读记录并保存到本地。
     *
     * @param uid               用户信息
     * @param needResetCacheVer true 时忽略本地缓存版本号
     * @param mergeWithCloud    是否与本地记录合并，仅 Lite 模式生效
     * @return 是否完成
     */
    public Observable<Boolean> pullCloudHistories(@NonNull String uid, boolean needResetCacheVer, boolean mergeWithCloud) {
        // Returns the unsubscribed pipeline; no request is made until the caller subscribes.
        return pullHistories(uid, needResetCacheVer, mergeWithCloud);
    }

    /**
     * 将接口返回的历史章节，转换成数据库的章阅读和听记录
     *
     * @param items  服务端返回的列表
     * @param reader 用户uid
     * @return pair的first：阅读到的数据，pair的second：听到的数据
     */
    public Pair<List<KMBookRecord>, List<AudioHistory>> readFromServerHistories(@NonNull List<PullHistoryBean.PullHistoryEntity> items, @NonNull String reader) {
        return parsePullHistories(items, reader);
    }

    /**
     * 将接口返回的历史章节，转换成数据库的章阅读和听记录
     * Lite 模式使用。
     *
     * @param items  服务端返回的列表
     * @param reader 用户uid
     * @return pair的first：阅读到的数据，pair的second：听到的数据
     */
    public Pair<List<KMBookRecord>, List<AudioHistory>> readFromServerHistoriesForLiteMode(@NonNull List<PullHistoryLiteModeBean.PullHistoryLiteModeEntity> items, @NonNull String reader) {
        return parsePullHistoriesLiteMode(items, reader);
    }

    public void saveCacheVer(@NonNull String uid, @NonNull String cacheVersion) {
        // Writes under the key that getCacheVer reads. The next pull sends this value unless a
        // reset is requested.
        storeCacheVersion(uid, cacheVersion);
    }

    /**
     * 上传本地待同步的阅读听记录，成功后删除已上传的记录
     *
     * @param uid         用户id
     * @param deleteWhite 是否上传白板数据，为 true 时不校验当前登录用户
     * @return 是否完成
     */
    public Observable<Boolean> uploadCloudHistories(@NonNull String uid, boolean deleteWhite) {
        // deleteWhite becomes isLocalData. Besides skipping the account checks, in lite mode it
        // drops delete-type rows from the body and clears the whiteboard tables after a successful
        // upload.
        return queryCloudHistories(uid, deleteWhite);
    }

    /**
     * 将服务器的阅读数据和本地已有的阅读数据合并后写入DB
     *
     * @param cloudHistories 服务器的阅读数据
     * @param uid            用户信息
     * @return 是否写入成功
     */
    public Observable<Boolean> mergeKMBookRecordWithWhiteBoardData(List<KMBookRecord> cloudHistories, @NonNull String uid) {
        // The local book records are queried only when the returned observable is subscribed; the
        // merged list is then written in one call.
        return mergeBookRecords(cloudHistories, uid);
    }

    /**
     * 将服务器的听数据和本地已有的听数据合并后写入DB
     *
     * @param cloudHistories 服务器的听数据
     * @param uid            用户信息
     * @return 是否写入成功
     */
    public Observable<Boolean> mergeAudioHistoryWithWhiteBoardData(List<AudioHistory> cloudHistories, @NonNull String uid) {
        return mergeAudioHistories(cloudHistories, uid);
    }


    /**
     * 从服务器拉取听阅读记录，读取完成后再上传本地待同步的记录
     */
    public void pullAndUploadHistories(boolean needResetCacheVer) {
        // Fire-and-forget sync. It pulls with mergeWithCloud false and, only when the pull emits
        // true, uploads the logged-in uid's pending rows with the account checks on. Both results
        // are dropped, and errors reach DefaultObserver's onError.
        if (PatchProxy.proxy(new Object[]{new Byte(needResetCacheVer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2084, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String uid = ReaderCommonUtil.getUserAccountIdText();

        // Lite mode skips the percentage sampling; in normal mode only accounts passing
        // checkAccountPercentage sync. An empty uid stops the sync in both modes.
        boolean meetRatio = SdkConfig.getSdkConfig().isLiteReaderMode() || checkAccountPercentage();


        if (TextUtil.isEmpty(uid) || !meetRatio) {
            return;
        }

        // needResetCacheVer true pulls from version "0"; false continues from the version stored
        // for this uid.
        pullHistories(uid, needResetCacheVer, false)
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<? extends Boolean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public ObservableSource<? extends Boolean> apply(Boolean readHistoriesSuccess) throws Exception {
                        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{readHistoriesSuccess}, this, changeQuickRedirect, false, 2069, new Class[]{Boolean.class}, ObservableSource.class);
                        if (proxy2.isSupported) {
                            return (ObservableSource) proxy2.result;
                        }

                        // A false pull skips the upload, and the pending rows stay queued for the
                        // next call.
                        if (readHistoriesSuccess) {
                            return queryCloudHistories(uid, false);
                        }

                        return Observable.just(false);
                    }
                })
                .subscribe(new DefaultObserver<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2067, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(e);

                    }

                    @Override
                    public void doOnNext(Boolean uploadSuccess) {
                        if (PatchProxy.proxy(new Object[]{uploadSuccess}, this, changeQuickRedirect, false, 2068, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        }

                    }
                });
    }


    /**
     * 拉取服务器的阅读听记录并与本地记录合并保存，然后上传白板数据
     */
    public void uploadHistoriesAndMergeCloudData() {
        // Runs a full pull from version "0" with merging on, which in lite mode merges server rows
        // with the local ones. If that succeeds, it uploads the pending rows stored with an empty
        // uid as local data. Results are dropped, and errors reach DefaultObserver's onError.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String uid = ReaderCommonUtil.getUserAccountIdText();
        // A logged-in uid is still required because the pull and the cache version it stores
        // belong to that account, even though the upload reads rows with an empty uid.
        if (TextUtil.isEmpty(uid)) {
            return;
        }
        pullHistories(uid, true, true).observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<? extends Boolean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public ObservableSource<? extends Boolean> apply(Boolean readHistoriesSuccess) throws Exception {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{readHistoriesSuccess}, this, changeQuickRedirect, false, 2063, new Class[]{Boolean.class}, ObservableSource.class);
                        if (proxy.isSupported) {
                            return (ObservableSource) proxy.result;
                        }
                        // isLocalData true skips both account checks in queryCloudHistories, which
                        // would otherwise reject the empty uid while an account is logged in.
                        if (readHistoriesSuccess) {
                            //上传uid为空的白板记录
                            return queryCloudHistories("", true);
                        }

                        return Observable.just(false);
                    }
                }).subscribe(new DefaultObserver<Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void doOnNext(Boolean uploadSuccess) {
                        if (PatchProxy.proxy(new Object[]{uploadSuccess}, this, changeQuickRedirect, false, 2039, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2038, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onError(e);
                    }
                });
    }
}
