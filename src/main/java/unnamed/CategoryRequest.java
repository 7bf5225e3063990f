package unnamed;

/**
 * What the category index request sends: the version of the copy the app already holds.
 */
public interface CategoryRequest {
    String getRequestParams();
}
