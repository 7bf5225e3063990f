/*
 * Holds, as interface constants, a short lookup key and a base address for each backend service.
 * DomainMapLoader.putDomains copies all 27 key and address pairs into a map that the caller
 * supplies. The fields are compile-time string constants, so code that reads them gets the values
 * inlined, and changing one means recompiling its users. putDomains keeps no state of its own and
 * returns nothing; the filled map is its only output.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public interface DomainUrls {

    class DomainMapLoader{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each put replaces any existing value under the same key and leaves other keys alone. So
         * calling this twice gives the same map, and keys the caller added survive. A null map
         * fails with NullPointerException at the first put, after the patch check.
         */
        public static void putDomains(HashMap<String, String> domainToUrlMap) {
            // The method is static, so PatchProxy gets a null receiver and the static flag set to
            // true. When it reports support, the map is left untouched.
            if (PatchProxy.proxy(new Object[]{domainToUrlMap}, null, changeQuickRedirect, true, 38326, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                return;
            }
            // 域名
            domainToUrlMap.put(DOMAIN1_KEY, DOMAIN1_URL);
            // domain1, domain_local1 and domain2 all receive the same value, and domain_local2
            // receives a different one.
            domainToUrlMap.put(DOMAIN_LOCAL1_KEY, DOMAIN_LOCAL1_URL);
            domainToUrlMap.put(DOMAIN2_KEY, DOMAIN2_URL);
            domainToUrlMap.put(DOMAIN_LOCAL2_KEY, DOMAIN_LOCAL2_URL);
            // 主接口
            domainToUrlMap.put(MAIN_KEY, MAIN_URL);
            // 看书接口
            domainToUrlMap.put(KS_KEY, KS_URL);
            // 账户接口
            domainToUrlMap.put(ACC_KEY, ACC_URL);
            // 用户接口
            domainToUrlMap.put(UC_KEY, UC_URL);
            // 登录 注册
            domainToUrlMap.put(SC_KEY, SC_URL);
            // 支付接口
            domainToUrlMap.put(SP_KEY, SP_URL);
            // 升级
            domainToUrlMap.put(UPDATE_KEY, UPDATE_URL);
            // 广告
            domainToUrlMap.put(AD_KEY, AD_URL);
            // 广告
            domainToUrlMap.put(ADV_KEY, ADV_URL);
            // 通用配置
            domainToUrlMap.put(CFG_KEY, CFG_URL);
            // 分享接口
            domainToUrlMap.put(BS_KEY, BS_URL);
            // cdn
            domainToUrlMap.put(CDN_KEY, CDN_URL);
            // 外联
            domainToUrlMap.put(WLBANG_KEY,WLBANG_URL);
            // 付费页
            domainToUrlMap.put(BC_KEY,BC_URL);
            // 配置中心
            domainToUrlMap.put(EAS_KEY,EAS_URL);
            // 外联
            domainToUrlMap.put(NEWWLBANG_KEY,NEWWLBANG_URL);
            // badad
            domainToUrlMap.put(BADAD_KEY,BADAD_URL);
            // adx
            domainToUrlMap.put(ADX_KEY,ADX_URL);
            // t配置中心
            domainToUrlMap.put(T_CFG_KEY,T_CFG_URL);
            // cgcr
            domainToUrlMap.put(CGCR_KEY, CGCR_URL);
            // nps
            domainToUrlMap.put(NPS_KEY, NPS_URL);
            // mkt
            domainToUrlMap.put(MKT_KEY, MKT_URL);
            // h5
            domainToUrlMap.put(H5_KEY, H5_URL);
        }
    }

    /**
     * putDomains writes neither this key nor the prefix below.
     */
    String KM_BASE_URL_KEY = "KM_BASE_URL";
    /**
     * Equals KM_BASE_URL_KEY followed by a colon.
     */
    String KM_BASE_URL_PREFIX = "KM_BASE_URL:";

    /**
     * Each service is a KEY and URL pair, and a new pair reaches the map only when a matching put
     * is added to putDomains.
     */
    String DOMAIN1_KEY = "domain1";
    String DOMAIN1_URL = "https://domain-primary.example";

    String DOMAIN_LOCAL1_KEY = "domain_local1";
    String DOMAIN_LOCAL1_URL = "https://domain-primary.example";

    String DOMAIN2_KEY = "domain2";
    String DOMAIN2_URL = "https://domain-primary.example";

    String DOMAIN_LOCAL2_KEY = "domain_local2";
    String DOMAIN_LOCAL2_URL = "https://domain-backup.example";

    /**
     * 看书接口
     */
    String KS_KEY = "ks";
    String KS_URL = "https://reading.example";

    /**
     * 账户接口
     */
    String ACC_KEY = "acc";
    String ACC_URL = "https://account.example";

    /**
     * 用户接口
     */
    String UC_KEY = "uc";
    String UC_URL = "https://user.example";

    /**
     * 登录 注册
     */
    String SC_KEY = "sc";
    String SC_URL = "https://sign-in.example";

    /**
     * 支付接口
     */
    String SP_KEY = "sp";
    String SP_URL = "https://payment.example";

    /**
     * 升级
     */
    String UPDATE_KEY = "update";
    String UPDATE_URL = "https://upgrade.example";

    /**
     * 广告
     */
    String AD_KEY = "ad";
    String AD_URL = "https://ads.example";

    /**
     * 分享接口
     */
    String BS_KEY = "bs";
    String BS_URL = "https://share.example";

    /**
     * 广告
     */
    String ADV_KEY = "adv";
    String ADV_URL = "https://adv.example";

    /**
     * 外联
     */
    String WLBANG_KEY = "wlbang";
    String WLBANG_URL = "https://outlink.example";

    /**
     * 外联
     */
    String NEWWLBANG_KEY = "newwlbang";
    String NEWWLBANG_URL = "https://outlink-new.example";

    /**
     * 付费
     */
    String BC_KEY = "bc";
    String BC_URL = "https://billing.example";

    /**
     * 配置中心
     */
    String EAS_KEY = "eas";
    String EAS_URL = "https://config-center.example";

    /**
     * badad
     */
    String BADAD_KEY = "badad";
    String BADAD_URL = "https://badad-config.example";

    /**
     * adx
     */
    String ADX_KEY = "adx";
    String ADX_URL = "https://adx.example";

    /**
     * cfg
     */
    String CFG_KEY = "cfg";
    String CFG_URL = "https://common-config.example";

    /**
     * t配置中心
     */
    String T_CFG_KEY = "t_cfg";
    String T_CFG_URL = "https://t-config.example";

    /**
     * cgcr
     */
    String CGCR_KEY = "cgcr";
    String CGCR_URL = "https://service-c.example";

    /**
     * 主接口
     */
    String MAIN_KEY = "main";
    String MAIN_URL = "https://main-service.example";

    /**
     * nps
     */
    String NPS_KEY = "nps";
    String NPS_URL = "https://survey.example";

    /**
     * mkt
     */
    String MKT_KEY = "mkt";
    String MKT_URL = "https://marketing.example";

    /**
     * h5
     */
    String H5_KEY = "h5";
    String H5_URL = "https://web.example";

    /**
     * cdn
     */
    String CDN_KEY = "cdn";
    String CDN_URL = "https://static-files.example";
}
