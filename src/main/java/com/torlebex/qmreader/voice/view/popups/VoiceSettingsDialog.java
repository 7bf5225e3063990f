/*
 * Merges the voice lists it is given into one list without repeats, draws one row per voice with
 * the selected one marked, and on a tap closes itself and either refuses a VIP voice to a non-VIP
 * user or passes the voice and its dialog type to the listener. Selection marks change only
 * through onVoiceSwitched, after a switch succeeded.
 */
package com.torlebex.qmreader.voice.view.popups;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookChapterDialog;
import unnamed.VoiceSelectEvent;

/**
 * The voice choice: the voices the book offers (the album's readers, or the read-aloud voices), the chosen one
 * marked. A VIP-only voice is for VIP users: anyone else gets the VIP prompt and keeps the voice they had.
 */
public class VoiceSettingsDialog extends AbstractCustomDialog {
    public interface OnVoiceSelectListener {
        void onVoiceSelected(int dialogType, VoiceListInfo voiceListInfo);
    }

    private final List<VoiceListInfo> voices = new ArrayList<>();
    private boolean audioBook;
    private OnVoiceSelectListener listener;

    public VoiceSettingsDialog(Activity activity) {
        super(activity);
    }

    public void setVoiceData(boolean audioBook, List<VoiceListInfo> albumVoices, List<VoiceListInfo> longTextVoices,
            List<VoiceListInfo> voices, String tips, boolean strongGuide) {
        this.audioBook = audioBook;
        this.voices.clear();
        // Merged in order album, long-text, read-aloud; a voice already in the list, by equals, is
        // skipped, e.g. [A,B] and [B,C] give [A,B,C].
        for (List<VoiceListInfo> list : new List[]{albumVoices, longTextVoices, voices}) {
            if (list != null) {
                for (VoiceListInfo info : list) {
                    if (!this.voices.contains(info)) {
                        this.voices.add(info);
                    }
                }
            }
        }
    }

    public void setVoiceSelectListener(OnVoiceSelectListener listener) {
        this.listener = listener;
    }

    public void onVoiceSwitched(VoiceSelectEvent event, boolean success) {
        // A failed switch leaves the old mark, so the dialog still shows the voice in use.
        if (success && event != null) {
            for (VoiceListInfo info : voices) {
                // Marks exactly the voices whose id matches, clearing every other.
                info.setSelected(info.getVoice_id().equals(event.getVoiceId()));
            }
        }
    }

    @Override
    public View createDialogView(Activity activity) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        return list;
    }

    @Override
    public void initView() {
        LinearLayout list = (LinearLayout) mDialogView;
        list.removeAllViews();
        for (final VoiceListInfo voice : voices) {
            BookChapterDialog.addRow(list, (voice.isSelected() ? "▶ " : "") + voice.getVoice_name() + (voice.isVip() ? " [VIP]" : ""),
                    voice.isSelected() ? Color.YELLOW : Color.WHITE, v -> select(voice));
        }
    }

    private void select(VoiceListInfo voice) {
        // Closed before the VIP check, so a refused voice also closes the dialog.
        dismissDialog();
        if (voice.isVip() && !BridgeManager.getAppUserBridge().isVipUser(mContext)) {
            SetToast.setToastStrShort(mContext, "VIP专享音色，开通VIP后可用");
            return;
        }
        if (listener != null) {
            int type;
            try {
                // voice_type gives the type when numeric, e.g. "2" gives 2; anything else, null
                // included, falls back to 3 for audio books and 1 otherwise.
                type = Integer.parseInt(voice.getVoice_type());
            } catch (NumberFormatException e) {
                type = audioBook ? 3 : 1;
            }
            listener.onVoiceSelected(type, voice);
        }
    }
}
