/*
 * Receives callbacks from the VideoPlayer that ShortVideoController builds in initPlayer and
 * forwards each one, unchanged, to the matching event method on that controller. The error,
 * playing and state callbacks also write a log line through android.util.Log when
 * DebugUtil.isDebug() is true; the size and volume callbacks never log. Each callback first offers
 * itself to PatchProxy, and it skips both logging and forwarding when the proxy handles it.
 */
package unnamed;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmsdk.video.data.VideoSize;

public class ShortVideoListener implements VideoPlayer.VideoPlayerListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction. One listener serves exactly one controller, which is the target of
     * every forward.
     */
    public final ShortVideoController controller;

    public ShortVideoListener(ShortVideoController controller) {
        this.controller = controller;
    }

    /** 错误信息 */
    @Override
    public void onError(Exception e, int errorCode, String errorName) {
        if (PatchProxy.proxy(new Object[]{e, new Integer(errorCode), errorName}, this, changeQuickRedirect, false, 15041, new Class[]{Exception.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DebugUtil.isDebug()) {
            // Logs at error level before forwarding. The line includes the controller's toString
            // and e.getMessage(), so e must not be null while debug is on.
            Log.e("ShortPlayActivity=", controller + "  error:" + e.getMessage() + ",errorCode:" + errorCode + ",errorName:" + errorName);
        }
        controller.onPlayerError(e, errorCode, errorName);
    }

    /** 尺寸变化 */
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (PatchProxy.proxy(new Object[]{videoSize}, this, changeQuickRedirect, false, 15045, new Class[]{VideoSize.class}, Void.TYPE).isSupported) {
            return;
        }
        controller.onVideoSizeChanged(videoSize);
    }

    /** 设备音量变化 */
    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume), Byte.valueOf(muted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15044, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        controller.onDeviceVolumeChanged(volume, muted);
    }

    /** 播放状态变化 */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isPlaying ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (DebugUtil.isDebug()) {
            Log.d("ShortPlayActivity=", controller + "  isPlaying:" + isPlaying);
        }
        controller.onIsPlayingChanged(isPlaying);
    }

    /** 播放情况 */
    @Override
    public void onStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 15042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (DebugUtil.isDebug()) {
            Log.d("ShortPlayActivity=", controller + "  state:" + state);
        }
        // The controller passes the state on to its views and, when the state equals 4, to its
        // listener.
        controller.onPlayerStateChanged(state);
    }
}
