package unnamed;

import org.apache.commons.codec.EncoderException;

public class CaverphoneEncoder implements TextEncoder {

    public final CaverphoneAlgorithm caverphoneEncoder = new CaverphoneAlgorithm();

    public String encodeToCaverphone(String input) {
        return caverphoneEncoder.encodeText(input);
    }

    public boolean caverphoneEquals(String input1, String input2) {
        // Different spellings that produce the same Caverphone code count as equal.
        return encodeToCaverphone(input1).equals(encodeToCaverphone(input2));
    }

    @Override
    public String encodeText(String input) {
        return encodeToCaverphone(input);
    }

    @Override
    public Object encode(Object input) throws EncoderException {
        // A null input also fails this check and throws EncoderException.
        if (!(input instanceof String)) {
            throw new EncoderException("Parameter supplied to Caverphone encode is not of type java.lang.String");
        } else {
            return encodeToCaverphone((String) input);
        }
    }
}
