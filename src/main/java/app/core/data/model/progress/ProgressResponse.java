package app.core.data.model.progress;

/** The start-watching reply under the name HtmlLessonViewFragment reads it by. */
public class ProgressResponse extends StartVideoResponse {
}
