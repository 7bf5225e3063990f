package unnamed;

import android.content.Context;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.mine.model.entity.MineResponse;
import com.torlebex.qmuser.model.net.IUserServiceApi;

import io.reactivex.Observable;

/**
 * The mine tab's data: the my-center page from the backend and the last page shown, kept in the
 * account store under my_center_cache_prefix (which logout removes).
 */
public class MineModel extends BaseModel {
    private final IUserServiceApi userApi = mModelManager.create(IUserServiceApi.class);

    /**
     * The my-center page. The query carries what the page is computed from besides the user: the
     * user's last active and reading times and reading preference; not a pull-down refresh ("0").
     */
    public Observable<BaseGenericResponse<MineResponse>> getMineData(String userId, String imei, String versionCode) {
        Context context = AppContext.getContext();
        UserInfoManager user = UserInfoManager.getInstance();
        return userApi.loadMineData("0", user.getActTime(context), user.getLatestReadTime(context), user.getPreference());
    }

    public void saveResponse(MineResponse response) {
        getStore().putObject(cacheKey(), response);
    }

    /** The last page shown, marked as not from the network; null when none is kept. */
    public MineResponse getCachedResponse() {
        MineResponse response = getStore().getObject(cacheKey(), MineResponse.class);
        if (response != null) {
            response.setNetData(false);
        }
        return response;
    }

    public void clearCache() {
        getStore().remove(cacheKey());
    }

    /** The user's shown page goes with the user's data. */
    public void clearUserData() {
        clearCache();
    }

    private CacheStorage getStore() {
        return PreferenceHelper.getAccountStore();
    }

    private String cacheKey() {
        return AppContext.getContext().getString(R.string.my_center_cache_prefix);
    }
}
