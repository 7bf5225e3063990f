/*
 * InputStream that forwards close and single-byte reads to whichever stream the calling thread
 * last set through swapDelegate.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DelegatingInputStream extends InputStream
{
	/**
	 * Each thread sees its own value, and a thread created later starts with its parent's value at
	 * that moment.
	 */
	public final InheritableThreadLocal<InputStream> delegate = new InheritableThreadLocal<>();

	/**
	 * Sets the new delegate and returns the previous one
	 */
	public InputStream swapDelegate(InputStream newDelegate)
	{
		InputStream oldDelegate = delegate.get();
		delegate.set(newDelegate);
		return oldDelegate;
	}

	@Override
	public void close() throws IOException
	{
		InputStream delegateStream = delegate.get();
		if (delegateStream != null)
		{
			delegateStream.close();
		}
	}

	@Override
	public int read() throws IOException
	{
		InputStream delegateStream = delegate.get();
		if (delegateStream != null)
		{
			return delegateStream.read();
		}
		// With no delegate for this thread, reads report end of stream.
		return -1;
	}
}
