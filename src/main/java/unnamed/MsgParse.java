package unnamed;

import android.content.Intent;

import java.util.HashMap;

/**
 * Holds the parser interface that a push vendor's message parser implements.
 */
public final class MsgParse {

    /**
     * Names the vendor a message comes from and reads its fields from the intent that opened it.
     */
    public interface MsgParser {
        String getMsgSource();

        HashMap<String, String> parseMsgFromIntent(Intent intent);
    }
}
