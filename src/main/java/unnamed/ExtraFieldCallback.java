package unnamed;

/** The answer of a background task: its result, or the result with the error code it failed with. */
public interface ExtraFieldCallback<T> {
    void onTaskFail(T dataSource, int errorCode);

    void onTaskSuccess(T dataSource);
}
