/*
 * Holds the category entity given to bindEntity and, when the row is bound, sets its title and
 * annotation as the texts of the header's two views.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.yzx.delegate.holder.ViewHolder;
import com.yzx.delegate.items.DelegateItem;

/**
 * The category detail's header row: the category's title and annotation.
 */
public class HeaderDelegate extends DelegateItem {
    private CategoryDetailEntity entity;

    public HeaderDelegate() {
        super(R.layout.category_detail_header);
    }

    public void bindEntity(CategoryDetailEntity entity) {
        this.entity = entity;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, int positionAtTotal) {
        // With no entity bound yet, binding leaves the views untouched, so bindEntity must come
        // before the row is bound for any text to show.
        if (entity != null) {
            holder.d(R.id.tv_header_title).setText(entity.getTitle());
            holder.d(R.id.tv_header_annotation).setText(entity.getAnnotation());
        }
    }
}
