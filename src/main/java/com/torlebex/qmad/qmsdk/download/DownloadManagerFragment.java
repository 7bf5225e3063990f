/*
 * Lists app downloads in three groups: ready to install, downloading, and installed. inject
 * creates the fragment's DownloadManagerViewModel and observes its three lists, replacing each
 * group's data whenever its list changes; createSuccessView inflates the layout and finds the
 * group views; onLoadData asks the view model to load. A close on an item in the first two groups
 * reaches onClose, which confirms in a dialog before deleteTask, and the installed group's clear
 * control confirms before clearAll. The observers write into the group fields, so those views must
 * exist before any list delivers data.
 */
package com.torlebex.qmad.qmsdk.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.R;
import com.torlebex.qmad.qmsdk.download.view.DownloadCompleteGroupView;
import com.torlebex.qmad.qmsdk.download.view.DownloadGroupView;
import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

import java.util.List;

import unnamed.AppDownloadInfo;
import unnamed.DownloadCloseListener;

public class DownloadManagerFragment extends BaseProjectFragment implements DownloadCloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DownloadGroupView downloadingGroup;
    public DownloadGroupView readyGroup;
    public DownloadCompleteGroupView completeGroup;

    /**
     * Set in inject and reached by ClearAllConfirmListener through getViewModel.
     */
    public DownloadManagerViewModel viewModel;

    public static DownloadManagerViewModel getViewModel(DownloadManagerFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public boolean needInject() {
        return true;
    }

    /**
     * Drawable handed to the installed group through setEmptyTaskImgRes.
     */
    public int getEmptyImageRes() {
        return R.drawable.app_down_empty_task;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup viewGroup) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 17971, new Class[]{ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // With attachToRoot false, viewGroup only supplies layout parameters and the returned view
        // is not added to it here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_download_manager, viewGroup, false);
        initViews(view);
        return view;
    }

    /**
     * Wires an externally supplied view the same way; it must contain the three group ids.
     */
    public void setupViewsFrom(View customView) {
        initViews(customView);
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17973, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        readyGroup = view.findViewById(R.id.dg_ready_install);
        readyGroup.setTitle(getString(R.string.app_manager_group_ready_install_title));
        // The fragment is the close listener for both of these groups, so a close in either one
        // ends up in onClose.
        readyGroup.setCloseListener(this);
        downloadingGroup = view.findViewById(R.id.dg_downloading);
        downloadingGroup.setTitle(getString(R.string.app_manager_group_downloading_title));
        downloadingGroup.setCloseListener(this);
        completeGroup = view.findViewById(R.id.dg_already_install);
        completeGroup.setEmptyTaskImgRes(getEmptyImageRes());
        // The installed group gets a clear-all handler instead of a per-item close listener.
        completeGroup.setOnClearListener(new ClearAllClickListener(this));
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scoped to this fragment, so it survives configuration changes and repeated get calls
        // return the same instance.
        viewModel = new ViewModelProvider(this).get(DownloadManagerViewModel.class);
        // Observing with the fragment as owner keeps delivery active only while it is started and
        // removes the observers when it is destroyed.
        viewModel.getReadyInstallList().observe(this, new Observer<List<AppDownloadInfo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(List<AppDownloadInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17961, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                readyGroup.setData(list);
            }
        });
        viewModel.getDownloadingList().observe(this, new Observer<List<AppDownloadInfo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(List<AppDownloadInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17963, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                downloadingGroup.setData(list);
            }
        });
        viewModel.getInstalledList().observe(this, new Observer<List<AppDownloadInfo>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(List<AppDownloadInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17965, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                completeGroup.setData(list);
            }
        });
    }

    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Relies on inject having set viewModel first.
        viewModel.loadData();
    }

    @Override
    public void onClose(AppDownloadInfo appDownloadInfo) {
        if (PatchProxy.proxy(new Object[]{appDownloadInfo}, this, changeQuickRedirect, false, 17974, new Class[]{AppDownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The notice is formatted with the item's app name; the anonymous listener captures
        // appDownloadInfo, so confirming deletes exactly the item whose close was tapped.
        DeleteDownloadConfirmDialog.show(getChildFragmentManager(),
                getString(R.string.app_manager_delete_dialog_notice, appDownloadInfo.getAppName()), new DeleteDownloadConfirmDialog.ConfirmListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onConfirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17969, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        viewModel.deleteTask(appDownloadInfo);
                    }

                    // Cancel leaves the task untouched.
                    @Override
                    public void onCancel() {

                    }
                });

    }
}
