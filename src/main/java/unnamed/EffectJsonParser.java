/*
 * Reads effect data from a streaming JSON reader that is already inside an object: readEffectList
 * finds the "ef" array and hands each element to readEffectItem, which consumes one whole object.
 * Every other key is skipped, and the enclosing object is left open for the caller to close.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;

public class EffectJsonParser {
    public static ParsedEffect readEffectList(JsonReader reader, ak6 composition) throws IOException {
        ParsedEffect fReplaceColorEffect = null;

        // When several items in "ef" produce an effect, the last non-null one overwrites earlier
        // ones and is returned; with no "ef" key or no qualifying item the result is null.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "ef":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ParsedEffect parseEffect = readEffectItem(reader, composition);
                        if (parseEffect != null) {
                            fReplaceColorEffect = parseEffect;
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }
        return fReplaceColorEffect;
    }

    public static ParsedEffect readEffectItem(JsonReader reader, ak6 composition) throws IOException {
        reader.beginObject();
        ParsedEffect fReplaceColorEffect = null;

        String s;
        while (true) {
            // The flag is reset for each object, and "v" is parsed only if a "ty" of 0 came
            // earlier in the same object; a "v" listed before "ty" is skipped, so key order
            // matters.
            boolean isEffectType = false;
            while (reader.hasNext()) {
                s = reader.nextName();
                switch (s) {
                    case "v":
                        if (isEffectType) {
                            fReplaceColorEffect = new ParsedEffect(EffectValueParser.parseValue(reader, composition));
                        } else {
                            reader.skipValue();
                        }
                        break;

                    case "ty":
                        if (reader.nextInt() == 0) {
                            isEffectType = true;
                        } else {
                            isEffectType = false;
                        }
                        break;

                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            return fReplaceColorEffect;
        }
    }
}
