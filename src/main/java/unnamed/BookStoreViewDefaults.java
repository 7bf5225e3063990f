package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;

import java.util.Collections;
import java.util.List;

/**
 * What a bookstore row in a staggered grid does by default (SpanLayoutCallback): the first span keeps the full
 * spacing on its left, the last span on its right, the margins go on the row's own view.
 */
public class BookStoreViewDefaults {
    private static int spanIndex(BookStoreBaseViewHolder2 holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        return params instanceof StaggeredGridLayoutManager.LayoutParams ? ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex() : 0;
    }

    public static boolean hasLeftSpacing(BookStoreBaseViewHolder2 holder) {
        return spanIndex(holder) == 0;
    }

    public static boolean hasRightSpacing(BookStoreBaseViewHolder2 holder) {
        return spanIndex(holder) > 0;
    }

    public static List<View> getSpanItems(BookStoreBaseViewHolder2 holder) {
        return Collections.singletonList(holder.itemView);
    }

    public static void resetSpan(BookStoreBaseViewHolder2 holder) {
        setSpanMargins(holder, 0, 0, 0, 0);
    }

    public static void setSpanMargins(BookStoreBaseViewHolder2 holder, int left, int top, int right, int bottom) {
        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(left, top, right, bottom);
        }
    }
}
