package unnamed;

/**
 * A Thread made with the tag of the class that starts it (the third argument); the thread keeps the
 * given name and runs the given Runnable.
 */
public class NamedThread extends Thread {

    public NamedThread(Runnable runnable, String name, String tag) {
        super(runnable, name);
    }
}
