// Portal stub routes for the library: the catalogue's sidebar and navigation files and the category
// pictures and icons on the content host; for the class viewer, the course file with its ceid, the
// ceid lookups, a class course's events with the user's stat resolved, and event registration.
// Data: the "library" key of portal.json (per portal: sidebar and navigation per language, the
// courses' ceid) and the "class_events" list (events of class courses; registrations are kept in
// each event's "students" map, user id to status). Events under "learning" are read too.
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Reply;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;
import static portal.stub.PortalStubServer.str;

final class LibraryApi {
    private LibraryApi() {
    }

    static void register() {
        route("GET", "/opencontent/portals/([^/]+)/static/json/sidebar/([a-z]+)--v([0-9]+)\\.json", LibraryApi::sidebar);
        route("GET", "/opencontent/portals/([^/]+)/navigation_(.+)_([a-z]+)--v([0-9]+)\\.json", LibraryApi::navigation);
        route("GET", "/opencontent/portals/([^/]+)/assets/images/categories/([^/]+)/app/icon/(.+)--v([0-9]+)\\.png", LibraryApi::icon);
        route("GET", "/opencontent/portals/([^/]+)/assets/images/categories/([a-z]+)/app/(.+)--v([0-9]+)\\.png", LibraryApi::picture);
        route("GET", "/opencontent/courses/details/([^/_]+)_([^/]*)\\.json", LibraryApi::courseFile);
        route("GET", "/v2/portals/([^/]+)/events", LibraryApi::classEvents);
        route("GET", "/v2/portals/0([^/]+)/course/0([^/]+)", LibraryApi::classCourse);
        route("POST", "/v2/accounts/([^/]+)/courses/0/events/([^/]+)/users/([^/]+)/status", LibraryApi::registerToEvent);
    }

    /** The portal's catalogue; the file name's version must be the portal's storage stamp. */
    private static JsonObject catalogue(Request r, String portalKey, String stamp) {
        JsonObject portal = r.server.requirePortal(portalKey);
        if (!stamp.equals(str(portal.getAsJsonObject("config"), "portalStorageStamp"))) {
            throw new Failure(404, "No such file version: " + stamp);
        }
        JsonObject catalogue = r.server.map("library").getAsJsonObject(str(portal.getAsJsonObject("config"), "portal_id"));
        if (catalogue == null) throw new Failure(404, "No catalogue for portal " + portalKey);
        return catalogue;
    }

    private static JsonArray roots(JsonObject catalogue, String lang) {
        JsonArray roots = catalogue.getAsJsonObject("sidebar").getAsJsonArray(lang);
        if (roots == null) throw new Failure(404, "No sidebar in " + lang);
        return roots;
    }

    private static Object sidebar(Request r) {
        return Reply.json(200, roots(catalogue(r, r.group(1), r.group(3)), r.group(2)));
    }

    private static Object navigation(Request r) {
        JsonObject files = catalogue(r, r.group(1), r.group(4)).getAsJsonObject("navigation").getAsJsonObject(r.group(2));
        JsonArray items = files == null ? null : files.getAsJsonArray(r.group(3));
        if (items == null) throw new Failure(404, "No navigation " + r.group(2) + " in " + r.group(3));
        return Reply.json(200, items);
    }

    /** Every node of the catalogue in every language, roots and children alike. */
    private static List<JsonObject> nodes(JsonObject catalogue) {
        List<JsonObject> out = new ArrayList<>();
        for (java.util.Map.Entry<String, JsonElement> lang : catalogue.getAsJsonObject("sidebar").entrySet()) {
            collect(lang.getValue().getAsJsonArray(), out);
        }
        return out;
    }

    private static void collect(JsonArray nodes, List<JsonObject> out) {
        for (JsonElement e : nodes) {
            out.add(e.getAsJsonObject());
            JsonElement children = e.getAsJsonObject().get("children");
            if (children != null && children.isJsonArray()) collect(children.getAsJsonArray(), out);
        }
    }

    /** A category's icon: some node names it (app_icon or icon) in that icon folder. */
    private static Object icon(Request r) throws Exception {
        for (JsonObject node : nodes(catalogue(r, r.group(1), r.group(4)))) {
            JsonObject data = node.getAsJsonObject("data");
            boolean named = r.group(3).equals(str(data, "app_icon")) || r.group(3).equals(str(data, "icon"));
            if (named && r.group(2).equals(str(data, "icon_folder"))) return image(r);
        }
        throw new Failure(404, "No such icon: " + r.group(3));
    }

    /** A library page's picture: a root of that language whose title, lower-cased and hyphenated, is the name. */
    private static Object picture(Request r) throws Exception {
        for (JsonElement e : roots(catalogue(r, r.group(1), r.group(4)), r.group(2))) {
            String title = str(e.getAsJsonObject().getAsJsonObject("data"), "title");
            if (title != null && title.replace(" ", "-").toLowerCase(Locale.ROOT).equals(r.group(3))) return image(r);
        }
        throw new Failure(404, "No such picture: " + r.group(3));
    }

    private static Reply image(Request r) throws Exception {
        byte[] png = r.server.resource("category.png");
        if (png == null) throw new Failure(404, "category.png missing from the stub data");
        return new Reply(200, "image/png", png);
    }

    // ---- class courses and their events ----

    /** Every event: the class courses' events and, where present, those of the learning area. */
    private static List<JsonObject> events(PortalStubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("class_events")) out.add(e.getAsJsonObject());
        JsonObject learning = s.data().getAsJsonObject("learning");
        if (learning != null && learning.has("events")) {
            for (JsonElement e : learning.getAsJsonArray("events")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static Integer ceidOf(PortalStubServer s, String courseId) {
        for (JsonObject ev : events(s)) {
            if (courseId.equals(str(ev, "course_id")) && ev.has("ceid")) return ev.get("ceid").getAsInt();
        }
        return null;
    }

    /** The course's file on the content host: its id, format and ceid. */
    private static Object courseFile(Request r) {
        Integer ceid = ceidOf(r.server, r.group(1));
        if (ceid == null) throw new Failure(404, "No such course file: " + r.group(1));
        JsonObject out = new JsonObject();
        out.addProperty("id", r.group(1));
        out.addProperty("ceid", ceid);
        out.addProperty("course_format", "class");
        return Reply.json(200, out);
    }

    /**
     * The class viewer's events of a category, with the student's stat resolved (resolve_stat);
     * other event lists are left to the other routes.
     */
    private static Object classEvents(Request r) {
        if (!r.has("resolve_stat")) return PortalStubServer.PASS;
        r.server.requirePortal(r.group(1));
        String uid = r.require("current_student_id");
        JsonArray out = new JsonArray();
        for (JsonObject ev : events(r.server)) {
            if (!r.has("category_id") || r.param("category_id").equals(str(ev, "category_id"))) out.add(resolved(ev, uid));
        }
        return out;
    }

    /**
     * The class course under a portal code, as the class viewer asks for it (portals/0{x}/course/0{code}):
     * with _default_language, x is a ceid and the reply holds its events; otherwise x is a course id
     * and the reply holds its ceid. Other portal/course paths are left to the other routes.
     */
    private static Object classCourse(Request r) {
        if (r.server.portal(r.group(2)) == null || r.server.portal(r.group(1)) != null) return PortalStubServer.PASS;
        String uid = str(r.server.requireUser(r), "id");
        JsonObject out = new JsonObject();
        if ("_default_language".equals(r.param("_extend"))) {
            JsonArray events = new JsonArray();
            for (JsonObject ev : events(r.server)) {
                if (ev.has("ceid") && String.valueOf(ev.get("ceid").getAsInt()).equals(r.group(1))) events.add(resolved(ev, uid));
            }
            out.add("events", events);
        } else {
            Integer ceid = ceidOf(r.server, r.group(1));
            if (ceid == null) throw new Failure(404, "No such class course: " + r.group(1));
            out.addProperty("ceid", ceid);
        }
        return out;
    }

    /** Registers the signed-in student for an event, with the status the app asks for ("review"). */
    private static Object registerToEvent(Request r) {
        JsonObject user = r.server.requireUser(r);
        if (!r.group(3).equals(str(user, "id")) || !r.group(1).equals(str(user, "account_id"))) {
            throw new Failure(403, "Token does not belong to this student");
        }
        String status = r.require("status");
        for (JsonObject ev : events(r.server)) {
            if (!r.group(2).equals(str(ev, "event_id"))) continue;
            JsonObject stat = resolved(ev, r.group(3));
            if (!stat.get("is_available").getAsBoolean()) throw new Failure(409, "Registration is not open for this student");
            if (!ev.has("students")) ev.add("students", new JsonObject());
            ev.getAsJsonObject("students").addProperty(r.group(3), status);
            JsonObject out = new JsonObject();
            out.addProperty("event_id", r.group(2));
            out.addProperty("status", status);
            return out;
        }
        throw new Failure(404, "No such event: " + r.group(2));
    }

    /** The event with the student's stat: status, the counts, and whether registration is open. */
    private static JsonObject resolved(JsonObject ev, String uid) {
        JsonObject out = ev.deepCopy();
        out.remove("students");
        JsonObject students = ev.has("students") ? ev.getAsJsonObject("students") : new JsonObject();
        String status = uid != null && students.has(uid) ? str(students, uid) : null;
        int review = 0, approved = 0, rejected = 0;
        for (java.util.Map.Entry<String, JsonElement> e : students.entrySet()) {
            String st = e.getValue().getAsString();
            if ("review".equals(st)) review++;
            if ("approved".equals(st) || "attended".equals(st)) approved++;
            if ("rejected".equals(st)) rejected++;
        }
        String now = now();
        String regStart = dateTime(ev, "reg_date_start");
        String regEnd = dateTime(ev, "reg_date_end");
        boolean notStarted = regStart != null && now.compareTo(regStart) < 0;
        boolean closed = regEnd != null && now.compareTo(regEnd) > 0;
        int capacity = ev.has("capacity") ? ev.get("capacity").getAsInt() : 0;
        boolean started = now.compareTo(str(ev, "date_start")) > 0;
        out.addProperty("status", status);
        out.addProperty("is_assign", status != null);
        out.addProperty("is_approved", "approved".equals(status));
        out.addProperty("is_rejected", "rejected".equals(status));
        out.addProperty("is_attended", "attended".equals(status));
        out.addProperty("is_missed", "approved".equals(status) && started && !ev.get("is_active").getAsBoolean());
        out.addProperty("count_review", review);
        out.addProperty("count_approved", approved);
        out.addProperty("count_rejected", rejected);
        out.addProperty("is_reg_not_started", notStarted);
        out.addProperty("is_reg_closed", closed);
        out.addProperty("is_available", status == null && !notStarted && !closed && !started && approved < capacity);
        return out;
    }

    private static String dateTime(JsonObject ev, String prefix) {
        String date = str(ev, prefix + "_date");
        return date == null ? null : date + " " + (ev.has(prefix + "_time") ? str(ev, prefix + "_time") : "00:00") + ":00";
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
