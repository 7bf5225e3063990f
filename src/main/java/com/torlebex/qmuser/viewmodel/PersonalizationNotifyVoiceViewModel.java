/*
 * Loads the notification voice list from the user service and publishes it through
 * voiceListLiveData. Before publishing, it merges in locally downloaded voice files and the saved
 * selection. Any failure replaces the list with a single placeholder item. It also plays trial
 * audio, from raw resources or from a path or URL, through one shared MediaPlayer and reports
 * PLAYING and END through playStatusLiveData. On completion it can chain one follow-up clip. All
 * playback work runs through runDelayed, so the volatile player, current and next fields are read
 * and written from scheduled tasks and player callbacks rather than only the calling thread.
 */
package com.torlebex.qmuser.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.eventtrack.core.EventTracker;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmuser.PersonalVoiceListDownloadManager;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.PersonalTrialListenStatus;
import com.torlebex.qmuser.model.net.IUserServiceApi;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.ApiServiceFactory;
import unnamed.AppContext;
import unnamed.DefaultObserver;
import unnamed.LogChainBuilder;
import unnamed.NetworkUtil;
import unnamed.PreferenceHelper;
import unnamed.RxTransformers;
import unnamed.UrlUtil;
import unnamed.UserInfoManager;

/**
 * 个性化提示音列表加载与试听播放
 */
public class PersonalizationNotifyVoiceViewModel extends KMBaseViewModel {
    public static final String TAG = "PersonalizationNotifyVoiceViewModel";
    /**
     * Created lazily by the first play call, reset between clips and set back to null by
     * releasePlayer; the next play then builds a new instance with fresh listeners.
     */
    public volatile MediaPlayer mediaPlayer;
    /**
     * Path of the remote clip in progress; null means no remote clip has been started yet, so no
     * END is posted for it.
     */
    public volatile String currentDataSourcePath;
    /**
     * Follow-up remote clip read by the completion listener; an empty string ends the chain.
     */
    public volatile String nextDataSourcePath;
    /**
     * Raw resource id of the local clip in progress; 0 means none has been played yet.
     */
    public volatile int currentLocalAudioId;
    /**
     * Raw resource id to play after the current local clip; -1 means no follow-up.
     */
    public volatile int nextLocalAudioId = -1;
    /**
     * Each posted status names the clip either by local resource id or by data source path,
     * flagged by isLocal, so observers can tell which item changed.
     */
    public MutableLiveData<PersonalTrialListenStatus> playStatusLiveData = new MutableLiveData<>();
    /**
     * Holds either the full voice list or a one-element list whose only item carries an ITEM_TYPE
     * (no network, error, empty).
     */
    public final MutableLiveData<List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo>> voiceListLiveData = new MutableLiveData<>();
    public final IUserServiceApi userServiceApi;

    {
        // The instance initializer runs before the constructor body, so the API proxy exists as
        // soon as the view model does.
        userServiceApi = ApiServiceFactory.getInstance().create(IUserServiceApi.class);
    }

    public PersonalizationNotifyVoiceViewModel() {

    }

    public MutableLiveData<PersonalTrialListenStatus> getPlayStatusLiveData() {
        return playStatusLiveData;
    }

    public MutableLiveData<List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo>> getVoiceListLiveData() {
        return voiceListLiveData;
    }

    public boolean hasVipPrivilege() {
        return UserInfoManager.getInstance().isVip(AppContext.getContext());
    }

    /**
     * Returns the persisted selection, or a synthetic local default marked in use when nothing is
     * stored or the stored voice needs VIP and the user has none. For example, a VIP voice saved
     * while the user was a member falls back to the default once membership lapses. The -1.0F
     * download status matches the value given to downloaded entries in loadVoiceList.
     */
    public PersonalizationVoiceListInfo.PersonalizationVoiceInfo getSelectedVoice() {
        Context context = AppContext.getContext();
        PersonalizationVoiceListInfo.PersonalizationVoiceInfo selectedVoice = PreferenceHelper.getDefault().getObject("personalization_select_voice_key",
                PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class);
        if (selectedVoice == null || (!UserInfoManager.getInstance().isVip(context) && selectedVoice.isVipUrl())) {
            selectedVoice = new PersonalizationVoiceListInfo.PersonalizationVoiceInfo();
            selectedVoice.setLocalDefault(true);
            selectedVoice.setInUsing(true);
            selectedVoice.setTitle(context.getString(R.string.personal_default_voice_title));
            selectedVoice.setSub_title(context.getString(R.string.personal_default_voice_sub_title));
            selectedVoice.setDownloadStatus(-1.0F);
        }
        return selectedVoice;
    }

    public void loadVoiceList() {
        Application context = AppContext.getContext();
        // Offline, the API is never called; observers get the no-network placeholder instead.
        if (!NetworkUtil.isConnected(context)) {
            sendItemType(PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_NO_NET);
            return;
        }
        // A request error becomes the ITEM_ERROR placeholder; a response is processed in
        // onVoiceListResponse.
        userServiceApi.getVoiceList().subscribe(new DefaultObserver<BaseGenericResponse<PersonalizationVoiceListInfo>>() {
            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                sendItemType(PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_ERROR);
            }

            @Override
            public void doOnNext(BaseGenericResponse<PersonalizationVoiceListInfo> response) {
                onVoiceListResponse(response);
            }

            public void onVoiceListResponse(BaseGenericResponse<PersonalizationVoiceListInfo> personalizationVoiceListInfoBaseGenericResponse) {
                // A null response, null data or empty list all lead to the same empty placeholder.
                if (personalizationVoiceListInfoBaseGenericResponse == null || personalizationVoiceListInfoBaseGenericResponse.data == null
                        || TextUtil.isEmpty(personalizationVoiceListInfoBaseGenericResponse.data.getList())) {
                    sendItemType(PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_EMPTY);
                    return;
                }
                List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> infoList = personalizationVoiceListInfoBaseGenericResponse.data.getList();
                // Records of downloaded voices are keyed by the unzip directory path built in the
                // loop below.
                PersonalizationVoiceListInfo.PersonalizationDownloadedVoice localVoice = PreferenceHelper.getDownloadStore().getObject("personalization_downloaded_voice_key",
                        PersonalizationVoiceListInfo.PersonalizationDownloadedVoice.class);
                PersonalizationVoiceListInfo.PersonalizationVoiceInfo selectedVoice = getSelectedVoice();
                HashMap<String, PersonalizationVoiceListInfo.PersonalizationVoiceInfo> localInfoListHashMap = null;
                if (localVoice != null)
                    localInfoListHashMap = localVoice.getMap();
                if (!infoList.isEmpty()) {
                    // Walking from the end lets remove(i) run without shifting entries not yet
                    // visited. Entries without a zip url are dropped.
                    for (int i = infoList.size() - 1; i >= 0; i--) {
                        if (TextUtil.isEmpty(infoList.get(i).getVoice_zip_url()))
                            infoList.remove(i);
                    }
                    if (!infoList.isEmpty()) {
                        // The default entry is inserted at position 0 only when at least one
                        // server entry survives the filter.
                        final PersonalizationVoiceListInfo.PersonalizationVoiceInfo defaultVoiceInfo = new PersonalizationVoiceListInfo.PersonalizationVoiceInfo();
                        defaultVoiceInfo.setLocalDefault(true);
                        defaultVoiceInfo.setTitle(context.getString(R.string.personal_default_voice_title));
                        defaultVoiceInfo.setSub_title(context.getString(R.string.personal_default_voice_sub_title));
                        defaultVoiceInfo.setDownloadStatus(-1.0F);
                        infoList.add(0, defaultVoiceInfo);
                        int index = 0;

                        for (PersonalizationVoiceListInfo.PersonalizationVoiceInfo personalizationVoiceInfo : infoList) {
                            // indexInList counts the default entry, so server entries start at 1.
                            personalizationVoiceInfo.setIndexInList(index++);
                            // Key is VOICE_LIST_DIR, then the url's file key, then "_unzip". Local
                            // file paths are copied only when the map has this key and the
                            // directory still exists. A record whose files were deleted leaves the
                            // entry with its server values.
                            String voiceLocalPath = PersonalVoiceListDownloadManager.VOICE_LIST_DIR + File.separator
                                    + UrlUtil.toFileKey(personalizationVoiceInfo.getVoice_zip_url()) + "_unzip";
                            if (localInfoListHashMap != null && localInfoListHashMap.containsKey(voiceLocalPath)) {
                                if (new File(voiceLocalPath).exists()) {
                                    PersonalizationVoiceListInfo.PersonalizationVoiceInfo localInfo =
                                            localInfoListHashMap.get(voiceLocalPath);
                                    if (localInfo != null) {
                                        personalizationVoiceInfo.setDownloadStatus(-1.0F);
                                        personalizationVoiceInfo.setStart_voice_file_path(localInfo.getStart_voice_file_path());
                                        personalizationVoiceInfo.setNetwork_err_voice_file_path(localInfo.getNetwork_err_voice_file_path());
                                        personalizationVoiceInfo.setDuration_over_voice_file_path(localInfo.getDuration_over_voice_file_path());
                                        personalizationVoiceInfo.setListen_over_voice_ing_file_path(localInfo.getListen_over_voice_ing_file_path());
                                        personalizationVoiceInfo.setListen_over_voice_end_file_path(localInfo.getListen_over_voice_end_file_path());
                                        personalizationVoiceInfo.setVip_remind_voice_url_file_path(localInfo.getVip_remind_voice_url_file_path());
                                    }
                                }
                            }
                            // Marks the entry in use only when both id and zip url match the
                            // selection, and the voice is either not VIP or the user currently has
                            // VIP.
                            if (selectedVoice != null &&
                                    (TextUtils.equals(selectedVoice.getId(), personalizationVoiceInfo.getId()) &&
                                            TextUtils.equals(selectedVoice.getVoice_zip_url(), personalizationVoiceInfo.getVoice_zip_url())) &&
                                    (!selectedVoice.isVipUrl() || selectedVoice.isVipUrl() && hasVipPrivilege())) {
                                personalizationVoiceInfo.setInUsing(true);
                            }
                        }
                    }
                }


                // If every server entry was filtered out, no default was added and the list is
                // empty; both that and a lone default entry publish the empty placeholder rather
                // than the list.
                if ((infoList.size() == 1 && infoList.get(0).isLocalDefault()) || (infoList.isEmpty())) {
                    sendItemType(PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_EMPTY);
                } else {
                    voiceListLiveData.postValue(infoList);
                }
            }
        });
    }

    public void onErrorMessage(String message) {

    }

    /**
     * postValue lets this run off the main thread; LiveData delivers only the latest of several
     * values posted before the main thread handles them.
     */
    private void sendLocalPlayStatus(int audioId, PersonalTrialListenStatus.PlayStatus status) {
        PersonalTrialListenStatus personalTrialListenStatus = new PersonalTrialListenStatus();
        personalTrialListenStatus.isLocal = true;
        personalTrialListenStatus.localAudioId = audioId;
        personalTrialListenStatus.playStatus = status;
        playStatusLiveData.postValue(personalTrialListenStatus);
    }

    private void sendRemotePlayStatus(String dataSourcePath, PersonalTrialListenStatus.PlayStatus status) {
        PersonalTrialListenStatus personalTrialListenStatus = new PersonalTrialListenStatus();
        personalTrialListenStatus.isLocal = false;
        personalTrialListenStatus.dataSourcePath = dataSourcePath;
        personalTrialListenStatus.playStatus = status;
        playStatusLiveData.postValue(personalTrialListenStatus);
    }

    /**
     * Replaces the whole list with one placeholder item so the screen can show a state page
     * instead of voices.
     */
    private void sendItemType(PersonalizationVoiceListInfo.ITEM_TYPE type) {
        PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo = new PersonalizationVoiceListInfo.PersonalizationVoiceInfo();
        voiceInfo.setItemType(type);
        ArrayList<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> list = new ArrayList<>();
        list.add(voiceInfo);
        voiceListLiveData.postValue(list);
    }

    /**
     * Public entry points let other components push the same status and placeholder values this
     * class posts.
     */
    public void postLocalPlayStatus(int audioId, PersonalTrialListenStatus.PlayStatus status) {
        sendLocalPlayStatus(audioId, status);
    }

    public void postRemotePlayStatus(String dataSourcePath, PersonalTrialListenStatus.PlayStatus status) {
        sendRemotePlayStatus(dataSourcePath, status);
    }

    public void postItemType(PersonalizationVoiceListInfo.ITEM_TYPE type) {
        sendItemType(type);
    }

    /**
     * Plays a raw resource clip after a delay of duration milliseconds. Any earlier clip is first
     * reported as END so its indicator clears. The listeners are attached only when the player is
     * created, so they serve every later clip until releasePlayer clears the player. Example:
     * completion of clip A calls playLocalAudio(B, 500, -1), so B starts half a second later and
     * nothing follows it.
     */
    public void playLocalAudio(int audioId, long duration, int nextLocalAudioId) {
        ReaderEventBusManager.postEvent(393527, null);
        if (currentLocalAudioId != 0) {
            sendLocalPlayStatus(currentLocalAudioId, PersonalTrialListenStatus.PlayStatus.END);
        }
        this.nextLocalAudioId = nextLocalAudioId;
        currentLocalAudioId = audioId;
        runDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new player gets its three listeners; an existing one is reset to the idle
                    // state that setDataSource requires.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // releasePlayer may have cleared the field while preparation was
                                // pending, so start is skipped in that case.
                                if (mediaPlayer != null) {
                                    try {
                                        mediaPlayer.start();
                                    } catch (Exception e) {
                                        LogChainBuilder.tag("listen_")
                                                .module("voice")
                                                .async()
                                                .error("media start error: " + e.getMessage());
                                    }
                                }
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                sendLocalPlayStatus(currentLocalAudioId, PersonalTrialListenStatus.PlayStatus.END);
                                if (nextLocalAudioId != -1) {
                                    playLocalAudio(nextLocalAudioId, 500, -1);
                                } else {
                                    ReaderEventBusManager.postEvent(393528, null);
                                }
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                // Returning true marks the error handled, which per MediaPlayer
                                // keeps the completion listener from running, so no END or
                                // follow-up clip follows an error.
                                return true;
                            }
                        });
                    } else {
                        mediaPlayer.reset();
                    }
                    // audioId must be a raw resource id. The descriptor points into the packaged
                    // file, so offset and declared length bound the clip. try-with-resources
                    // closes it once setDataSource has been called.
                    try (AssetFileDescriptor assetFileDescriptor = ReaderApplicationLike.getContext().getResources().openRawResourceFd(audioId)) {
                        mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getDeclaredLength());
                        mediaPlayer.prepareAsync();
                        // PLAYING is posted once preparation starts; audible playback begins later
                        // in onPrepared.
                        sendLocalPlayStatus(audioId, PersonalTrialListenStatus.PlayStatus.PLAYING);
                    }
                } catch (Exception e) {
                    // Any failure tears the player down (itself scheduled through runDelayed) and
                    // logs the exception text.
                    releasePlayer();
                    logError(e.toString(), true);
                }
            }
        }, duration);
    }

    /**
     * Same flow as playLocalAudio, but the source is a path or URL string. The completion listener
     * reads the outer field through the qualified this. Example: playRemoteAudio(p1, 0, p2) plays
     * p1, then on completion posts END for p1 and calls playRemoteAudio(p2, 500, ""). When p2
     * ends, the empty next path leads to the 393528 event.
     */
    public void playRemoteAudio(String dataSourcePath, long duration, String nextDataSourcePath) {
        ReaderEventBusManager.postEvent(393527, null);
        if (currentDataSourcePath != null) {
            sendRemotePlayStatus(currentDataSourcePath, PersonalTrialListenStatus.PlayStatus.END);
        }
        this.nextDataSourcePath = nextDataSourcePath;
        currentDataSourcePath = dataSourcePath;
        runDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (mediaPlayer != null) {
                                    try {
                                        mediaPlayer.start();
                                    } catch (Exception e) {
                                        LogChainBuilder.tag("listen_")
                                                .module("voice")
                                                .async()
                                                .error("media start error: " + e.getMessage());
                                    }
                                }
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                sendRemotePlayStatus(currentDataSourcePath, PersonalTrialListenStatus.PlayStatus.END);
                                if (!TextUtils.isEmpty(PersonalizationNotifyVoiceViewModel.this.nextDataSourcePath)) {
                                    playRemoteAudio(PersonalizationNotifyVoiceViewModel.this.nextDataSourcePath, 500, "");
                                } else {
                                    ReaderEventBusManager.postEvent(393528, null);
                                }
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                return true;
                            }
                        });
                    } else {
                        mediaPlayer.reset();
                    }
                    // MediaPlayer's String overload accepts a local file path or a network URL.
                    mediaPlayer.setDataSource(dataSourcePath);
                    mediaPlayer.prepareAsync();
                    sendRemotePlayStatus(dataSourcePath, PersonalTrialListenStatus.PlayStatus.PLAYING);
                } catch (Exception e) {
                    releasePlayer();
                    logError(e.toString(), true);
                }
            }
        }, duration);
    }

    /**
     * The message is always written to the log chain; needLog additionally forwards it to
     * onErrorMessage.
     */
    public void logError(String error, boolean needLog) {
        LogChainBuilder.tag("listen_personal").module("voice").log(error);
        if (needLog) {
            onErrorMessage(error);
        }
    }

    /**
     * Acts immediately on the calling thread and only on a player that is currently playing; a
     * player still preparing is left as it is.
     */
    public void stopPlayingNow() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    /**
     * 1. 停止播放动作
     * 2. 重置播放器
     */
    public void stopPlayer() {
        // Runs through runDelayed with no delay and keeps the player instance for reuse, unlike
        // releasePlayer.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        }, 0);
    }

    /**
     * 1. 停止播放动作
     * 2. 释放音频资源
     */
    public void releasePlayer() {
        // Nulling the field after release makes the next play call build a new player with new
        // listeners.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }, 0);
    }

    /**
     * isClick selects the click or show event name and id; isOpen selects which button label is
     * reported.
     */
    public void trackStartupGreetingClick(boolean isOpen, boolean isClick) {
        EventTracker.create(isClick ? "Vip_GeneralElement_Click" : "Vip_GeneralElement_Show").addParam("page", "notificationsound").
                addParam("position", "startupgreeting").
                addParam("btn_name", isOpen ? "启动问候-开启" : "启动问候-关闭").
                setEventId(isClick ? "notificationsound_startupgreeting_#_click" : "notificationsound_startupgreeting_#_show").
                setReporters("wlb,SENSORS").report();
    }

    /**
     * Reports a full-screen popup display on the notification sound page, tagged with the given
     * popup type.
     */
    public void trackPopupShow(String popupType) {
        EventTracker.create("Vip_Popup_Show").addParam("page", "notificationsound").
                addParam("position", "full").
                addParam("popup_type", popupType).
                setEventId("notificationsound_full_#_show").
                setReporters("wlb,SENSORS").report();
    }

    /**
     * Like trackPopupShow, but records a click and also carries the button name.
     */
    public void trackPopupClick(String popupType, String btn_name) {
        EventTracker.create("Vip_Popup_Click").addParam("page", "notificationsound").
                addParam("position", "full").
                addParam("popup_type", popupType).
                addParam("btn_name", btn_name).
                setEventId("notificationsound_full_#_click").
                setReporters("wlb,SENSORS").report();
    }

    /**
     * Wraps the runnable in fromCallable and delays it by delay milliseconds; applySchedulers then
     * sets the threading. The returned true is ignored by the observer. Exceptions thrown by the
     * runnable travel down the Rx chain instead of reaching the caller. The disposable is passed
     * to addDisposable.
     */
    public void runDelayed(@NonNull final Runnable runnable, long delay) {
        addDisposable(RxTransformers.getInstance().applySchedulers(Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        runnable.run();
                        return true;
                    }
                }).delay(delay, TimeUnit.MILLISECONDS))
                .subscribeWith(new DefaultObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean aBoolean) {

                    }
                }));
    }

}
