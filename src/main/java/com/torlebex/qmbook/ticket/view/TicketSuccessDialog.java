/*
 * Shows the result of a ticket vote. setTicketData stores the vote count, rank change, growth
 * value, entry point and optional author info, then updateViewState fills and skins the views that
 * initViews looked up. When author info is present, showFollowView swaps the got-it button for a
 * follow card. initViews also posts delayed runnables on the main layout that call back through
 * the public wrappers to bob the ticket icon, play the light animation and later remove it. Close,
 * got-it and the level label log an event keyed by the from entry point, notify the
 * TicketSuccessListener and dismiss the dialog, through the host activity's dialog helper when it
 * is a BaseProjectActivity; initViews must run before setTicketData, since showFollowView and
 * parts of updateViewState use its views without null checks.
 */
package com.torlebex.qmbook.ticket.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.comment.FollowPersonEntity;
import com.torlebex.qmbook.ticket.model.entity.FollowUserInfoResponse;
import com.torlebex.qmbook.widget.CustomerFollowButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.imageview.QmAvatarView;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.rom.RomUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager2;
import unnamed.AnimationConfig;
import unnamed.EventStatistic;
import unnamed.FastClickUtil;
import unnamed.IntentLauncher;
import unnamed.SkinUtils;
import unnamed.TicketRecordLoader;
import unnamed.UserInfoManager;

/**
 * 投票成功
 */
public class TicketSuccessDialog extends AbstractCustomDialog implements View.OnClickListener {

    public TextView ticketCountTv;
    public TextView upTv;
    public View upRankLayout;
    public View growthValueLayout;
    public TextView growthValueTv;
    public TextView labelTv;
    public TextView upLabelTv;
    public View dialogBgView;
    public TextView checkTv;
    public TextView gotItTv;
    public View lightView;
    public View ticketIcon;
    public TextView countMarkTv;
    public ImageView upRankImg;
    public ConstraintLayout followContentLayout;
    public QmAvatarView avatarView;
    public TextView nickNameTv;
    public ImageView personTagIv;
    public TextView followTipsTv;
    public CustomerFollowButton followButton;
    /**
     * Author shown in the follow card; it is null unless setTicketData received one, and
     * FollowClickListener reads it on every tap.
     */
    public FollowUserInfoResponse.UserInfoDta userInfo;

    public String bookId;
    public String voteNum;
    public String bookTicketSwitch;
    public String upRank;
    /**
     * Rank text that may be displayed; setTicketData stores "1000+" here when no rank arrived but
     * the book has tickets.
     */
    public String rankNum;
    public String levelExpIncr;
    /**
     * Chooses between the two rank labels and decides whether rankNum may be shown at all.
     */
    public boolean isBookHasTickets;
    public String from;//标识页面入口
    public TicketSuccessListener listener;
    public View contentLayout;
    public View rootView;

    /**
     * Callbacks for the host screen: onClose comes from handleClose for close or got-it,
     * onLoginSuccess once login reports true, onDismiss from each dismissDialog call, and
     * onFollowClick from the follow button.
     */
    public interface TicketSuccessListener {
        void onClose();

        void onLoginSuccess();

        void onDismiss();

        void onFollowClick();
    }


    public TicketSuccessDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        // Inflated with no parent; the result is kept in rootView so showDialog and dismissDialog
        // can toggle its visibility.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //加载进来
        rootView = inflater.inflate(R.layout.vote_success_dialog_layout, null);
        initViews(rootView);
        return rootView;
    }


    private void initViews(@NonNull View rootView) {
        // mainLayout and animView stay local, so the delayed runnables below carry them; no field
        // holds either one.
        ConstraintLayout mainLayout = rootView.findViewById(R.id.main_layout);
        ticketCountTv = rootView.findViewById(R.id.ticket_count);

        contentLayout = rootView.findViewById(R.id.content_layout);
        upLabelTv = rootView.findViewById(R.id.up_label_tv);
        labelTv = rootView.findViewById(R.id.label_tv);
        ticketIcon = rootView.findViewById(R.id.ticket_icon);

        countMarkTv = rootView.findViewById(R.id.count_mark);
        upTv = rootView.findViewById(R.id.up_tv);
        upRankLayout = rootView.findViewById(R.id.up_rank_layout);
        growthValueLayout = rootView.findViewById(R.id.growth_value_layout);
        growthValueTv = rootView.findViewById(R.id.growth_value_tv);
        dialogBgView = rootView.findViewById(R.id.view_dialog_dg);
        checkTv = rootView.findViewById(R.id.check_tv);
        gotItTv = rootView.findViewById(R.id.got_it);
        LottieAnimationView animView = rootView.findViewById(R.id.anim_view);
        lightView = rootView.findViewById(R.id.light_view);

        upRankImg = rootView.findViewById(R.id.up_rank_img);

        followContentLayout = (ConstraintLayout) rootView.findViewById(R.id.follow_content_layout);
        avatarView = (QmAvatarView) rootView.findViewById(R.id.avatar);
        nickNameTv = (TextView) rootView.findViewById(R.id.nick_name);
        personTagIv = (ImageView) rootView.findViewById(R.id.person_tag);
        followTipsTv = rootView.findViewById(R.id.follow_tips);
        followButton = (CustomerFollowButton) rootView.findViewById(R.id.follow_got_it);

        // The animation is loaded from the rotate resource and starts on the light view only when
        // animations are enabled.
        Animation scaleAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim_must_read);
        if (AnimationConfig.isEnabled()) {
            lightView.startAnimation(scaleAnim);
        }

        // 华为设备强制不执行动画效果；如果用户在设置了“清除动画”之后，也不执行动画效果
        if (RomUtil.isHuawei() || !AnimationConfig.isEnabled()) {
            // With animations off the light view is dropped at once, so only the arrow runnable
            // gets posted.
            animView.setVisibility(View.GONE);
            mainLayout.removeView(animView);
        } else {
            animView.setVisibility(View.VISIBLE);
            // Timeline after posting: arrow bob at 300 ms, light animation at 400 ms, light view
            // removed at 2900 ms. The posting order does not matter because each runnable has its
            // own delay.
            mainLayout.postDelayed(new HideAnimRunnable(this, animView, mainLayout), 2900);
            mainLayout.postDelayed(new PlayAnimRunnable(this, animView), 400);
        }

        // Posted in every case; startArrowAnimation itself returns early when animations are
        // disabled.
        mainLayout.postDelayed(new ArrowAnimRunnable(this), 300);


        //整个布局放大缩小
        Animation alphaAnim = AnimationUtils.loadAnimation(mContext, R.anim.scale_animation);
        // setAnimation only attaches the scale animation, which then runs when the layout is next
        // drawn rather than immediately.
        mainLayout.setAnimation(alphaAnim);
        dialogBgView.setOnClickListener(this);
        checkTv.setOnClickListener(this);
        gotItTv.setOnClickListener(this);
        // Guests see the login prompt on got-it, which onClick turns into a login flow; signed-in
        // users see the plain acknowledge text.
        if (!UserInfoManager.getInstance().hasUserId()) {
            gotItTv.setText(R.string.login_for_more_privilege);
        } else {
            gotItTv.setText(R.string.known);
        }
        rootView.findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * 数据到来初始化
     */
    public void setTicketData(String bookId, String bookTicketSwitch, String voteNum, String upRank,
                              String rank, String levelExpIncr, boolean bookHasTickets, String from,
                              FollowUserInfoResponse.UserInfoDta userInfo) {
        // Each call overwrites all stored data and re-runs updateViewState, so calling it again
        // refreshes the dialog and logs the show event again.
        this.bookId = bookId;
        this.bookTicketSwitch = bookTicketSwitch;
        this.voteNum = voteNum;
        this.upRank = upRank;
        // 无排名且书籍有月票时显示 1000+
        if (TextUtil.isEmpty(rank) && bookHasTickets) {
            // Example: rank "" with bookHasTickets true gives "1000+"; rank "" with false keeps
            // "", so the rank row can only show upRank.
            this.rankNum = "1000+";
        } else {
            this.rankNum = rank;
        }
        this.levelExpIncr = levelExpIncr;
        this.isBookHasTickets = bookHasTickets;
        this.from = from;
        this.userInfo = userInfo;
        updateViewState();

        // With no author info the follow card stays as laid out and got-it remains visible.
        if (userInfo != null) {
            showFollowView();
        }
    }

    public void setListener(TicketSuccessListener listener) {
        this.listener = listener;
    }

    private void updateViewState() {
        // Screens other than BookTicketActivity get no fixed skin colors below, only the
        // night-mode choice for the arrow image.
        boolean isTicketActivity = mContext instanceof BookTicketActivity;
        ContextCompat.getColor(mContext, R.color.color_ff4a26);
        ContextCompat.getColor(mContext, R.color.qmskin_text2_day);
        //月票数
        if (ticketCountTv != null && TextUtil.isNotEmpty(voteNum)) {
            if (isTicketActivity) {
                SkinUtils.setTextColor(ticketCountTv, R.color.qmskin_text_red_day);
            }
            ticketCountTv.setText(voteNum);

        }
        //排名
        if (upRankLayout != null) {
            // A valid upRank always wins; otherwise rankNum is used only when the book has no
            // tickets; otherwise the row is hidden. Example: upRank "0", no tickets and rankNum
            // "15" shows 15, while upRank "0" with tickets hides the row.
            if (upTv != null && checkRankValid(upRank)) {
                upTv.setText(upRank);
                upRankLayout.setVisibility(View.VISIBLE);
            } else if (upTv != null && !isBookHasTickets && checkRankValid(rankNum)) {
                upTv.setText(rankNum);
                upRankLayout.setVisibility(View.VISIBLE);
            } else {
                upRankLayout.setVisibility(View.GONE);
            }
            // The arrow image is set even when the row is hidden, and upRankImg has no null check,
            // so the layout must contain it.
            int drawableResId;
            if (isTicketActivity) {
                SkinUtils.setTextColor(upTv, R.color.qmskin_text_red_day);
                drawableResId = R.drawable.img_ticket_reward_arrow;
            } else {
                // Outside the ticket screen the arrow image follows the account's night-mode
                // setting.
                boolean isNightMode = AccountManager2.getInstance().isNightMode();
                drawableResId = isNightMode ? R.drawable.img_ticket_reward_arrow_night : R.drawable.img_ticket_reward_arrow;
            }
            upRankImg.setImageResource(drawableResId);
        }

        //成长值
        if (growthValueLayout != null) {
            // The growth row shows only when levelExpIncr is non-empty and its text view exists;
            // in every other case it is hidden.
            if (TextUtil.isNotEmpty(levelExpIncr)) {
                if (growthValueTv != null) {
                    if (isTicketActivity) {
                        SkinUtils.setTextColor(growthValueTv, R.color.qmskin_text2_day);
                    }
                    growthValueTv.setText(levelExpIncr);
                    growthValueLayout.setVisibility(View.VISIBLE);
                } else {
                    growthValueLayout.setVisibility(View.GONE);
                }
            } else {
                growthValueLayout.setVisibility(View.GONE);
            }
        }

        // Exposure event per entry point; any other from value, including null, logs nothing.
        if ("reader".equals(from)) {
            EventStatistic.logClick("reader_ticketsuccess_#_show");
        } else if ("final_chapter".equals(from)) {
            EventStatistic.logClick("reader-end_ticketsuccess_#_show");
        } else if ("book_detail".equals(from)) {
            EventStatistic.logClick("detail_ticketsuccess_#_show");
        } else if ("books_read_record".equals(from)) {
            EventStatistic.logClick("readbookhistory_ticketsuccess_#_show");
        } else if ("ticket_record_detail".equals(from)) {
            EventStatistic.logClick("ticketrecorddetail_ticketsuccess_#_show");
        } else if ("shelf".equals(from)) {
            EventStatistic.logClick("shelf_ticketsuccess_#_show");
        }

        // Inside BookTicketActivity the card and labels are set to day skin resources through
        // SkinUtils.
        if (isTicketActivity) {
            if (contentLayout != null) {
                SkinUtils.setBackground(contentLayout, R.drawable.qmskin_util_permission_shape_round_white_bg_day);
            }
            if (upLabelTv != null) {
                SkinUtils.setTextColor(upLabelTv, R.color.qmskin_text1_day);
            }
            if (labelTv != null) {
                SkinUtils.setTextColor(labelTv, R.color.qmskin_text2_day);
            }
            if (checkTv != null) {
                SkinUtils.setTextColor(checkTv, R.color.qmskin_text2_day);
            }
            if (countMarkTv != null) {
                SkinUtils.setTextColor(countMarkTv, R.color.qmskin_text_red_day);
            }
        }

        if (upLabelTv != null) {
            // The label depends only on isBookHasTickets, in line with the rank-row rule that
            // shows rankNum only for books without tickets.
            if (isBookHasTickets) {
                upLabelTv.setText("本书排名上升");
            } else {
                upLabelTv.setText("本书排名上升至");
            }
        }
    }

    /**
     * Valid means TextUtil reports the text non-empty and it is not exactly "0"; for example "5"
     * passes and "0" fails.
     */
    private boolean checkRankValid(String rank) {
        return TextUtil.isNotEmpty(rank) && !("0").equals(rank);
    }

    /**
     * 播放灯光动画
     */
    private void replayAnimation(@NonNull LottieAnimationView animView) {
        // Checked again at play time, so a posted runnable does nothing if animations are disabled
        // when it runs.
        if (!AnimationConfig.isEnabled()) {
            return;
        }
        //重新播放动画
        if (animView.isAnimating()) {
            // A running animation is cancelled; an idle one is rewound to progress 0, and
            // playAnimation then starts it.
            animView.cancelAnimation();
        } else {
            animView.setProgress(0);
        }
        animView.playAnimation();
    }

    private void startArrowAnimation() {
        if (!AnimationConfig.isEnabled()) {
            return;
        }
        // Moves the ticket icon only vertically, from its own position down by dp_15 converted to
        // pixels; X stays 0 at both ends.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, KMScreenUtil.getDimensPx(mContext, R.dimen.dp_15)
        );
        animation.setDuration(800);
        // Infinite repeats with REVERSE make the icon go down and back every 1600 ms until the
        // view's animation is cleared.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        ticketIcon.startAnimation(animation);
    }


    /**
     * 播放完动画之后，移除动画view
     *
     * @param animView 动画视图
     */
    private void hideAnimView(@NonNull LottieAnimationView animView, ViewGroup parent) {
        // A running animation is cancelled before the view is hidden and detached; with a null
        // parent the view is only hidden.
        if (animView.isAnimating()) {
            animView.cancelAnimation();
        }
        animView.setVisibility(View.GONE);
        if (parent != null) {
            parent.removeView(animView);
        }
    }

    /**
     * Requires userInfo and the follow views to be non-null; setTicketData checks userInfo first,
     * but refreshFollowView does not.
     */
    private void showFollowView() {
        avatarView.setAvatarStatus(userInfo.getAvatar(), "", false);
        // The follow card takes got-it's place, so got-it is hidden while the card shows.
        gotItTv.setVisibility(View.GONE);
        followContentLayout.setVisibility(View.VISIBLE);
        nickNameTv.setText(userInfo.getNickname());
        // When neither author flag is set, the tag image stays as the layout set it.
        if (userInfo.isQMAuthor()) {
            personTagIv.setImageResource(R.drawable.comment_tag_author);
        } else if (userInfo.isOutAuthor()) {
            personTagIv.setImageResource(R.drawable.comment_tag_outside_author);
        }
        followButton.updateFollowStatus(userInfo.getFollow_status());
        // Each call sets a new listener, replacing the previous one.
        followButton.setOnClickListener(new FollowClickListener(this));
        // Uses the same position, uid and author_type fields as the click event in
        // FollowClickListener, without btn_name.
        Map<String, Object> map = new HashMap<>(5);
        map.put("position", "投票成功后");
        map.put("uid", userInfo.getUid());
        if (userInfo.isQMAuthor()) {
            map.put("author_type", "7猫作者");
        } else if (userInfo.isOutAuthor()) {
            map.put("author_type", "非7猫作者");
        } else {
            map.put("author_type", "");
        }
        EventStatistic.reportSensorEvent("Follow_Guide_Show", map);
        EventStatistic.logClick("reader_recommendfollowing_ticket_show");
    }

    /**
     * 点击关闭、我知道了时上报并回调，随后关闭弹窗
     */
    public void handleClose(@IdRes int id) {
        // Only the close and got-it ids log and call onClose; any other id, such as the follow
        // button's from onFollowResult, goes straight to dismissal.
        if (R.id.close == id || R.id.got_it == id) {
            if ("reader".equals(from)) {
                EventStatistic.logClick("reader_ticketsuccess_close_click");
            } else if ("final_chapter".equals(from)) {
                EventStatistic.logClick("reader-end_ticketsuccess_close_click");
            } else if ("book_detail".equals(from)) {
                EventStatistic.logClick("detail_ticketsuccess_close_click");
            } else if ("books_read_record".equals(from)) {
                EventStatistic.logClick("readbookhistory_ticketsuccess_close_click");
            } else if ("ticket_record_detail".equals(from)) {
                EventStatistic.logClick("ticketrecorddetail_ticketsuccess_close_click");
            } else if ("shelf".equals(from)) {
                EventStatistic.logClick("shelf_ticketsuccess_close_click");
            }
            if (listener != null) {
                listener.onClose();
            }
        }
        // Dismissal goes through the activity's dialog helper by class when available; otherwise
        // dismissDialog runs directly and fires onDismiss.
        if (mContext instanceof BaseProjectActivity) {
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(TicketSuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    @Override
    public void showDialog() {
        // Also makes rootView visible again, undoing the GONE set by dismissDialog.
        super.showDialog();
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissDialog() {
        // After the superclass dismiss, rootView is hidden and onDismiss fires on every call.
        super.dismissDialog();
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * These public wrappers let the package-level runnables and other callers reach the private
     * animation, init and refresh methods.
     */
    public void playLightAnimation(@NonNull LottieAnimationView animView) {
        replayAnimation(animView);
    }

    public void triggerArrowAnimation() {
        startArrowAnimation();
    }

    public void removeAnimView(@NonNull LottieAnimationView animView, ViewGroup parent) {
        hideAnimView(animView, parent);
    }

    /**
     * Runs initViews on another view: every view field is replaced and fresh delayed animations
     * are posted on that view's main layout.
     */
    public void findView(@NonNull View view) {
        initViews(view);
    }

    public void refreshFollowView() {
        showFollowView();
    }

    public void refreshView() {
        // Re-applies stored data to the views and logs the show event again.
        updateViewState();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The level label runs its own quick-tap check in onLevelClick.
        if (v.getId() == R.id.check_tv) {
            onLevelClick();
            return;
        }
        // One quick-tap check covers the close, got-it and background branches.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            // Background taps do nothing here.
            case R.id.view_dialog_dg:
                break;

            case R.id.check_tv:
                onLevelClick();
                break;

            case R.id.close:
                handleClose(v.getId());
                break;

            case R.id.got_it:
                // Logged-in users simply close; guests start the login flow.
                if (UserInfoManager.getInstance().hasUserId()) {
                    handleClose(v.getId());
                } else {
                    // Only a true login result reaches onLoginSuccess; a false one is dropped by
                    // the filter, and errors go to an empty handler.
                    TicketRecordLoader.login(mContext).filter(new Predicate<Boolean>() {

                                @Override
                                public boolean test(@NonNull Boolean aBoolean) throws Exception {
                                    return aBoolean;
                                }
                            })
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (listener != null) {
                                        listener.onLoginSuccess();
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    // Runs right after subscribing, without waiting for the login result, and
                    // closes the dialog; a later true result still reaches the listener field.
                    onLoginClick();
                }
                break;
        }
    }

    /**
     * Does its own quick-tap check, logs the level click for known entry points, opens the level
     * page, then dismisses the dialog the same way handleClose does.
     */
    public void onLevelClick() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if ("reader".equals(from)) {
            EventStatistic.logClick("reader_ticketsuccess_level_click");
        } else if ("final_chapter".equals(from)) {
            EventStatistic.logClick("reader-end_ticketsuccess_level_click");
        } else if ("book_detail".equals(from)) {
            EventStatistic.logClick("detail_ticketsuccess_level_click");
        } else if ("books_read_record".equals(from)) {
            EventStatistic.logClick("readbookhistory_ticketsuccess_level_click");
        } else if ("shelf".equals(from)) {
            EventStatistic.logClick("shelf_ticketsuccess_level_click");
        } else if ("ticket_record_detail".equals(from)) {
            EventStatistic.logClick("ticketrecorddetail_ticketsuccess_level_click");
        }
        IntentLauncher.startLevelPage(mContext);
        if (mContext instanceof BaseProjectActivity) {
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(TicketSuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    /**
     * A null result shows a failure toast. Either way the dialog then closes without logging or
     * onClose, because the follow button's id is neither close nor got-it.
     */
    public void onFollowResult(FollowPersonEntity result) {
        if (result != null) {
            followButton.updateFollowStatus(result.getFollow_status());
        } else {
            SetToast.setToastStrShort(mContext, "操作失败");
        }
        handleClose(followButton.getId());
    }

    /**
     * Logs the login click per entry point, with no ticket_record_detail branch so that entry logs
     * nothing, then dismisses the dialog.
     */
    public void onLoginClick() {
        if ("reader".equals(from)) {
            EventStatistic.logClick("reader_ticketsuccess_login_click");
        } else if ("final_chapter".equals(from)) {
            EventStatistic.logClick("reader-end_ticketsuccess_login_click");
        } else if ("book_detail".equals(from)) {
            EventStatistic.logClick("detail_ticketsuccess_login_click");
        } else if ("books_read_record".equals(from)) {
            EventStatistic.logClick("readbookhistory_ticketsuccess_login_click");
        } else if ("shelf".equals(from)) {
            EventStatistic.logClick("shelf_ticketsuccess_login_click");
        }
        if (mContext instanceof BaseProjectActivity) {
            ((BaseProjectActivity) mContext).getDialogHelper().dismissDialogByType(TicketSuccessDialog.class);
        } else {
            dismissDialog();
        }
    }

    /**
     * Public form of checkRankValid, with the same rule: non-empty and not "0".
     */
    public boolean isRankValid(String rank) {
        return checkRankValid(rank);
    }
}
