package unnamed;

import android.content.Intent;
import android.os.IBinder;

/** Interface for service lifecycle events. */
public interface ServiceLifecycle {

  /** Called when the service is started. */
  void onStartCommand(Intent intent, int flags, int startId);

  /** Called when the service is bound. */
  IBinder onBind(Intent intent);

  /** Called when the service is being destroyed. */
  void onDestroy();
}
