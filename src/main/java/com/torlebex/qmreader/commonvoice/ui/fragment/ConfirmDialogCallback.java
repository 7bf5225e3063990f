package com.torlebex.qmreader.commonvoice.ui.fragment;

import unnamed.ConfirmDialog;

/** The play-refused dialog's button: on a VIP offer (free time used up, a VIP chapter) VIP payment opens. */
public class ConfirmDialogCallback implements ConfirmDialog.Callback {
    public final VoicePlayerFragment fragment;

    public ConfirmDialogCallback(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(int type) {
        if (type == ConfirmDialog.TYPE_FREE_TIME_OUT || type == ConfirmDialog.TYPE_CHAPTER_LOCKED) {
            VipDialogClickListener.openVip(fragment);
        }
    }
}
