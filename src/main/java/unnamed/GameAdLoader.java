/*
 * Attaches a matching game entity to an ad response without blocking the caller. loadGameAd queues
 * the work on a shared executor. That work resolves the ad's response, matches the response
 * against the configured game words, and stores the entity for the matched word back on the
 * response, or null when nothing matches.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmad.entity.AdCategoryWordsEntity;

import java.util.ArrayList;

public class GameAdLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadGameAd(@NonNull final AdDataInfo adData) {
        if (PatchProxy.proxy(new Object[]{adData}, null, changeQuickRedirect, true, 15706, new Class[]{AdDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // loadGameAd returns before matching runs, and the response is changed on the executor's
        // worker thread.
        ThreadPoolHolder.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AdDataInfo adDataInfo = adData;
                if (adDataInfo != null) {
                    AdResponseWrapper adResponse = AdStyleUtil.getAdResponse(adDataInfo);
                    if (adResponse != null) {
                        // The matcher gets a copy of the map's current keys as a list.
                        ArrayList gameWords = new ArrayList(GameAdWordsHelper.getGameEntityMap().keySet());
                        // A match type of 1 passes false as containsType, and any other value
                        // passes true.
                        boolean containsType = GameAdWordsHelper.getWordsConfig().getMatchType() != 1;
                        String matchedWord = AdStyleUtil.matchGameWord(adResponse, gameWords, containsType);
                        // A null match becomes an empty key so that the lookup still runs.
                        // setGameAdEntity below is called even when the entity is null.
                        AdCategoryWordsEntity.AdGameEntity adGameEntity = (AdCategoryWordsEntity.AdGameEntity) GameAdWordsHelper.getGameEntityMap().get(matchedWord != null ? matchedWord : "");
                        if (adGameEntity != null && GameAdWordsHelper.getWordsConfig() != null) {
                            // This writes into the entity object held in the shared map, so later
                            // matches on the same word return it with this industry already set.
                            adGameEntity.setIndustry(GameAdWordsHelper.getWordsConfig().getStat());
                        }
                        adResponse.setGameAdEntity(adGameEntity);
                    }
                }
            }
        });
    }
}
