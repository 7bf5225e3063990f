package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmres.R;
import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

/**
 * The list's footer row. Footer status: 1 more to load, 2 loading, 3 load failed, 4 no more, 5 hidden. A new
 * status shows at once on the row that is bound.
 */
public class LoadMoreItem extends DelegateItem {
    private int footerStatus = 5;
    private ViewHolder holder;

    public LoadMoreItem() {
        super(R.layout.km_load_more_footer);
    }

    public int getFooterStatus() {
        return footerStatus;
    }

    public void setFooterStatus(int footerStatus) {
        this.footerStatus = footerStatus;
        if (holder != null) {
            show(holder);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        this.holder = holder;
        show(holder);
    }

    private void show(ViewHolder holder) {
        show(holder, footerStatus);
    }

    /** Shows a footer status (1 to 5, as above) on a bound footer row; RangeAdapter's footer uses it too. */
    static void show(ViewHolder holder, int footerStatus) {
        TextView text = holder.d(R.id.load_more_text);
        switch (footerStatus) {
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
        holder.itemView.setVisibility(footerStatus == 5 ? View.GONE : View.VISIBLE);
    }
}
