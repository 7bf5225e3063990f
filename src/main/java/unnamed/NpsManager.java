/*
 * Manages NPS surveys: it keeps the latest fetched survey entity and turns stored survey entries
 * into configured NpsWidget instances. init wires NpsConfig to a storage adapter backed by
 * SharedPrefsHelper, which keeps shown dates and shown survey ids. The manager itself keeps the
 * entity under NPS_CACHE_KEY in a separate CacheStorage from PreferenceFactory. saveEntity writes
 * that entity, and bindWidget, hasSurvey, createWidgetBySurveyId and getSurveyInfo read it back.
 * All of these match surveys by ID prefix and pass the match to buildWidget, which maps the survey
 * kind to a widget type code. A single shared instance comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.nps.NpsConfig;
import com.torlebex.qmres.nps.NpsWidget;
import com.torlebex.qmres.nps.infs.IStorage;
import com.torlebex.qmres.nps.infs.OnNpsListener;
import com.torlebex.qmres.nps.model.NpsAnswerModel;
import com.torlebex.qmres.nps.model.NpsChoiceModel;
import com.torlebex.qmres.nps.model.NpsScoreModel;
import com.torlebex.qmres.nps.util.NpsLog;
import com.torlebex.qmsdk.nps.model.NpsEntity;

import java.util.List;
import java.util.Map;

public class NpsManager {

    /**
     * The key under which saveEntity stores the entity and under which bindWidget and
     * findSurveyInfo read it back.
     */
    public static final String NPS_CACHE_KEY = "sp_key_nps";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on the first obtainStorage call, using that call's context, and reused afterward
     * whatever context later calls pass.
     */
    public CacheStorage storage;

    public static NpsManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14262, new Class[0], NpsManager.class);
        if (proxy.isSupported) {
            return (NpsManager) proxy.result;
        }
        // The holder's INSTANCE is created when SingletonHolder is first initialized, so repeated
        // calls return the same manager.
        return SingletonHolder.get();
    }

    /**
     * 初始化 nps 。
     */
    public static void init(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14263, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        NpsConfig.init(context, 1, 2);
        // The adapter passes keys and values straight through to its own CacheStorage. NpsConfig
        // uses it to remember shown dates and survey ids, kept apart from the entity storage used
        // by the rest of this class.
        NpsConfig.setStorage(new IStorage() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Created once, when the adapter is constructed during init, from the context passed
            // to init.
            public final CacheStorage storage = SharedPrefsHelper.instance().createStorage(context);

            @Override
            public void saveShownDate(String key, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{key, map}, this, changeQuickRedirect, false, 14259, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.storage.put(key, map);
            }

            @Override
            public Map<String, String> getShownDates(String key) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14258, new Class[]{String.class}, Map.class);
                if (proxy.isSupported) {
                    return (Map) proxy.result;
                }
                // Read back with the raw Map.class, so the String-to-String entry types are not
                // checked at read time.
                return this.storage.get(key, Map.class);
            }

            @Override
            public void saveShownSurveyId(String key, List<String> value) {
                if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 14261, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                this.storage.put(key, value);
            }

            @Override
            public List<String> getShowSurveyIds(String key) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 14260, new Class[]{String.class}, List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                return this.storage.get(key, List.class);
            }
        });
    }

    /**
     * 通过surVeyInfo 创建 NpsWidget 对象。
     */
    public NpsWidget createWidget(Context context, NpsWidget widget, NpsEntity.SurVeyInfo surVeyInfo) {
        // With a null widget a new one is created. Otherwise the given widget is filled in and
        // returned.
        return buildWidget(context, widget, surVeyInfo);
    }

    /**
     * 设置 NpsListener 。
     */
    public void setOnNpsListener(OnNpsListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14264, new Class[]{OnNpsListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first global listener is kept. Later calls log an error and return without
        // replacing it. Per the log text, extra listeners belong on NpsWidget.addNpsListener.
        if (NpsConfig.getOnNpsListener() != null) {
            NpsLog.e("全局的nps listener已经设置。请使用NpsWidget.addNpsListener");
            return;
        }
        NpsConfig.setOnNpsListener(listener);
    }


    /**
     * 绑定 NpsWidget 有surveyId 。
     */
    public void bindWidget(@Nullable NpsWidget widget, Context context, String surveyId) {
        if (PatchProxy.proxy(new Object[]{widget, context, surveyId}, this, changeQuickRedirect, false, 14265, new Class[]{NpsWidget.class, Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null widget or an empty surveyId makes this call do nothing.
        if (widget == null || TextUtils.isEmpty(surveyId)) {
            return;
        }

        NpsEntity entity = obtainStorage(context).get(NPS_CACHE_KEY, NpsEntity.class);
        if (entity != null) {
            // Every survey whose ID starts with surveyId is applied to the same widget, in list
            // order. For example, "a1" matches both "a1" and "a1_x", so the later entry's ID and
            // type end up on the widget. findSurveyInfo instead stops at the first match.
            for (NpsEntity.SurVeyInfo surVeyInfo : entity.getSurVeyInfo()) {
                if (surVeyInfo.getSurveyID().startsWith(surveyId)) {
                    buildWidget(context, widget, surVeyInfo);
                }
            }
        }
    }

    /**
     * 调查id 是否存在。
     *
     * @return true 表示存在，false 表示不存在
     */
    public boolean hasSurvey(Context context, String surveyId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, surveyId}, this, changeQuickRedirect, false, 14266, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when any stored survey ID starts with surveyId. An empty id or no saved entity
        // gives false.
        return findSurveyInfo(context, surveyId) != null;
    }

    /**
     * 返回指定context 的 storage。
     */
    public CacheStorage getStorage(Context context) {
        return obtainStorage(context);
    }

    /**
     * 弹窗是否显示中。
     *
     * @return true 显示中，false 没有显示
     */
    public boolean isDialogShowing(AppCompatActivity appCompatActivity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{appCompatActivity}, this, changeQuickRedirect, false, 14268, new Class[]{AppCompatActivity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Checks only this activity's support fragment manager for a fragment tagged "npsdialog".
        // A dialog shown in another activity is not seen.
        return appCompatActivity.getSupportFragmentManager().findFragmentByTag("npsdialog") != null;
    }

    /**
     * 通过surveyId 创建 NpsWidget 对象。
     */
    public NpsWidget createWidgetBySurveyId(Context context, @NonNull String surveyId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, surveyId}, this, changeQuickRedirect, false, 14269, new Class[]{Context.class, String.class}, NpsWidget.class);
        if (proxy.isSupported) {
            return (NpsWidget) proxy.result;
        }
        // Returns null when no stored survey matches. Otherwise it returns a fresh widget built
        // from the first match.
        NpsEntity.SurVeyInfo surveyInfo = findSurveyInfo(context, surveyId);
        if (surveyInfo != null) {
            return buildWidget(context, null, surveyInfo);
        }
        return null;
    }

    /**
     * 返回 SurVeyInfo
     */
    public NpsEntity.SurVeyInfo getSurveyInfo(Context context, String surveyId) {
        // Same first-prefix-match lookup as hasSurvey, but it returns the matching entry itself.
        return findSurveyInfo(context, surveyId);
    }


    private NpsWidget buildWidget(Context context, NpsWidget widget, NpsEntity.SurVeyInfo surVeyInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, widget, surVeyInfo}, this, changeQuickRedirect, false, 14270, new Class[]{Context.class, NpsWidget.class, NpsEntity.SurVeyInfo.class}, NpsWidget.class);
        if (proxy.isSupported) {
            return (NpsWidget) proxy.result;
        }
        if (widget == null) {
            widget = new NpsWidget(context);
        }
        // The survey id is set before the type branches, so it is set even when the survey is
        // neither the score kind nor the option kind.
        widget.setSurveyId(surVeyInfo.getSurveyID());
        // Type mapping: a score survey gets 1, or 3 when it has a sub-answer, or else 5 when it
        // has a sub-choice; an option survey gets 8. A score survey with both a sub-answer and a
        // sub-choice gets 3, because the sub-answer is checked first. Neither kind leaves the type
        // as it was.
        if (surVeyInfo.isScoreType()) {
            widget.setSurveyId(surVeyInfo.getSurveyID())
                    .setType(1)
                    .setNpsScoreModel(new NpsScoreModel(surVeyInfo.getSurveyName(),
                            surVeyInfo.getLeftContent(),
                            surVeyInfo.getRightContent()));
            if (surVeyInfo.hasSubAnswer()) {
                widget.setType(3)
                        .setNpsAnswerModel(new NpsAnswerModel(surVeyInfo.getSubPopContent().getTitle(), surVeyInfo.getSubPopContent().getContent()));
            } else if (surVeyInfo.hasSubChoice()) {
                widget.setType(5)
                        .setNpsChoiceModel(new NpsChoiceModel(surVeyInfo.getSubPopContent().getTitle(), surVeyInfo.getSubPopContent().getTagList()));
            }
        } else if (surVeyInfo.isOptionType()) {
            widget.setType(8)
                    .setNpsPreChoiceMode(new NpsChoiceModel(surVeyInfo.getSurveyName(),
                            surVeyInfo.getOptionSurvey().getFirstOptionsType(),
                            surVeyInfo.getOptionSurvey().getFirstOptions()));
        }
        return widget;
    }

    private NpsEntity.SurVeyInfo findSurveyInfo(Context context, String surveyId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, surveyId}, this, changeQuickRedirect, false, 14267, new Class[]{Context.class, String.class}, NpsEntity.SurVeyInfo.class);
        if (proxy.isSupported) {
            return (NpsEntity.SurVeyInfo) proxy.result;
        }
        NpsEntity npsEntity = obtainStorage(context).get(NPS_CACHE_KEY, NpsEntity.class);

        // An empty surveyId or no saved entity returns null before any scan.
        if (TextUtils.isEmpty(surveyId) || npsEntity == null) {
            return null;
        }
        // Returns the first entry in list order whose ID starts with surveyId, so a shorter id can
        // match a longer stored ID.
        for (NpsEntity.SurVeyInfo surVeyInfo : npsEntity.getSurVeyInfo()) {
            if (surVeyInfo.getSurveyID().startsWith(surveyId)) {
                return surVeyInfo;
            }
        }
        return null;
    }

    private CacheStorage obtainStorage(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14272, new Class[]{Context.class}, CacheStorage.class);
        if (proxy.isSupported) {
            return (CacheStorage) proxy.result;
        }
        // Created lazily from the first caller's context and then cached in the field.
        if (this.storage == null) {
            this.storage = PreferenceFactory.instance().createStorage(context);
        }
        return this.storage;
    }

    /**
     * 保存新的的获取到的实体
     */
    public void saveEntity(Context context, NpsEntity npsEntity) {
        if (PatchProxy.proxy(new Object[]{context, npsEntity}, this, changeQuickRedirect, false, 14271, new Class[]{Context.class, NpsEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces any entity saved earlier under the same key, and later lookups see only the new
        // one.
        obtainStorage(context).put(NPS_CACHE_KEY, npsEntity);
    }


    public NpsManager() {
    }

    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once, when SingletonHolder is initialized, and returned by every get call.
         */
        public static final NpsManager INSTANCE = new NpsManager();

        public static NpsManager get() {
            return INSTANCE;
        }
    }
}
