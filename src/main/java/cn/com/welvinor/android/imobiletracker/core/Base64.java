/*
 * Converts bytes to and from text using the URL-safe Base64 alphabet, and adds no '=' padding on
 * output. encode packs each 3-byte group into a 24-bit integer and emits four 6-bit indices, then
 * emits 3 or 2 characters for 2 or 1 leftover bytes. decode skips whitespace before each
 * 4-character group and unpacks the groups back into bytes through decodeInto. PreferenceStore
 * uses encode when it stores objects as strings and decode when it reads them back.
 */
package cn.com.welvinor.android.imobiletracker.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import kotlin.jvm.JvmStatic;
import kotlin.ranges.IntRange;
import org.jetbrains.annotations.NotNull;
import kotlin.collections.IntIterator;

public final class Base64 {

    /**
     * Index 0-63 maps to its character. decodeInto reverses this with explicit character ranges
     * instead of reading this array, so a change here must be mirrored there.
     */
    private static final char[] alphabet;

    public static final Base64 INSTANCE = new Base64();

    private Base64() {
    }

    static {
        // URL-safe alphabet, written without padding
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

        alphabet = chars;
    }

    @NotNull
    @JvmStatic
    public static final String encode(@NotNull byte[] data) {

        int len = data.length;

        // The capacity is only an estimate, since the output is about 4/3 of the input length; the
        // builder grows if it needs more.
        StringBuilder str = new StringBuilder(data.length * 3 / 2);

        int i;
        // The loop runs while at least 3 bytes remain. For an empty array the bound is -3, so the
        // loop is skipped, neither tail branch matches, and "" is returned.
        for (i = 0; i <= len - 3; i += 3) {
            // Masking with 255 turns each signed byte into 0-255 before shifting; without it a
            // negative byte would sign-extend over the higher bits.
            int n = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8 | data[i + 2] & 255;
            str.append(alphabet[n >> 18 & 63]);
            str.append(alphabet[n >> 12 & 63]);
            str.append(alphabet[n >> 6 & 63]);
            str.append(alphabet[n & 63]);
        }

        len = 0 + data.length;
        // Two leftover bytes give 16 bits, written as three characters. For example, 0x4D 0x61
        // gives n = 0x4D6100 with indices 19, 22 and 4, so the output is "TWE".
        if (i == len - 2) {
            len = (data[i] & 255) << 16 | (data[i + 1] & 255) << 8;
            str.append(alphabet[len >> 18 & 63]);
            str.append(alphabet[len >> 12 & 63]);
            str.append(alphabet[len >> 6 & 63]);
        } else if (i == len - 1) {
            // One leftover byte gives 8 bits, written as two characters.
            len = (data[i] & 255) << 16;
            str.append(alphabet[len >> 18 & 63]);
            str.append(alphabet[len >> 12 & 63]);
        }

        String encoded = str.toString();


        return encoded;
    }

    @NotNull
    @JvmStatic
    public static final byte[] decode(@NotNull String value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // The IOException branch turns the checked exception into an unchecked one with no
        // message.
        try {
            decodeInto(value, bytes);
        } catch (IOException e) {

            throw new RuntimeException();
        }

        byte[] decoded;

        try {
            decoded = bytes.toByteArray();
        } finally {

            try {

                bytes.close();
            } catch (Throwable throwable) {
            }

        }

        return decoded;
    }

    /**
     * A character with code 32 or lower is skipped only before a group starts. Inside a group it
     * falls through to the final branch and throws.
     */
    private static void decodeInto(String value, OutputStream buf) throws IOException {
        int len = value.length();
        int pos = 0;

        while (true) {
            if (pos < len && value.charAt(pos) <= 32) {
                ++pos;
            } else {
                if (pos == len) {
                    return;
                }

                int n = 0;
                // Offsets run from 0 to 3 inclusive, one for each character of a 4-character
                // group.
                Iterator offsets = (new IntRange(0, 3)).iterator();

                while (offsets.hasNext()) {
                    int offset = ((IntIterator) offsets).nextInt();
                    int index = pos + offset;
                    int charCode;
                    if (index <= len - 1) {
                        index = pos + offset;
                        charCode = value.charAt(index);
                    } else {
                        // past the end counts as padding
                        charCode = 61;
                    }

                    int code = charCode;
                    // Characters map back to 6-bit values: A-Z to 0-25, a-z to 26-51, 0-9 to
                    // 52-61, '-' to 62 ('>'), '_' to 63 ('?') and '=' to 0. Any other character
                    // throws.
                    if (65 <= code && 90 >= code) {
                        code -= 65;
                    } else if (97 <= code && 122 >= code) {
                        code -= 97;
                        code += 26;
                    } else if (48 <= code && 57 >= code) {
                        code -= '0';
                        code += 52;
                    } else if (code != 45) {
                        if (code == 61) {
                            code = 0;
                        } else {
                            if (code != 95) {
                                throw new RuntimeException("unexpected code: " + String.valueOf((char) code));
                            }

                            code = '?';
                        }
                    } else {
                        code = '>';
                    }

                    // Offset 0 lands in bits 18-23 and offset 3 in bits 0-5, which rebuilds the
                    // 24-bit group.
                    n += code << 18 - offset * 6;
                }

                buf.write(n >> 16 & 255);
                // The number of bytes written follows the characters present: 1 or 2 characters
                // give 1 byte and return, 3 give 2 bytes and end, 4 give 3 bytes and move on. For
                // example, "TWE" builds 0x4D6100 and writes 0x4D, then 0x61.
                if (pos + 2 <= len - 1) {
                    buf.write(n >> 8 & 255);
                    if (pos + 3 > len - 1) {
                        break;
                    }

                    buf.write(n & 255);
                    pos += 4;
                } else {
                    return;
                }
            }
        }


    }


}
