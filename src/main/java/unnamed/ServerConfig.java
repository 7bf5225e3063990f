package unnamed;

/**
 * The app's web site (the h5 host), whose pages SiteConfig names; the km.base.url setting points it
 * at this machine like the backend hosts.
 */
public class ServerConfig {

    public static String getBaseUrl() {
        String override = System.getProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        return override != null && !override.isEmpty() ? override : DomainUrls.H5_URL;
    }
}
