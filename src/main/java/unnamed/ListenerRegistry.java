/*
 * Keeps one process-wide set of IntentListener objects and fans each dispatched Intent out to all
 * of them on a pooled thread. Add and remove may run while a dispatch is iterating.
 */
package unnamed;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 广播监听的注册与分发
 *
 */
public class ListenerRegistry {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Copy-on-write set: a duplicate listener is stored once, and a dispatch iterates a snapshot, so
   * adding or removing a listener mid-dispatch does not change that round.
   */
  public static final CopyOnWriteArraySet<IntentListener> listeners = new CopyOnWriteArraySet<>();

  public static CopyOnWriteArraySet getListeners() {
    return listeners;
  }

  /**
   * 添加广播监听
   */
  public static void addListener(IntentListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 20629, new Class[]{IntentListener.class}, Void.TYPE)
          .isSupported) {
      return;
    }
    if (listener != null) {
      listeners.add(listener);
    }
  }

  /**
   * 在线程池中把广播分发给所有监听
   */
  public static void dispatchIntent(Intent intent) {
    if (PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 20631, new Class[]{Intent.class}, Void.TYPE)
          .isSupported) {
      return;
    }
    if (intent == null) return;

    // Dispatch returns at once; listeners run later on a pool thread, not on the caller's thread.
    ThreadPoolHolder.getExecutor().execute(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20628, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        for (IntentListener listener : (CopyOnWriteArraySet<IntentListener>) ListenerRegistry.getListeners()) {
          // Each listener gets its own clone, so changes one listener makes to its Intent are not
          // seen by the next one.
          listener.onIntent((Intent) intent.clone());
        }
      }
    });
  }

  /**
   * 移除广播监听
   */
  public static void removeListener(IntentListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 20630, new Class[]{IntentListener.class}, Void.TYPE)
          .isSupported) {
      return;
    }
    if (listener != null) {
      listeners.remove(listener);
    }
  }
}
