/*
 * Plays one audio chapter at a time for VoicePlayer and reports its progress and end back to it.
 * Each play releases the previous MediaPlayer and makes a fresh one, then starts it once
 * asynchronous preparation finishes. Prepare and completion callbacks act only if their player is
 * still the current one, so events from a replaced player are dropped. While playing, a
 * main-thread tick reports the position every 500 ms. The chosen speed is kept in a field and
 * applied on every start and resume.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;

/**
 * Plays an audio album's chapter through Android's MediaPlayer for the voice player: reports the position every
 * half second while playing, and the chapter's end.
 */
class AudioChapterPlayer {
    private final VoicePlayer owner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private float speed = 1f;
    /**
     * Reposts itself only while the player is playing, so it ends on its own after a pause or
     * completion; pause and stop also remove it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                owner.onPositionChanged(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.postDelayed(this, 500L);
            }
        }
    };

    AudioChapterPlayer(VoicePlayer owner) {
        this.owner = owner;
    }

    void play(AudioChapter chapter, long startMillis, float speed) {
        // Releases any earlier player and cancels its tick before the new one is made.
        stop();
        this.speed = speed;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(chapter.getUrl());
            player.setOnPreparedListener(mp -> {
                // If play or stop ran again before this player finished preparing, mediaPlayer no
                // longer points to it and the callback does nothing.
                if (mp != mediaPlayer) {
                    return;
                }
                // Seeks before starting, so a saved position such as 90000 resumes 90 s in; a
                // value of 0 or less starts at the beginning.
                if (startMillis > 0) {
                    mp.seekTo((int) startMillis);
                }
                // Speed is applied again here because each new MediaPlayer starts at normal speed.
                applySpeed();
                mp.start();
                owner.notifyListeners(l -> l.onTotalTimeReady(mp.getDuration()));
                owner.notifyListeners(VoiceStateListener::onPlayStart);
                owner.setStatus(VoicePlayer.STATUS_PLAYING);
                handler.post(tick);
            });
            player.setOnCompletionListener(mp -> {
                if (mp == mediaPlayer) {
                    // Reports the full duration as the position, so the progress reaches the end
                    // before the chapter is marked finished.
                    owner.onPositionChanged(mp.getDuration(), mp.getDuration());
                    owner.onChapterFinished();
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                owner.setStatus(VoicePlayer.STATUS_STOPPED);
                VoicePlayErrors.ErrorInfo info = new VoicePlayErrors.ErrorInfo(VoicePlayErrors.NETWORK, what, "网络异常，请稍后重试");
                owner.notifyListeners(l -> l.onPlayError(info));
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            VoicePlayErrors.ErrorInfo info = new VoicePlayErrors.ErrorInfo(VoicePlayErrors.NETWORK, 0, "网络异常，请稍后重试");
            owner.notifyListeners(l -> l.onPlayError(info));
        }
    }

    /**
     * Exceptions from setPlaybackParams are swallowed, so playback goes on at the player's own
     * speed.
     */
    private void applySpeed() {
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (Exception ignored) {
            // a player that cannot change speed plays at its own
        }
    }

    void setSpeed(float speed) {
        this.speed = speed;
        // When the player is not playing, the new speed is only stored and takes effect on the
        // next resume or prepare.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            applySpeed();
        }
    }

    void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(tick);
    }

    void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            applySpeed();
            // Restarts the position ticks that pause removed.
            handler.post(tick);
        }
    }

    void seekTo(long millis) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) millis);
        }
    }

    void stop() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            // Cleared before release, so any late callback from the old player fails the identity
            // check in play.
            mediaPlayer = null;
            try {
                old.release();
            } catch (Exception ignored) {
                // released already
            }
        }
    }
}
