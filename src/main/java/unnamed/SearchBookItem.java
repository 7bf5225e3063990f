package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.search.model.entity.SearchResultBookEntity;
import com.torlebex.qmbook.search.view.BaseSearchResultView;
import com.yzx.delegate.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The books a search found, one row each (title, author, intro, "已在书架" for a book on the shelf); over the
 * first, when the books are only related to the word, a tip says so. A tap opens the book: an audio book in the
 * listening player, a text book through the result page.
 */
public class SearchBookItem extends DelegateItem {
    private final BaseSearchResultView owner;
    private final List<SearchResultBookEntity> data = new ArrayList<>();
    private final List<String> shelfIds = new ArrayList<>();
    private String keyword;
    private String emptyTip;

    /** tab: the result tab the rows are on. */
    public SearchBookItem(BaseSearchResultView owner, String tab) {
        super(R.layout.search_result_book_item);
        this.owner = owner;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** The word the shown books are related to (they do not match it). */
    public void setEmptyTip(String keyword) {
        this.emptyTip = keyword;
    }

    public void setData(List<SearchResultBookEntity> list) {
        data.clear();
        emptyTip = null;
        addData(list);
    }

    public void addData(List<SearchResultBookEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setBookShelfIds(List<String> ids) {
        shelfIds.clear();
        if (ids != null) {
            shelfIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        final SearchResultBookEntity book = data.get(position);
        holder.L(R.id.search_tip, position == 0 && emptyTip != null ? View.VISIBLE : View.GONE);
        if (emptyTip != null) {
            holder.d(R.id.search_tip).setText(holder.itemView.getContext().getString(R.string.search_related_tip, emptyTip));
        }
        holder.d(R.id.tv_book_one_book_title).setText(book.getTitle());
        holder.d(R.id.tv_book_author).setText(book.getAuthor());
        holder.d(R.id.tv_book_one_desc).setText(book.getIntro());
        holder.L(R.id.tv_in_shelf, shelfIds.contains(book.getId()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (book.isAudioBook()) {
                    IntentLauncher.openAudioBook(v.getContext(), book.getId());
                } else {
                    owner.openBook(book.getKMBook());
                }
            }
        });
    }
}
