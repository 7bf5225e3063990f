package unnamed;

import android.content.Context;

import com.torlebex.qmbook.store.view.adapter.BsTabAdapter;

/**
 * Makes the list adapter of a bookstore page.
 */
public class BsTabAdapterFactory {
    public static BsTabAdapter create(Context context) {
        return new BsTabAdapter(context);
    }
}
