package unnamed;

import com.airbnb.lottie.animation.content.Content;

/**
 * Adds no members. It only marks a Lottie Content as task-like.
 */
public interface TaskLike extends Content {}
