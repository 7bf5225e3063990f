/*
 * Handles the VIP offer's open button and hosts openVip, the shared step also used by the
 * play-refused and play-type dialogs in this package: it starts VIP payment from the page's
 * activity with a source tag chosen by the page's book.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.HashMap;

import unnamed.DiscountDialog;

/** The VIP offer's button: opens VIP payment, counted as the album player's or the listening player's. */
public class VipDialogClickListener implements DiscountDialog.Listener {
    public final VoicePlayerFragment fragment;
    public final int type;
    public final HashMap<String, String> configs;

    public VipDialogClickListener(VoicePlayerFragment fragment, int type, HashMap<String, String> configs) {
        this.fragment = fragment;
        this.type = type;
        this.configs = configs;
    }

    @Override
    public void onOpenVip() {
        openVip(fragment);
    }

    static void openVip(VoicePlayerFragment fragment) {
        // A page not attached to an activity opens nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        CommonBook book = VoicePlayerFragment.accessBook(fragment);
        // An audio book gives "audiobook-player-vip"; a text book, or no book yet, gives
        // "listen_player_vip".
        BridgeManager.getPageRouterBridge().startVipPay(fragment.getActivity(),
                book != null && book.isAudioBook() ? "audiobook-player-vip" : "listen_player_vip");
    }
}
