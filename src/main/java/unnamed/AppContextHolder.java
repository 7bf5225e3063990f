/*
 * Gives code without a context of its own the reader application's context.
 */
package unnamed;

import android.content.Context;

import com.torlebex.qmreader.reader.ReaderApplicationLike;

public class AppContextHolder {
    public static Context getContext() {
        return ReaderApplicationLike.getContext();
    }

}
