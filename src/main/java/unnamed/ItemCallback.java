/*
 * Callback handing back an ItemEntity with its adapter position.
 */
package unnamed;

public interface ItemCallback {
    void onResult(ItemEntity datEntity, int adapterPosition);
}
