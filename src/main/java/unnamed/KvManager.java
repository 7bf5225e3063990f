package unnamed;

import android.app.Application;

import unnamed.KvManager;

public class KvManager {
    public static KvManager getInstance() { return null; }

    public Object getStore(Application arg0) { return null; }

}
