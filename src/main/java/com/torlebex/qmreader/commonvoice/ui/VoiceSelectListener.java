/*
 * Handles a voice picked in the voice settings dialog, either switching the voice for the current
 * book in place or leaving for ListenVoiceActivity with a new book. It takes the play info from
 * the presenter, falling back to the fragment's, marks it loading, flags the fragment as
 * voice-changed and resets the player item. It then dispatches on the voice type string. isAlbum,
 * fixed at construction, chooses between two sets of branches. For a book, types "1", "5" and "7"
 * call selectVoice and may reapply a play type, and "3" opens an audio book. For an album, types
 * "1", "4", "5" and "7" open the related book if one exists, and "3" opens an audio book.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.content.Intent;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.ListenVoiceActivity;
import com.torlebex.qmreader.StatisticsHelper;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.HashMap;

import unnamed.PlayInfoEntity;
import unnamed.PlayerItem;
import unnamed.SharedPrefsHelper;
import unnamed.VoiceManager;

/**
 * Voice selection callback (VoiceSelectCallback implementation).
 */
public class VoiceSelectListener implements VoiceSettingsDialog.VoiceSelectCallback {
    public final ListenVoicePlayerFragment owner;
    /**
     * When true, selections go through the album branch, which opens another book instead of
     * switching the voice in place.
     */
    public final boolean isAlbum;

    public VoiceSelectListener(ListenVoicePlayerFragment owner, boolean isAlbum) {
        this.owner = owner;
        this.isAlbum = isAlbum;
    }

    @Override
    public void onVoiceSelected(int playerType, VoiceListInfo targetVoiceInfo) {
        PlayInfoEntity playInfoEntity = ListenVoicePlayerFragment.getVoicePresenter(owner).getPlayInfo();
        if (playInfoEntity == null) {
            playInfoEntity = ListenVoicePlayerFragment.getPlayInfo(owner);
        }
        if (targetVoiceInfo == null || playInfoEntity == null) {
            return;
        }
        // Loading, voice-changed and the item reset all happen before the type is checked, so an
        // unrecognised type still leaves the play info loading and the item reset.
        playInfoEntity.setLoading(true);
        // Type "5" records in shared preferences that the emotional voice has been used; this
        // happens in both the book and album branches.
        if ("5".equals(targetVoiceInfo.getVoice_type())) {    // 情感听书
            SharedPrefsHelper.getInstance().getPrefs(ReaderApplicationLike.getContext()).putBoolean("has_used_emotional_voice", true);
        }
        ListenVoicePlayerFragment.setVoiceChanged(owner, true);
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        if (playerItem != null) {
            playerItem.reset();
        }
        if (!isAlbum) {
            if (playerItem != null) {
                // cachedVoiceTag is static, so the value written here is shared across fragment
                // instances; in the album branch it holds the book id instead.
                ListenVoicePlayerFragment.cachedVoiceTag = playerItem.getVoiceTag();
            }
            // These flags are read after reset() has run on the item, so they see the item's
            // post-reset state; a null item makes both false.
            boolean autoPlay = playerItem != null && playerItem.isAutoPlay();
            boolean isCaptionOn = playerItem != null && playerItem.isCaptionOn();
            if ("1".equals(targetVoiceInfo.getVoice_type())) {
                ListenVoicePlayerFragment.selectVoice(owner, playerType, targetVoiceInfo);
                // Type "1" re-prepares with play type 1 unless captions are on and the player is
                // already ready; in that case only selectVoice runs.
                if (!isCaptionOn || !ListenVoicePlayerFragment.getVoicePresenter(owner).isPlayerReady()) {
                    ListenVoicePlayerFragment.setPlayerPrepared(owner, false);
                    ListenVoicePlayerFragment.applyPlayType(owner, 1, playInfoEntity, false);
                }
            } else if ("3".equals(targetVoiceInfo.getVoice_type())) {  // 有声书
                StatisticsHelper.trackClick("listen_voice_audiobook_click");
                ListenVoicePlayerFragment.getVoiceSettingsDialog(owner).dismissDialog(false);
                // The fragment's bookshelf flag is copied from the current book before leaving,
                // and playback stops before the new activity starts. This path sets the host flag
                // to true, the album book path sets it to false, and the album audio-book path
                // leaves it untouched.
                ListenVoicePlayerFragment.setVoiceBookInBookshelf(owner, ListenVoicePlayerFragment.getCurrentBook(owner).isVoiceBookInBookshelf());
                final Intent intent = new Intent(ListenVoicePlayerFragment.getPageHost(owner).getActivity(), ListenVoiceActivity.class);
                // 构造一个AudioBook，只需要把id设过去就行
                AudioBook audioBook = new AudioBook(targetVoiceInfo.getVoice_id(), null);
                intent.putExtra("IVB", new CommonBook(audioBook));
                ListenVoicePlayerFragment.getVoicePresenter(owner).stopPlayback();
                ListenVoicePlayerFragment.getPageHost(owner).startActivity(intent);
                ListenVoicePlayerFragment.getPageHost(owner).setHostFlag(true);
            } else if ("5".equals(targetVoiceInfo.getVoice_type())) {    // 情感听书
                HashMap<String, String> map = new HashMap<>(4);
                map.put("voiceid", targetVoiceInfo.getVoice_id());
                StatisticsHelper.trackClickWithParams("listen_voice_emotionalvoice_click", map);
                ListenVoicePlayerFragment.selectVoice(owner, playerType, targetVoiceInfo);
                // The emotional voice re-prepares with play type 4 only when the item was not
                // auto-playing, so the autoPlay argument passed here is always false.
                if (!autoPlay) {
                    ListenVoicePlayerFragment.setPlayerPrepared(owner, false);
                    ListenVoicePlayerFragment.applyPlayType(owner, 4, playInfoEntity, autoPlay);
                }
            } else if ("7".equals(targetVoiceInfo.getVoice_type())) {
                ListenVoicePlayerFragment.selectVoice(owner, playerType, targetVoiceInfo);
                // Type "7" marks the player unprepared and reapplies play type 6 regardless of the
                // caption or auto-play state.
                ListenVoicePlayerFragment.setPlayerPrepared(owner, false);
                ListenVoicePlayerFragment.applyPlayType(owner, 6, playInfoEntity, false);
            }
        } else {
            if (playInfoEntity.getBook() != null) {
                ListenVoicePlayerFragment.cachedVoiceTag = playInfoEntity.getBook().getBookId();
            }
            // Type "4" passes this check but matches none of the inner branches, so it opens the
            // related book with a null voice id and leaves the VoiceManager voice type unchanged.
            if ("1".equals(targetVoiceInfo.getVoice_type()) || "4".equals(targetVoiceInfo.getVoice_type())
                    || "5".equals(targetVoiceInfo.getVoice_type()) || "7".equals(targetVoiceInfo.getVoice_type())) {
                // Without a related book, the method returns with the play info already marked
                // loading and the item reset, and the dialog stays open.
                if (playInfoEntity.getRelativeBook() == null) {
                    return;
                }
                AlbumInfoEntity.RelativeKmBook relativeKmBook = playInfoEntity.getRelativeBook();
                ListenVoicePlayerFragment.getVoiceSettingsDialog(owner).dismissDialog(false);
                String defVoice = null;
                // When the album's book is on the bookshelf, the voice is bound on the presenter
                // and defVoice stays null; otherwise requestVoiceId supplies the id stored on the
                // new KMBook. Types 1, 5 and 7 map to bind codes 1, 4 and 6, and to request and
                // VoiceManager types 1, 2 and 4.
                if ("1".equals(targetVoiceInfo.getVoice_type())) {
                    if (playInfoEntity.getBook() != null && playInfoEntity.getBook().isVoiceBookInBookshelf()) {
                        ListenVoicePlayerFragment.getVoicePresenter(owner).bindVoice(relativeKmBook.getId(), relativeKmBook.getBook_type(), 1, targetVoiceInfo.getVoice_id());
                    } else {
                        defVoice = VoiceManager.getInstance().requestVoiceId(null, 1, targetVoiceInfo.getVoice_id());
                    }
                    VoiceManager.getInstance().setVoiceType(1);
                } else if ("5".equals(targetVoiceInfo.getVoice_type())) {
                    if (playInfoEntity.getBook() != null && playInfoEntity.getBook().isVoiceBookInBookshelf()) {
                        ListenVoicePlayerFragment.getVoicePresenter(owner).bindVoice(relativeKmBook.getId(), relativeKmBook.getBook_type(), 4, targetVoiceInfo.getVoice_id());
                    } else {
                        defVoice = VoiceManager.getInstance().requestVoiceId(null, 2, targetVoiceInfo.getVoice_id());
                    }
                    VoiceManager.getInstance().setVoiceType(2);

                    HashMap<String, String> map = new HashMap<>(4);
                    map.put("voiceid", targetVoiceInfo.getVoice_id());
                    StatisticsHelper.trackClickWithParams("listen_voice_emotionalvoice_click", map);
                } else if ("7".equals(targetVoiceInfo.getVoice_type())) {
                    if (playInfoEntity.getBook() != null && playInfoEntity.getBook().isVoiceBookInBookshelf()) {
                        ListenVoicePlayerFragment.getVoicePresenter(owner).bindVoice(relativeKmBook.getId(), relativeKmBook.getBook_type(), 6, targetVoiceInfo.getVoice_id());
                    } else {
                        defVoice = VoiceManager.getInstance().requestVoiceId(null, 4, targetVoiceInfo.getVoice_id());
                    }
                    VoiceManager.getInstance().setVoiceType(4);
                }
                ListenVoicePlayerFragment.setVoiceBookInBookshelf(owner, ListenVoicePlayerFragment.getCurrentBook(owner).isVoiceBookInBookshelf());
                final Intent intent = new Intent(ListenVoicePlayerFragment.getPageHost(owner).getActivity(), ListenVoiceActivity.class);
                // The KMBook carries only the related book's id, type, cover link, author, the two
                // titles and the resolved voice id.
                KMBook kmBook = new KMBook();
                kmBook.setBookId(relativeKmBook.getId());
                kmBook.setBookType(relativeKmBook.getBook_type());
                kmBook.setBookImageLink(relativeKmBook.getImage_link());
                kmBook.setBookAuthor(relativeKmBook.getAuthor());
                kmBook.setAliasTitle(relativeKmBook.getAlias_title());
                kmBook.setBookName(relativeKmBook.getTitle());
                kmBook.setVoiceId(defVoice);
                intent.putExtra("IVB", new CommonBook(kmBook, "0"));
                ListenVoicePlayerFragment.getVoicePresenter(owner).stopPlayback();
                ListenVoicePlayerFragment.getPageHost(owner).startActivity(intent);
                ListenVoicePlayerFragment.getPageHost(owner).setHostFlag(false);
            } else if ("3".equals(targetVoiceInfo.getVoice_type())) { // 有声书
                StatisticsHelper.trackClick("listen_voice_audiobook_click");
                // This is the same audio-book launch as in the book branch, except that the host
                // flag is not set.
                ListenVoicePlayerFragment.getVoiceSettingsDialog(owner).dismissDialog(false);
                ListenVoicePlayerFragment.setVoiceBookInBookshelf(owner, ListenVoicePlayerFragment.getCurrentBook(owner).isVoiceBookInBookshelf());
                final Intent intent = new Intent(ListenVoicePlayerFragment.getPageHost(owner).getActivity(), ListenVoiceActivity.class);
                AudioBook audioBook = new AudioBook(targetVoiceInfo.getVoice_id(), null);
                intent.putExtra("IVB", new CommonBook(audioBook));
                ListenVoicePlayerFragment.getVoicePresenter(owner).stopPlayback();
                ListenVoicePlayerFragment.getPageHost(owner).startActivity(intent);
            }
        }
    }
}
