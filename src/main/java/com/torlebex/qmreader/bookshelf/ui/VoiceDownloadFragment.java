package com.torlebex.qmreader.bookshelf.ui;

import com.torlebex.qmreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 2 of the bookshelf tab ("下载"): the downloaded listening chapters. The voice download managers that keep
 * them are not part of this build, so the page has no downloads to show and says so.
 */
public class VoiceDownloadFragment extends ShelfEditablePage {
    @Override
    public int getEmptyText() {
        return R.string.bookshelf_download_empty;
    }

    @Override
    public void loadItems() {
        showItems(new ArrayList<HistoryAdapter.Item>());
    }

    @Override
    public void deleteItems(List<HistoryAdapter.Item> items) {
        loadItems();
    }
}
