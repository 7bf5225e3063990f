/*
 * Registers the generated route-init class with ServiceRegistry under a fixed key string, passing
 * false as the last argument.
 */
package unnamed;

public class RouterInitializer {

    public static void registerRouters() {
        ServiceRegistry.register(RouteInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_133c9ed5349a4ec0b8b4b3cd01fc1725", GeneratedRouteInit.class, false);
    }
}
