package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Reports a shown bookstore row's stat entity (its book) with the entity's own stat codes, once per entity: a list
 * loaded again brings new entities, which are reported again.
 */
public class ExposureHelperImpl implements ExposureHelper {
    /**
     * The set is backed by a weak map, so entities that the list no longer holds drop out on their
     * own. It is synchronized because it may be checked from more than one thread.
     */
    private final Set<BaseStatEntity> reported = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<BaseStatEntity, Boolean>()));
    private RecyclerView recyclerView;

    @Override
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void checkExposure(View view, RecyclerView.ViewHolder viewHolder, Object extra, int top, int bottom) {
        // An explicit stat entity passed as extra wins; otherwise the entity comes from a
        // BookStoreBaseViewHolder2. Any other holder gives null and nothing is reported.
        BaseStatEntity entity = extra instanceof BaseStatEntity ? (BaseStatEntity) extra
                : viewHolder instanceof BookStoreBaseViewHolder2 ? ((BookStoreBaseViewHolder2) viewHolder).getStatEntity() : null;
        // Rows that are not direct children of the attached list are ignored.
        if (entity == null || view.getParent() != recyclerView) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The middle of the row must lie within top and bottom. For example, with top 100 and
        // bottom 900, a row at y 850 and height 200 has its middle at 950 and is skipped.
        int middle = location[1] + view.getHeight() / 2;
        // add returns false for an entity already reported, which keeps each entity to a single
        // report.
        if (middle < top || middle > bottom || !reported.add(entity)) {
            return;
        }
        EventStatistic.reportRongHeShow(entity.getRonghe_stat_code(), EventStatistic.parseParams(entity.getRonghe_stat_params(), 5),
                entity.getQm_stat_code());
    }
}
