package com.torlebex.qmreader.bookshelf.model;

/**
 * Told by a shelf page in edit mode how many items are ticked and whether all of them are.
 */
public interface IEditActionListener {
    void onSelectItemAdd(int selectNum);

    void onAllItemSelectedStateChange(boolean isAllItemSelected);
}
