package unnamed;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The network layer's background executor, and which call failures say nothing about the host.
 */
public class NetworkErrors {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    /**
     * A call that the app canceled failed through no fault of the host's address.
     */
    public static boolean shouldIgnore(IOException ioe) {
        return "Canceled".equals(ioe.getMessage());
    }
}
