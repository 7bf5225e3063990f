package unnamed;

/**
 * The bookstore page that holds a ranking row (RankScrollBooksViewHolder hands it to the row's view).
 */
public interface RankBooksListener {
}
