/*
 * An empty type with no members, which RewardHelper takes as a parameter.
 */
package unnamed;

public class RecommendHelper {
}
