/*
 * Receives the outcome of a play-info extra-field task and, on success, passes the chapter list to
 * requestChapterListUpdate.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import unnamed.ExtraFieldCallback;
import unnamed.PlayInfoEntity;

/** The play info's chapters have come: the page takes them for its catalogue. */
public class ChapterExtraCallback implements ExtraFieldCallback<PlayInfoEntity> {
    private final VoicePlayerFragment fragment;
    private final PlayInfoEntity entity;

    public ChapterExtraCallback(VoicePlayerFragment fragment, PlayInfoEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onTaskFail(PlayInfoEntity dataSource, int errorCode) {
    }

    @Override
    public void onTaskSuccess(PlayInfoEntity dataSource) {
        // The list comes from the callback's dataSource, not from the entity stored at
        // construction.
        fragment.requestChapterListUpdate(dataSource.getChapterList());
    }
}
