package unnamed;

/**
 * Adds no members. It only marks a ContentNode as task-like.
 */
public interface TaskLike extends ContentNode {}
