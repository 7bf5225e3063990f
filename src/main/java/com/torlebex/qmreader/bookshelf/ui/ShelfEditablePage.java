/*
 * Base for bookshelf pages that list entries in a HistoryAdapter and delete the ticked ones.
 * Subclasses supply the empty text, implement loadItems and deleteItems, and pass their results to
 * showItems. The page keeps its own edit flag in step with the adapter and the bottom edit bar.
 * When the parent fragment is an IShelfTabHost, it also sets the host's title bar mode and turns
 * tab switching off or on. Selection changes flow from the adapter to onSelectionChanged, which
 * updates the delete button and any IEditActionListener.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookshelf.model.IEditActionListener;
import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

import java.util.List;

import unnamed.IShelfTabHost;
import unnamed.ShelfHistoryEditDialog;

/**
 * A page of the bookshelf tab that lists entries and edits them: its "编辑" button enters edit mode (the tab's
 * title bar shows the selection and the tabs are off), entries are ticked, and the remove button of the bottom
 * edit bar (ShelfHistoryEditDialog) deletes the ticked ones (deleteItems) and leaves edit mode.
 */
public abstract class ShelfEditablePage extends BaseProjectFragment implements HistoryAdapter.SelectionListener,
        ShelfHistoryEditDialog.ShelfEditListener {
    public HistoryAdapter adapter;
    public RecyclerView recyclerView;
    private IEditActionListener editActionListener;
    private ShelfHistoryEditDialog editBar;
    private View deleteButton;
    private boolean editMode;

    /** The text the empty list shows. */
    public abstract int getEmptyText();

    /** Loads the entries and hands them to showItems. */
    public abstract void loadItems();

    /** Deletes the ticked entries, then loads the list again. */
    public abstract void deleteItems(List<HistoryAdapter.Item> items);

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup container) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shelf_editable_page, container, false);
        recyclerView = view.findViewById(R.id.shelf_page_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter, edit bar and delete button exist only after this runs; onSelectionChanged
        // must not be called earlier, since it uses deleteButton.
        adapter = new HistoryAdapter(getEmptyText(), this);
        recyclerView.setAdapter(adapter);
        editBar = new ShelfHistoryEditDialog(getActivity());
        // The edit bar's view is added to the page's root, which must be a ViewGroup for the cast
        // below to succeed.
        View bar = editBar.createDialogView(getActivity());
        ((ViewGroup) view).addView(bar);
        editBar.setShelfHistoryEditClickListener(this);
        deleteButton = bar.findViewById(R.id.bookshelf_group_fragment_del);
        view.findViewById(R.id.shelf_page_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the entry list, not getItemCount, which is 1 for an empty list because of
                // the empty row.
                if (!adapter.getItems().isEmpty()) {
                    enterEditMode();
                }
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        loadItems();
    }

    public void showItems(List<HistoryAdapter.Item> items) {
        // adapter is null until createSuccessView runs, so results that arrive earlier are
        // dropped.
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    private IShelfTabHost getShelfTabHost() {
        // Without such a parent, edit mode still works in the list but leaves the title bar and
        // the tabs as they are.
        return getParentFragment() instanceof IShelfTabHost ? (IShelfTabHost) getParentFragment() : null;
    }

    public void setEditActionListener(IEditActionListener listener) {
        this.editActionListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean edit) {
        if (edit) {
            enterEditMode();
        } else {
            exitEditMode();
        }
    }

    public void enterEditMode() {
        if (adapter == null) {
            return;
        }
        editMode = true;
        adapter.setEditMode(true);
        editBar.showDialog();
        IShelfTabHost host = getShelfTabHost();
        if (host != null) {
            host.switchTitleBarMode(1);
            host.setTabsEnabled(false);
        }
        // Reporting 0 ticked disables the delete button and resets the counts; the ticks were
        // cleared when edit mode was last left.
        onSelectionChanged(0, adapter.getItems().size());
    }

    public void exitEditMode() {
        if (adapter == null) {
            return;
        }
        editMode = false;
        adapter.setEditMode(false);
        editBar.dismissDialog();
        IShelfTabHost host = getShelfTabHost();
        if (host != null) {
            host.switchTitleBarMode(2);
            host.setTabsEnabled(true);
        }
    }

    public void toggleSelectAll() {
        if (adapter == null || !editMode) {
            return;
        }
        // Selects all unless all are ticked already: with 3 of 5 ticked it ticks all 5, and with 5
        // of 5 it clears them. With no entries, 0 < 0 is false, so it clears and reports 0 of 0.
        adapter.setAllSelected(adapter.getSelectedItems().size() < adapter.getItems().size());
    }

    @Override
    public void onSelectionChanged(int selectedCount, int totalCount) {
        deleteButton.setEnabled(selectedCount > 0);
        editBar.setDeleteText(getString(R.string.bookshelf_delete_count, selectedCount));
        if (editActionListener != null) {
            editActionListener.onSelectItemAdd(selectedCount);
            // The totalCount > 0 guard keeps an empty list from counting as all selected, since 0
            // == 0.
            editActionListener.onAllItemSelectedStateChange(totalCount > 0 && selectedCount == totalCount);
        }
    }

    @Override
    public void deleteItems() {
        // The selection is taken before exitEditMode because leaving edit mode clears every tick;
        // in the other order deleteItems would get an empty list.
        List<HistoryAdapter.Item> selected = adapter.getSelectedItems();
        exitEditMode();
        deleteItems(selected);
    }

    @Override
    public void onEditMenuShown() {
    }

    @Override
    public void onAllSelected() {
    }

    @Override
    public void onCancelSelected() {
    }

    @Override
    public void onDismissEditMenu() {
    }

    public void onTabShow() {
        // Reloads each time the tab is shown, and refreshOnSelected does the same, so changes made
        // while the page was hidden appear.
        loadItems();
    }

    public void onTabHide() {
    }

    public void refreshOnSelected() {
        loadItems();
    }
}
