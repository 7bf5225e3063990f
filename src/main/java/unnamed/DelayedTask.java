package unnamed;

/**
 * Work that TaskScheduler runs once its delay is over.
 */
public interface DelayedTask<T> {
    T execute();
}
