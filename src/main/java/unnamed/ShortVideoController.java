/*
 * Drives one short-video player. bindVideo stores the player view, the overlay and the ad
 * callback, then obtains a VideoPlayer from PlayerFactory. It hooks a ShortVideoListener to the
 * player, sets the URL, prepares with play-when-ready off and seeks to the start position. Player
 * callbacks come back through that listener into the event methods here, which fan out to the
 * views, the controller listener and the ad callback, each null-checked. Control calls reach the
 * player only while one is held, and getters fall back to zero values. releasePlayer unbinds
 * everything and releases or recycles the player. Playback speed is static and shared by every
 * instance.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.video.data.VideoInfo;
import com.torlebex.qmsdk.video.data.VideoSize;
import com.torlebex.qmsdk.video.view.PlayOverlayView;
import com.torlebex.qmsdk.video.view.QMVideoPlayerView;

import java.util.concurrent.atomic.AtomicInteger;

public class ShortVideoController implements VideoController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Hands out increasing ids. Each constructor takes the next value atomically, so the first
     * controller gets 0 and the next gets 1, even across threads.
     */
    public static final AtomicInteger instanceIdSeq;
    /**
     * Shared by all controllers and starting at 1.0. A speed set on one controller is applied by
     * any other on its next play() or setPlayWhenReady(true).
     */
    public static float playbackSpeed;
    /**
     * Null until bindVideo and null again after releasePlayer. initPlayer dereferences it without
     * a check.
     */
    public QMVideoPlayerView playerView;
    public PlayOverlayView overlayView;
    /**
     * The held player. Every delegating method does nothing while it is null, which is the case
     * before bindVideo and after releasePlayer.
     */
    public VideoPlayer player;
    public VideoController.VideoControllerListener listener;
    public VideoPlayer.VideoPlayerListener playerListener;
    public AdVideoListener adCallback;
    /**
     * Starts at -1 and is written only through setPositionIndex.
     */
    public int positionIndex;
    public int sequenceId;

    static {
        instanceIdSeq = new AtomicInteger(0);
        playbackSpeed = 1.0f;
    }

    public ShortVideoController(Context context) {
        this.positionIndex = -1;
        this.sequenceId = 0;
        // Takes the next id from the shared counter. Nothing else is set up until bindVideo.
        this.sequenceId = instanceIdSeq.getAndIncrement();
    }

    /** 初始化播放器 */
    private void initPlayer(String url, long startPositionMs) {
        if (PatchProxy.proxy(new Object[]{url, new Long(startPositionMs)}, this, changeQuickRedirect, false, 15048, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer iplayer = PlayerFactory.obtain();
        // The field is set before any of the calls below. Each of them forwards only when player
        // is non-null and would otherwise do nothing.
        player = iplayer;
        playerView.setIPlayer(iplayer);
        // A new listener is built for each player and holds this controller, so the player's
        // callbacks route into the event methods here.
        playerListener = new ShortVideoListener(this);
        setPlayerListener(playerListener);
        setUrl(url);
        // Play-when-ready is turned off before prepare, so starting is left to a later play() or
        // setPlayWhenReady(true). The seek then moves to the requested start.
        setPlayWhenReady(false);
        prepare();
        seekTo(startPositionMs);
    }

    /** 恢复播放速度 */
    public static void resetPlaybackSpeed() {
        // Resets only the shared value. Players already running keep their speed until play() or
        // setPlayWhenReady(true) pushes it again.
        playbackSpeed = 1.0f;
    }

    /** 切换播放状态 */
    @Override
    public boolean togglePlayPause() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15063, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VideoPlayer videoPlayer = player;
        // Returns true only when this call paused a playing player. For example, a playing player
        // gets pause() and the result is true, while a stopped one gets play() and the result is
        // false. With no player the result is also false.
        boolean paused = false;
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                pause();
                paused = true;
            } else {
                play();
            }
        }
        return paused;
    }

    /** 释放播放器 */
    @Override
    public void releasePlayer(boolean releaseNow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(releaseNow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15046, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Views are unbound and dropped first, so later player events find null views and are
        // ignored.
        QMVideoPlayerView videoPlayerView = playerView;
        if (videoPlayerView != null) {
            videoPlayerView.unbind();
            playerView = null;
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.unbind();
            overlayView = null;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.reset();
            // The listener is cleared while player is still set, because setPlayerListener
            // forwards only to a non-null player.
            setPlayerListener(null);
            // With releaseNow true the player is released outright. With false it is handed back
            // to PlayerFactory, so a later obtain() can reuse it.
            if (releaseNow) {
                player.release();
            } else {
                PlayerFactory.recycle(player);
            }
            player = null;
        }
        // Dropping both callbacks means that ready, error, end and ad events after release reach
        // no one.
        listener = null;
        adCallback = null;
    }

    @Override
    public void onPlayerError(Exception error, int errorCode, String errorName) {
        Object[] args = {error, new Integer(errorCode), errorName};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 15049, new Class[]{Exception.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fans the error out to the player view, then the overlay, then the controller listener;
        // any of them that is null is skipped.
        QMVideoPlayerView videoPlayerView = playerView;
        if (videoPlayerView != null) {
            videoPlayerView.onError(error, errorCode, errorName);
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.onError(error, errorCode, errorName);
        }
        VideoControllerListener videoControllerListener = listener;
        if (videoControllerListener != null) {
            videoControllerListener.onError(error, errorCode, errorName);
        }
    }

    /** 更新倍速 */
    @Override
    public void setPlaybackSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 15065, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The shared speed is stored even without a player, so the next play() applies it. The
        // overlay receives the same value through setPlaySpeed.
        playbackSpeed = speed;
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.setPlaybackSpeed(speed);
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.setPlaySpeed(speed);
        }
    }

    @Override
    public void addPlayerListener(VideoPlayer.VideoPlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15079, new Class[]{VideoPlayer.VideoPlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is kept here, so a listener added before bindVideo or after releasePlayer is
        // lost.
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.addPlayerListener(listener);
        }
    }

    @Override
    public void clearVideoSurfaceView(@Nullable SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 15069, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.clearVideoSurfaceView(surfaceView);
        }
    }

    @Override
    public void clearVideoTextureView(@Nullable TextureView textureView) {
        if (PatchProxy.proxy(new Object[]{textureView}, this, changeQuickRedirect, false, 15071, new Class[]{TextureView.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.clearVideoTextureView(textureView);
        }
    }

    /** 获取播放状态 */
    @Override
    public int getPlaybackState() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15077, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.getPlaybackState();
        }
        // Returns 0 when no player is held; otherwise returns the player's own state value.
        return 0;
    }

    /** 设置遮罩是否可显示 */
    @Override
    public void setOverlayShown(boolean shown) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(shown ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15080, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.setOverlayShown(shown);
        }
    }

    /** 获取倍速 */
    @Override
    public float getPlaybackSpeed() {
        // Reads the shared static value rather than the player, and does not consult the patch
        // proxy.
        return playbackSpeed;
    }

    /** 播放准备完毕 */
    @Override
    public void notifyReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the controller listener is told; the views and the ad callback are not.
        VideoControllerListener videoControllerListener = listener;
        if (videoControllerListener != null) {
            videoControllerListener.onReady();
        }
    }

    @Override
    public int getBufferedPercentage() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15075, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Without a player, the buffered percentage, buffered position, current position and
        // duration all read 0.
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.getBufferedPercentage();
        }
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15074, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.getBufferedPosition();
        }
        return 0L;
    }

    @Override
    public long getCurrentPosition() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15073, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.getCurrentPosition();
        }
        return 0L;
    }

    @Override
    public long getDuration() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15072, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.getDuration();
        }
        return 0L;
    }

    @Override
    public VideoSize getVideoSize() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15076, new Class[0], VideoSize.class);
        if (proxy.isSupported) {
            return (VideoSize) proxy.result;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.getVideoSize();
        }
        // Without a player, a new VideoSize built from 0, 0, 0 and 1.0f is returned, so callers
        // never receive null here.
        return new VideoSize(0, 0, 0, 1.0f);
    }

    @Override
    public void setPositionIndex(int positionIndex) {
        // Stores the index only. No player call is made and the proxy is not consulted.
        this.positionIndex = positionIndex;
    }

    @Override
    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.refresh();
        }
    }

    @Override
    public boolean isPlaying() {
        Object[] args = new Object[0];
        PatchProxyResult proxy = PatchProxy.proxy(args, this, changeQuickRedirect, false, 15058, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            return videoPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (PatchProxy.proxy(new Object[]{videoSize}, this, changeQuickRedirect, false, 15053, new Class[]{VideoSize.class}, Void.TYPE).isSupported) {
            return;
        }
        // Size and volume changes go to the two views only, never to the controller listener.
        QMVideoPlayerView videoPlayerView = playerView;
        if (videoPlayerView != null) {
            videoPlayerView.onVideoSizeChanged(videoSize);
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.onVideoSizeChanged(videoSize);
        }
    }

    @Override
    public void onPlayEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ad events go only to the ad callback given in bindVideo, and they are dropped after
        // releasePlayer clears it.
        AdVideoListener adVideoListener = adCallback;
        if (adVideoListener != null) {
            adVideoListener.onPlayEnd();
        }
    }

    /** 设置播放监听 */
    @Override
    public void setPlayerListener(VideoPlayer.VideoPlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15078, new Class[]{VideoPlayer.VideoPlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.setPlayerListener(listener);
        }
    }

    @Override
    public void hideOverlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.hideOverlay();
        }
    }

    @Override
    public int getSequenceId() {
        return sequenceId;
    }

    /** 设备音量变化 */
    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume), Byte.valueOf(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15052, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QMVideoPlayerView videoPlayerView = playerView;
        if (videoPlayerView != null) {
            videoPlayerView.onDeviceVolumeChanged(volume, muted);
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.onDeviceVolumeChanged(volume, muted);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15051, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QMVideoPlayerView videoPlayerView = playerView;
        if (videoPlayerView != null) {
            videoPlayerView.onIsPlayingChanged(isPlaying);
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.onIsPlayingChanged(isPlaying);
        }
        // Unlike size and volume changes, playing-state changes also reach the controller
        // listener.
        VideoControllerListener videoControllerListener = listener;
        if (videoControllerListener != null) {
            videoControllerListener.onIsPlayingChanged(isPlaying);
        }
    }

    @Override
    public void onAdStateChanged(boolean active) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(active ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15087, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdVideoListener adVideoListener = adCallback;
        if (adVideoListener != null) {
            adVideoListener.onAdStateChanged(active);
        }
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The shared speed is pushed to the player before starting, so a speed set on another
        // controller takes effect here.
        if (player != null) {
            setPlaybackSpeed(playbackSpeed);
            player.play();
        }
    }

    @Override
    public void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.prepare();
        }
    }

    @Override
    public void bindVideo(VideoInfo videoInfo, QMVideoPlayerView videoPlayerView, PlayOverlayView playOverlayView, AdVideoListener adVideoListener) {
        Object[] args = {videoInfo, videoPlayerView, playOverlayView, adVideoListener};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 15047, new Class[]{VideoInfo.class, QMVideoPlayerView.class, PlayOverlayView.class, AdVideoListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The overlay must be non-null because it is called directly. videoPlayerView must also be
        // non-null, because initPlayer calls setIPlayer on it without a check.
        playerView = videoPlayerView;
        overlayView = playOverlayView;
        adCallback = adVideoListener;
        // The overlay gets this controller before the player exists, and its calls back in do
        // nothing until initPlayer sets player.
        playOverlayView.setVideoController(this);
        initPlayer(videoInfo.videoUrl, videoInfo.startPositionMs);
    }

    /** 播放器状态变化 */
    @Override
    public void onPlayerStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 15050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        QMVideoPlayerView videoPlayerView = playerView;
        if (videoPlayerView != null) {
            videoPlayerView.onStateChanged(state);
        }
        PlayOverlayView playOverlayView = overlayView;
        if (playOverlayView != null) {
            playOverlayView.onStateChanged(state);
        }
        VideoControllerListener videoControllerListener = listener;
        // The views receive every state. The controller listener's onPlaybackEnded runs only when
        // the state equals 4, and it is given this controller.
        if (videoControllerListener != null && state == 4) {
            videoControllerListener.onPlaybackEnded(this);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            // Unlike releasePlayer, this keeps the reference, the listener and the views, so later
            // delegating calls still reach the released player.
            videoPlayer.release();
        }
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            // Resets the player but keeps it, its listener and the views bound.
            videoPlayer.reset();
        }
    }

    public void playFromUrl(String videoUrl, long startPositionMs) {
        // The old player is reset, its listener is set to null, and it is recycled rather than
        // released before a fresh one is obtained. The views and callbacks stay as bound.
        if (player != null) {
            player.reset();
            setPlayerListener(null);
            PlayerFactory.recycle(player);
        }
        // Requires playerView to still be bound, since initPlayer dereferences it. After
        // releasePlayer it is null and this call would throw a NullPointerException.
        initPlayer(videoUrl, startPositionMs);
    }

    /** 改变播放进度 */
    @Override
    public void seekTo(long positionMs) {
        if (PatchProxy.proxy(new Object[]{new Long(positionMs)}, this, changeQuickRedirect, false, 15066, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.seekTo(positionMs);
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(playWhenReady ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15056, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            // Only enabling applies the shared speed first, matching play(). Disabling leaves the
            // speed alone.
            if (playWhenReady) {
                setPlaybackSpeed(playbackSpeed);
            }
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /** 设置视频播放地址 */
    @Override
    public void setUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 15054, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.setUrl(url);
        }
    }

    /** 设置显示view */
    @Override
    public void setVideoSurfaceView(@Nullable SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 15068, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.setVideoSurfaceView(surfaceView);
        }
    }

    /** 设置显示view */
    @Override
    public void setVideoTextureView(@Nullable TextureView textureView) {
        if (PatchProxy.proxy(new Object[]{textureView}, this, changeQuickRedirect, false, 15070, new Class[]{TextureView.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.setVideoTextureView(textureView);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (PatchProxy.proxy(new Object[]{new Float(volume)}, this, changeQuickRedirect, false, 15067, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.setVolume(volume);
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoPlayer videoPlayer = player;
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
    }

    @Override
    public void onAdShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdVideoListener adVideoListener = adCallback;
        if (adVideoListener != null) {
            adVideoListener.onAdShown();
        }
    }

    @Override
    public void onAdHidden() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdVideoListener adVideoListener = adCallback;
        if (adVideoListener != null) {
            adVideoListener.onAdHidden();
        }
    }

    /** 广告跳过 */
    @Override
    public void onAdSkipped() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AdVideoListener adVideoListener = adCallback;
        if (adVideoListener != null) {
            adVideoListener.onAdSkipped();
        }
    }

    @Override
    public void setListener(VideoControllerListener videoControllerListener) {
        // The listener is replaced outright, not added to. releasePlayer clears it, so it has to
        // be set again after a new bind.
        this.listener = videoControllerListener;
    }
}
