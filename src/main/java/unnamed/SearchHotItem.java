/*
 * Search-home list item that shows a horizontally scrolling hot list only when the response's
 * first or second entry is audio; otherwise its count is 0 and its view is hidden. `updateData`
 * filters the data and sets the count. `bindHotData` shows one of two cards, attaches a reused
 * audio or book adapter and fills it. It also installs a scroll listener that reports exposure for
 * both cards. The adapters are created once and reused, and the view fields hold the views from
 * the latest bind.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.search.view.SearchHorizontalScrollView;
import com.torlebex.qmbook.search.view.widget.SearchHotView;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

public class SearchHotItem extends BaseSearchItem implements DataBindable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set during `bindHotData`; they stay null until the first bind with audio data.
     */
    public SearchHotView firstCardView, secondCardView; // 卡片视图容器
    public HotBookAdapter bookAdapter;
    public HotAudioAdapter audioAdapter;
    public SearchHorizontalScrollView scrollView; // 横向滚动视图
    /**
     * Computed once when the item is built. `cardWidth` is 70% of the real screen width, e.g. 1080
     * px gives 756. A card shown alone instead gets the full width minus `margin`.
     */
    public final int margin = KMScreenUtil.getDimensPx(context, R.dimen.dp_40);
    public final int screenWidth = KMScreenUtil.getRealScreenWidth(context);
    public final int cardWidth = (int) (screenWidth * 0.7f);

    public SearchHotItem() {
        super(R.layout.search_home_hot_layout,0);
    }

    @NonNull
    private BaseHotAdapter<BookStoreBookEntity> obtainAdapter(@NonNull SearchHotResponse.SearchHotEntity searchHotEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchHotEntity}, this, changeQuickRedirect, false, 28502, new Class[]{SearchHotResponse.SearchHotEntity.class}, BaseHotAdapter.class);
        if (result.isSupported) {
            return (BaseHotAdapter<BookStoreBookEntity>) result.result;
        }
        BaseHotAdapter<BookStoreBookEntity> adapter;
        if (searchHotEntity.isHotAudio()) {
            if (audioAdapter == null) {
                audioAdapter = new HotAudioAdapter(0);
                audioAdapter.setOnItemClickListener(new HotAudioClickListener(this));
            }
            adapter = audioAdapter;
        } else {
            if (bookAdapter == null) {
                bookAdapter = new HotBookAdapter();
                bookAdapter.setOnItemClickListener(new HotBookClickListener(this));
            }
            adapter = bookAdapter;
        }
        return adapter;
    }

    /**
     * True only when the data is valid and entry 0 or entry 1 is audio; later entries are never
     * examined. `get(0)` runs only after `isHotDataNotValid` returns false.
     */
    private boolean hasAudioEntry(SearchHotResponse.SearchHotData searchHotData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{searchHotData}, this, changeQuickRedirect, false, 28500, new Class[]{SearchHotResponse.SearchHotData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (searchHotData.isHotDataNotValid()) {
            return false;
        }else {
            List<SearchHotResponse.SearchHotEntity> searchHotEntities = searchHotData.getSearch_hot_list();
            SearchHotResponse.SearchHotEntity entity1 = searchHotEntities.get(0);
            // A one-entry list gives a null second entry, which counts as not audio.
            SearchHotResponse.SearchHotEntity entity2 = searchHotEntities.size() >= 2 ? searchHotEntities.get(1) : null;
            return (entity1 != null && entity1.isHotAudio()) || (entity2 != null && entity2.isHotAudio());
        }
    }

    public static SearchHotView getFirstCard(SearchHotItem item) {
        return item.firstCardView;
    }

    public static SearchHotView getSecondCard(SearchHotItem item) {
        return item.secondCardView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindItem(@NonNull ViewHolder holder, int absOffset, int itemPosition, Object item) {
        if (PatchProxy.proxy(new Object[]{holder, absOffset, itemPosition, item}, this, changeQuickRedirect, false, 28503, new Class[]{ViewHolder.class, int.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item reaches `bindHotData` as null data and hides the row.
        bindHotData(holder, absOffset, itemPosition, (SearchHotResponse.SearchHotData) item);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindHotData(@NonNull ViewHolder holder, int absOffset, int itemPosition, SearchHotResponse.SearchHotData searchHotData) {
        if (PatchProxy.proxy(new Object[]{holder, absOffset, itemPosition, searchHotData}, this, changeQuickRedirect, false, 28501, new Class[]{ViewHolder.class, int.class, int.class, SearchHotResponse.SearchHotData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The else branch hides the row when the data is null or has no audio in its first two
        // entries.
        if (searchHotData != null && hasAudioEntry(searchHotData)) {
            holder.itemView.setVisibility(View.VISIBLE);
            // The item's root view must itself be the horizontal scroll view, or this cast throws.
            scrollView = (SearchHorizontalScrollView) holder.itemView;

            firstCardView = holder.getView(R.id.card_layout1);
            firstCardView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) firstCardView.getLayoutParams();
            secondCardView = holder.getView(R.id.card_layout2);
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) secondCardView.getLayoutParams();

            // The second card starts at 70% width. Whichever card is shown below is widened to the
            // screen width minus the margin, e.g. 1080 px minus 40dp in pixels.
            lp2.width = cardWidth;

            List<SearchHotResponse.SearchHotEntity> searchHotEntities = searchHotData.getSearch_hot_list();
            SearchHotResponse.SearchHotEntity entity1 = searchHotEntities.get(0);
            // `isBook` is false when the first entry is audio. Example: [audio, book] shows only
            // the first card, using the audio adapter. [book, audio] shows only the second card,
            // using the second entry's adapter. In that case the audio check above guarantees the
            // second entry exists.
            boolean isBook = !entity1.isHotAudio();
            SearchHotResponse.SearchHotEntity entity2 = searchHotEntities.size() >= 2 ? searchHotEntities.get(1) : null;
            BaseHotAdapter<BookStoreBookEntity> adapter1 = obtainAdapter(entity1);
            // When both entries are audio, `adapter1` and `adapter2` are the same instance.
            BaseHotAdapter<BookStoreBookEntity> adapter2 = entity2 == null ? null : obtainAdapter(entity2);
            if (!isBook) {
                firstCardView.setVisibility(View.VISIBLE);
                secondCardView.setVisibility(View.GONE);
                lp1.width = screenWidth - margin;
                firstCardView.setHotAdapter(adapter1);
                firstCardView.setTitle(entity1.getTitle());
                adapter1.setData(entity1.getList());
                // The data is set before notifying so the card redraws with the new list, and
                // `requestLayout` applies the changed width.
                firstCardView.getAdapter().notifyDataSetChanged();
                firstCardView.requestLayout();
            } else {
                firstCardView.setVisibility(View.GONE);
                secondCardView.setVisibility(View.VISIBLE);
                lp2.width = screenWidth - margin;
                secondCardView.setHotAdapter(adapter2);
                secondCardView.setTitle(entity2.getTitle());
                adapter2.setData(entity2.getList());
                secondCardView.getAdapter().notifyDataSetChanged();
                secondCardView.requestLayout();
            }

            // 绑定滚动监听
            scrollView.setScrollListener(new SearchHorizontalScrollView.ScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 28494, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Exposure is reported for each card whose entry exists on every scroll
                    // change, including a card hidden with GONE, since only the list size is
                    // checked.
                    if (searchHotEntities.size() >= 1) {
                        // The card is read from the field at scroll time, so the view stored by
                        // the latest bind is reported.
                        SearchHotStats.reportExposure(getFirstCard(SearchHotItem.this),searchHotEntities.get(0));
                    }

                    if (searchHotEntities.size() >= 2) {
                        SearchHotStats.reportExposure(getSecondCard(SearchHotItem.this),searchHotEntities.get(1));
                    }
                }
            });
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 28504, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        updateData((SearchHotResponse.SearchHotData) o);
    }

    public void updateData(SearchHotResponse.SearchHotData hotData){
        if (PatchProxy.proxy(new Object[]{hotData}, this, changeQuickRedirect, false, 28499, new Class[]{SearchHotResponse.SearchHotData.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an audio entry present, the data is stored with count 1; otherwise null is stored
        // with count 0. The audio test runs once for each of the two calls.
        super.setData(hasAudioEntry(hotData) ? hotData : null);
        setCount(hasAudioEntry(hotData) ? 1: 0);
    }

    public RecyclerView getFirstCardView() {
        return firstCardView;
    }

    public RecyclerView getSecondCardView() {
        return secondCardView;
    }

    @NonNull
    public BaseHotAdapter<BookStoreBookEntity> getEntityAdapter(@NonNull SearchHotResponse.SearchHotEntity searchHotEntity) {
        // Gives outside callers the same cached adapters that binding uses, creating them on first
        // request.
        return obtainAdapter(searchHotEntity);
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public boolean hasHotData(SearchHotResponse.SearchHotData hotData){
        // The same audio test that decides whether the row is shown.
        return hasAudioEntry(hotData);
    }
}
