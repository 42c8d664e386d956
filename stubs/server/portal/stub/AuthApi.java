// Portal stub routes for the portal and sign-in area: portal config, login/logout, account settings,
// first login and profile save, MUI strings, notice flag, recovery, and the request-access form.
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;
import static portal.stub.PortalStubServer.str;

final class AuthApi {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String[] PROFILE_FIELDS = {"first_name", "last_name", "email", "employee_id", "national_id",
            "company", "department", "position", "phone_number", "lang"};

    private AuthApi() {
    }

    static void register() {
        route("GET", "/v2/portals/0([^/]+)", r -> r.server.requirePortal(r.group(1)).get("config"));
        route("POST", "/v2/auth", AuthApi::login);
        route("GET", "/v2/auth", AuthApi::logout);
        route("DELETE", "/v2/auth", AuthApi::logout);
        route("GET", "/v2/accounts/([^/]+)/settings", AuthApi::settings);
        route("POST", "/v2/portals/student", r -> r.has("submit") ? saveProfile(r) : firstLogin(r));
        route("GET", "/v2/mui/0([^/]+)/0([^/]+)", AuthApi::mui);
        route("PUT", "/v2/students/([^/]+)", AuthApi::updateStudent);
        route("GET", "/v2/users/password/recovery", AuthApi::passwordRecovery);
        route("GET", "/v2/users/username/recovery", AuthApi::usernameRecovery);
        route("GET", "/v2/portals/([^/]+)/forms/0([^/]+)", AuthApi::form);
        route("POST", "/v2/portals/([^/]+)/access_requests", AuthApi::accessRequest);
    }

    private static Object login(Request r) {
        PortalStubServer s = r.server;
        String type = r.param("usertype");
        if (type != null && !type.equals("student")) throw new Failure(400, "Unsupported usertype: " + type);
        String method;
        String login;
        JsonObject user = null;
        if (r.has("username")) {
            method = "password";
            login = r.param("username");
            String password = r.require("password");
            JsonObject u = findByLogin(s, login);
            if (u != null && password.equals(str(u, "password"))) user = u;
        } else if (r.has("employee_id")) {
            method = "employee_id";
            login = r.param("employee_id");
            String nationalId = r.require("national_id");
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (login.equals(str(u, "employee_id")) && nationalId.equals(str(u, "national_id"))) user = u;
            }
        } else if (r.has("api_user_id")) {
            method = "api_hash";
            login = r.param("api_user_id");
            String hash = r.require("api_hash");
            JsonObject u = s.userById(login);
            if (u != null && hash.equals(str(u, "api_hash"))) user = u;
        } else {
            throw new Failure(400, "Missing credentials");
        }
        JsonObject portal = user == null ? null : portalOf(s, user);
        if (portal == null || (r.has("portal_id") && s.portal(r.param("portal_id")) != portal)
                || "0".equals(str(user, "active"))) {
            user = null;
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("method", method);
        attempt.addProperty("login", login);
        attempt.addProperty("user_id", user == null ? null : str(user, "id"));
        attempt.addProperty("ok", user != null);
        attempt.addProperty("user_agent", r.headers.getFirst("User-Agent"));
        attempt.addProperty("time", System.currentTimeMillis());
        s.list("logins").add(attempt);
        if (user == null) throw new Failure(401, "Invalid credentials");

        JsonObject config = portal.getAsJsonObject("config");
        JsonObject portalOut = new JsonObject();
        portalOut.addProperty("portal_code", str(config, "portal_code"));
        portalOut.addProperty("portal_id", str(config, "portal_id"));
        JsonObject account = new JsonObject();
        account.addProperty("id", str(user, "account_id"));
        JsonObject out = new JsonObject();
        out.addProperty("token", s.startSession(user));
        out.addProperty("login", str(user, "username"));
        out.add("portal", portalOut);
        out.add("accounts", account);
        out.add("user", publicUser(user));
        return out;
    }

    private static Object logout(Request r) {
        if (!r.method.equals("DELETE") && !"delete".equalsIgnoreCase(r.param("_method"))) {
            throw new Failure(400, "Unsupported auth request");
        }
        if (!r.server.endSession(r.param("token"))) throw new Failure(401, "Invalid or expired token");
        JsonObject out = new JsonObject();
        out.addProperty("logged_out", true);
        return out;
    }

    private static Object settings(Request r) {
        JsonObject user = r.server.requireUser(r);
        if (r.param("api_token") != null && r.server.userForToken(r.param("api_token")) == null) {
            throw new Failure(401, "Invalid api_token");
        }
        JsonObject account = r.server.map("accounts").getAsJsonObject(r.group(1));
        if (account == null) throw new Failure(404, "Unknown account: " + r.group(1));
        if (!r.group(1).equals(str(user, "account_id"))) throw new Failure(403, "Token does not belong to this account");
        return account.get("settings");
    }

    private static Object firstLogin(Request r) {
        JsonObject user = r.server.requireUser(r);
        String password = r.require("password");
        if (!password.equals(r.param("password2"))) throw new Failure(400, "Passwords do not match");
        if (r.has("username")) setUsername(r.server, user, r.param("username"));
        if (r.has("email")) checkEmail(r.param("email"));
        for (String f : new String[]{"email", "first_name", "last_name", "national_id"}) {
            if (r.param(f) != null) user.addProperty(f, r.param(f).trim());
        }
        user.addProperty("password", password);
        user.addProperty("first_login", 0);
        return publicUser(user);
    }

    private static Object saveProfile(Request r) {
        JsonObject user = r.server.requireUser(r);
        String studentId = r.param("student_id");
        if (studentId != null && !studentId.isEmpty() && r.server.userById(studentId) != user) {
            throw new Failure(403, "Token does not belong to this student");
        }
        if (r.has("password") && !r.param("password").equals(r.param("password2"))) {
            throw new Failure(400, "Passwords do not match");
        }
        if (r.has("email")) checkEmail(r.param("email"));
        if (r.has("login")) setUsername(r.server, user, r.param("login"));
        for (String f : PROFILE_FIELDS) {
            if (r.param(f) != null) user.addProperty(f, r.param(f).trim());
        }
        if (r.has("password")) user.addProperty("password", r.param("password"));
        return publicUser(user);
    }

    private static Object mui(Request r) {
        JsonObject portal = r.server.requirePortal(r.group(1));
        JsonObject mui = portal.has("mui") ? portal.getAsJsonObject("mui") : new JsonObject();
        List<String> groups = new ArrayList<>();
        if (r.has("groups")) {
            for (String g : r.param("groups").split(",")) groups.add(g.trim());
        } else {
            for (Map.Entry<String, JsonElement> e : mui.entrySet()) groups.add(e.getKey());
        }
        String def = defaultLang(portal);
        JsonObject out = new JsonObject();
        for (String g : groups) {
            JsonObject byLang = mui.getAsJsonObject(g);
            if (byLang == null) continue;
            JsonObject strings = byLang.getAsJsonObject(r.group(2));
            if (strings == null) strings = byLang.getAsJsonObject(def);
            if (strings != null) merge(out, strings);
        }
        return out;
    }

    private static Object updateStudent(Request r) {
        JsonObject user = r.server.userById(r.group(1));
        if (user == null) throw new Failure(404, "Unknown student: " + r.group(1));
        if (r.has("isNotice")) {
            try {
                user.addProperty("isNotice", Integer.parseInt(r.param("isNotice")));
            } catch (NumberFormatException e) {
                throw new Failure(400, "isNotice must be 0 or 1");
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", str(user, "id"));
        out.add("isNotice", user.get("isNotice"));
        return out;
    }

    private static Object passwordRecovery(Request r) {
        String login = r.require("login");
        if (r.param("type") != null && !r.param("type").equals("student")) throw new Failure(400, "Unsupported type");
        JsonObject user = findByLogin(r.server, login);
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", "password");
        rec.addProperty("login", login);
        rec.addProperty("user_id", user == null ? null : str(user, "id"));
        rec.addProperty("time", System.currentTimeMillis());
        r.server.list("recovery_requests").add(rec);
        if (user == null) throw new Failure(404, "No user with that login");
        return message("A password reset e-mail has been sent");
    }

    private static Object usernameRecovery(Request r) {
        PortalStubServer s = r.server;
        String email = r.param("search[email]");
        String employeeId = r.param("search[employee_id]");
        String nationalId = r.param("search[national_id]");
        if (empty(email) && empty(employeeId) && empty(nationalId)) throw new Failure(400, "Nothing to search by");
        String type = r.param("search[type]");
        if (type != null && !type.equals("student")) throw new Failure(400, "Unsupported type");
        JsonObject portal = r.has("search[portal]") ? s.requirePortal(r.param("search[portal]")) : null;
        JsonObject found = null;
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if ((portal == null || portalOf(s, u) == portal)
                    && (empty(email) || email.trim().equalsIgnoreCase(str(u, "email")))
                    && (empty(employeeId) || employeeId.trim().equals(str(u, "employee_id")))
                    && (empty(nationalId) || nationalId.trim().equals(str(u, "national_id")))) {
                found = u;
                break;
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", "username");
        rec.addProperty("email", email);
        rec.addProperty("employee_id", employeeId);
        rec.addProperty("national_id", nationalId);
        rec.addProperty("portal", r.param("search[portal]"));
        rec.addProperty("user_id", found == null ? null : str(found, "id"));
        rec.addProperty("time", System.currentTimeMillis());
        s.list("recovery_requests").add(rec);
        if (found == null) throw new Failure(404, "No user matches");
        return message("Your username has been sent by e-mail");
    }

    private static Object form(Request r) {
        JsonObject form = formOf(r.server.requirePortal(r.group(1)), r.group(2));
        String lang = r.param("lang");
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            JsonObject field = e.getValue().getAsJsonObject().deepCopy();
            JsonObject labels = (JsonObject) field.remove("labels");
            if (labels != null && lang != null && labels.has(lang)) field.add("label", labels.get(lang));
            out.add(e.getKey(), field);
        }
        return out;
    }

    private static Object accessRequest(Request r) {
        JsonObject portal = r.server.requirePortal(r.group(1));
        JsonObject form = formOf(portal, "request_access");
        List<String> missing = new ArrayList<>();
        List<String> invalid = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : form.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            if (!"1".equals(str(f, "show_in_request_access"))) continue;
            String value = r.param(str(f, "name"));
            value = value == null ? "" : value.trim();
            if (value.isEmpty()) {
                if ("1".equals(str(f, "is_required"))) missing.add(str(f, "label"));
            } else if ("email".equals(str(f, "field_type")) || "email".equals(str(f, "name"))) {
                if (!EMAIL.matcher(value).matches()) invalid.add(str(f, "label"));
            } else if ("select".equals(str(f, "field_type")) && !hasValue(f, value)) {
                invalid.add(str(f, "label"));
            }
        }
        if (!missing.isEmpty()) throw new Failure(400, "Please fill in: " + String.join(", ", missing));
        if (!invalid.isEmpty()) throw new Failure(400, "Invalid value for: " + String.join(", ", invalid));
        String email = r.param("email");
        for (JsonElement e : r.server.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (email != null && email.trim().equalsIgnoreCase(str(u, "email")) && portalOf(r.server, u) == portal) {
                throw new Failure(409, "An account with this e-mail already exists");
            }
        }
        JsonArray requests = r.server.list("access_requests");
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, List<String>> q : r.query.entrySet()) fields.addProperty(q.getKey(), q.getValue().get(0));
        JsonObject req = new JsonObject();
        req.addProperty("id", requests.size() + 1);
        req.addProperty("portal_id", str(portal.getAsJsonObject("config"), "portal_id"));
        req.addProperty("status", "pending");
        req.add("fields", fields);
        req.addProperty("time", System.currentTimeMillis());
        requests.add(req);
        JsonObject out = new JsonObject();
        out.addProperty("id", requests.size());
        out.addProperty("status", "pending");
        return out;
    }

    private static JsonObject findByLogin(PortalStubServer s, String login) {
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (login.trim().equalsIgnoreCase(str(u, "username")) || login.trim().equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    static JsonObject portalOf(PortalStubServer s, JsonObject user) {
        JsonObject account = s.map("accounts").getAsJsonObject(String.valueOf(str(user, "account_id")));
        return account == null ? null : s.portal(str(account, "portal_id"));
    }

    static JsonObject publicUser(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        u.remove("api_hash");
        return u;
    }

    private static void setUsername(PortalStubServer s, JsonObject user, String username) {
        JsonObject other = findByLogin(s, username);
        if (other != null && other != user) throw new Failure(400, "Username already taken: " + username);
        user.addProperty("username", username.trim());
    }

    private static void checkEmail(String email) {
        if (!EMAIL.matcher(email.trim()).matches()) throw new Failure(400, "Invalid e-mail address: " + email);
    }

    private static JsonObject formOf(JsonObject portal, String name) {
        JsonObject forms = portal.getAsJsonObject("forms");
        JsonObject form = forms == null ? null : forms.getAsJsonObject(name);
        if (form == null) throw new Failure(404, "Unknown form: " + name);
        return form;
    }

    private static boolean hasValue(JsonObject field, String value) {
        JsonArray values = field.getAsJsonArray("values");
        if (values != null) {
            for (JsonElement v : values) if (value.equals(str(v.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private static String defaultLang(JsonObject portal) {
        for (JsonElement e : portal.getAsJsonObject("config").getAsJsonArray("langs")) {
            if ("1".equals(str(e.getAsJsonObject(), "is_default"))) return str(e.getAsJsonObject(), "lang");
        }
        return "en";
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
