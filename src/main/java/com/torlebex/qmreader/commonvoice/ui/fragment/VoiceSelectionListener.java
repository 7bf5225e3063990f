/*
 * Reacts to a voice picked in the voice settings dialog, branching first on album mode and then on
 * the voice type string. Depending on the type, it either switches the voice inside this fragment
 * or stops playback and launches CommonVoiceActivityV2. That launch carries a CommonBook built
 * from an audio book id or from the album's related book. Before branching, it marks the play info
 * as voice-changed and sets the fragment's switched flag. It also records the static last voice
 * key and reports statistics events.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.content.Intent;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.HashMap;

import unnamed.PlayerPreferences;
import unnamed.VoiceSelectEvent;
import unnamed.PlayInfoEntity;
import unnamed.PreferenceStore;

public class VoiceSelectionListener implements VoiceSettingsDialog.OnVoiceSelectListener {
    private final VoicePlayerFragment fragment;
    /**
     * Fixed at construction; it decides which of the two top-level branches of onVoiceSelected
     * runs.
     */
    private final boolean isAlbum;

    public VoiceSelectionListener(VoicePlayerFragment fragment, boolean isAlbum) {
        this.fragment = fragment;
        this.isAlbum = isAlbum;
    }

    @Override
    public void onVoiceSelected(int dialogType, VoiceListInfo voiceListInfo) {
        // The controller's play info is preferred, and the fragment's own copy is the fallback. If
        // both are null, or no voice info was passed, the selection is ignored.
        PlayInfoEntity e = fragment.getPlayerController().getPlayInfo();
        if (e == null) {
            e = fragment.getPlayInfo();
        }
        if (voiceListInfo == null || e == null) {
            return;
        }
        e.setVoiceChanged(true);
        // Type "5" sets the stored flag before any branching, so it is recorded even when no
        // switch follows.
        if ("5".equals(voiceListInfo.getVoice_type())) {
            PreferenceStore.getInstance().getPreferences(ReaderApplicationLike.getContext()).putBoolean("has_used_emotional_voice", true);
        }
        fragment.setVoiceSwitched(true);
        String voiceName = voiceListInfo.getVoice_name();
        // Only this one voice name gets a type-based prefix in the reported statistic. Every other
        // name is reported unchanged.
        if (voiceName.equals("武侠男声")) {
            if ("5".equals(voiceListInfo.getVoice_type())) {
                voiceName = "情感-" + voiceName;
            } else if ("1".equals(voiceListInfo.getVoice_type())) {
                voiceName = "标准-" + voiceName;
            }
        }

        com.torlebex.qmreader.ReaderStatistics.newEvent("Listen_Voice_Click").put("voice_name", voiceName).report();

        if (!isAlbum) {
            // The key comes from the play info's voice select event, with "e_" added when that
            // event is emotional; for example, emotional id 12 becomes "e_12".
            VoiceSelectEvent er = e.getVoiceSelectEvent();
            if (er != null) {
                String paragraphId = er.getVoiceId();
                if (er.isEmotional()) {
                    paragraphId = "e_" + paragraphId;
                }
                VoicePlayerFragment.lastVoiceKey = paragraphId;
            }

            // This flag reflects the play info's existing event, not the voice just picked, and it
            // decides below whether a switch happens.
            boolean useEmotional = er != null && er.isEmotional();

            // For type "1" the selection is always applied. A switch with mode 1 follows only when
            // the event is emotional or the player is not ready; otherwise the method returns
            // here.
            if ("1".equals(voiceListInfo.getVoice_type())) {
                fragment.applySelectedVoice(dialogType, voiceListInfo);
                if (!useEmotional && fragment.getPlayerController().isPlayerReady()) {
                    return;
                }

                // The resume flag is set to false before each switchVoice call in this branch.
                VoicePlayerFragment.setResumeAfterSwitch(fragment, false);
                fragment.switchVoice(1, e, false);
            } else if ("3".equals(voiceListInfo.getVoice_type())) {
                com.torlebex.qmreader.ReaderStatistics.onEvent("listen_voice_audiobook_click");
                fragment.getVoiceSettingsDialog().dismissDialog(false);
                fragment.setLastBookInShelf(fragment.getCurrentBook().isVoiceBookInBookshelf());
                Intent intent = new Intent(fragment.getPageHost().getActivity(), CommonVoiceActivityV2.class);
                AudioBook kmAudioBook = new AudioBook(voiceListInfo.getVoice_id(), null);
                intent.putExtra("IVB", new CommonBook(kmAudioBook));
                fragment.getPlayerController().stopPlay();
                fragment.getPageHost().launch(intent);
            } else if ("5".equals(voiceListInfo.getVoice_type())) {
                HashMap<String, Object> map = new HashMap<>(4);
                map.put("voiceid", "e_" + voiceListInfo.getVoice_id());
                com.torlebex.qmreader.ReaderStatistics.onEventWithParams("listen_voice_emotionalvoice_click", map); // 情感音色点击
                fragment.applySelectedVoice(dialogType, voiceListInfo);
                if (!useEmotional) {
                    VoicePlayerFragment.setResumeAfterSwitch(fragment, false);
                    fragment.switchVoice(4, e, false);
                }
            }
        } else {
            // In album mode the last voice key is the current book's id rather than a voice id.
            if (e.getBook() != null) {
                VoicePlayerFragment.lastVoiceKey = e.getBook().getBookId();
            }
            // Types "1", "4" and "5" open the album's related book in a new player, but only when
            // the play info has one; without it, nothing more happens.
            if ("1".equals(voiceListInfo.getVoice_type()) || "4".equals(voiceListInfo.getVoice_type()) || "5".equals(voiceListInfo.getVoice_type())) {
                if (e.getRelativeKmBook() != null) {
                    AlbumInfoEntity.RelativeKmBook relativeKmBook = e.getRelativeKmBook();
                    fragment.getVoiceSettingsDialog().dismissDialog(false);
                    // Stays null for a shelved book and for type "4", so in those cases the
                    // launched KMBook carries no voice id.
                    String voiceId = null;
                    if ("1".equals(voiceListInfo.getVoice_type())) {
                        if (e.getBook() != null && e.getBook().isVoiceBookInBookshelf()) { // 刷新当前书籍音色
                            // Type "1" maps to controller mode 1 and preference voice type 1. Type
                            // "5" below maps to mode 4 and voice type 2.
                            fragment.getPlayerController().updateBookVoice(relativeKmBook.getId(), relativeKmBook.getBook_type(), 1, voiceListInfo.getVoice_id());
                        } else { // 为未加书架书籍记忆音色
                            voiceId = PlayerPreferences.getInstance().buildVoiceId(null, 1, voiceListInfo.getVoice_id());
                        }
                        PlayerPreferences.getInstance().setVoiceType(1);
                    } else if ("5".equals(voiceListInfo.getVoice_type())) {
                        if (e.getBook() != null && e.getBook().isVoiceBookInBookshelf()) { // 刷新当前书籍音色
                            fragment.getPlayerController().updateBookVoice(relativeKmBook.getId(), relativeKmBook.getBook_type(), 4, voiceListInfo.getVoice_id());
                        } else { // 为未加书架书籍记忆音色
                            voiceId = PlayerPreferences.getInstance().buildVoiceId(null, 2, voiceListInfo.getVoice_id());
                        }
                        PlayerPreferences.getInstance().setVoiceType(2);
                        HashMap<String, Object> map = new HashMap<>(4);
                        map.put("voiceid", "e_" + voiceListInfo.getVoice_id());
                        com.torlebex.qmreader.ReaderStatistics.onEventWithParams("listen_voice_emotionalvoice_click", map); // 情感音色点击
                    }
                    // Follows the same order as the audiobook path: remember the shelf state,
                    // build the intent, stop playback, then launch.
                    fragment.setLastBookInShelf(fragment.getCurrentBook().isVoiceBookInBookshelf());
                    Intent intent = new Intent(fragment.getPageHost().getActivity(), CommonVoiceActivityV2.class);
                    KMBook kmBook = new KMBook();
                    kmBook.setBookId(relativeKmBook.getId());
                    kmBook.setBookType(relativeKmBook.getBook_type());
                    kmBook.setBookImageLink(relativeKmBook.getImage_link());
                    kmBook.setBookAuthor(relativeKmBook.getAuthor());
                    kmBook.setAliasTitle(relativeKmBook.getAlias_title());
                    kmBook.setBookName(relativeKmBook.getTitle());
                    kmBook.setVoiceId(voiceId);
                    intent.putExtra("IVB", new CommonBook(kmBook, "0"));
                    fragment.getPlayerController().stopPlay();
                    fragment.getPageHost().launch(intent);
                }
            } else if ("3".equals(voiceListInfo.getVoice_type())) {
                com.torlebex.qmreader.ReaderStatistics.onEvent("listen_voice_audiobook_click");
                fragment.getVoiceSettingsDialog().dismissDialog(false);
                fragment.setLastBookInShelf(fragment.getCurrentBook().isVoiceBookInBookshelf());
                Intent intent = new Intent(fragment.getPageHost().getActivity(), CommonVoiceActivityV2.class);
                AudioBook kmAudioBook = new AudioBook(voiceListInfo.getVoice_id(), null);
                intent.putExtra("IVB", new CommonBook(kmAudioBook));
                fragment.getPlayerController().stopPlay();
                fragment.getPageHost().launch(intent);
            }
        }
    }
}
