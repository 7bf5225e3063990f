package unnamed;

import android.content.Context;

public class AppContextHolder {
    public static Context getContext() { return null; }

}
