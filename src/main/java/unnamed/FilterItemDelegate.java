/*
 * Keeps its own list of the filter groups that are not hidden and sets the row count from it. Each
 * bound row's flow layout is then handed the group at that position, through a
 * CategoryFilterFlowHelper cached on the layout.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryFilterEntity;
import com.torlebex.qmbook.categorydetail.view.CategoryAllFilterLayoutManager;
import com.torlebex.qmbook.categorydetail.view.CategoryFilterFlowHelper;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The category detail's filter rows: one row of chips per filter group that is not hidden, each
 * folding to one line until opened (CategoryFilterFlowHelper, CategoryAllFilterLayoutManager).
 */
public class FilterItemDelegate extends DelegateItem {
    /**
     * Owned here and refilled by each setData, so the caller's list is never held; row positions
     * index into it.
     */
    private final List<CategoryFilterEntity> filters = new ArrayList<>();
    private CategoryFilterFlowHelper.ItemClickListener itemClickListener;

    public FilterItemDelegate() {
        super(R.layout.category_detail_filter_item);
    }

    public void setData(List<CategoryFilterEntity> data) {
        // Clearing first means a null or empty list leaves zero rows, never stale ones. Hidden
        // groups are skipped, so groups A, hidden B and C give rows A and C.
        filters.clear();
        if (data != null) {
            for (CategoryFilterEntity filter : data) {
                if (!filter.isHidden()) {
                    filters.add(filter);
                }
            }
        }
        // The count comes from the filtered size, so every position bound below stays inside the
        // list.
        setCount(filters.size());
    }

    public void setItemClickListener(CategoryFilterFlowHelper.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        BaseFlowLayout flowLayout = (BaseFlowLayout) holder.getView(R.id.filter_flow_layout);
        // The tag keeps the helper across recycling. The first bind of a view creates the helper
        // and its layout manager together, and later binds reuse both. The cast of the layout
        // manager below relies on that pairing.
        CategoryFilterFlowHelper helper = (CategoryFilterFlowHelper) flowLayout.getTag();
        if (helper == null) {
            helper = new CategoryFilterFlowHelper();
            flowLayout.setTag(helper);
            flowLayout.setLayoutManager(new CategoryAllFilterLayoutManager());
        }
        // The listener is passed on every bind, so recycled rows get whichever one was set most
        // recently.
        helper.bindFilter(flowLayout, (CategoryAllFilterLayoutManager) flowLayout.getLayoutManager(), filters.get(position), itemClickListener);
    }
}
