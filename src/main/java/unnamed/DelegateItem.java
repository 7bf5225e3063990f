package unnamed;

/**
 * A delegate item (com.yzx.delegate) that can be put back to its first state.
 */
public abstract class DelegateItem extends com.yzx.delegate.items.DelegateItem {
    public DelegateItem(int layoutId) {
        super(layoutId);
    }

    /** Puts the item back to its first state. */
    public void init() {
    }
}
