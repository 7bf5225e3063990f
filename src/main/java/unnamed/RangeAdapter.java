package unnamed;


import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.yzx.delegate.holder.ViewHolder;

/**
 * The footer row of a list that loads page by page. Footer state: 1 more to load, 2 loading, 3 load failed, 4 no
 * more, 5 hidden; init hides it.
 */
public class RangeAdapter extends DelegateItem {
    private int footerState = 5;

    /** oneRow: the footer has its row in the list. */
    public RangeAdapter(boolean oneRow) {
        super(R.layout.km_load_more_footer);
        setCount(oneRow ? 1 : 0);
    }

    @Override
    public void init() {
        footerState = 5;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        LoadMoreItem.show(holder, footerState);
    }
}
