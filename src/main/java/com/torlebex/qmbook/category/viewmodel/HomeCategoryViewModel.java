/*
 * Loads the category list from the repository, reshapes it for display and publishes two results,
 * the item list and a load status entity, through LiveData holders that are created on first
 * access. loadCategories subscribes to the repository stream through mViewModelManager.transform.
 * The observer registers itself as a disposable when it starts, passes each emitted response to
 * handleResponse and maps errors to a status. The usingCachedData flag is reset at the start of
 * each load and set once a valid non-network response arrives, so any later invalid emission or
 * error in that load still reports status 2.
 */
package com.torlebex.qmbook.category.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.torlebex.qmbook.category.model.entity.CategoryItemEntity;
import com.torlebex.qmbook.category.model.entity.ClassifyResultEntity;
import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DefaultObserver;
import unnamed.GsonHolder;
import unnamed.HomeCategoryRepository;
import unnamed.StatisticsTracker;

/**
 * 书城 - 分类页 ViewModel
 */
public class HomeCategoryViewModel extends KMBaseViewModel {
    public MutableLiveData<List<CategoryItemEntity>> categoryList;
    public MutableLiveData<ClassifyResultEntity> classifyResult;

    public final HomeCategoryRepository categoryRepository = new HomeCategoryRepository();
    /**
     * Set only when a valid response with isNetData() false arrives during the current load.
     * handleResponse and onError read it to keep status 2 after cached content has been shown.
     */
    public boolean usingCachedData = false;

    /**
     * 加载分类列表数据
     */
    public void loadCategories() {
        // Reset before subscribing so that cached data from an earlier load cannot hide a failure
        // in this one.
        usingCachedData = false;
        mViewModelManager.transform(categoryRepository.loadCategories())
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Registering the observer with the view model's disposables ties the
                        // subscription to this view model instead of leaving it unmanaged.
                        HomeCategoryViewModel.this.addDisposable(this);
                    }

                    @Override
                    public void doOnNext(Object response) {
                        handleResponse((HomeCategoryResponse) response);
                    }

                    public void handleResponse(HomeCategoryResponse response) {
                        ClassifyResultEntity entity = new ClassifyResultEntity();
                        // A valid response posts both the converted list and status 2, whether it
                        // came from the network or from cache.
                        if (response != null && response.isValidData()) {
                            if (!response.isNetData()) {
                                usingCachedData = true;
                            }
                            entity.setLoadStatus(2);
                            List<CategoryItemEntity> dataList = toCategoryItems(response.getData());
                            // The view event is tracked only for network data whose converted list
                            // passes TextUtil.isNotEmpty, so a cached emission followed by a
                            // network one records it once.
                            if (response.isNetData() && TextUtil.isNotEmpty(dataList)) {
                                StatisticsTracker.create("Section_GeneralPage_View", "section-choose", "list")
                                        .track("section-choose_list_#_view");
                            }
                            getCategoryListLiveData().postValue(dataList);
                        } else if (usingCachedData) {
                            entity.setLoadStatus(2);
                        } else if (response != null && response.getData() != null) {
                            // The response exists and carries data but failed isValidData, giving
                            // status 3; a null response or null data falls through to status 6.
                            entity.setLoadStatus(3);
                        } else {
                            entity.setLoadStatus(6);
                        }

                        // Every branch ends here, so each emission posts exactly one status
                        // entity.
                        getClassifyResultLiveData().postValue(entity);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        ClassifyResultEntity entity = new ClassifyResultEntity();
                        // Errors report status 4 only when no cached data was shown during this
                        // load.
                        if (usingCachedData) {
                            entity.setLoadStatus(2);
                        } else {
                            entity.setLoadStatus(4);
                        }
                        getClassifyResultLiveData().postValue(entity);
                    }
                });
    }

    /**
     * 将响应数据转换为 CategoryItemEntity 列表：第一项携带第二、三项作为分组数据，
     * 其余项依次追加，并在末尾补一个空项
     */
    @NonNull
    private List<CategoryItemEntity> toCategoryItems(@NonNull HomeCategoryResponse.CategoryData data) {
        List<CategoryItemEntity> resultList = new ArrayList<>();
        List<CategoryItemEntity> dataList = data.getCategory_list();
        int size = dataList.size();
        // The single map is reused for every item, but gson.toJson serializes it on each pass, so
        // each item keeps its own snapshot of index, tag_id and tab.
        Map<String, Object> paramsMap = new HashMap<>(HashMapUtils.getMinCapacity(5));
        paramsMap.put("page", "section-choose");
        paramsMap.put("position", "list");
        Gson gson = GsonHolder.getInstance().getGson();
        for (int i = 0; i < size; i++) {
            CategoryItemEntity entity = dataList.get(i);
            // The index is 1-based: the first item gets 1.
            paramsMap.put("index", i + 1);
            paramsMap.put("tag_id", entity.getId());
            paramsMap.put("tab", entity.getTitle());
            entity.setQm_stat_code("section-choose_list_#[action]");
            entity.setRonghe_stat_code("Section_GeneralElement[action]");
            entity.setRonghe_stat_params(gson.toJson(paramsMap));
        }
        // Example with 5 items A to E: A gets group data [B, C], and the result is [A, D, E,
        // blank]. With 2 items the result is [A] with group [B]. With 0 items it is empty.
        if (size > 0) {
            CategoryItemEntity itemEntity0 = dataList.get(0);
            if (size > 1) {
                List<CategoryItemEntity> tempList = new ArrayList<>();
                tempList.add(dataList.get(1));
                if (size > 2) {
                    tempList.add(dataList.get(2));
                }
                itemEntity0.setGroupData(tempList);
            }
            resultList.add(itemEntity0);
        }

        // Items at positions 1 and 2 appear only inside the first item's group. The trailing blank
        // entity is added only when at least one item sits beyond position 2.
        if (size > 3) {
            for (int i = 3; i < size; i++) {
                resultList.add(dataList.get(i));
            }
            resultList.add(new CategoryItemEntity());
        }
        return resultList;
    }

    /**
     * Lazily created so that the observer callbacks and outside observers obtain the same
     * instance.
     */
    public MutableLiveData<ClassifyResultEntity> getClassifyResultLiveData() {
        if (classifyResult == null) {
            classifyResult = new MutableLiveData<>();
        }
        return classifyResult;
    }

    public MutableLiveData<List<CategoryItemEntity>> getCategoryListLiveData() {
        if (categoryList == null) {
            categoryList = new MutableLiveData<>();
        }
        return categoryList;
    }
}
