/*
 * Holds one static executor created with one core thread, one maximum thread, a 15-second
 * keep-alive and an unbounded queue.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushExecutorHolder {
  public static ThreadPoolExecutor executor =
      new NamedThreadPoolExecutor(1, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), "\u200bcom.xiaomi.push.ed", true);

  public static void prepare(Context context) {
  }
}
