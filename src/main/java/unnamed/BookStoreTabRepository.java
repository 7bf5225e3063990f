package unnamed;

import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmbook.store.model.entity.BookStoreTabConfig;

import java.util.Arrays;
import java.util.List;

/**
 * The bookstore's tabs, as the config centre gives them (app_client/bookstore_tabs); none when it gives none.
 */
public class BookStoreTabRepository {
    private static final BookStoreTabRepository INSTANCE = new BookStoreTabRepository();

    public static BookStoreTabRepository getInstance() {
        return INSTANCE;
    }

    public List<BookStoreTabConfig> getTabConfigs() {
        BookStoreTabConfig[] configs = ConfigCenterApi.getConfig("app_client/bookstore_tabs", BookStoreTabConfig[].class);
        return configs == null ? null : Arrays.asList(configs);
    }
}
