package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Opens the key-value store (MMKV) the app's caches live in.
 */
public class CacheInitTask extends BaseTask {
    @Override
    public void run() {
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(context);
        }
    }
}
