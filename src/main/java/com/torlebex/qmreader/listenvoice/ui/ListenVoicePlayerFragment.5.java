/*
 * Switches the voice player screen between the full player view and a compact captions ("basic")
 * view, either animated or at once. It also keeps the fragment's book, play info and voice choice
 * in step with the shared player controller. The animated switches check and flip isBasicModel
 * first, so a repeated call returns early. They then call onBasicModelChanged before moving and
 * scaling frameContainer and fading the text areas. syncBookWithController either resumes the
 * controller's current book or resets the controller and reloads. subscribePlayTime feeds
 * play-time ticks to the main thread, and switchVoice pushes a new voice into the play info, the
 * controller and the stored preferences.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderEventBusManager;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmreader.voice.view.popups.VoiceSettingsDialog;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmreader.voice.widget.VoiceAdContainerRelativeLayout;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.devices.KMScreenUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.HashMap;
import java.util.List;
import org.geometerplus.zlibrary.text.view.ZLTextFixedPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;
import unnamed.PlayerPreferences;
import unnamed.VoiceSelectEvent;
import unnamed.PlayInfoEntity;
import unnamed.ConfirmDialog;
import unnamed.CaptionsPresenter;
import unnamed.PlayerCallback;
import unnamed.BackgroundHolder;
import unnamed.VoicePlayer;
import unnamed.PlayerDialog;

/**
 * Holds its views and play state in public fields that the mode-switch methods below share. The
 * animated transitions read live view sizes, so they need views that are already laid out.
 */
public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {

    public static final String OPEN_VOICE = "OPEN_VOICE";
    /**
     * When openSource equals this, syncBookWithController leaves a text book's differing chapter
     * alone instead of starting it, so the controller keeps its current progress.
     */
    public static final String OPEN_VOICE_MAY_REMAIN_PROGRESS = "OPEN_VOICE_MAY_REMAIN_PROGRESS";
    public static final String IVB = "IVB";
    public static final String INTENT_VOICE_ACTION = "INTENT_VOICE_ACTION";

    // 播放的书籍对象
    public CommonBook book;
    public TextView albumNameText;
    public TextView authorNameView;
    public TextView bookTextView;
    public ConstraintLayout playerLayout;
    public ConstraintLayout playerLayout2;
    public KMImageView coverImage2;
    public ImageView backButton;

    public TextView titleText;
    public LinearLayout captionsBookDetailArea;
    public RecyclerView captionsRecyclerView;
    public FrameLayout frameContainer;
    public VoiceSeekBar seekBar;
    public VoiceAdContainerRelativeLayout adContainer;
    /**
     * exitBasicModel uses this as the frame's height and as the scale base when frameContainer has
     * no translation or scale to start from.
     */
    public int adHeight;
    /**
     * Guard for the animated mode switches; the instant entry sets it without checking it.
     */
    public boolean isBasicModel = false;

    public BackgroundHolder host;
    public AlbumCaptionsAdapter captionsAdapter;
    public ConfirmDialog captionsController;

    /**
     * syncBookWithController sets this to true when it resumes the controller's book.
     */
    public boolean isPlaying;
    /**
     * Fallback play info for switchVoice, and the source of the album id in
     * enterBasicModelInstant, which needs it to be non-null.
     */
    public PlayInfoEntity playInfo;

    public int playStatus;
    public int dp23Px;
    public int dp276Px;
    public CaptionsPresenter ballHelper;
    public PlayerDialog chapterProvider;
    public VoicePlayer playerController2;
    /**
     * Picks captions mode 2 instead of 1 on entry, and makes the exit hide the captions panel.
     */
    public boolean isAnimating;
    public int bannerSpacing;
    public int bottomBarHeight;
    public VoiceSettingsDialog settingsDialog;
    public int captionHeight;
    public VoiceViewModel voiceViewModel;
    /**
     * Resume point used when a text book re-enters on a different chapter.
     */
    public BookPosition bookPosition;
    public String openSource;
    public boolean adReady;
    public List<View> animatedViews;
    public float dragOffsetY;
    /**
     * Optional; when present, both animated transitions close its voice view.
     */
    public IVoiceAdManagerBridge adManagerBridge;
    public boolean isAlbumMode;
    public String currentBookId;

    public boolean hasGiftDuration;
    public boolean isHalfScreen;

    /**
     * Animated switch into basic mode, which returns at once if already there. The geometry comes
     * from current view sizes, so frameContainer and playerLayout2 must be laid out.
     */
    private void enterBasicModel() {
        if (isBasicModel) {
            return;
        }
        if (null != adManagerBridge) {
            adManagerBridge.closeVoiceView();
        }

        isBasicModel = true;
        prepareBasicModel();
        onBasicModelChanged();
        frameContainer.setVisibility(View.VISIBLE);
        coverImage2.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        setCoverVisibility(View.INVISIBLE);

        // With eleven evenly spaced keyframes, the album and author text reach zero within the
        // first tenth of the 1000 ms fade (100 ms) and then stay hidden.
        ObjectAnimator bookNameAlphaAnim = ObjectAnimator.ofFloat(albumNameText, "alpha", 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        ObjectAnimator authorNameAlphaAnim = ObjectAnimator.ofFloat(authorNameView, "alpha", 0.7f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        // Shifts the frame left by half the layout width less dp_54. For example, a 1080 px layout
        // with dp_54 at 162 px gives -(540 - 162) = -378.
        float moveWidth = -(playerLayout2.getWidth() / 2.0f - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_54));
        ObjectAnimator moveXAnim = ObjectAnimator.ofFloat(frameContainer, "translationX", moveWidth);
        // Lifts the frame by half its own height plus the layout's top, less dp_30.
        float horizontalMoveHeight = -(frameContainer.getHeight() / 2.0f - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_30) + playerLayout2.getTop());
        ObjectAnimator moveYAnim = ObjectAnimator.ofFloat(frameContainer, "translationY", horizontalMoveHeight);
        // Shrinks the frame so its width becomes dp_60. For example, 180 px over a 900 px frame
        // gives 0.2, applied to both axes to keep the aspect ratio.
        float scaleFactor = (float) KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_60) / frameContainer.getWidth();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(frameContainer, "scaleX", scaleFactor);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(frameContainer, "scaleY", scaleFactor);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveXAnim, moveYAnim, scaleXAnim, scaleYAnim);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new LinearInterpolator());

        animatorSet.addListener(new EnterBasicAnimatorListener());
        animatorSet.start();

        // These views are made visible at alpha 0 first, so the fade below starts from invisible
        // instead of showing them at full opacity.
        titleText.setVisibility(View.VISIBLE);
        titleText.setAlpha(0);
        captionsBookDetailArea.setVisibility(View.VISIBLE);
        captionsBookDetailArea.setAlpha(0);
        captionsRecyclerView.setAlpha(0);
        playerLayout.setVisibility(View.VISIBLE);

        // Six keyframes at 0.2 steps: alpha stays 0 until 400 ms of the 1000 ms set and then
        // climbs to 1, so the new text appears once the frame's 500 ms move is mostly done.
        ObjectAnimator textViewAlphaAnim = ObjectAnimator.ofFloat(titleText, "alpha", 0, 0, 0, 0.33f, 0.67f, 1);
        ObjectAnimator captionsBookDetailAlphaAnim = ObjectAnimator.ofFloat(captionsBookDetailArea, "alpha", 0, 0, 0, 0.33f, 0.67f, 1);
        ObjectAnimator captionsRecyclerViewAlphaAnim = ObjectAnimator.ofFloat(captionsRecyclerView, "alpha", 0, 0, 0, 0.33f, 0.67f, 1);

        AnimatorSet alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.playTogether(bookNameAlphaAnim, authorNameAlphaAnim, textViewAlphaAnim,
                captionsBookDetailAlphaAnim, captionsRecyclerViewAlphaAnim);
        alphaAnimatorSet.setDuration(1000);
        alphaAnimatorSet.setInterpolator(new LinearInterpolator());

        alphaAnimatorSet.addListener(new EnterBasicFadeListener());
        alphaAnimatorSet.start();

        if (isAnimating) {
            voiceViewModel.setCaptionsMode(2);
        } else {
            voiceViewModel.setCaptionsMode(1);
        }

        // The animated path passes no parameters, while the instant path passes the album id.
        updateTranslation(null);
        if (playerController2 != null && playerController2.isPlaying()) {
            refreshPlayState();
        }
    }

    /**
     * Reconciles the fragment's book with the book the controller already holds; playerController2
     * must be non-null. Nothing happens when book is null, or when the ids match but the resume
     * conditions fail.
     */
    private void syncBookWithController() {
        if (book != null) {
            String controllerBookId = playerController2.getBookId();
            String bookId = book.getBookId();
            String controllerChapterId = playerController2.getChapterId();
            String currentChapterId = book.getBookChapterId();

            // A text book on the cover chapter does not count as a resume; audio books resume
            // regardless.
            boolean isCoverChapter = "COVER".equals(currentChapterId);

            boolean isAudioBook = book.isAudioBook();

            // On a resume the fragment adopts the controller's book. isAudioBook and
            // currentChapterId were read from the incoming book beforehand, so the chapter jumps
            // below follow what was opened.
            if (bookId.equals(controllerBookId) && (isAudioBook || !isCoverChapter) && controllerChapterId != null && !TextUtils.isEmpty(currentChapterId)) {
                // 对应一个bookId的音频多次进入，恢复原先状态
                book = playerController2.getCommonBook();
                isPlaying = true;
                if (!isAudioBook) {
                    if (!controllerChapterId.equals(currentChapterId)) {
                        // Skipped when the screen was opened to keep prior progress. Otherwise
                        // playback jumps to bookPosition inside the requested chapter, or to the
                        // chapter's start when no position is known.
                        if (!OPEN_VOICE_MAY_REMAIN_PROGRESS.equals(openSource)) {
                            if (bookPosition != null) {
                                playerController2.playChapterAt(currentChapterId, new ZLTextFixedPosition(this.bookPosition.paragraphIndex, this.bookPosition.elementIndex, this.bookPosition.charIndex), true);
                            } else {
                                playerController2.playChapter(currentChapterId);
                            }
                        }
                    }
                } else {
                    // Audio books always switch to a differing chapter, whatever the open source.
                    if (!controllerChapterId.equals(currentChapterId)) {
                        playerController2.playChapter(currentChapterId);
                    }
                }
                refreshPlayerUi();
            } else if (!bookId.equals(controllerBookId)){
                // 当前播放的不是同一本书时，需要重新加载新书的数据
                playerController2.reset();
                onLoadData();
            }
        }
    }

    /**
     * Switches to basic mode with no animation and no check for already being in it. It shows the
     * compact cover and back button, which the animated path hides.
     */
    private void enterBasicModelInstant() {
        isBasicModel = true;
        prepareBasicModel();
        onBasicModelChanged();
        playerLayout2.setVisibility(View.INVISIBLE);
        playerLayout.setVisibility(View.VISIBLE);
        coverImage2.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);

        captionsBookDetailArea.setVisibility(View.VISIBLE);
        // Posting defers the caption scroll until after the view's pending layout; it is skipped
        // while the seek bar is at 0.
        if (seekBar.getProgress() != 0) {
            captionsRecyclerView.post(new ScrollCaptionsRunnable());
        }

        // Capacity 2 for a single entry; playInfo must be non-null here.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("albumid", this.playInfo.getAlbumId());
        updateTranslation(params);

        if (playerController2 != null && playerController2.isPlaying()) {
            refreshPlayState();
        }
    }

    /**
     * Bridges the controller's play-time stream to the UI, and returns quietly when there is no
     * controller or no stream.
     */
    private void subscribePlayTime() {
        if (playerController2 == null) {
            return;
        }

        Observable<Long> playTimeObservable = playerController2.getPlayTimeObservable();
        if (playTimeObservable == null) {
            return;
        }

        // distinctUntilChanged drops ticks whose mapped value equals the previous one, and
        // observeOn moves delivery to the main thread so the consumer can update views. The
        // subscription goes to addSubscription for the fragment to track.
        addSubscription(playTimeObservable.map(new PlayTimeMapFunction()).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayTimeConsumer(playTimeObservable), new PlayTimeErrorConsumer()));

    }

    /**
     * 退出基础模式,返回播放界面【播放视图开始上移】处理相关的动画
     *
     * @param saveState 是否保存字幕模式
     */
    private void exitBasicModel(boolean saveState) {
        if (!isBasicModel) {
            return;
        }
        if (null != adManagerBridge) {
            adManagerBridge.closeVoiceView();
        }
        // The ad container is put back at zero offset before the reverse animation.
        adContainer.setTranslationY(0);
        isBasicModel = false;
        onBasicModelChanged();
        // Nine keyframes: the title and detail area drop to 0 within the first 100 ms of the 800
        // ms set and stay there.
        ObjectAnimator textViewAlphaAnim = ObjectAnimator.ofFloat(titleText, "alpha", 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        ObjectAnimator captionsBookDetailAlphaAnim = ObjectAnimator.ofFloat(captionsBookDetailArea, "alpha", 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
        playerLayout2.setVisibility(View.VISIBLE);
        albumNameText.setVisibility(View.VISIBLE);
        albumNameText.setAlpha(0);
        authorNameView.setVisibility(View.VISIBLE);
        authorNameView.setAlpha(0);
        frameContainer.setVisibility(View.VISIBLE);

        // Start values come from where the frame is now. A zero offset, as after
        // enterBasicModelInstant, which never moves the frame, falls back to the entry's formulas,
        // with adHeight standing in for the frame's height and width.
        float moveWidth = frameContainer.getTranslationX();
        if (moveWidth == 0) {
            moveWidth = -(playerLayout2.getWidth() / 2.0f - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_54));
        }

        float horizontalMoveHeight = frameContainer.getTranslationY();
        if (horizontalMoveHeight == 0) {
            horizontalMoveHeight = -(adHeight / 2.0f - KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_30) + playerLayout2.getTop());
        }

        float initialScale = frameContainer.getScaleX();
        if (initialScale == 1.0f) {
            initialScale = KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_60) / (float) adHeight;
        }

        float scaleFactor = 1.0f;

        // Nine keyframes at 100 ms steps: the frame reaches rest position and full scale at the
        // sixth (500 ms) and holds. For example, -378 passes -302.4, -226.8, -151.2, -75.6 and 0,
        // and a scale of 0.2 goes 0.36, 0.52, 0.68, 0.84, 1.
        ObjectAnimator moveXAnim = ObjectAnimator.ofFloat(frameContainer, "translationX", moveWidth, (moveWidth / 5) * 4, (moveWidth / 5) * 3, (moveWidth / 5) * 2, (moveWidth / 5) * 1, 0.0f, 0.0f, 0.0f, 0.0f);
        ObjectAnimator moveYAnim = ObjectAnimator.ofFloat(frameContainer, "translationY", horizontalMoveHeight, (horizontalMoveHeight / 5) * 4, (horizontalMoveHeight / 5) * 3, (horizontalMoveHeight / 5) * 2, (horizontalMoveHeight / 5) * 1, 0.0f, 0.0f, 0.0f, 0.0f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(frameContainer, "scaleX", initialScale, initialScale + (scaleFactor - initialScale) / 5 * 1, initialScale + (scaleFactor - initialScale) / 5 * 2, initialScale + (scaleFactor - initialScale) / 5 * 3, initialScale + (scaleFactor - initialScale) / 5 * 4, scaleFactor, scaleFactor, scaleFactor, scaleFactor);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(frameContainer, "scaleY", initialScale, initialScale + (scaleFactor - initialScale) / 5 * 1, initialScale + (scaleFactor - initialScale) / 5 * 2, initialScale + (scaleFactor - initialScale) / 5 * 3, initialScale + (scaleFactor - initialScale) / 5 * 4, scaleFactor, scaleFactor, scaleFactor, scaleFactor);

        coverImage2.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        setCoverVisibility(View.INVISIBLE);

        // Three keyframes: the captions list is gone by 400 ms, while the album and author text
        // stay at 0 until 400 ms and then rise to 1 and 0.7.
        ObjectAnimator paragraphsRecyclerViewAlphaAnim = ObjectAnimator.ofFloat(captionsRecyclerView, "alpha", 1.0f, 0.0f, 0.0f);

        ObjectAnimator authorNameAlphaIn = ObjectAnimator.ofFloat(albumNameText, "alpha", 0.0f, 0.0f, 1.0f);
        ObjectAnimator authorNameAlphaOut = ObjectAnimator.ofFloat(authorNameView, "alpha", 0.0f, 0.0f, 0.7f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(textViewAlphaAnim, captionsBookDetailAlphaAnim, moveXAnim, moveYAnim, scaleXAnim, scaleYAnim, paragraphsRecyclerViewAlphaAnim, authorNameAlphaIn, authorNameAlphaOut);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new ExitBasicAnimatorListener());
        animatorSet.start();

        if (isAnimating) {
            showCaptionsPanel(false, false);
        }

        // Unlike entry, the exit resets the captions mode, to 0, only when saveState is set.
        if (saveState) {
            voiceViewModel.setCaptionsMode(0);
        }

        afterExitBasicModel();
    }

    /**
     * Wraps the play info in a PlayInfoUpdateAction and submits it to the view model.
     */
    private void updatePlayInfo(PlayInfoEntity playInfo) {
        voiceViewModel.submitAction(new PlayInfoUpdateAction(playInfo));
    }

    /**
     * Applies a new voice only when its type or id differs from the current selection. It returns
     * without change if there is no controller, no play info from the controller or the field, no
     * selection, or voiceInfo is null.
     */
    private void switchVoice(final int voiceType, VoiceListInfo voiceInfo) {
        if (playerController2 == null) {
            return;
        }

        // Default voice state, kept for type 4. Type 1 maps to 1 and any other type to -1, which
        // skips the stored voice id, the event and the preference below.
        int newVoiceState = 2;
        PlayInfoEntity entity = playerController2.getPlayInfo();
        if (entity == null) {
            entity = playInfo;
        }
        if (entity == null) {
            return;
        }

        if (entity.getVoiceSelectEvent() == null) {
            return;
        }

        VoiceSelectEvent selection = entity.getVoiceSelectEvent();

        if (voiceInfo != null && (selection.getVoiceType() != voiceType || !voiceInfo.getVoice_id().equals(selection.getVoiceId()))) {
            String originalVoiceId = voiceInfo.getVoice_id();
            entity.setVoice(voiceInfo.getVoice_id(), voiceType);

            // Rebuilds the saved position at the same paragraph and element, with the next two
            // fields zeroed and a fresh timestamp, tagged with the book's id and type.
            ZLTextPosition textPosition = entity.getTextPosition();
            if (textPosition != null) {
                ZLTextPositionWithTimestamp positionWithTimestamp = new ZLTextPositionWithTimestamp(textPosition.getParagraphIndex(), textPosition.getElementIndex(), 0, 0, System.currentTimeMillis(), entity.getBook().getBookId(), entity.getBook().getBookType());
                entity.setTextPosition(positionWithTimestamp);
            }

            // Only type 4 stores the full voice list entry on the play info.
            if (voiceType == 4) {
                entity.setVoiceListInfo(voiceInfo);
            }

            playerController2.changeVoice(entity.getBook().getBookId(), entity.getBook().getBookType(), voiceType, originalVoiceId);

            if (voiceType == 1) {
                newVoiceState = 1;
            } else if (voiceType != 4) {
                newVoiceState = -1;
            }

            // For example, type 4 keeps state 2: the book's voice id is rebuilt from its old
            // value, 2 and the new id, the event is sent with the entity, and type 2 is stored.
            // Type 3 gives -1 and skips all three.
            if (newVoiceState != -1) {
                entity.getBook().getKmBook().setVoiceId(PlayerPreferences.getInstance().buildVoiceId(entity.getBook().getKmBook().getVoiceId(), newVoiceState, originalVoiceId));
                ReaderEventBusManager.sendEvent(393497, entity);
                PlayerPreferences.getInstance().setVoiceType(newVoiceState);
            }

            // Playback and the voice tag update run for every type that gets here, including those
            // mapped to -1.
            playTtsVoice(voiceType, originalVoiceId);
            showVoiceTag(voiceType, voiceInfo.getVoice_id());
        }
    }

}
