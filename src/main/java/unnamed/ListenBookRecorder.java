package unnamed;

import unnamed.ListenBookRecorder;

public class ListenBookRecorder {
    public static ListenBookRecorder getInstance() { return null; }

    public void record(String arg0) {}

}
