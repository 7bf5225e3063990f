package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * A delegate item of book rows, one per element of its data, each bound by bindItem.
 */
public abstract class BaseBookListAdapter extends BaseItemDelegate {
    public final Context context = getContext();

    public BaseBookListAdapter(int layoutId) {
        super(layoutId);
    }

    public abstract void bindItem(@NonNull ViewHolder viewHolder, int position, int adapterPosition, Object model);

    @Override
    public void bindData(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, Object data) {
        bindItem(viewHolder, position, positionAtTotal, data);
    }
}
