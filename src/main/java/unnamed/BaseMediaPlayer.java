/*
 * Base for MediaPlayerApi implementations that keeps one listener per playback event and gives
 * subclasses notify methods to fire them. Callers register listeners through the final setters,
 * each of which replaces any earlier listener of that kind. A subclass then calls the matching
 * notifyOn method, which passes this player as the source and does nothing when no listener is
 * set. The error and info notifications return the listener's answer, so the subclass can tell
 * whether the event was handled. resetListeners drops all eight references at once.
 */
package unnamed;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public abstract class BaseMediaPlayer implements MediaPlayerApi {
    /**
     * Each field holds at most one listener; setting a new one replaces the old, and setting null
     * clears it.
     */
    public MediaPlayerApi.OnPreparedListener mOnPreparedListener;
    public MediaPlayerApi.OnCompletionListener mOnCompletionListener;
    public MediaPlayerApi.OnBufferingUpdateListener mOnBufferingUpdateListener;
    public MediaPlayerApi.OnSeekCompleteListener mOnSeekCompleteListener;
    public MediaPlayerApi.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    public MediaPlayerApi.OnErrorListener mOnErrorListener;
    public MediaPlayerApi.OnInfoListener mOnInfoListener;
    public MediaPlayerApi.OnTimedTextListener mOnTimedTextListener;
    
    /**
     * Custom IMediaDataSource input is rejected by default, so a subclass that can read one must
     * override this method.
     */
    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void setOnPreparedListener(MediaPlayerApi.OnPreparedListener onPreparedListener) {
        this.mOnPreparedListener = onPreparedListener;
    }
    
    @Override
    public final void setOnCompletionListener(MediaPlayerApi.OnCompletionListener onCompletionListener) {
        this.mOnCompletionListener = onCompletionListener;
    }
    
    @Override
    public final void setOnBufferingUpdateListener(MediaPlayerApi.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = onBufferingUpdateListener;
    }
    
    @Override
    public final void setOnSeekCompleteListener(MediaPlayerApi.OnSeekCompleteListener onSeekCompleteListener) {
        this.mOnSeekCompleteListener = onSeekCompleteListener;
    }
    
    @Override
    public final void setOnVideoSizeChangedListener(MediaPlayerApi.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }
    
    @Override
    public final void setOnErrorListener(MediaPlayerApi.OnErrorListener onErrorListener) {
        this.mOnErrorListener = onErrorListener;
    }
    
    @Override
    public final void setOnInfoListener(MediaPlayerApi.OnInfoListener onInfoListener) {
        this.mOnInfoListener = onInfoListener;
    }
    
    @Override
    public final void setOnTimedTextListener(MediaPlayerApi.OnTimedTextListener onTimedTextListener) {
        this.mOnTimedTextListener = onTimedTextListener;
    }
    
    /**
     * The notify methods are final, so every subclass fires events the same way; after
     * resetListeners each of them is a no-op.
     */
    public final void notifyOnPrepared() {
        if (this.mOnPreparedListener != null) {
            this.mOnPreparedListener.onPrepared(this);
        }
        
    }
    
    public final void notifyOnCompletion() {
        if (this.mOnCompletionListener != null) {
            this.mOnCompletionListener.onCompletion(this);
        }
        
    }
    
    public final void notifyOnBufferingUpdate(int percent) {
        if (this.mOnBufferingUpdateListener != null) {
            this.mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
        
    }
    
    public final void notifyOnSeekComplete() {
        if (this.mOnSeekCompleteListener != null) {
            this.mOnSeekCompleteListener.onSeekComplete(this);
        }
        
    }
    
    /**
     * Passes on the frame size and the sample aspect ratio as a numerator and denominator, for
     * example 1920, 1080, 1, 1 for square pixels.
     */
    public final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        if (this.mOnVideoSizeChangedListener != null) {
            this.mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
        
    }
    
    /**
     * Returns false when no listener is registered, and otherwise whatever onError returns; the
     * short-circuit && keeps a null listener from being called, and a false result tells the
     * subclass the error went unhandled.
     */
    public final boolean notifyOnError(int what, int extra) {
        return this.mOnErrorListener != null && this.mOnErrorListener.onError(this, what, extra);
    }
    
    /**
     * Same contract as notifyOnError: false when there is no listener, otherwise the listener's
     * return value.
     */
    public final boolean notifyOnInfo(int what, int extra) {
        return this.mOnInfoListener != null && this.mOnInfoListener.onInfo(this, what, extra);
    }
    
    public final void notifyOnTimedText(TextRegion textRegion) {
        if (this.mOnTimedTextListener != null) {
            this.mOnTimedTextListener.onTimedText(this, textRegion);
        }
        
    }
    
    /**
     * Not final, so a subclass can extend it; once every reference is cleared, all later notify
     * calls do nothing until new listeners are set.
     */
    public void resetListeners() {
        this.mOnPreparedListener = null;
        this.mOnBufferingUpdateListener = null;
        this.mOnCompletionListener = null;
        this.mOnSeekCompleteListener = null;
        this.mOnVideoSizeChangedListener = null;
        this.mOnErrorListener = null;
        this.mOnInfoListener = null;
        this.mOnTimedTextListener = null;
    }
}
