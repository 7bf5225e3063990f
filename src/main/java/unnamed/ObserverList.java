/*
 * Keeps observers in an ArrayList in the order added; duplicates stay, and iterating walks that
 * list directly, so adding or removing while iterating throws ConcurrentModificationException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The observers of a DataSetObserverGroup, in the order they were added.
 */
public class ObserverList<T> implements Iterable<T> {
    private final List<T> observers = new ArrayList<>();

    public void addObserver(T observer) {
        observers.add(observer);
    }

    public void removeObserver(T observer) {
        // Uses equals and drops only the first equal entry, so an observer added twice stays once.
        observers.remove(observer);
    }

    public void clear() {
        observers.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return observers.iterator();
    }
}
