/*
 * Callback that receives an integer event code together with a byte buffer.
 */
package unnamed;

public interface DataListener {
    public void onDataReceived(int event, byte[] buf);
}
