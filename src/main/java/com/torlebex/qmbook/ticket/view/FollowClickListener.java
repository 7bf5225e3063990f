/*
 * Handles taps on the vote-success dialog's follow button. After a quick-tap guard it notifies the
 * dialog's listener, if one is set. It then reports a click event with the author's uid, an author
 * type taken from the author flags (empty when neither flag is set), and the button's current
 * followed or follow label. It reads the dialog's public listener and userInfo fields directly, so
 * userInfo must be non-null whenever the button can be tapped.
 */
package com.torlebex.qmbook.ticket.view;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventStatistic;
import unnamed.FastClickUtil;
import unnamed.TicketRecordLoader;

class FollowClickListener implements View.OnClickListener {
    private final TicketSuccessDialog dialog;

    @Override
    public void onClick(final View item) {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (this.dialog.listener != null) {
            this.dialog.listener.onFollowClick();
        }
        Map<String, Object> map = new HashMap<>(5);
        map.put("position", "投票成功后");
        map.put("uid", dialog.userInfo.getUid());
        if (dialog.userInfo.isQMAuthor()) {
            map.put("author_type", "7猫作者");
        } else if (dialog.userInfo.isOutAuthor()) {
            map.put("author_type", "非7猫作者");
        } else {
            map.put("author_type", "");
        }
        map.put("btn_name", TicketRecordLoader.isFollowed(dialog.userInfo.getFollow_status()) ? "已关注" : "关注");
        EventStatistic.reportSensorEvent("Follow_Guide_Click", map);
        EventStatistic.logClick("reader_recommendfollowing_ticket_click");
    }


    FollowClickListener(final TicketSuccessDialog dialog) {
        this.dialog = dialog;
    }
}
