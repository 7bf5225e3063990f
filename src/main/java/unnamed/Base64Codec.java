package unnamed;

/**
 * Provides Base64 encoding and decoding.
 */
public class Base64Codec
{
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Translates Base64 values to characters.
	 */
	public static char[] ENCODE_TABLE = new char[64];

	/**
	 * Translates characters to Base64 values.
	 */
	public static byte[] DECODE_TABLE;

	/**
	 * Fills the standard alphabet in value order: A-Z are 0-25, a-z are 26-51, digits are 52-61,
	 * then '+' is 62 and '/' is 63.
	 */
	static
	{
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++)
		{
			ENCODE_TABLE[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++)
		{
			ENCODE_TABLE[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++)
		{
			ENCODE_TABLE[i++] = c;
		}
		ENCODE_TABLE[i++] = '+';
		ENCODE_TABLE[i++] = '/';

		// The 128 entries cover ASCII only. '=' is not in the alphabet, so it also maps to -1.
		DECODE_TABLE = new byte[128];
		// Note, that -1 indicates invalid char in encoded string.
		for (int j = 0; j < DECODE_TABLE.length; j++)
		{
			DECODE_TABLE[j] = -1;
		}
		for (byte b = 0; b < 64; b++)
		{
			DECODE_TABLE[ENCODE_TABLE[b]] = b;
		}
	}

	/**
	 * Encodes the bytes of a string into Base64 text.
	 * {@code encodeToText(s) = new String(encodeToChars(s.getBytes()))}
	 *
	 * @param s input string
	 * @return encoded string
	 */
	public static String encodeToText(String s)
	{
		// getBytes() uses the platform default charset, so non-ASCII text encodes according to
		// that charset.
		return new String(encodeToChars(s.getBytes()));
	}

	/**
	 * Wrapper for the decode method,
	 * which operates on strings.
	 * {@code decodeToBytes(s) = decodeCharsToBytes(s.toCharArray())}
	 *
	 * @param s input string
	 * @return decoded bytes
	 */
	public static byte[] decodeToBytes(String s)
	{
		return decodeCharsToBytes(s.toCharArray());
	}

	/**
	 * Wrapper for {@link #decodeRangeToBytes(char[], int, int)}.
	 *
	 * @param chars input character array
	 * @return decoded result
	 */
	public static byte[] decodeCharsToBytes(char chars[])
	{
		return decodeRangeToBytes(chars, 0, chars.length);
	}

	/**
	 * Decodes Base64 characters into raw bytes.
	 *
	 * @param chars  input characters
	 * @param offset offset in the array where to start
	 * @param length number of characters to decode
	 * @return decoded bytes
	 */
	public static byte[] decodeRangeToBytes(char chars[], int offset, int length)
	{
		// The length check runs before padding is trimmed, so padded input must still form whole
		// 4-char groups.
		if (length % 4 != 0) //wrong length 
		{
			throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
		}

		while (length > 0 && chars[offset + length - 1] == '=')
		{
			length--;
		}
		// Example: "TWE=" trims to 3 chars, giving 3 * 3 / 4 = 2 output bytes.
		int outputLength = (length * 3) / 4;
		byte output[] = new byte[outputLength];
		int outputIndex = 0;

		int endIndex = offset + length;

		while (offset < endIndex)
		{
			char in0 = chars[offset++];
			char in1 = chars[offset++];
			char in2;
			char in3;
			if (offset < endIndex)
			{
				in2 = chars[offset++];
			} else
			{
				// Missing chars of the last group decode as 'A', value 0. The bytes they would add
				// are dropped by the outputLength checks below.
				in2 = 'A';
			}

			if (offset < endIndex)
			{
				in3 = chars[offset++];
			} else
			{
				in3 = 'A';
			}

			// This check must run before the table lookup, because the table has only 128 entries.
			if (in0 > 127 || in1 > 127 || in2 > 127 || in3 > 127)
			{
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			byte b0 = DECODE_TABLE[in0];
			byte b1 = DECODE_TABLE[in1];
			byte b2 = DECODE_TABLE[in2];
			byte b3 = DECODE_TABLE[in3];

			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0)
			{
				throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
			}
			// Regroups four 6-bit values into three bytes. Example: 19, 22, 5, 46 give 77, 97,
			// 110.
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			output[outputIndex++] = (byte) o0;

			if (outputIndex < outputLength)
			{
				output[outputIndex++] = (byte) o1;
			}
			if (outputIndex < outputLength)
			{
				output[outputIndex++] = (byte) o2;
			}
		}

		return output;
	}

	/**
	 * Wrapper for {@link #encodeRangeToChars(byte[], int, int)}.
	 *
	 * @param bytes input bytes
	 * @return encoded characters
	 */
	public static char[] encodeToChars(byte bytes[])
	{
		return encodeRangeToChars(bytes, 0, bytes.length);
	}

	/**
	 * Encodes raw data bytes into Base64 characters.
	 *
	 * @param bytes  input bytes
	 * @param offset offset in the array where to start
	 * @param length number of bytes to encode
	 * @return encoded result
	 */
	public static char[] encodeRangeToChars(byte[] bytes, int offset, int length)
	{
		// number of output characters without '=' padding
		int dataLength = (length * 4 + 2) / 3;
		// Output is always whole 4-char groups, so 4 input bytes give 8 chars.
		char output[] = new char[((length + 2) / 3) * 4];
		int endIndex = offset + length;
		int outputIndex = 0;

		while (offset < endIndex)
		{
			int in0 = bytes[offset++] & 0xff;
			// Missing bytes of the last group count as 0.
			int in1 = offset < endIndex ? bytes[offset++] & 0xff : 0;
			int in2 = offset < endIndex ? bytes[offset++] & 0xff : 0;
			int o0 = in0 >>> 2;
			int o1 = ((in0 & 3) << 4) | (in1 >>> 4);
			int o2 = ((in1 & 0xf) << 2) | (in2 >>> 6);
			int o3 = in2 & 0x3f;
			output[outputIndex++] = ENCODE_TABLE[o0];
			output[outputIndex++] = ENCODE_TABLE[o1];
			// Positions at or past dataLength become '='. For 4 input bytes dataLength is 6, so
			// the last two chars are padding.
			output[outputIndex] = outputIndex < dataLength ? ENCODE_TABLE[o2] : '=';
			outputIndex++;
			output[outputIndex] = outputIndex < dataLength ? ENCODE_TABLE[o3] : '=';
			outputIndex++;
		}
		return output;
	}

	/**
	 * Wrapper for {@code new String(decodeToBytes(s))}.
	 *
	 * @param s input string
	 * @return decoded string
	 */
	public static String decodeToText(String s)
	{
		// The decoded bytes are read with the platform default charset.
		return new String(decodeToBytes(s));
	}
}
