package unnamed;

import android.view.View;
import android.widget.TextView;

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
        TextView text = holder.d(R.id.load_more_text);
        switch (footerState) {
            case 1:
                text.setText(R.string.km_load_more);
                break;
            case 2:
                text.setText(R.string.km_loading_more);
                break;
            case 3:
                text.setText(R.string.km_load_more_failed);
                break;
            case 4:
                text.setText(R.string.km_load_no_more);
                break;
            default:
                break;
        }
        holder.itemView.setVisibility(footerState == 5 ? View.GONE : View.VISIBLE);
    }
}
