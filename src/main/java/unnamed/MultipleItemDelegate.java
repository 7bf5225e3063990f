package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A delegate item whose rows are a list of data, each row drawn by the first registered child item
 * that handles its data (each child with a layout of its own).
 */
public abstract class MultipleItemDelegate<T> extends DelegateItem {
    public Context context = AppContext.getContext();
    private final List<MultipleChildItem> childItems = new ArrayList<>();
    private List<T> mData = new ArrayList<>();

    public MultipleItemDelegate() {
        super(0);
    }

    public MultipleItemDelegate<T> registerMultipleChildItem(MultipleChildItem childItem) {
        childItems.add(childItem);
        return this;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        setCount(mData.size());
    }

    public List<T> getData() {
        return mData;
    }

    private MultipleChildItem childFor(int position) {
        T item = mData.get(position);
        for (MultipleChildItem child : childItems) {
            if (child.handleItem(item)) {
                return child;
            }
        }
        throw new IllegalStateException("no child item for row " + position);
    }

    @Override
    public int getLayoutId(int position) {
        return childFor(position).layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        context = holder.itemView.getContext();
        MultipleChildItem child = childFor(position);
        child.convert(holder, child.layoutId, position, mData.get(position));
    }

    /** One kind of row: the data it handles and how it is drawn. */
    public abstract class MultipleChildItem {
        final int layoutId;

        public MultipleChildItem(int layoutId) {
            this.layoutId = layoutId;
        }

        public abstract boolean handleItem(T item);

        public abstract void convert(@NonNull ViewHolder holder, int itemType, int position, T item);
    }
}
