package unnamed;

/**
 * The launch screen's shared requests; the start makes none of them yet.
 */
public class CommonModel {
}
