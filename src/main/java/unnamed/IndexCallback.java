/*
 * Single-method listener that receives the new integer index each time it changes.
 */
package unnamed;

public interface IndexCallback {

    /**
     * 索引改变回调
     */
    void onIndexChanged(int index);

}
