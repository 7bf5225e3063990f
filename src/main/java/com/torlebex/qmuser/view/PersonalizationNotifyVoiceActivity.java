/*
 * Shows the page where a user picks the voice for app notification prompts and turns the startup
 * greeting on or off, listing voices from a view model in a RecyclerView. Tapping a list item that
 * is ready opens a shared preview dialog, while tapping one that is not downloaded starts a zip
 * download whose listener updates the item's status and records the unzipped file paths in a
 * preference store. The dialog calls back through PersonalizationVoiceInterface to play previews,
 * apply a selection, track clicks and restore swipe-back. A selected voice is saved to preferences
 * and shown in the header row, and VIP-only voices show a timed tip for non-VIP users instead of
 * being applied. The view model must exist before the views are built, because restoring the greet
 * switch already calls into it.
 */
package com.torlebex.qmuser.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmres.button.SwitchButton;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.PersonalVoiceDownloadTask;
import com.torlebex.qmuser.PersonalVoiceListDownloadManager;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.PersonalTrialListenStatus;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo;
import com.torlebex.qmuser.view.adapter.PersonalizationNotifyDecoration;
import com.torlebex.qmuser.view.adapter.VoiceListMultipleItem;
import com.torlebex.qmuser.viewmodel.PersonalizationNotifyVoiceViewModel;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.qmxs.downloadmanager.TaskEntity;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.List;

import unnamed.AppContext;
import unnamed.DownloadTaskListener;
import unnamed.FileNameUtil;
import unnamed.PreferenceHelper;
import unnamed.RouteBuilder;
import unnamed.PageRoute;
import unnamed.SiteConfig;
import unnamed.UserInfoManager;

@PageRoute(host = "user", path = "/personal_notify_voice")
public class PersonalizationNotifyVoiceActivity extends BaseUserActivity implements PersonalizationVoiceChangeDialog.PersonalizationVoiceInterface {
    /**
     * Hook consulted at the top of nearly every method: each call is offered to PatchProxy with
     * this field, and when the returned result reports isSupported, its result is returned and the
     * rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    RecyclerDelegateAdapter voiceListAdapter;
    PersonalizationNotifyVoiceViewModel mViewModel;
    /**
     * Created lazily and reused by showChangeDialog for every item, so at most one change dialog
     * exists per activity; the play-status observer and the back handling also look at it.
     */
    PersonalizationVoiceChangeDialog voiceChangeDialog;
    SwitchButton startGreetSwitchBt;
    KMImageView selectVoiceIcon;
    TextView selectVoiceTitle;

    private View selectDotView;
    private RecyclerView recyclerView;

    /**
     * Holds the list data shown by voiceListAdapter; selectVoice searches its data for the item
     * currently in use.
     */
    private VoiceListMultipleItem voiceListMultipleItem;


    @Override
    public String getTitleBarName() {
        return "个性化提示音";
    }

    /**
     * Builds the content view; initViews uses mViewModel, so inject must already have created the
     * view model before this runs.
     */
    @Override
    public View createSuccessView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32823, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so layout params on the root come from whatever container the
        // base class adds it to.
        View view = LayoutInflater.from(this).inflate(R.layout.personalzation_notify_voice_layout,null);
        initViews(view);
        return view;
    }

    /**
     * Binds the header row, the list and the greet switch, and wires their click and change
     * listeners to the view model and the change dialog.
     */
    private void initViews(View rootView){
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 32824, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startGreetSwitchBt = rootView.findViewById(R.id.start_greet_switch);
        selectDotView = rootView.findViewById(R.id.select_dot);
        selectVoiceIcon = rootView.findViewById(R.id.select_voice_icon);
        selectVoiceTitle = rootView.findViewById(R.id.select_voice_title);
        rootView.findViewById(R.id.select_voice_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32811, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // With no saved selection, a local default entry is built on the fly; status -1
                // makes it behave like a ready voice, and isLocalDefault routes its previews to
                // the bundled raw clips.
                PersonalizationVoiceListInfo.PersonalizationVoiceInfo selectVoice = mViewModel.getSelectedVoice();
                if(selectVoice == null){
                    selectVoice = new PersonalizationVoiceListInfo.PersonalizationVoiceInfo();
                    selectVoice.setLocalDefault(true);
                    selectVoice.setTitle(getString(R.string.personal_default_voice_title));
                    selectVoice.setSub_title(getString(R.string.personal_default_voice_sub_title));
                    selectVoice.setDownloadStatus(-1);
                }

                // The header row always opens the dialog in the "in use" button style, because it
                // shows the voice that is already selected.
                showChangeDialog(selectVoice).showDialog(PersonalizationVoiceChangeDialog.BUTTON_STYLE.BUTTON_USING);
            }
        });

        recyclerView = rootView.findViewById(R.id.recyclerView);
        voiceListAdapter = new RecyclerDelegateAdapter(this);
        voiceListMultipleItem = new VoiceListMultipleItem();
        voiceListMultipleItem.bindAllClickListener(new VoiceListMultipleItem.AllClickListener() {
            @Override
            public void clickItem(int position, PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo) {
                if (PatchProxy.proxy(new Object[]{position,voiceInfo}, this, changeQuickRedirect, false, 32818, new Class[]{Integer.TYPE, PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Status -1 means the voice's files are ready, so the dialog opens in "in use" or
                // "change" style depending on isInUsing; any other value takes the download
                // branch.
                if(voiceInfo.getDownloadStatus() == -1){
                    if(voiceInfo.isInUsing()){
                        showChangeDialog(voiceInfo).showDialog(PersonalizationVoiceChangeDialog.BUTTON_STYLE.BUTTON_USING);
                    }else{
                        showChangeDialog(voiceInfo).showDialog(PersonalizationVoiceChangeDialog.BUTTON_STYLE.BUTTON_CHANGE);
                    }
                }else{
                    // A status of zero or above is a download in progress (0 at start, then the
                    // progress fraction), so repeated taps do nothing; only -2 (error), -3
                    // (paused) or other negatives start a new download.
                    if(voiceInfo.getDownloadStatus() >= 0) return;
                    // Set before the task is queued so the row redraws as started at once and
                    // further taps are ignored by the check above.
                    voiceInfo.setDownloadStatus(0);
                    voiceListAdapter.notifyItemChanged(position);


                    String downInfo = voiceInfo.getVoice_zip_url();
                    String downloadPath = PersonalVoiceListDownloadManager.VOICE_LIST_DIR;
                    // Sends the position, URL and target directory as a message string to the view
                    // model's onErrorMessage before the task is built.
                    mViewModel.onErrorMessage("download pos="+position+" downInfo="+downInfo+" 下载目录："+downloadPath);

                    PersonalVoiceDownloadTask downloadTask = new PersonalVoiceDownloadTask();
                    downloadTask.setUrl(downInfo);
                    downloadTask.setDownloadProduct(PersonalVoiceDownloadTask.Download_Product.ZIP);
                    String fileName = FileNameUtil.fromUrl(downInfo);
                    // The task entity is keyed by the zip URL, with the shared voice list
                    // directory as destination and a file name derived from the URL.
                    TaskEntity taskEntity = new TaskEntity(downInfo, downloadPath, fileName);
                    downloadTask.setTaskEntity(taskEntity);
                    downloadTask.setListener(new DownloadTaskListener() {
                        @Override
                        public void allTaskComplete() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32816, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The success toast appears only when no task has failed since the
                            // last batch finished; the flag is then cleared so the next batch
                            // starts fresh.
                            if(!containFailTask) SetToast.setToastIntShort(AppContext.getContext(), R.string.download_success_txt);
                            containFailTask = false;
                        }

                        @Override
                        public void onTaskComplete(TaskEntity taskEntity) {

                        }

                        @Override
                        public void onTaskError(TaskEntity taskEntity, String s) {
                            if (PatchProxy.proxy(new Object[]{taskEntity, s}, this, changeQuickRedirect, false, 32814, new Class[]{TaskEntity.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Shared across all downloads on this page, so one failure suppresses
                            // the success toast for the whole batch in progress.
                            containFailTask = true;
                            SetToast.setToastIntShort(AppContext.getContext(), R.string.reader_book_whole_download_error_reload);
                            voiceInfo.setDownloadStatus(-2);
                            voiceListAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onTaskPause(TaskEntity taskEntity) {
                            if (PatchProxy.proxy(new Object[]{taskEntity}, this, changeQuickRedirect, false, 32813, new Class[]{TaskEntity.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Pause uses -3 so a later tap on the row passes the "not in progress"
                            // check and queues the download again.
                            voiceInfo.setDownloadStatus(-3);
                            voiceListAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onTaskProgress(TaskEntity taskEntity, long l, long l1, String s) {
                            if (PatchProxy.proxy(new Object[]{taskEntity, new Long(l), new Long(l1), s}, this, changeQuickRedirect, false, 32812, new Class[]{TaskEntity.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Progress is downloaded bytes over total, e.g. 512 of 2048 gives
                            // 0.25, which keeps the status at zero or above while downloading.
                            voiceInfo.setDownloadStatus((float)l/l1);
                            voiceListAdapter.notifyItemChanged(position);
                        }

                        @Override
                        public void onTaskResume(TaskEntity taskEntity) {

                        }

                        @Override
                        public void onTaskComplete(TaskEntity taskEntity, String unZipFilePath) {
                            if (PatchProxy.proxy(new Object[]{taskEntity, unZipFilePath}, this, changeQuickRedirect, false, 32815, new Class[]{TaskEntity.class, String.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // Back to -1 marks the voice as ready, so the next tap opens the
                            // preview dialog instead of downloading.
                            voiceInfo.setDownloadStatus(-1);
                            voiceInfo.setVoiceFileContentMd5(taskEntity.getMd5());
                            // Each clip path is the unzip directory plus a fixed file name, e.g.
                            // unZipFilePath "/d/v1" gives "/d/v1/start_voice.MP3" for the startup
                            // greeting.
                            voiceInfo.setStart_voice_file_path(unZipFilePath+"/start_voice.MP3");
                            voiceInfo.setDuration_over_voice_file_path(unZipFilePath+"/duration_over_voice.MP3");
                            voiceInfo.setListen_over_voice_ing_file_path(unZipFilePath+"/listen_over_voice_ing.MP3");
                            voiceInfo.setListen_over_voice_end_file_path(unZipFilePath+"/listen_over_voice_end.MP3");
                            voiceInfo.setVip_remind_voice_url_file_path(unZipFilePath+"/vip_remind_voice.MP3");
                            voiceInfo.setNetwork_err_voice_file_path(unZipFilePath+"/network_err_voice.MP3");

                            voiceListAdapter.notifyItemChanged(position);

                            // Read-modify-write of the downloaded-voice map in the download store;
                            // a missing entry starts an empty map so the first download still gets
                            // saved.
                            PersonalizationVoiceListInfo.PersonalizationDownloadedVoice downloadedVoiceMap = PreferenceHelper.getDownloadStore().getGson("personalization_downloaded_voice_key", PersonalizationVoiceListInfo.PersonalizationDownloadedVoice.class);
                            if(downloadedVoiceMap == null) downloadedVoiceMap = new PersonalizationVoiceListInfo.PersonalizationDownloadedVoice();

                            // Keyed by unzip path, so downloading the same zip again replaces the
                            // earlier entry rather than adding a duplicate.
                            downloadedVoiceMap.getMap().put(unZipFilePath, voiceInfo);
                            PreferenceHelper.getDownloadStore().save("personalization_downloaded_voice_key", downloadedVoiceMap);
                        }
                    });
                    // Queued on the shared download manager singleton; the listener above refers
                    // to voiceInfo and position captured at tap time.
                    PersonalVoiceListDownloadManager.getInstance().addTask(downloadTask);
                }
            }

            @Override
            public void clickStartDownload(int position, PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo) {

            }

            @Override
            public void clickRetry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32817, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The retry action reloads the whole list through the view model; the result
                // arrives through the list observer.
                mViewModel.loadVoiceList();
            }
        });


        // Restored before the change listener is attached, so setting the saved state does not
        // fire the listener and does not save again or track a user click.
        restoreGreetSwitch();

        startGreetSwitchBt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32819, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Persisted first so the setting holds even if the page closes right away; the
                // true argument in the tracking call marks this as a user change, unlike the
                // restore path.
                PreferenceHelper.getDefaultStore().putBoolean("personalization_greet_open_key",isOpen);
                applySelectDotBg(isOpen);
                mViewModel.trackStartupGreetingClick(isOpen,true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new PersonalizationNotifyDecoration());
        // The multiple-item delegate is registered with the adapter before the adapter is
        // attached, so the first layout pass already knows how to bind rows.
        voiceListAdapter.p(voiceListMultipleItem);
        recyclerView.setAdapter(voiceListAdapter);
    }

    /**
     * Public entry point that simply runs initViews on the given root.
     */
    public void initFindView(View view) {
        initViews(view);
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scoped to this activity, so the same view model survives configuration changes;
        // observers are attached right after creation.
        mViewModel = new ViewModelProvider(this).get(PersonalizationNotifyVoiceViewModel.class);
        observeViewModel();
    }

    /**
     * Public entry point to attach the observers again; calling it a second time adds a second
     * pair of observers.
     */
    public void initObserver() {
        observeViewModel();
    }

    private void observeViewModel(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Observers are tied to this activity's lifecycle and stop delivering after it is
        // destroyed.
        mViewModel.getVoiceListLiveData().observe(this, new Observer<List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo>>() {
            @Override
            public void onChanged(List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> data) {
                if (PatchProxy.proxy(new Object[]{data}, PersonalizationNotifyVoiceActivity.this, changeQuickRedirect, false, 32847, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty list is ignored, so the previously shown items stay visible
                // instead of the list being cleared.
                if(TextUtil.isNotEmpty(data)){
                    voiceListMultipleItem.setData(data);
                }
            }
        });

        mViewModel.getPlayStatusLiveData().observe(this, new Observer<PersonalTrialListenStatus>() {
            @Override
            public void onChanged(PersonalTrialListenStatus personalTrialListenStatus) {
                if (PatchProxy.proxy(new Object[]{personalTrialListenStatus}, PersonalizationNotifyVoiceActivity.this, changeQuickRedirect, false, 32846, new Class[]{PersonalTrialListenStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Play status goes only to the dialog, since previews are played while it is open;
                // before the first dialog is created the update is dropped.
                if(voiceChangeDialog != null){
                    voiceChangeDialog.playStatusChange(personalTrialListenStatus);
                }
            }
        });
    }


    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32826, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Puts the page's load-status layout into state 2 before the header and list are loaded.
        mLoadStatusLayout.notifyLoadStatus(2);

        // The header is filled from the stored selection immediately, while the voice list arrives
        // asynchronously through the observer.
        refreshSelectVoice();
        mViewModel.loadVoiceList();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }


    /**
     * Volatile because download callbacks may arrive off the main thread; read and reset by
     * allTaskComplete, set by onTaskError.
     */
    volatile boolean containFailTask = false;



    /**
     * Public wrappers below only forward to the private or final helpers that do the work.
     */
    public void loadSelectVoiceInfo(){
        refreshSelectVoice();
    }


    public void loadStartGreetSwitch(){
        restoreGreetSwitch();
    }

    public void changeSelectDotBg(boolean isOpen){
        applySelectDotBg(isOpen);
    }

    /**
     * Colours the dot next to the selected voice to reflect whether the startup greeting is on.
     */
    final void applySelectDotBg(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32830, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Guards against being called before initViews has found the dot view.
        if(selectDotView != null){
            if(isOpen){
                selectDotView.setBackgroundResource(R.drawable.select_voice_dot_shape);
            }else{
                selectDotView.setBackgroundResource(R.drawable.select_voice_dot_shape_ccc);
            }
        }
    }


    /**
     * Called by the dialog when it appears: it blocks swipe-back so the gesture cannot close the
     * page under the dialog, starts the preview, and tracks the popup with the voice title.
     */
    @Override
    public void dialogShow(PersonalizationVoiceListInfo.PersonalizationVoiceInfo tryVoice){
        if (PatchProxy.proxy(new Object[]{tryVoice}, this, changeQuickRedirect, false, 32834, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String title;
        // Swipe-back may be absent for this page, hence the null check; dialogDismiss turns the
        // gesture back on.
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(false);
        }
        if(tryVoice.isLocalDefault()){
            title = getResources().getString(R.string.personal_default_voice_title);

            /**
             * 1.本地默认音路径
             * 2.本地网络异常音路径
             */
            mViewModel.playLocalAudio(R.raw.start_voice,0,R.raw.network_err_voice);

        }else{
            title = tryVoice.getTitle();

            /**
             * 1.服务器开机语
             * 2.服务器网络异常音
             */
            mViewModel.playRemoteAudio(tryVoice.getStart_voice_file_path(),0,tryVoice.getNetwork_err_voice_file_path());
        }

        // The title tracked is the default-voice string for the local entry, otherwise the
        // server-provided title.
        mViewModel.trackPopupShow(title);

    }

    /**
     * Plays only the network-error clip; the third argument is -1 or an empty string here, where
     * dialogShow passes the network-error clip as the follow-up.
     */
    @Override
    public void netErrorPlay(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo) {
        if (PatchProxy.proxy(new Object[]{voiceInfo}, this, changeQuickRedirect, false, 32836, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if(voiceInfo.isLocalDefault()){
            mViewModel.playLocalAudio(R.raw.network_err_voice,0,-1);
        }else{
            mViewModel.playRemoteAudio(voiceInfo.getNetwork_err_voice_file_path(),0,"");
        }
    }

    /**
     * Plays only the startup greeting, with the same empty third argument as netErrorPlay.
     */
    @Override
    public void startGreetPlay(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo) {
        if (PatchProxy.proxy(new Object[]{voiceInfo}, this, changeQuickRedirect, false, 32835, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if(voiceInfo.isLocalDefault()){
            mViewModel.playLocalAudio(R.raw.start_voice,0,-1);
        }else{
            mViewModel.playRemoteAudio(voiceInfo.getStart_voice_file_path(),0,"");
        }
    }

    /**
     * Back navigation closes an open change dialog first and leaves the page only when no dialog
     * is showing.
     */
    @Override
    public void setExitSwichLayout(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(voiceChangeDialog != null && voiceChangeDialog.isShow()){
            voiceChangeDialog.dismissDialog();
        }else{
            super.setExitSwichLayout();
        }
    }


    /**
     * 弹窗销毁
     */
    @Override
    public void dialogDismiss(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts a fixed event code with no payload before stopping playback; onPause posts the
        // same code.
        ReaderEventBusManager.postEvent(393528, null);

        /**
         * 停掉当前页面的播放
         */
        mViewModel.stopPlayer();

        // Also removes any VIP tip still on screen, so it does not outlive the dialog.
        removeTipView();
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(true);
        }
    }

    /**
     * Only tracks the close click under the voice's title; dismissal itself is reported through
     * dialogDismiss.
     */
    @Override
    public void closeClick(PersonalizationVoiceListInfo.PersonalizationVoiceInfo tryVoice){
        if (PatchProxy.proxy(new Object[]{tryVoice}, this, changeQuickRedirect, false, 32838, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String title;
        if(tryVoice.isLocalDefault()){
            title = getResources().getString(R.string.personal_default_voice_title);
        }else{
            title = tryVoice.getTitle();
        }
        mViewModel.trackPopupClick(title,"关闭");
    }

    @Override
    public void selectVoice(PersonalizationVoiceListInfo.PersonalizationVoiceInfo tryVoice){
        if (PatchProxy.proxy(new Object[]{tryVoice}, this, changeQuickRedirect, false, 32833, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        String title;
        if(tryVoice.isLocalDefault()){
            title = getResources().getString(R.string.personal_default_voice_title);
        }else{
            title = tryVoice.getTitle();
        }
        // The click label follows the dialog's current button style, so a tap on an already used
        // voice is tracked as "使用中" rather than "确认更换".
        mViewModel.trackPopupClick(title,voiceChangeDialog.buttonStyle == PersonalizationVoiceChangeDialog.BUTTON_STYLE.BUTTON_USING ?"使用中" : "确认更换");
        // A VIP-only voice chosen by a non-VIP user shows the timed tip and returns, leaving the
        // dialog open and the current selection unchanged.
        if (tryVoice.isVipUrl() && !UserInfoManager.getInstance().isVip(this)) {
            createVipTipView();
            return;
        }
        PersonalizationVoiceListInfo.PersonalizationVoiceInfo preInfo = null;
        List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> data = voiceListMultipleItem.getData();
        // Clears the first item marked in use; the loop stops there, so it assumes at most one
        // item is in use at a time.
        for(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo : data){
            if(voiceInfo.isInUsing()) {
                preInfo = voiceInfo;
                voiceInfo.setInUsing(false);
                break;
            }
        }


        // The new item is marked and redrawn first, then the old one, so both rows reflect the
        // change in the same frame.
        tryVoice.setInUsing(true);
        voiceListAdapter.notifyItemChanged(tryVoice.getIndexInList());


        if(preInfo != null){
            voiceListAdapter.notifyItemChanged(preInfo.getIndexInList());
        }

        hideChangeDialog();
        // Saved under the selection key of the default store; getSelectedVoice in the view model
        // reads it on the next load.
        PreferenceHelper.getDefaultStore().save("personalization_select_voice_key", tryVoice);
        bindSelectVoice(tryVoice);
    }


    public void showVipTipView(){
        createVipTipView();
    }

    public void dismissVipTipView(){
        removeTipView();
    }

    public void jumpToVipPage(){
        openVipWebPage();
    }

    public void dismissSelectChangeDialog(){
        hideChangeDialog();
    }

    /**
     * Returns the shared dialog already loaded with voiceInfo; the caller still has to show it.
     */
    public PersonalizationVoiceChangeDialog getChangeVoiceDialog(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo){
        return showChangeDialog(voiceInfo);
    }

    public void updateSelectVoiceView(PersonalizationVoiceListInfo.PersonalizationVoiceInfo selectVoice){
        bindSelectVoice(selectVoice);
    }


    /**
     * Dismisses only when the dialog exists and is showing, so it is harmless to call at any time.
     */
    private void hideChangeDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(voiceChangeDialog != null && voiceChangeDialog.isShow()) voiceChangeDialog.dismissDialog();
    }


    /**
     * Creates the dialog on first use with this activity as both context and callback, then reuses
     * that single instance for every voice.
     */
    final PersonalizationVoiceChangeDialog showChangeDialog(PersonalizationVoiceListInfo.PersonalizationVoiceInfo voiceInfo){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voiceInfo}, this, changeQuickRedirect, false, 32825, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, PersonalizationVoiceChangeDialog.class);
        if (proxy.isSupported) {
            return (PersonalizationVoiceChangeDialog) proxy.result;
        }
        if(voiceChangeDialog == null) voiceChangeDialog = new PersonalizationVoiceChangeDialog(this,this);
        // An open dialog is closed before new data is set, so switching voices never updates a
        // dialog in the middle of a preview.
        if(voiceChangeDialog.isShow()) voiceChangeDialog.dismissDialog();
        voiceChangeDialog.setData(voiceInfo);
        return voiceChangeDialog;
    }

    /**
     * Reads the saved greet state, defaulting to off, applies it to the switch and dot, and tracks
     * it as a non-user event.
     */
    private void restoreGreetSwitch(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isOpen = PreferenceHelper.getDefaultStore().getBoolean("personalization_greet_open_key",false);
        startGreetSwitchBt.setChecked(isOpen);
        applySelectDotBg(isOpen);
        mViewModel.trackStartupGreetingClick(isOpen,false);
    }

    /**
     * Pulls the stored selection from the view model and renders it into the header row.
     */
    private void refreshSelectVoice(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PersonalizationVoiceListInfo.PersonalizationVoiceInfo selectVoice = mViewModel.getSelectedVoice();
        bindSelectVoice(selectVoice);
    }

    private void bindSelectVoice(PersonalizationVoiceListInfo.PersonalizationVoiceInfo selectVoice){
        if (PatchProxy.proxy(new Object[]{selectVoice}, this, changeQuickRedirect, false, 32828, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rounds all four corners of the icon by the dp_6 dimension converted to pixels.
        int roundPx = KMScreenUtil.getDimensPx(AppContext.getContext(), R.dimen.dp_6);
        selectVoiceIcon.setRoundingParams(roundPx,roundPx,roundPx,roundPx);

        // Server voices load their avatar from a URL; the local default uses a bundled drawable.
        if(!selectVoice.isLocalDefault()){
            selectVoiceIcon.setImageURI(selectVoice.getAvatar());
        }else{
            selectVoiceIcon.setImageResource(R.drawable.vip_prompt_sound_default);
        }

        selectVoiceTitle.setText(selectVoice.getTitle());
    }



    /**
     * Inflates the VIP tip, adds it centred on the window's decor view and schedules its removal
     * after time milliseconds; tapping it removes it and opens the VIP page.
     */
    public View createTipView(Activity activity, long time) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, new Long(time)}, this, changeQuickRedirect, false, 32842, new Class[]{Activity.class, Long.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The decor view is cast to FrameLayout so FrameLayout.LayoutParams with centre gravity
        // apply to the added tip.
        ViewGroup rootView = (FrameLayout) activity.getWindow().getDecorView();
        View tipView = LayoutInflater.from(activity).inflate(R.layout.layout_vip_tip_view, null);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32820, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                removeTipView();

                openVipWebPage();
            }
        });
        tipView.setBackgroundResource(R.drawable.shape_round_bg_c000_8dp);
        // The tip is dp_300 wide and dp_36 tall with dp_31 side margins, all converted from
        // dimension resources to pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(KMScreenUtil.getDimensPx(activity, R.dimen.dp_300), KMScreenUtil.getDimensPx(activity, R.dimen.dp_36));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = KMScreenUtil.getDimensPx(activity, R.dimen.dp_31);
        layoutParams.rightMargin = KMScreenUtil.getDimensPx(activity, R.dimen.dp_31);
        if (tipView.getParent() != null) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView.setLayoutParams(layoutParams);
        rootView.addView(tipView);

        // The delayed removal calls removeTipView, which acts on the tipView field at that moment,
        // so it removes the current tip if one is still attached.
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32821, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                removeTipView();
            }
        }, time);
        return tipView;
    }

    /**
     * Removes the tip only when it is a child of the decor view, so repeated calls, or calls after
     * the timer already removed it, do nothing.
     */
    private void removeTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup rootView = (FrameLayout) getWindow().getDecorView();
        if (rootView.indexOfChild(tipView) != -1) {
            rootView.removeView(tipView);
        }
    }


    /**
     * The tip currently on screen, assigned by createVipTipView from createTipView's return value
     * and read by removeTipView.
     */
    private View tipView;


    private void createVipTipView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeTipView();
        // Any earlier tip is removed first, so only one tip shows at a time; this one disappears
        // after 2000 ms.
        tipView = createTipView(this, 2000);
    }

    /**
     * Opens the in-app webview route with the VIP URL taken from the site configuration.
     */
    private void openVipWebPage(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new RouteBuilder(this,"qmread://main/webview")
                .withString("url", SiteConfig.getInstance().getVipUrl())
                .navigate();
    }

    /**
     * Leaving the page releases the player, posts the same event as dialogDismiss and resets the
     * dialog's play controls, so playback never continues in the background.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        mViewModel.releasePlayer();

        ReaderEventBusManager.postEvent(393528, null);

        // Resets the dialog's play controls so they do not show a clip as still playing when the
        // page returns.
        if(voiceChangeDialog != null) voiceChangeDialog.resetAllPlayUi();
    }
}
