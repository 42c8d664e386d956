// Portal stub routes for the course player: the course detail, the user's access and progress, the
// chapters, a lesson's media item, start/finish watching (kept per user and lesson), the offline
// requests sent later, and the lesson files (video, captions, HTML page) and course previews that
// the content host serves. Data: the "courses" records, which the learning and search routes read
// too; the user's quiz state and assigned courses are the learning area's.
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Reply;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;
import static portal.stub.PortalStubServer.str;

final class PlayerApi {
    private PlayerApi() {
    }

    static void register() {
        route("GET", "/v2/courses/0([^/]+)", PlayerApi::detail);
        route("GET", "/v2/portals/([^/]+)/course/0([^/]+)/userdata", PlayerApi::userData);
        route("GET", "/v2/portals/([^/]+)/course/0([^/]+)", PlayerApi::chapters);
        route("GET", "/v2/courses/0([^/]+)/lessons/([^/]+)/videos/0([^/]+)", PlayerApi::mediaItem);
        route("PUT", "/v2/portals/learning/course/0([^/]+)", r -> watch(r.server, r.server.requireUser(r), r.group(1),
                r.require("status"), r.require("lessonID"), r.param("progress_id")));
        route("POST", "/v2/offlineCourses/offlineRequests", PlayerApi::offlineRequests);
        route("GET", "/opencontent/courses/previews/([^/]+)/([^/]+)\\.jpg", PlayerApi::preview);
        route("GET", "/opencontent/lessons/([^/]+)/([^/]+)\\.(mp4|vtt|html)", PlayerApi::lessonFile);
    }

    static JsonObject course(PortalStubServer s, String id) {
        JsonObject c = s.map("courses").getAsJsonObject(id);
        if (c == null) throw new Failure(404, "Unknown course: " + id);
        return c;
    }

    private static JsonObject lesson(JsonObject course, String lessonId) {
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                if (lessonId.equals(str(l.getAsJsonObject(), "lesson_id"))) return l.getAsJsonObject();
            }
        }
        throw new Failure(404, "Unknown lesson: " + lessonId);
    }

    private static boolean hasAccess(PortalStubServer s, JsonObject course, String courseId, JsonObject user) {
        return course.has("is_open") && course.get("is_open").getAsBoolean() || LearningApi.assigned(s, str(user, "id"), courseId);
    }

    static int lessonCount(JsonObject course) {
        int lessons = 0;
        for (JsonElement ch : course.getAsJsonArray("chapters")) lessons += ch.getAsJsonObject().getAsJsonArray("lessons").size();
        return lessons;
    }

    /** Open to all: marked open, or among the portal's first openLessons lessons of the course. */
    private static boolean isFree(PortalStubServer s, JsonObject course, JsonObject lesson) {
        if (lesson.has("is_open") && !lesson.get("is_open").isJsonNull() && lesson.get("is_open").getAsInt() == 1) return true;
        JsonObject config = s.requirePortal(str(course, "portal_id")).getAsJsonObject("config");
        int free = config.has("openLessons") ? config.get("openLessons").getAsInt() : 0;
        int index = 0;
        for (JsonElement ch : course.getAsJsonArray("chapters")) {
            for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                if (l == lesson || l.equals(lesson)) return index < free;
                index++;
            }
        }
        return false;
    }

    /** The course detail: names, languages, author and the localized details. */
    private static Object detail(Request r) {
        JsonObject c = course(r.server, r.group(1));
        JsonObject d = new JsonObject();
        d.addProperty("course_ID", r.group(1));
        d.add("course_name", c.get("course_name"));
        d.add("available_langs", c.get("available_langs"));
        d.add("default_lang", c.get("default_lang"));
        d.addProperty("no_of_lessons", lessonCount(c));
        d.addProperty("is_promoted", 0);
        d.addProperty("is_discontinued", 0);
        d.add("promote_text", null);
        JsonObject author = new JsonObject();
        author.add("author", c.get("author"));
        d.add("author", author);
        d.add("details", c.get("details"));
        return d;
    }

    private static JsonArray progress(PortalStubServer s) {
        return s.list("player_progress");
    }

    /** The user's access to the course, its quiz and what the user has watched in it. */
    private static Object userData(Request r) {
        r.server.requirePortal(r.group(1));
        JsonObject user = r.server.requireUser(r);
        JsonObject c = course(r.server, r.group(2));
        JsonObject d = new JsonObject();
        d.addProperty("is_access", hasAccess(r.server, c, r.group(2), user));
        d.addProperty("is_assigned", LearningApi.assigned(r.server, str(user, "id"), r.group(2)));
        d.add("quiz", LearningApi.quizStatus(r.server, str(user, "id"), r.group(2)));
        JsonObject done = new JsonObject();
        for (JsonElement e : progress(r.server)) {
            JsonObject p = e.getAsJsonObject();
            if (r.group(2).equals(str(p, "course_id")) && str(user, "id").equals(str(p, "student_id"))) {
                done.add(str(p, "id"), p);
            }
        }
        d.add("progress", done);
        return d;
    }

    /** The course's chapters and their lessons. */
    private static Object chapters(Request r) {
        r.server.requirePortal(r.group(1));
        r.server.requireUser(r);
        JsonObject c = course(r.server, r.group(2));
        JsonObject chapters = new JsonObject();
        for (JsonElement ch : c.getAsJsonArray("chapters")) {
            chapters.add(str(ch.getAsJsonObject(), "chapter_id"), ch);
        }
        JsonObject d = new JsonObject();
        d.add("chapters", chapters);
        return d;
    }

    /**
     * A lesson's media item: its file (and resolutions) and captions, served by this host. A
     * closed lesson of a course the user has no access to, or a lesson past the user's training
     * limit (the number of lessons the user may start), is refused with 403.
     */
    private static Object mediaItem(Request r) {
        JsonObject user = r.server.requireUser(r);
        String courseId = r.group(1);
        String lessonId = r.group(2);
        JsonObject c = course(r.server, courseId);
        JsonObject l = lesson(c, lessonId);
        if (!hasAccess(r.server, c, courseId, user) && !isFree(r.server, c, l)) throw new Failure(403, "No access to this lesson");
        if (user.has("training_limit")) {
            int limit = user.get("training_limit").getAsInt();
            java.util.Set<String> started = new java.util.HashSet<>();
            for (JsonElement e : progress(r.server)) {
                JsonObject p = e.getAsJsonObject();
                if (str(user, "id").equals(str(p, "student_id"))) started.add(str(p, "course_id") + "/" + str(p, "lesson_id"));
            }
            if (!started.contains(courseId + "/" + lessonId) && started.size() >= limit) {
                throw new Failure(403, "Training limit reached");
            }
        }
        String base = r.server.baseUrl() + "/opencontent/lessons/" + courseId + "/" + lessonId;
        boolean video = "video".equals(str(l, "lesson_type"));
        JsonObject link = new JsonObject();
        link.addProperty("file", base + (video ? ".mp4" : ".html"));
        link.addProperty("type", video ? "video" : "html");
        link.addProperty("label", str(l, "title"));
        link.addProperty("is_default", true);
        link.addProperty("videoAspectRatio", "16:9");
        link.add("runtimeSeconds", l.get("runtime_seconds"));
        if (video && l.has("resolutions")) {
            JsonObject res = new JsonObject();
            for (JsonElement h : l.getAsJsonArray("resolutions")) {
                res.addProperty(h.getAsString(), base + "_" + h.getAsString() + ".mp4");
            }
            link.add("resolutions", res);
        } else {
            link.add("resolutions", null);
        }
        JsonArray links = new JsonArray();
        links.add(link);
        JsonArray captions = new JsonArray();
        if (video && l.has("captions")) {
            for (java.util.Map.Entry<String, JsonElement> e : l.getAsJsonObject("captions").entrySet()) {
                JsonObject cap = new JsonObject();
                cap.addProperty("file", base + "_" + e.getKey() + ".vtt");
                cap.addProperty("kind", "captions");
                cap.addProperty("label", e.getKey());
                cap.addProperty("is_default", e.getKey().equals(str(c, "default_lang")));
                captions.add(cap);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("lessonID", lessonId);
        d.addProperty("previewImage", r.server.baseUrl() + "/opencontent/courses/previews/" + courseId + "/480.jpg");
        d.add("langs", c.get("available_langs"));
        d.addProperty("limits_log", "");
        d.add("link", links);
        d.add("captions", captions);
        return d;
    }

    /**
     * Start or finish watching a lesson. A start opens a progress record and replies with its id
     * (under every name the app reads it by); "watched" closes the record given by progress_id, or
     * else the user's open record for that lesson, or else records the whole view.
     */
    static Object watch(PortalStubServer s, JsonObject user, String courseId, String status, String lessonId, String progressId) {
        lesson(course(s, courseId), lessonId);
        long now = System.currentTimeMillis() / 1000;
        if ("start".equals(status)) {
            String id = str(open(s, user, courseId, lessonId, now), "id");
            JsonObject reply = PortalStubServer.ok(idObject("id", id));
            reply.add("progress", idObject("id", id));
            JsonObject data = idObject("id", id);
            data.addProperty("progressId", id);
            reply.add("data", data);
            reply.add("result", idObject("progressId", id));
            return Reply.json(200, reply);
        }
        if (!"watched".equals(status)) throw new Failure(400, "Unknown status: " + status);
        JsonObject found = null;
        for (JsonElement e : progress(s)) {
            JsonObject p = e.getAsJsonObject();
            if (!str(user, "id").equals(str(p, "student_id")) || !lessonId.equals(str(p, "lesson_id"))) continue;
            boolean match = progressId != null && !progressId.isEmpty()
                    ? progressId.equals(str(p, "id")) : p.get("end_time").isJsonNull();
            if (match) found = p;
        }
        if (found == null && progressId != null && !progressId.isEmpty()) {
            throw new Failure(404, "No progress " + progressId + " for lesson " + lessonId);
        }
        if (found == null) {
            // watched with no start on record (a view made offline): the whole view is recorded
            found = open(s, user, courseId, lessonId, now);
        }
        found.addProperty("end_time", now);
        return found;
    }

    private static JsonObject open(PortalStubServer s, JsonObject user, String courseId, String lessonId, long now) {
        long next = 90001; // after the highest id, as a progress reset drops records
        for (JsonElement e : progress(s)) {
            String id = str(e.getAsJsonObject(), "id");
            if (id.matches("[0-9]+")) next = Math.max(next, Long.parseLong(id) + 1);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(next));
        p.addProperty("student_id", str(user, "id"));
        p.addProperty("course_id", courseId);
        p.addProperty("lesson_id", lessonId);
        p.addProperty("begin_time", now);
        p.add("end_time", null);
        progress(s).add(p);
        return p;
    }

    private static JsonObject idObject(String key, String id) {
        JsonObject o = new JsonObject();
        o.addProperty(key, id);
        return o;
    }

    /**
     * The requests the app queued while offline, sent in one call: each watching request is
     * carried out as if it had been sent then, and all are kept as received.
     */
    private static Object offlineRequests(Request r) {
        JsonObject user = r.server.requireUser(r);
        JsonArray data = JsonParser.parseString(r.require("data")).getAsJsonArray();
        JsonArray done = new JsonArray();
        for (JsonElement e : data) {
            JsonObject req = e.getAsJsonObject();
            JsonObject params = JsonParser.parseString(str(req, "params")).getAsJsonObject();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("/?v2/portals/learning/course/0([^/]+)/?")
                    .matcher(str(req, "path"));
            if (!"put".equalsIgnoreCase(str(req, "method")) || !m.matches()) {
                throw new Failure(400, "Unsupported offline request: " + str(req, "path"));
            }
            watch(r.server, user, m.group(1), str(params, "status"), str(params, "lessonID"), str(params, "progress_id"));
            JsonObject kept = req.deepCopy();
            kept.addProperty("student_id", str(user, "id"));
            r.server.list("player_offline_requests").add(kept);
            done.add(req.get("id"));
        }
        return done;
    }

    private static Object preview(Request r) throws java.io.IOException {
        course(r.server, r.group(1));
        byte[] png = r.server.resource("logo.png");
        if (png == null) throw new Failure(404, "logo.png missing from the stub data");
        return new Reply(200, "image/png", png);
    }

    /** A lesson's file: the video (any resolution), a caption track, or the HTML lesson page. */
    private static Object lessonFile(Request r) {
        String courseId = r.group(1);
        String name = r.group(2);
        String ext = r.group(3);
        JsonObject c = course(r.server, courseId);
        int cut = name.indexOf('_');
        JsonObject l = lesson(c, cut < 0 ? name : name.substring(0, cut));
        r.server.list("player_fetched").add(r.path);
        switch (ext) {
            case "vtt": {
                JsonObject captions = l.getAsJsonObject("captions");
                String lang = cut < 0 ? null : name.substring(cut + 1);
                if (captions == null || lang == null || !captions.has(lang)) throw new Failure(404, "No captions: " + name);
                StringBuilder vtt = new StringBuilder("WEBVTT\n\n");
                int i = 0;
                for (JsonElement cue : captions.getAsJsonArray(lang)) {
                    vtt.append(String.format("00:00:%02d.000 --> 00:00:%02d.000\n%s\n\n", i * 2, i * 2 + 2, cue.getAsString()));
                    i++;
                }
                return new Reply(200, "text/vtt", vtt.toString().getBytes(StandardCharsets.UTF_8));
            }
            case "html": {
                String page = "<html><body><h1>" + str(l, "title") + "</h1><p>" + str(l, "body")
                        + "</p><a href=\"?lessonCompleted=1\">Done</a></body></html>";
                return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            }
            default: {
                // The lesson's media: a second of silent MPEG audio (MPEG-1 Layer III frames,
                // 128 kbit/s, 44.1 kHz, mono), small enough to make here, which the player reads
                // like any lesson file.
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x90;
                frame[3] = (byte) 0xC4;
                byte[] bytes = new byte[frame.length * 40];
                for (int i = 0; i < 40; i++) System.arraycopy(frame, 0, bytes, i * frame.length, frame.length);
                return new Reply(200, "video/mp4", bytes);
            }
        }
    }
}
