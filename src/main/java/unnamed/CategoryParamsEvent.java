package unnamed;

import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;

/**
 * The parameters a category page is opened with, posted as CategoryDetailRouter opens it.
 */
public class CategoryParamsEvent {
    public final CategoryIntentParams params;

    public CategoryParamsEvent(CategoryIntentParams params) {
        this.params = params;
    }
}
