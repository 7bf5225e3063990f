package unnamed;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers. */
public class StreamUtil {
    /** Copies in to its end into out (commons-io); flush: out is flushed at the end. */
    public static void copy(InputStream in, OutputStream out, boolean flush) throws IOException {
        IOUtils.copy(in, out);
        if (flush) {
            out.flush();
        }
    }
}
