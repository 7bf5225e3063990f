/*
 * Takes an album-info response for a VoiceViewModel and copies its metadata (hue, caption flag,
 * download flag, title, company, image, book id) onto the view model's play info and the given
 * AudioBook. It then sorts the voice list into type "3", "5" and "7" groups and picks a selected
 * voice. Finally it publishes book, player-book, play-info and TTS state through the view model's
 * data holders. A null response or missing data, a missing selected voice, or a stream error
 * publishes an error value instead.
 */
package com.torlebex.qmreader.voice.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.album.entity.PlayerBookInfo;
import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.album.model.response.AlbumInfoResponse;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.AudioBook;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.VoiceErrorCodes;
import unnamed.VoiceManager;
import unnamed.DefaultObserver;

class AlbumInfoObserver extends DefaultObserver {
    private final VoiceViewModel viewModel;
    private final AudioBook audioBook;

    AlbumInfoObserver(final VoiceViewModel viewModel, final AudioBook book) {
        this.viewModel = viewModel;
        this.audioBook = book;
    }

    @Override
    public void doOnNext(Object data) {
        AlbumInfoResponse response = (AlbumInfoResponse) data;
        // The cast assumes the stream emits AlbumInfoResponse; with no response or no data only
        // the current book and error 1 are published, and play info is left untouched.
        if (response == null || response.getData() == null) {
            viewModel.getBookData().setValue(VoiceViewModel.getPlayInfo(viewModel).getBook());
            viewModel.getErrorData().setValue(new VoiceErrorCodes.VoiceError(1));
            return;
        }
        AlbumInfoEntity albumInfoEntity = response.getData();
        VoiceViewModel.getPlayInfo(viewModel).setDominantHue(albumInfoEntity.getDominant_hue());
        // The caption flag is true only for the exact string "1"; any other value, including null,
        // gives false, and the same test feeds the subtitle tracking call.
        VoiceViewModel.getPlayInfo(viewModel).setHasCaption("1".equals(albumInfoEntity.getHas_caption()));
        VoiceViewModel.trackSubtitleShowFor(viewModel, "1".equals(albumInfoEntity.getHas_caption()), audioBook.getAlbumId());
        VoiceViewModel.getPlayInfo(viewModel).setDownloadEnabled(albumInfoEntity.isDownloadable());
        audioBook.setAlbumTitle(albumInfoEntity.getAlbum_title());
        audioBook.setAlbumCompany(albumInfoEntity.getCompany());
        // The book id is overwritten only when the album carries a book, so otherwise the
        // AudioBook keeps its previous id.
        if (albumInfoEntity.getBook() != null) {
            audioBook.setBookId(albumInfoEntity.getBook().getId());
        }
        audioBook.setAlbumImageUrl(albumInfoEntity.getAlbum_image_url());
        // The image URL is stored on both the AudioBook and the play info so both carry the same
        // value.
        VoiceViewModel.getPlayInfo(viewModel).setAlbumImageUrl(albumInfoEntity.getAlbum_image_url());

        List<VoiceListInfo> voiceList = albumInfoEntity.getVoice_list();

        //为空判断
        if (voiceList != null && voiceList.size() > 0) {
            List<VoiceListInfo> voiceList3 = new ArrayList<>();
            List<VoiceListInfo> voiceList5 = new ArrayList<>();
            List<VoiceListInfo> voiceList7 = new ArrayList<>();
            for (VoiceListInfo voiceListInfo :
                    voiceList) {
                String voiceType = voiceListInfo.getVoice_type();
                // Entries missing a name or an id are dropped from every group, not just from
                // their own type.
                if (TextUtils.isEmpty(voiceListInfo.getVoice_name()) || TextUtils.isEmpty(voiceListInfo.getVoice_id())) {
                    continue;
                }
                if ("3".equals(voiceType)) {
                    // A type "3" voice whose id equals the album id is marked selected; for
                    // example album "A1" with type "3" voices "A1" and "B2" selects "A1".
                    if (audioBook.getAlbumId().equals(voiceListInfo.getVoice_id())) {
                        voiceListInfo.setSelected(true);
                        VoiceViewModel.getPlayInfo(viewModel).setSelectedVoice(voiceListInfo);
                    }
                    voiceList3.add(voiceListInfo);
                } else if ("5".equals(voiceType)) {
                    voiceList5.add(voiceListInfo);
                } else if ("7".equals(voiceType)) {
                    voiceList7.add(voiceListInfo);
                }
            }
            // The fallback picks the first type "3" voice only when nothing matched and no voice
            // was selected before, so an existing selection is kept.
            if (VoiceViewModel.getPlayInfo(viewModel).getSelectedVoice() == null && !voiceList3.isEmpty()) {
                VoiceViewModel.getPlayInfo(viewModel).setSelectedVoice(voiceList3.get(0));
            }
            // When the voice list is null or empty, none of the voice groups in play info are
            // replaced.
            VoiceViewModel.getPlayInfo(viewModel).setAlbumVoices(voiceList3);
            VoiceViewModel.getPlayInfo(viewModel).setType5Voices(voiceList5);

            // The type "7" group is stored only while VoiceManager enables it; otherwise the play
            // info keeps whatever type "7" voices it had.
            if (VoiceManager.getInstance().isType7VoiceEnabled()) {
                VoiceViewModel.getPlayInfo(viewModel).setType7Voices(voiceList7);
            }
        }
        // Book and player-book info are published before the selected-voice check, so observers
        // get the book even when an error follows.
        viewModel.getBookData().setValue(VoiceViewModel.getPlayInfo(viewModel).getBook());
        viewModel.getPlayerBookInfoData().setValue(new PlayerBookInfo(VoiceViewModel.getPlayInfo(viewModel).getBook(), VoiceViewModel.getPlayInfo(viewModel).getChapters()));

        // Without a selected voice, error 1 is reported and play info itself is never published.
        if (VoiceViewModel.getPlayInfo(viewModel).getSelectedVoice() == null) {
            viewModel.getErrorData().setValue(new VoiceErrorCodes.VoiceError(1));
            return;
        }
        LogCat.d("VoiceViewModel", "AlbumPlayer initVoiceData  " + "书籍信息返回...");
        // Every branch below publishes play info; only this one also binds the associated book and
        // derives TTS state: enabled unless in lite reader mode with tts_forbidden "1", e.g. lite
        // mode with "1" gives false, any non-lite mode gives true.
        if ((albumInfoEntity.getBook() != null) && !TextUtils.isEmpty(albumInfoEntity.getBook().getId())) {
            VoiceViewModel.bindAssociatedBookFor(viewModel, albumInfoEntity.getBook().getId());
            audioBook.setBookId(albumInfoEntity.getBook().getId());
            VoiceViewModel.getPlayInfo(viewModel).setAssociatedBook(albumInfoEntity.getBook());
            viewModel.getPlayInfoData().setValue(VoiceViewModel.getPlayInfo(viewModel));
            boolean enableTts = !SdkConfig.getSdkConfig().isLiteReaderMode()
                    || !"1".equals(albumInfoEntity.getBook().getTts_forbidden());
            VoiceViewModel.updateTtsStateFor(viewModel, enableTts);
        } else if ((null != VoiceViewModel.getPlayInfo(viewModel).getVoiceList()) && (1 < VoiceViewModel.getPlayInfo(viewModel).getVoiceList().size())) {
            viewModel.getPlayInfoData().setValue(VoiceViewModel.getPlayInfo(viewModel));
            VoiceViewModel.getTtsEnableDataFor(viewModel).setValue(true);
        } else {
            viewModel.getPlayInfoData().setValue(VoiceViewModel.getPlayInfo(viewModel));
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        super.onError(throwable);
        VoiceErrorCodes.VoiceError voiceError;
        // Code 4 is chosen when no network is available, otherwise 1; the error is set directly
        // while play info is posted.
        if (!NetworkUtil.isNetworkAvailable()) {
            voiceError = new VoiceErrorCodes.VoiceError(4);
        } else {
            voiceError = new VoiceErrorCodes.VoiceError(1);
        }
        viewModel.getErrorData().setValue(voiceError);
        viewModel.getPlayInfoErrorData().postValue(VoiceViewModel.getPlayInfo(viewModel));
    }
}
