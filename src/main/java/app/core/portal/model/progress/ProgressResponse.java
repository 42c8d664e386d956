package app.core.portal.model.progress;

/** The start-watching reply under the name WatchVideoActivity reads it by. */
public class ProgressResponse extends app.core.data.model.progress.ProgressResponse {
}
