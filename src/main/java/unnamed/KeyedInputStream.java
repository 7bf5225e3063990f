/*
 * Wraps a stream in CipherBaseInputStream with a StreamCipherState; only the four-argument
 * constructor supplies a page and key.
 */
package unnamed;

import java.io.InputStream;

public class KeyedInputStream extends CipherBaseInputStream
{

	public KeyedInputStream(InputStream inputStream)
	{
		this(inputStream, false);
	}

	public KeyedInputStream(InputStream inputStream, boolean compatibilityMode)
	{
		super(inputStream, new StreamCipherState(false), compatibilityMode);
	}

	public KeyedInputStream(InputStream inputStream, boolean compatibilityMode, int page, byte key[])
	{
		super(inputStream, new StreamCipherState(page, key), compatibilityMode);
	}
}
