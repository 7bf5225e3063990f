/*
 * Runs the environment's network policy, first the task check and then the network check, and
 * executes the chain's connection only if neither throws.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public class ConnectInterceptor implements DownloadInterceptor.Connect {
    @NonNull
    @Override
    public com.liulishuo.okdownload.core.connection.a_2.a_3 connect(ConnectChain chain)
            throws IOException {
        DownloadEnvironment.instance().networkPolicy().checkTask(chain.getTask());
        DownloadEnvironment.instance().networkPolicy().checkNetwork();
        return chain.getConnection().execute();
    }
}
