package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.yzx.delegate.holder.ViewHolder;

/**
 * The category detail's load-more row: the footer (LoadMoreItem) whose tap, while more can load
 * (1) or the last load failed (3), asks for the next page.
 */
public class LoadMoreDelegate extends LoadMoreItem {
    private LoadMoreListener loadMoreListener;

    public void setLoadStatus(Integer status) {
        setFooterStatus(status == null ? 5 : status);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        super.onBindViewHolder(holder, position, positionAtTotal);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreListener != null && (getFooterStatus() == 1 || getFooterStatus() == 3)) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
