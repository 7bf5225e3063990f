package unnamed;

/** A page of the listening host's pager: it learns when it is shown or hidden, and which host it belongs to. */
public interface DataLoadable {
    void onSelectedChanged(boolean selected);

    void setHost(FragmentHost host);

    default void onVisibilityChanged(boolean visible) {
        onSelectedChanged(visible);
    }
}
