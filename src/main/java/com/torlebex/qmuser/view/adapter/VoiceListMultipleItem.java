/*
 * Renders a list of personalization voice entries by registering two child item types: a voice row
 * layout and one shared layout for empty, error and no-network states. Each child's handleItem
 * returns true for the entry types it draws, and its convert binds that entry's fields to views in
 * the held row. Row taps and retry taps go to an AllClickListener. The listener is read when a tap
 * happens, so it may be bound after rows are built. setData stores new entries and refreshes the
 * attached adapter, and each overridden or callback method first offers its call to the Robust
 * patch proxy.
 */
package com.torlebex.qmuser.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

import unnamed.AppContext;
import unnamed.FastClickUtil;
import unnamed.LogUtil2;
import unnamed.MultipleItemDelegate;

public class VoiceListMultipleItem extends MultipleItemDelegate<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> {
    /**
     * Passed to every PatchProxy.proxy call below, including those in the anonymous inner classes;
     * when the proxy reports a call as supported, its result replaces the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VoiceListMultipleItem";
    /**
     * Stays null until bindAllClickListener is called; both click handlers check for null, so taps
     * before binding do nothing.
     */
    private AllClickListener allClickListener;



    /**
     * clickItem receives the adapter position and entry of a tapped voice row, and clickRetry
     * fires from the retry button of the error layout.
     */
    public interface AllClickListener{
        void clickItem(int position, PersonalizationVoiceListInfo.PersonalizationVoiceInfo item);
        void clickStartDownload(int position, PersonalizationVoiceListInfo.PersonalizationVoiceInfo item);
        void clickRetry();
    }

    public void bindAllClickListener(AllClickListener allClickListener){
        this.allClickListener = allClickListener;
    }

    public VoiceListMultipleItem(){
        // First child: the normal voice row, chosen only for ITEM_NORMAL entries.
        registerMultipleChildItem(new MultipleItemDelegate<PersonalizationVoiceListInfo.PersonalizationVoiceInfo>.MultipleChildItem(R.layout.personalzation_notify_voice_item_layout) {
            @Override
            public boolean handleItem(PersonalizationVoiceListInfo.PersonalizationVoiceInfo personalizationVoiceInfo) {
                // If the patch proxy handles this call, its boxed Boolean is returned instead of
                // the type check below.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{personalizationVoiceInfo}, this, changeQuickRedirect, false, 33190, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // A null entry returns false here and in the error child, so neither child claims
                // it.
                if (personalizationVoiceInfo != null && personalizationVoiceInfo.getItemType() == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_NORMAL) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(@NonNull ViewHolder holder, int itemType, int position, PersonalizationVoiceListInfo.PersonalizationVoiceInfo personalizationVoiceInfo){
                if (PatchProxy.proxy(new Object[]{holder,itemType,position,personalizationVoiceInfo}, this, changeQuickRedirect, false, 33191, new Class[]{ViewHolder.class, Integer.TYPE,Integer.TYPE,PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                View rootView = holder.itemView;
                TextView title = rootView.findViewById(R.id.voice_title);
                View vip_tv = rootView.findViewById(R.id.title_vip_tv);
                ImageView voiceSelectedIv =  rootView.findViewById(R.id.voice_selected);
                // The title and subtitle are rewritten on every bind, so a recycled row never
                // keeps text from an earlier entry.
                title.setText(personalizationVoiceInfo.getTitle());
                boolean hasVip = personalizationVoiceInfo.isVipUrl(); //判断是否是vip专享
                boolean isSelected = personalizationVoiceInfo.isInUsing();//判断是否是选中

                Resources resource = VoiceListMultipleItem.this.context.getResources();

                // GONE removes the VIP badge from layout entirely when the entry is not VIP-only.
                if (hasVip){
                    vip_tv.setVisibility(View.VISIBLE);
                } else {
                    vip_tv.setVisibility(View.GONE);
                }

                // INVISIBLE rather than GONE keeps the selection mark's space, so unselected rows
                // lay out the same width as the selected one.
                if (isSelected){
                    voiceSelectedIv.setVisibility(View.VISIBLE);
                } else {
                    voiceSelectedIv.setVisibility(View.INVISIBLE);
                }
                TextView voice_sub_title = rootView.findViewById(R.id.voice_sub_title);
                voice_sub_title.setText(personalizationVoiceInfo.getSub_title());
                ImageView voice_download = rootView.findViewById(R.id.voice_download);
                TextView voice_download_progress = rootView.findViewById(R.id.voice_download_progress);
                // One float carries both state and progress: -1 means usable, -2 or -3 means not
                // downloaded, and any other value is treated as progress. For example, 0.5 becomes
                // (int) 50.0 and shows "下载中 50%", since %% prints a literal percent sign.
                float downloadProgress = personalizationVoiceInfo.getDownloadStatus();
                if (downloadProgress == -1f){//可以用
                    voice_download.setVisibility(View.GONE);
                    voice_download_progress.setVisibility(View.GONE);
                    voice_download.setImageDrawable(ResourcesCompat.getDrawable(resource,R.drawable.vip_privileges_voice_selected,null));

                } else if (downloadProgress == -2f || downloadProgress == -3f){//没有下载
                    voice_download.setVisibility(View.VISIBLE);
                    voice_download_progress.setVisibility(View.GONE);
                    voice_download.setImageDrawable(ResourcesCompat.getDrawable(resource,R.drawable.vip_privileges_voice_download,null));
                } else {//下载中
                    voice_download.setVisibility(View.GONE);
                    voice_download_progress.setVisibility(View.VISIBLE);
                    voice_download_progress.setText(String.format("下载中 %s%%", (int) (downloadProgress*100)));
                }


                KMImageView iconImage = rootView.findViewById(R.id.voice_icon);
                // The 10dp dimension is converted to pixels and used as the same radius for all
                // four corners of the icon.
                int radius = KMScreenUtil.getDimensPx(AppContext.getContext(),R.dimen.dp_10);
                String avatarUrl = personalizationVoiceInfo.getAvatar();
                iconImage.setRoundingParams(radius,radius,radius,radius);
                // The placeholder and failure images are set before loading, so the logo shows
                // while a remote avatar is pending or if it fails.
                iconImage.setPlaceholderImage(R.drawable.img_placeholder_logo,false);
                iconImage.setFailureImage(R.drawable.img_placeholder_logo,false);
                // Local default entries use the bundled drawable and skip the URL load and its
                // logging callbacks.
                if (personalizationVoiceInfo.isLocalDefault()){//加载本地图片资源
                    iconImage.setImageResource(R.drawable.vip_prompt_sound_default);
                }else {
                    // The load listener only logs the outcome with the avatar URL captured from
                    // this bind; it changes no view state.
                    iconImage.setImageURI(avatarUrl, new KMImageView.LoadListener() {
                        @Override
                        public void onFailure() {
                            // Patch check for the failure callback, which otherwise only writes a
                            // log line.
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33188, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil2.log(TAG,"头像：" + avatarUrl +" 显示失败");
                        }

                        @Override
                        public void onSuccess() {
                            // Patch check for the success callback, which otherwise only writes a
                            // log line.
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33187, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            LogUtil2.log(TAG,"头像：" + avatarUrl +" 显示成功");
                        }
                    });
                }
                // A new listener is set on every bind, so a recycled row reports the position and
                // entry from its most recent convert call.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33189, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Repeated taps within the interval FastClickUtil tracks are dropped
                        // before reaching the listener.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (allClickListener!=null) {
                            allClickListener.clickItem(position, personalizationVoiceInfo);
                        }
                    }
                });
            }

        }).registerMultipleChildItem(new MultipleItemDelegate<PersonalizationVoiceListInfo.PersonalizationVoiceInfo>.MultipleChildItem(R.layout.voice_list_error_item) {
            @Override
            public boolean handleItem(PersonalizationVoiceListInfo.PersonalizationVoiceInfo personalizationVoiceInfo) {
                // Patch check first; otherwise empty, error and no-network entries all share this
                // one error layout.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{personalizationVoiceInfo}, this, changeQuickRedirect, false, 33183, new Class[]{PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (personalizationVoiceInfo != null && (personalizationVoiceInfo.getItemType() == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_EMPTY ||  personalizationVoiceInfo.getItemType() == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_ERROR|| personalizationVoiceInfo.getItemType() == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_NO_NET)) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(@NonNull ViewHolder holder, int itemType, int position, PersonalizationVoiceListInfo.PersonalizationVoiceInfo integratedVoiceInfo){
                if (PatchProxy.proxy(new Object[]{holder,itemType,position,integratedVoiceInfo}, this, changeQuickRedirect, false, 33184, new Class[]{ViewHolder.class, Integer.TYPE,Integer.TYPE,PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                PersonalizationVoiceListInfo.ITEM_TYPE item_type = integratedVoiceInfo.getItemType();
                KMMainEmptyDataView emptyDataView = (KMMainEmptyDataView) holder.itemView.findViewById(R.id.topic_select_search_error_view);
                // Strings here come from the application context, while the voice row reads
                // resources from the delegate's context.
                Resources resources = AppContext.getContext().getResources();

                // No-network style shows the network error image and a retry button, and hides
                // both the extra text view and the network diagnosis button.
                if (item_type == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_NO_NET){
                    emptyDataView.setShowStyle(1);
                    emptyDataView.setEmptyDataTipsText(resources.getString(R.string.net_error_tip));
                    emptyDataView.setEmptyDataImage(R.drawable.empty_remind_ic_network_error);
                    emptyDataView.setEmptyDataButton(resources.getString(R.string.click_retry));
                    emptyDataView.getEmptyDataTextView().setVisibility(View.GONE);
                    emptyDataView.getNetDiagnosisButton().setVisibility(View.GONE);
                } else if (item_type == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_ERROR){
                    emptyDataView.setShowStyle(3);
                    emptyDataView.setEmptyDataTipsText(resources.getString(R.string.data_error_tip));
                    emptyDataView.setEmptyDataImage(R.drawable.empty_remind_ic_no_bookmark);
                    emptyDataView.setEmptyDataButton(resources.getString(R.string.click_retry));
                    emptyDataView.getEmptyDataTextView().setVisibility(View.GONE);
                } else if (item_type == PersonalizationVoiceListInfo.ITEM_TYPE.ITEM_EMPTY){
                    emptyDataView.setShowStyle(0);
                    emptyDataView.setEmptyDataImage(R.drawable.empty_remind_ic_no_data);
                    emptyDataView.getEmptyDataButton().setVisibility(View.GONE);
                    emptyDataView.getEmptyDataTextView().setText("暂无声音");
                }

                // The retry listener is attached for all three types; in the empty case the button
                // was set GONE above, so it cannot be tapped there.
                emptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Patch check before forwarding the retry tap.
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33182, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // With no listener bound, the retry tap is ignored.
                        if (allClickListener != null){
                            allClickListener.clickRetry();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setData(List<PersonalizationVoiceListInfo.PersonalizationVoiceInfo> datas) {
        // Patch check; if the proxy handles setData, neither the base call nor the refresh runs.
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 33194, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class stores the entries first, so the refresh that follows rebinds every row
        // against the new list.
        super.setData(datas);
        // When no adapter is attached yet, the data is stored without a refresh.
        if (getAdapter()!=null){
            getAdapter().notifyDataSetChanged();
        }
    }
}
