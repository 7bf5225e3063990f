/*
 * A list item with either one title row or no rows. getCount gives 1 only while it is shown, and
 * each setter notifies the adapter so the list redraws at once.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.yzx.delegate.holder.ViewHolder;

/**
 * The title row over a search's hot list, in the list while it is shown.
 */
public class EmptyTipHolder extends DelegateItem {
    private String title;
    private boolean shown;

    public EmptyTipHolder() {
        super(R.layout.search_empty_tip_item);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyDataSetChanged();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        // Binds whatever title was last set, which is null if setTitle was never called.
        holder.d(R.id.search_tip_title).setText(title);
    }
}
