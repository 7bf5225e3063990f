/*
 * Holds a set of DataSetObserver instances and broadcasts change or invalidation to each of them.
 * Every read or write of the ObserverList happens while holding that list's lock, so registration
 * and broadcasts from different threads never interleave.
 */
package unnamed;

import android.database.DataSetObserver;

import java.util.Iterator;

public class DataSetObserverGroup<T extends DataSetObserver> {
    public final ObserverList<T> observers = new ObserverList<>();

    /**
     * Observers are called while the lock is held, so another thread that tries to register or
     * unregister waits until the whole loop finishes.
     */
    public void notifyChanged() {
        synchronized (this.observers) {
            Iterator<T> iterator = observers.iterator();

            while (iterator.hasNext()) {
                T observer = iterator.next();
                observer.onChanged();
            }

            return;
        }
    }

    public void notifyInvalidated() {
        synchronized (this.observers) {
            Iterator<T> iterator = observers.iterator();

            while (iterator.hasNext()) {
                T observer = iterator.next();
                observer.onInvalidated();
            }

        }
    }

    /**
     * A null observer is rejected with IllegalArgumentException before the lock is taken; how
     * duplicates are handled is left to ObserverList.addObserver.
     */
    public void registerObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized (this.observers) {
                observers.addObserver(observer);
            }
        }
    }

    public void unregisterAll() {
        synchronized (this.observers) {
            observers.clear();
        }
    }

    public void unregisterObserver(T observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        } else {
            synchronized (this.observers) {
                observers.removeObserver(observer);
            }
        }
    }
}
