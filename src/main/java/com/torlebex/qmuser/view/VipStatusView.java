/*
 * Layout that shows a member's VIP status from a VipInfo. Construction inflates its layout into
 * itself and caches the child views and two pixel sizes. setStyle then decides which of the
 * activity image, the open button, the expiry text with its arrow and the three business tiles are
 * visible, and binds each visible element to a link through bindClickAction. Every bound click
 * skips fast repeats, hands the link to HomeDialogManager.handUri and reports a my-vip click with
 * a button name. The header link may first gain a source_channel parameter from AppConfigManager.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.AppConfigManager;
import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.OutlineProviderUtil;
import unnamed.StatisticsTracker;

public class VipStatusView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView isExpired;
    private TextView expireTime;
    private TextView openVipTv;
    private KMImageView activityImg;
    private View headClickView;
    private ImageView ivMore;
    /**
     * Three fixed slots, filled from the first three entries of VipInfo's business list.
     */
    private MineVipBusinessView businessView1, businessView2, businessView3;
    private View view_bg;
    /**
     * Pixel sizes resolved once in findView and passed along with the activity icon URL in
     * setStyle.
     */
    private int dp26;
    private int dp64;

    /**
     * Each constructor calls init right after super, so the child references are ready whichever
     * constructor the layout inflater uses.
     */
    public VipStatusView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VipStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33076, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // attachToRoot is true, so the layout's children become children of this view, and the
            // returned view is this view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.user_vip_status_view, this, true);
            findView(view);
        }
    }

    public void findView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33077, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.isExpired = view.findViewById(R.id.tv_isExpired);

            this.activityImg = view.findViewById(R.id.iv_activity);
            this.headClickView = view.findViewById(R.id.view_head_click);
            this.openVipTv = view.findViewById(R.id.tv_subscribe_vip);
            this.expireTime = view.findViewById(R.id.tv_expire_time);
            this.ivMore = view.findViewById(R.id.iv_arrow_more);
            this.businessView1 = view.findViewById(R.id.vip_business_view_1);
            this.businessView2 = view.findViewById(R.id.vip_business_view_2);
            this.businessView3 = view.findViewById(R.id.vip_business_view_3);
            this.view_bg = view.findViewById(R.id.view_bg);
            this.dp26 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_26);
            this.dp64 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_64);
            // view_bg draws clipped to the outline supplied by OutlineProviderUtil.
            this.view_bg.setOutlineProvider(OutlineProviderUtil.create(getContext()));
            this.view_bg.setClipToOutline(true);
            this.ivMore.setColorFilter(this.getResources().getColor(R.color.color_ffe5a7));
        }
    }


    /**
     * Public wrapper with the same behaviour as bindClickAction.
     */
    public void handleClick(View view, String url, String stat_code, String btnname) {
        bindClickAction(view, url, stat_code, btnname);
    }

    private void bindClickAction(View view, String url, String stat_code, String btnname) {
        if (PatchProxy.proxy(new Object[]{view, url, stat_code, btnname}, this, changeQuickRedirect, false, 33079, new Class[]{View.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // setOnClickListener replaces any listener the view already had, so binding again in a
            // later setStyle call swaps in the new URL and button name.
            view.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{view, url, v}, null, changeQuickRedirect, true, 33080, new Class[]{View.class, String.class, View.class}, Void.TYPE).isSupported) {
                    return;
                } else if (!FastClickUtil.isFastDoubleClick()) {
                    HomeDialogManager.getInstance().handUri(view.getContext(), url);
                    StatisticsTracker.create("My_GeneralElement_Click", "my", "my-vip").put("btn_name", btnname).send("my_my-vip_#_click");
                }
            });
        }
    }


    public void setStyle(String bg_style, @NonNull VipInfo vipInfo) {
        if (PatchProxy.proxy(new Object[]{bg_style, vipInfo}, this, changeQuickRedirect, false, 33078, new Class[]{String.class, VipInfo.class}, Void.TYPE).isSupported) {
            return;
        } else {

            // When a config value is present and the link contains a closing quote-brace, the
            // value is URL-encoded and inserted as a source_channel parameter before each such
            // occurrence. For example, a value of a b turns a link ending in "} into one ending in
            // &source_channel=a+b"}.
            String kocShortStoryWordTime = AppConfigManager.getInstance().getKocShortStoryWordTime();
            String vip_link_url = vipInfo.getVip_link_url();
            if (!TextUtils.isEmpty(kocShortStoryWordTime) && !TextUtils.isEmpty(vip_link_url) && vip_link_url.contains("\"}")) {
                try {
                    kocShortStoryWordTime = "&source_channel=" + URLEncoder.encode(kocShortStoryWordTime, "UTF-8");
                    vip_link_url = vip_link_url.replace("\"}", kocShortStoryWordTime + "\"}");
                } catch (UnsupportedEncodingException unsupportedEncodingException) {

                }
            }
            // The show event is reported only for data flagged isFromNet.
            if (vipInfo.isFromNet) {
                StatisticsTracker.create("My_GeneralElement_Show", "my", "my-vip").send("my_my-vip_#_show");
            }
            // The header area always opens vip_link_url, which may carry the added parameter.
            bindClickAction(headClickView, vip_link_url, vipInfo.getStat_code(), "");

            // isExpired is hidden on every call and is not shown anywhere in this class.
            isExpired.setVisibility(GONE);
            if (vipInfo.getActivity_info() != null) {
                activityImg.setImageURI(vipInfo.getActivity_info().getIcon_url(), dp64, dp26);
                if (vipInfo.getActivity_info() != null) {
                    bindClickAction(activityImg, vipInfo.getActivity_info().getLink_url(), vipInfo.getActivity_info().getStat_code(), "会员活动");
                }

                activityImg.setVisibility(VISIBLE);
            } else {
                activityImg.setVisibility(GONE);
            }


            // Three outcomes: a button-type entry shows openVipTv with its text and link; a
            // text-type entry shows expireTime and ivMore on the same link, with the arrow
            // reported as 更多; anything else hides all three.
            if (vipInfo.getVip_open_info() != null) {
                if (vipInfo.getVip_open_info().isButtonShowType()) {
                    openVipTv.setVisibility(VISIBLE);
                    openVipTv.setText(vipInfo.getVip_open_info().getText());
                    bindClickAction(openVipTv, vipInfo.getVip_open_info().getLink_url(), vipInfo.getVip_open_info().getStat_code(), vipInfo.getVip_open_info().getText());
                    expireTime.setVisibility(GONE);
                    ivMore.setVisibility(GONE);
                } else if (vipInfo.getVip_open_info().isTextShowType()) {
                    expireTime.setVisibility(VISIBLE);
                    expireTime.setText(vipInfo.getVip_open_info().getText());
                    ivMore.setVisibility(VISIBLE);
                    bindClickAction(expireTime, vipInfo.getVip_open_info().getLink_url(), vipInfo.getVip_open_info().getStat_code(), vipInfo.getVip_open_info().getText());
                    bindClickAction(ivMore, vipInfo.getVip_open_info().getLink_url(), vipInfo.getVip_open_info().getStat_code(), "更多");
                    openVipTv.setVisibility(GONE);
                } else {
                    expireTime.setVisibility(GONE);
                    ivMore.setVisibility(GONE);
                    openVipTv.setVisibility(GONE);
                }
            } else {
                // Without open info, a default 立即开通 button uses vip_link_url and the top-level
                // stat code.
                expireTime.setVisibility(GONE);
                ivMore.setVisibility(GONE);
                openVipTv.setVisibility(VISIBLE);
                openVipTv.setText("立即开通");
                bindClickAction(openVipTv, vip_link_url, vipInfo.getStat_code(), "立即开通");
            }

            // Indexes 0 to 2 are each read whenever the list is non-null, so the list needs at
            // least three entries; a null entry hides its tile.
            if (vipInfo.getVip_business() != null) {
                if (vipInfo.getVip_business().get(0) != null) {
                    businessView1.updateUi(vipInfo.getVip_business().get(0));
                    businessView1.setVisibility(VISIBLE);
                    // A tile gets a click only when open info exists, reusing that link with the
                    // tile text as the button name. Otherwise any listener bound by an earlier
                    // setStyle call stays on the tile.
                    if (vipInfo.getVip_open_info() != null) {
                        bindClickAction(businessView1, vipInfo.getVip_open_info().getLink_url(), vipInfo.getVip_open_info().getStat_code(), vipInfo.getVip_business().get(0).getText());
                    }

                } else {
                    businessView1.setVisibility(GONE);
                }

                if (vipInfo.getVip_business().get(1) != null) {
                    businessView2.updateUi(vipInfo.getVip_business().get(1));
                    businessView2.setVisibility(VISIBLE);
                    if (vipInfo.getVip_open_info() != null) {
                        bindClickAction(businessView2, vipInfo.getVip_open_info().getLink_url(), vipInfo.getVip_open_info().getStat_code(), vipInfo.getVip_business().get(1).getText());
                    }
                } else {
                    businessView2.setVisibility(GONE);
                }

                if (vipInfo.getVip_business().get(2) != null) {
                    businessView3.updateUi(vipInfo.getVip_business().get(2));
                    businessView3.setVisibility(VISIBLE);
                    if (vipInfo.getVip_open_info() != null) {
                        bindClickAction(businessView3, vipInfo.getVip_open_info().getLink_url(), vipInfo.getVip_open_info().getStat_code(), vipInfo.getVip_business().get(2).getText());
                    }
                } else {
                    businessView3.setVisibility(GONE);
                }
            } else {
                businessView1.setVisibility(GONE);
                businessView2.setVisibility(GONE);
                businessView3.setVisibility(GONE);
            }

        }

    }
}
