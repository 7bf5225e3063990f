/*
 * Thread factory that names each new thread as the prefix plus an increasing index from zero. For
 * example, prefix "io" gives "io_0", then "io_1".
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class SingleThreadFactory implements ThreadFactory {

    public String namePrefix;
    public int threadCount = 0;

    public SingleThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        int index = threadCount++;
        return new NamedThread(r, namePrefix + "_" + index, "\u200bcom." +
                "torlebex.qmsdk.thread.SingleThreadFactory");
    }
}
