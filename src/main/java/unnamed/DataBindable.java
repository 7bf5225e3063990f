package unnamed;

/**
 * A list item that is handed its data as a whole.
 */
public interface DataBindable {
    void setData(Object o);
}
