package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

/**
 * A delegate item of getCount() rows from one layout that share one datum. context is the app's
 * until a row is bound, then the context of the rows' screen.
 */
public abstract class BaseSearchItem<T> extends DelegateItem {
    public Context context = AppContext.getContext();
    public T data;

    public BaseSearchItem(int layoutId) {
        super(layoutId);
    }

    /** An item of count rows. */
    public BaseSearchItem(int layoutId, int count) {
        super(layoutId);
        setCount(count);
    }

    /** Sets the rows' datum. */
    public void c(T data) {
        this.data = data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void bindItem(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, T data);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        context = holder.itemView.getContext();
        bindItem(holder, position, positionAtTotal, data);
    }
}
