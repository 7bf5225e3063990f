/*
 * Told that a task over a data source failed, with a code, or succeeded.
 */
package unnamed;

public interface TaskCallback {
    void onTaskFail(Object dataSource, int code);

    void onTaskSuccess(Object dataSource);

}
