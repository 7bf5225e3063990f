/*
 * Converts a bridge-layer extra-field ad entity into the matching service-layer entity. It does
 * this by writing the object to a string with GsonConvertUtils and parsing that string back as the
 * target class, so values carry over only where the two classes share field names.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.bridge.GsonConvertUtils;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmservice.ad.entity.BaiduExtraFieldEntity;

public class BaiduExtraFieldConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static BaiduExtraFieldEntity convert(BaiduExtraFieldBridgeEntity bridgeEntity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bridgeEntity}, null, changeQuickRedirect, true, 36622, new Class[]{BaiduExtraFieldBridgeEntity.class}, BaiduExtraFieldEntity.class);
        // A supported PatchProxy result is returned as-is and the round trip is skipped.
        if (patchProxyResult.isSupported) {
            return (BaiduExtraFieldEntity) patchProxyResult.result;
        }
        return GsonConvertUtils.getObjectByString(GsonConvertUtils.getObjectString(bridgeEntity), BaiduExtraFieldEntity.class);
    }
}
