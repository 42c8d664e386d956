// Portal stub routes for the main screen: the signed-in user's description, the avatar upload (and
// the content host's copy of it), the contact form's mail, and the course search.
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Reply;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;
import static portal.stub.PortalStubServer.str;

final class MainApi {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String[] MAIL_FIELDS = {"content[name]", "content[email]", "content[subject]", "content[message]"};

    private MainApi() {
    }

    static void register() {
        route("GET", "/v2/accounts/0([^/]+)/groups/0/students/([^/]+)", MainApi::student);
        route("POST", "/v2/portals/student/avatar", MainApi::avatar);
        route("GET", "/opencontent/avatars/([^/]+)", MainApi::avatarFile);
        route("POST", "/v2/message/email", MainApi::mail);
        route("GET", "/v2/search", MainApi::search);
    }

    /** The student with the licence, avatar and messenger flag, and the statistics beside it. */
    private static Object student(Request r) {
        JsonObject user = r.server.requireUser(r);
        if (!r.group(1).equals(str(user, "account_id")) || r.server.userById(r.group(2)) != user) {
            throw new Failure(403, "Token does not belong to this student");
        }
        JsonObject student = AuthApi.publicUser(user);
        JsonElement stats = student.remove("stats");
        String nationalId = str(student, "national_id");
        student.addProperty("national_id_end", nationalId == null ? "" : nationalId.substring(Math.max(0, nationalId.length() - 4)));
        if (!student.has("avatar")) student.addProperty("avatar", "");
        if (!student.has("messenger")) student.addProperty("messenger", false);
        JsonObject out = new JsonObject();
        out.add("student", student);
        out.add("simple_stats", stats == null ? new JsonObject() : stats);
        return out;
    }

    /** A multipart upload: the "token" part names the user, the "avatar" part is the picture. */
    private static Object avatar(Request r) {
        Map<String, byte[]> parts = multipart(r);
        byte[] token = parts.get("token");
        JsonObject user = r.server.userForToken(token == null ? null : new String(token, StandardCharsets.UTF_8).trim());
        if (user == null) throw new Failure(401, "Invalid or expired token");
        byte[] picture = parts.get("avatar");
        if (picture == null || picture.length == 0) throw new Failure(400, "Missing parameter: avatar");
        JsonObject files = r.server.map("avatar_files");
        String file = str(user, "id") + "-" + (files.size() + 1) + ".jpg";
        files.addProperty(file, Base64.getEncoder().encodeToString(picture));
        String url = r.server.baseUrl() + "/opencontent/avatars/" + file;
        user.addProperty("avatar", url);
        return url;
    }

    private static Object avatarFile(Request r) {
        String picture = str(r.server.map("avatar_files"), r.group(1));
        if (picture == null) throw new Failure(404, "No such file: " + r.group(1));
        return new Reply(200, "image/jpeg", Base64.getDecoder().decode(picture));
    }

    /** The contact form (type portals/<portal code>/contact_us): kept in "mails" once it checks out. */
    private static Object mail(Request r) {
        String portalCode = r.require("content[portal]");
        r.server.requirePortal(portalCode);
        String type = r.require("type");
        if (!type.equals("portals/" + portalCode + "/contact_us")) throw new Failure(400, "Unsupported type: " + type);
        for (String field : MAIL_FIELDS) {
            if (r.param(field) == null || r.param(field).trim().isEmpty()) throw new Failure(400, "Missing parameter: " + field);
        }
        if (!EMAIL.matcher(r.param("content[email]").trim()).matches()) {
            throw new Failure(400, "Invalid e-mail address: " + r.param("content[email]"));
        }
        JsonArray mails = r.server.list("mails");
        JsonObject mail = new JsonObject();
        mail.addProperty("id", mails.size() + 1);
        mail.addProperty("type", type);
        for (Map.Entry<String, java.util.List<String>> q : r.query.entrySet()) {
            if (q.getKey().startsWith("content[") && !q.getKey().equals("content[submit]")) {
                mail.addProperty(q.getKey().substring(8, q.getKey().length() - 1), q.getValue().get(0));
            }
        }
        mail.addProperty("time", System.currentTimeMillis());
        mails.add(mail);
        JsonObject out = new JsonObject();
        out.addProperty("message", "Your message has been sent");
        out.addProperty("code", mails.size());
        return out;
    }

    /** The portal's courses in the language whose title, description or author holds the query. */
    private static Object search(Request r) {
        if (!"course".equals(r.param("type"))) throw new Failure(400, "Unsupported type: " + r.param("type"));
        JsonObject portal = r.server.requirePortal(r.require("portal"));
        String portalId = str(portal.getAsJsonObject("config"), "portal_id");
        String query = r.require("query").trim().toLowerCase(Locale.ROOT);
        String lang = r.param("lang");
        JsonArray found = new JsonArray();
        for (Map.Entry<String, JsonElement> e : r.server.map("courses").entrySet()) {
            JsonObject course = e.getValue().getAsJsonObject();
            if (!portalId.equals(str(course, "portal_id"))) continue;
            if (lang != null && !lang.isEmpty() && !course.getAsJsonArray("available_langs").toString().contains("\"" + lang + "\"")) continue;
            JsonObject details = course.getAsJsonObject("details").getAsJsonObject(str(course, "default_lang"));
            String text = (str(details, "title") + " " + str(details, "description") + " " + str(course, "author")).toLowerCase(Locale.ROOT);
            if (!text.contains(query)) continue;
            int seconds = 0;
            for (JsonElement ch : course.getAsJsonArray("chapters")) {
                for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) seconds += l.getAsJsonObject().get("runtime_seconds").getAsInt();
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", e.getKey());
            item.addProperty("courseID", e.getKey());
            item.addProperty("title", str(details, "title"));
            item.addProperty("description", str(details, "description"));
            JsonArray author = new JsonArray();
            author.add(str(course, "author"));
            item.add("author", author);
            JsonArray time = new JsonArray();
            time.add(seconds);
            item.add("time", time);
            item.addProperty("trt", (seconds + 59) / 60 + " min");
            found.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("numFound", found.size());
        out.add("data", found);
        return out;
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(Request r) {
        String type = r.headers.getFirst("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !m.find()) throw new Failure(400, "Expected a multipart body");
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(r.body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(r.body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(r.body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                int from = headersEnd + 4;
                int to = next - 2;
                byte[] content = new byte[Math.max(0, to - from)];
                System.arraycopy(r.body, from, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
