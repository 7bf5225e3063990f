/*
 * Process-wide static lookup of RegistryItem objects by key: registerAll fills it in bulk and
 * getItem reads from it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ItemRegistry {
    
    public static Map<String, RegistryItem> itemMap = new HashMap<>();
    
    /**
     * Returns null for any key that was never registered.
     */
    public static RegistryItem getItem(String key) {
        return itemMap.get(key);
    }
    
    /**
     * Null or empty lists are ignored and null entries are skipped. An item whose key is already
     * present replaces the earlier one, so two items keyed "a" leave only the second. Entries are
     * only ever added here, never removed.
     */
    public static void registerAll(List<RegistryItem> items) {
        if (items != null && items.size() > 0) {
            Iterator<RegistryItem> iterator = items.iterator();
            
            while (true) {
                RegistryItem item;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    
                    item = iterator.next();
                } while (item == null);
                
                itemMap.put(item.getKey(), item);
            }
        }
    }
}
