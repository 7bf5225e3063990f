/*
 * Lays out the category list in a RecyclerView. Position 0 is a head row inflated from
 * home_category_head_item, the last position is an empty spacer footer, and every other position
 * is a CategoryItemView card. setData swaps in a new list and refreshes everything. The head row
 * shows item 0 on the left and the first two entries of its groupData on the right. Every card
 * forwards its click to the OnCategoryClickListener with its own entity.
 */
package com.torlebex.qmbook.category.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.category.model.entity.CategoryItemEntity;
import com.torlebex.qmbook.widget.CategoryOverlyView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.CategoryUtils;

public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Head and footer use 1 and 2; other positions get the base adapter's default type of 0.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_FOOTER = 2;
    private List<CategoryItemEntity> dataList;

    /**
     * The dp_4 dimension in pixels, used as the card margin and, times five, as the footer height.
     */
    private final int spacing;

    private OnCategoryClickListener clickListener;

    public HomeCategoryAdapter(@NonNull Context context) {
        spacing = KMScreenUtil.getDimensPx(context, R.dimen.dp_4);
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked first, so a single-item list gives only a head. With 3 items: 0 is
        // the head, 2 is the footer and 1 is a card. With 2 items: 0 is the head and 1 is the
        // footer.
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    public void setClickListener(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (dataList == null) {
            return;
        }
        // Neither branch below handles a FooterHolder, so the entry at the last position only
        // produces the spacer.
        CategoryItemEntity item = dataList.get(position);

        Context context = holder.itemView.getContext();
        if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.titleView.setText(item.getTitle());
            headHolder.imageOverlay.setData(item.getImage_link_list());

            headHolder.bgView.setColors(CategoryUtils.parseColor(item.getBg_color()),
                    CategoryUtils.parseNightColor(item.getBg_night_color()));

            //按轮廓裁剪
            headHolder.bgView.setClipToOutline(true);
            // Clipping and the outline are set again on each bind, which matches what
            // CategoryItemView does in initView.
            headHolder.bgView.setOutlineProvider(CategoryUtils.createOutlineProvider(context));

            headHolder.bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // clickListener is called without a null check, so setClickListener must be
                    // called before the user can tap.
                    clickListener.onCategoryClick(item);
                }
            });

            List<CategoryItemEntity> groupData = item.getGroupData();
            // The right-hand cards are bound only when groupData is non-empty; otherwise they keep
            // whatever an earlier bind left in a recycled holder.
            if (TextUtil.isNotEmpty(groupData)) {
                {
                    CategoryItemEntity itemEntity1 = groupData.get(0);
                    headHolder.topItemView.bind(itemEntity1.getTitle(), itemEntity1.getImage_link_list(), itemEntity1.getBg_color(),
                            itemEntity1.getBg_night_color());

                    headHolder.topItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onCategoryClick(itemEntity1);
                        }
                    });
                }

                // The bottom card needs at least two entries; with only one entry, only the top
                // card is rebound.
                if (groupData.size() > 1) {
                    CategoryItemEntity itemEntity1 = groupData.get(1);
                    headHolder.bottomItemView.bind(itemEntity1.getTitle(), itemEntity1.getImage_link_list(), itemEntity1.getBg_color(),
                            itemEntity1.getBg_night_color());

                    headHolder.bottomItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener.onCategoryClick(itemEntity1);
                        }
                    });
                }
            }
        } else if (holder instanceof Holder) {
            Holder itemHolder = (Holder) holder;
            itemHolder.categoryItemView.bind(item.getTitle(), item.getImage_link_list(), item.getBg_color(), item.getBg_night_color());
            itemHolder.categoryItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCategoryClick(item);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is a plain View whose height is five times spacing, which is 20 dp when dp_4
        // is 4 dp.
        if (TYPE_FOOTER == viewType) {
            View view = new View(parent.getContext());
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    spacing * 5);
            view.setLayoutParams(layoutParams);
            return new FooterHolder(view);
        } else if (TYPE_HEAD == viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            View view = layoutInflater.inflate(R.layout.home_category_head_item, parent, false);
            return new HeadHolder(view);
        }

        // Cards are built in code, with full width and a spacing margin on every side.
        CategoryItemView categoryItemView = new CategoryItemView(parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(spacing, spacing, spacing, spacing);
        categoryItemView.setLayoutParams(layoutParams);

        return new Holder(categoryItemView);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<CategoryItemEntity> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }


    public static class Holder extends RecyclerView.ViewHolder {
        private final CategoryItemView categoryItemView;

        public Holder(@NonNull CategoryItemView itemView) {
            super(itemView);
            this.categoryItemView = itemView;
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {
        private final CategoryBgView bgView;
        private final TextView titleView;
        private final CategoryOverlyView imageOverlay;
        private final CategoryItemView topItemView;
        private final CategoryItemView bottomItemView;

        /**
         * Each subview is looked up once per holder and reused on later binds.
         */
        public HeadHolder(@NonNull View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.left_bg);
            titleView = itemView.findViewById(R.id.tv_left_category);
            imageOverlay = itemView.findViewById(R.id.left_overly_view);

            topItemView = itemView.findViewById(R.id.right_top_view);
            bottomItemView = itemView.findViewById(R.id.right_bottom_view);

        }
    }

    /**
     * Receives the entity of whichever card was tapped: a head item, one of its first two
     * children, or a regular row.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryItemEntity item);
    }
}
