/*
 * Keeps a growing list of row data for the delegate adapter: getCount is its size, and each bind
 * fetches the element at the row's position and passes it to the subclass's bindData. addData only
 * appends; callers clear rows through getData, which returns the live backing list.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A delegate item whose rows are its data: one row per element, each bound by bindData.
 */
public abstract class BaseItemDelegate extends DelegateItem {
    private final List<Object> data = new ArrayList<>();

    public BaseItemDelegate(int layoutId) {
        super(layoutId);
    }

    public abstract void bindData(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, Object data);

    public Context getContext() {
        return AppContext.getContext();
    }

    public void addData(List<?> list) {
        // A null list adds nothing and leaves the rows as they were.
        if (list != null) {
            data.addAll(list);
        }
    }

    public List<Object> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        bindData(holder, position, positionAtTotal, data.get(position));
    }
}
