package app.progress.model;

/**
 * The reply to a lesson's start, as Retrofit builds it (ApiService). It is the same reply as
 * {@link app.core.data.model.progress.StartVideoResponse}, which holds its fields, so that every
 * screen can cast it to the name it reads it by.
 */
public class ProgressResponse extends app.core.portal.model.progress.ProgressResponse {
}
