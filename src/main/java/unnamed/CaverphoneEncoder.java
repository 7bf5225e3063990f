/*
 * Wraps a Caverphone 2 phonetic encoder as a string encoder, so words that sound alike map to the
 * same code; both encode overloads and the equality check go through encodeToCaverphone.
 */
package unnamed;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;
import org.apache.commons.codec.language.Caverphone2;

public class CaverphoneEncoder implements StringEncoder {

    public final Caverphone2 caverphoneEncoder = new Caverphone2();

    public String encodeToCaverphone(String input) {
        return caverphoneEncoder.encode(input);
    }

    public boolean caverphoneEquals(String input1, String input2) {
        // Two inputs match when their phonetic codes are equal, even if the spellings differ.
        return encodeToCaverphone(input1).equals(encodeToCaverphone(input2));
    }

    @Override
    public String encode(String input) {
        return encodeToCaverphone(input);
    }

    @Override
    public Object encode(Object input) throws EncoderException {
        // Any non-string fails instanceof, including null, and is rejected with a checked
        // exception.
        if (!(input instanceof String)) {
            throw new EncoderException("Parameter supplied to Caverphone encode is not of type java.lang.String");
        } else {
            return encodeToCaverphone((String) input);
        }
    }
}
