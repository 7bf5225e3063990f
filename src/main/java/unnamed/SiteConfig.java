/*
 * Builds the app's web page URLs from one base address. Every method first asks Robust's
 * PatchProxy, under its own numeric id, whether a patch replaces it; if so, the patched result is
 * returned instead. Otherwise the rules, VIP and complaint pages append a fixed path to
 * getBaseUrl, which reads ServerConfig, and getHost2 extracts that address's host. The one shared
 * instance comes from the nested holder class.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * PatchProxy receives this field on every call. While no patch is installed, PatchProxy reports
 * the call as unsupported, so the original body runs.
 */
public class SiteConfig{public static final String BASE_URL="https://books.example";public static ChangeQuickRedirect changeQuickRedirect;
/**
 * The static call passes null and true; the instance methods pass this and false.
 */
public static SiteConfig getInstance(){PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38061, new Class[0], SiteConfig.class);if (proxy2.isSupported){return(SiteConfig) proxy2.result;}return SingletonHolder.getInstance();}public String getBaseUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38062,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return ServerConfig.getBaseUrl();}
/**
 * A parsable base returns only its host part, without scheme, port or path. An unparsable base
 * returns a fixed host instead.
 */
public String getHost2(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38063,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}try{return new URL(getBaseUrl()).getHost();}catch(MalformedURLException e){return "stories.example";}}
/**
 * Plain concatenation, so a base ending in a slash produces a double slash before h5.
 */
public String getVipUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38064,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/h5/vip/index?full_screen=3";}
/**
 * Each rules getter appends its own fixed id segment under /listen-rules/ and keeps the trailing
 * slash.
 */
public String getThirdRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38072,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/66690d48e4a81e7ec312a51c/";}
public String getFifthRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38071,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/66691198e4a81e7ec312a555/";}
public String getSecondRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38068,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/6662574de4a81e7ec312a4b3/";}
public String getEighthRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38066,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/665697a5c4f0dbb10e3def2a/";}
public String getSeventhRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38073,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/6669110de4a81e7ec312a52c/";}
public String getComplaintUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38065,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/h5/complaint/add?full_screen=3";}
public String getFirstRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38069,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/666930f0e4a81e7ec312a5a8/";}
public String getFourthRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38067,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/6667e5eae4a81e7ec312a4e5/";}
public String getSixthRulesUrl(){PatchProxyResult proxy2=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,38070,new Class[0],String.class);if(proxy2.isSupported){return(String) proxy2.result;}return getBaseUrl() + "/listen-rules/66694ca8e4a81e7ec312a5b9/";}
public SiteConfig(){}
/**
 * The JVM builds INSTANCE when SingletonHolder is first initialized, so concurrent first calls
 * still share one instance without explicit locking.
 */
public static final class SingletonHolder{public static ChangeQuickRedirect changeQuickRedirect;public static final SiteConfig INSTANCE=new SiteConfig();public static SiteConfig getInstance(){return INSTANCE;}}
}
