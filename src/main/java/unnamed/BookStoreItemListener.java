package unnamed;

import com.torlebex.qmbook.store.model.entity.BookStoreBannerEntity;

/**
 * A bookstore page's listener for its rows, with the banner and link taps besides.
 */
public interface BookStoreItemListener extends BookStoreClickListener {
    void onBannerClick(BookStoreBannerEntity bookStoreBannerEntity);

    void onSchemeClick(String uri);
}
