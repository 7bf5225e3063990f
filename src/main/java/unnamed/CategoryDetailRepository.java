package unnamed;

import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * The category detail's data: the request parameters from the page's intent (the category filter
 * "id", "over", "sort", "category_type"), to which the view model adds the page and the chosen
 * filters, and the requests, answered on the main thread.
 */
public class CategoryDetailRepository extends BaseModel {
    private final CategoryDetailApi api = mModelManager.create(CategoryDetailApi.class);
    private Map<String, String> params = new HashMap<>();

    public CategoryDetailRepository() {
    }

    public CategoryDetailRepository(CategoryIntentParams intentParams) {
        buildParams(intentParams);
    }

    /** The parameters for the intent; the repository keeps them for subscribe. */
    public Map<String, String> buildParams(CategoryIntentParams intentParams) {
        params = new HashMap<>();
        if (intentParams != null) {
            putIfNotEmpty("id", intentParams.getId());
            putIfNotEmpty("over", intentParams.getOver());
            putIfNotEmpty("sort", intentParams.getSort());
            putIfNotEmpty("category_type", intentParams.getCategoryType());
        }
        return params;
    }

    private void putIfNotEmpty(String key, String value) {
        if (TextUtil.isNotEmpty(value)) {
            params.put(key, value);
        }
    }

    public Observable<BaseGenericResponse<CategoryDetailEntity>> loadDetail(Map<String, String> requestParams) {
        return api.loadCategoryDetail(requestParams).compose(RxTransformers.<BaseGenericResponse<CategoryDetailEntity>>ioMain());
    }

    /** Loads with the kept parameters. */
    public void subscribe(Observer<BaseGenericResponse<CategoryDetailEntity>> observer) {
        loadDetail(params).subscribe(observer);
    }
}
