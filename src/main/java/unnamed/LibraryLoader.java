/*
 * Static entry points that hand native library loading to a LoaderBuilder. Each loadLibrary
 * variant passes null for the version or listener it omits and funnels into
 * loadLibraryWithVersionAndListener, which builds a fresh builder per call. The factory methods
 * return builders already set up by prepare(), silent() or setLogger(), for callers that want to
 * configure the load themselves. The nested interfaces are the hooks a builder works with: install
 * callbacks, path and ABI resolution, logging and load results.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class LibraryLoader {

    public interface InstallCallback {
        void onInstall(Context context, String[] supportedAbis, String libVersion, File splitNativeLibraryDir, LoaderBuilder libraryLoaderBuilder);
    }

    public interface LibraryPathResolver {
        String getLibraryPath(String libPath);

        String[] getSupportedAbis();

        String mapLibraryName(String libPath);

        void onPathResolved(String libPath);

        void loadLibrary(String libName);
    }

    public interface Logger {
        void log(String text);
    }

    public interface LoadListener {
        void failure(Throwable error);

        void success();
    }

    /**
     * A new builder is made on every call, so no settings carry over between builders.
     */
    public static LoaderBuilder newBuilder() {
        return new LoaderBuilder().prepare();
    }

    public static LoaderBuilder newSilentBuilder() {
        return new LoaderBuilder().silent();
    }

    public static void loadLibrary(final Context context, final String libName) {
        loadLibraryWithVersionAndListener(context, libName, null, null);
    }

    public static void loadLibraryWithListener(final Context context, final String libName, final LoadListener listener) {
        loadLibraryWithVersionAndListener(context, libName, null, listener);
    }

    public static void loadLibraryWithVersion(final Context context, final String libName, final String desiredLibVersion) {
        loadLibraryWithVersionAndListener(context, libName, desiredLibVersion, null);
    }

    /**
     * Common target of the three shorter overloads; a null version or listener here simply means
     * the caller gave none.
     */
    public static void loadLibraryWithVersionAndListener(
        final Context context,
        final String libName,
        final String desiredLibVersion,
        final LoadListener listener) {
        new LoaderBuilder().loadLibrary(context, libName, desiredLibVersion, listener);
    }

    public static LoaderBuilder withLogger(final Logger logger) {
        return new LoaderBuilder().setLogger(logger);
    }
}
