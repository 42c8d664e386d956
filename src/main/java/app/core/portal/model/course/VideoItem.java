package app.core.portal.model.course;

import app.course.model2.CourseDetailResponse;

/**
 * The course detail (v2/courses/0{id}) as the class viewer and the player parse it: the reply of
 * {@link CourseDetailResponse}, whose response holds the course's languages, author and its
 * localized details.
 */
public class VideoItem extends CourseDetailResponse {
}
