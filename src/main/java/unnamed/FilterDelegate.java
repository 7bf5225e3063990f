/*
 * Keeps one load-status code and a reset listener. On each bind it maps the code to one of four
 * status texts. Only codes 4 and 6 count as failed, and that flag sets the retry button's
 * visibility.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

/**
 * The category detail's row under the filters while the books are not shown: loading (1), no book
 * for these filters (3), or a failed load (4 network, 6 server), whose button loads again.
 */
public class FilterDelegate extends DelegateItem {
    private int loadStatus;
    private FilterResetListener filterResetListener;

    public FilterDelegate() {
        super(R.layout.category_detail_filter_status);
    }

    public void setLoadStatus(Integer loadStatus) {
        // A null becomes 0 here, so it is never auto-unboxed into the int field, where it would
        // throw.
        this.loadStatus = loadStatus == null ? 0 : loadStatus;
    }

    public void setFilterResetListener(FilterResetListener filterResetListener) {
        this.filterResetListener = filterResetListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        boolean failed = loadStatus == 4 || loadStatus == 6;
        // The tests run 1, 3, then 4. Anything else gets the server-error text, including 0 from a
        // null or an unset status. For example, 6 fails all three tests, so it shows the
        // server-error text and is also counted as failed.
        holder.d(R.id.tv_filter_status).setText(loadStatus == 1 ? R.string.category_detail_loading
                : loadStatus == 3 ? R.string.category_detail_no_book
                : loadStatus == 4 ? R.string.category_detail_net_error : R.string.category_detail_server_error);
        holder.L(R.id.btn_filter_retry, failed ? View.VISIBLE : View.GONE);
        holder.F(R.id.btn_filter_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the click happens, so a listener set after
                // binding still gets the click; with none set, the click does nothing.
                if (filterResetListener != null) {
                    filterResetListener.onFilterReset();
                }
            }
        });
    }

    public interface FilterResetListener {
        void onFilterReset();
    }
}
