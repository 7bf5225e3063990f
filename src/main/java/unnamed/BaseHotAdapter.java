package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.yzx.delegate.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot list's books, one row each (rank, title, "sub title・score"): a row that shows tells the listener, a tap
 * opens the book (an audio book in the listening player, a text book in the reader) and tells the listener.
 */
public abstract class BaseHotAdapter<T extends BookStoreBookEntity> extends DelegateItem {
    private final List<T> data = new ArrayList<>();

    public BaseHotAdapter() {
        super(R.layout.search_hot_book_item);
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /** Tells the listener that book was shown. */
    public abstract void onShow(T book);

    /** Tells the listener that book (at position) was tapped. */
    public abstract void onClick(T book, int position);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position, int positionAtTotal) {
        final T book = data.get(position);
        holder.d(R.id.tv_order).setText(String.valueOf(position + 1));
        holder.d(R.id.tv_title).setText(book.getTitle());
        holder.d(R.id.tv_sub_title).setText(book.getSubTitleWithScore());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (book.isAudioBook()) {
                    IntentLauncher.openAudioBook(v.getContext(), book.getId());
                } else {
                    IntentLauncher.openBookReader(v.getContext(), book.getKMBook(), "action.fromBookStore");
                }
                BaseHotAdapter.this.onClick(book, position);
            }
        });
        onShow(book);
    }
}
