// Portal stub routes for the messenger: unread count (messages/info), the conversation list, a
// conversation's messages (pages, new ones, read marks) and sending a message; plus the messenger's
// avatar files on the content host. Conversations, messages and read marks live in the data's
// "messenger" object and change as the app reads and sends.
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Reply;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;
import static portal.stub.PortalStubServer.str;

final class MessengerApi {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private MessengerApi() {
    }

    static void register() {
        route("GET", "/v2/messenger/messages/info", MessengerApi::info);
        route("GET", "/v2/messenger/conversations", MessengerApi::conversations);
        route("GET", "/v2/messenger/conversations/([^/]+)/messages", MessengerApi::messages);
        route("POST", "/v2/messenger/conversations/([^/]+)", MessengerApi::send);
        route("GET", "/opencontent/users/avatars/([^/]+)--v[0-9-]+\\.jpg", MessengerApi::avatar);
    }

    // ---- endpoints

    /** Unread messages of the user; alert_messages lists them, only those after "timestamp" when given. */
    private static Object info(Request r) {
        JsonObject user = r.server.requireUser(r);
        String me = str(user, "id");
        long since = r.has("timestamp") ? Long.parseLong(r.param("timestamp")) : 0;
        JsonArray alerts = new JsonArray();
        int unread = 0;
        for (JsonObject c : conversationsOf(r.server, me)) {
            for (JsonObject m : unreadIn(r.server, c, me)) {
                unread++;
                if (epoch(str(m, "date")) > since) alerts.add(view(r.server, m, me, 0));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("unread_messages", unread);
        if (extend(r).contains("alert_messages")) o.add("alert_messages", alerts);
        return o;
    }

    /** The user's conversations, latest activity first, each with its last message and unread count. */
    private static Object conversations(Request r) {
        JsonObject user = r.server.requireUser(r);
        String me = str(user, "id");
        int offset = intParam(r, "offset", 0);
        int limit = intParam(r, "limit", Integer.MAX_VALUE);
        int shift = extend(r).contains("local_date") ? intParam(r, "timezone_offset", 0) : 0;
        List<JsonObject> mine = conversationsOf(r.server, me);
        mine.sort((a, b) -> Long.compare(lastActivity(r.server, b), lastActivity(r.server, a)));
        JsonArray list = new JsonArray();
        int total = 0;
        for (int i = 0; i < mine.size(); i++) {
            JsonObject c = mine.get(i);
            List<JsonObject> msgs = messagesOf(r.server, str(c, "conversation_id"));
            total += msgs.size();
            if (i < offset || list.size() >= limit) continue;
            JsonObject other = otherMember(r.server, c, me);
            JsonObject o = new JsonObject();
            String id = str(c, "conversation_id");
            o.addProperty("conversation_id", id);
            o.addProperty("system", c.has("system") ? c.get("system").getAsInt() : 0);
            String name = c.has("name") ? str(c, "name") : fullName(other);
            o.addProperty("conversation_name", name);
            o.addProperty("name", name);
            o.addProperty("username", other == null ? null : str(other, "username"));
            o.addProperty("first_name", other == null ? null : str(other, "first_name"));
            o.addProperty("last_name", other == null ? null : str(other, "last_name"));
            o.addProperty("api_user", other == null ? null : str(other, "id"));
            o.addProperty("unread_messages", unreadIn(r.server, c, me).size());
            JsonObject lastRead = find(msgs, readMark(r.server, id, me));
            o.addProperty("last_message_read", lastRead == null ? null : str(lastRead, "id"));
            o.addProperty("last_message_read_date", lastRead == null ? null : shifted(str(lastRead, "date"), shift));
            o.addProperty("timestamp_value", lastActivity(r.server, c));
            if (extend(r).contains("last_messages")) {
                JsonArray last = new JsonArray();
                if (!msgs.isEmpty()) last.add(view(r.server, msgs.get(msgs.size() - 1), me, shift));
                o.add("messages", last);
            }
            list.add(o);
        }
        JsonObject params = new JsonObject();
        params.addProperty("total_messages", total);
        params.addProperty("api_user_id", me);
        JsonObject o = new JsonObject();
        o.add("conversations", list);
        o.add("user_params", params);
        return o;
    }

    /**
     * A page of a conversation's messages, oldest first: the "limit" messages before the newest
     * "offset" ones; or, with check_for_new_messages, those from last_message_read_date on. With
     * update_last_message_read the user's read mark moves to the newest message sent back.
     */
    private static Object messages(Request r) {
        JsonObject user = r.server.requireUser(r);
        String me = str(user, "id");
        JsonObject c = memberConversation(r, me);
        String id = str(c, "conversation_id");
        List<String> extend = extend(r);
        int shift = extend.contains("local_date") ? intParam(r, "timezone_offset", 0) : 0;
        List<JsonObject> all = messagesOf(r.server, id);
        List<JsonObject> page = new ArrayList<>();
        if (extend.contains("check_for_new_messages")) {
            long from = epoch(unshifted(r.require("last_message_read_date"), shift));
            for (JsonObject m : all) if (epoch(str(m, "date")) >= from) page.add(m);
        } else {
            int offset = intParam(r, "offset", 0);
            int limit = intParam(r, "limit", all.size());
            int end = Math.max(0, all.size() - offset);
            page.addAll(all.subList(Math.max(0, end - limit), end));
        }
        if (extend.contains("update_last_message_read") && !page.isEmpty()) {
            markRead(r.server, id, me, str(page.get(page.size() - 1), "id"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : page) list.add(view(r.server, m, me, shift));
        return reply(list, all.size(), me, id);
    }

    /** Stores the user's message in the conversation and sends it back as the app shows it. */
    private static Object send(Request r) {
        JsonObject user = r.server.requireUser(r);
        String me = str(user, "id");
        JsonObject c = memberConversation(r, me);
        String id = str(c, "conversation_id");
        if (r.has("id_conversation") && !id.equals(r.param("id_conversation"))) {
            throw new Failure(400, "id_conversation does not match the conversation");
        }
        String text = r.param("message");
        if (text == null || text.trim().isEmpty()) throw new Failure(400, "Missing parameter: message");
        long next = 1;
        for (JsonElement e : store(r.server).getAsJsonArray("messages")) {
            next = Math.max(next, Long.parseLong(str(e.getAsJsonObject(), "id")) + 1);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(next));
        m.addProperty("conversation_id", id);
        m.addProperty("user_id", me);
        m.addProperty("message", text);
        m.addProperty("date", format(new Date()));
        store(r.server).getAsJsonArray("messages").add(m);
        markRead(r.server, id, me, str(m, "id"));
        JsonArray list = new JsonArray();
        list.add(view(r.server, m, me, 0));
        return reply(list, messagesOf(r.server, id).size(), me, id);
    }

    private static Object avatar(Request r) throws Exception {
        if (r.server.userById(r.group(1)) == null) throw new Failure(404, "No such avatar: " + r.group(1));
        byte[] png = r.server.resource("avatar.png");
        if (png == null) throw new Failure(404, "avatar.png missing from the stub data");
        return new Reply(200, "image/png", png);
    }

    // ---- store

    static JsonObject store(PortalStubServer s) {
        JsonObject m = s.map("messenger");
        if (!m.has("conversations")) m.add("conversations", new JsonArray());
        if (!m.has("messages")) m.add("messages", new JsonArray());
        if (!m.has("read")) m.add("read", new JsonObject());
        return m;
    }

    private static List<JsonObject> conversationsOf(PortalStubServer s, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store(s).getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement u : c.getAsJsonArray("members")) {
                if (u.getAsString().equals(userId)) out.add(c);
            }
        }
        return out;
    }

    private static JsonObject memberConversation(Request r, String userId) {
        for (JsonObject c : conversationsOf(r.server, userId)) {
            if (r.group(1).equals(str(c, "conversation_id"))) return c;
        }
        throw new Failure(r.server.userById(userId) == null ? 404 : 403, "Not a conversation of this user: " + r.group(1));
    }

    /** A conversation's messages, oldest first. */
    private static List<JsonObject> messagesOf(PortalStubServer s, String conversationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store(s).getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (conversationId.equals(str(m, "conversation_id"))) out.add(m);
        }
        out.sort((a, b) -> {
            int d = str(a, "date").compareTo(str(b, "date"));
            return d != 0 ? d : Long.compare(Long.parseLong(str(a, "id")), Long.parseLong(str(b, "id")));
        });
        return out;
    }

    private static String readMark(PortalStubServer s, String conversationId, String userId) {
        JsonObject marks = store(s).getAsJsonObject("read").getAsJsonObject(conversationId);
        return marks == null ? null : str(marks, userId);
    }

    private static void markRead(PortalStubServer s, String conversationId, String userId, String messageId) {
        String old = readMark(s, conversationId, userId);
        if (old != null && Long.parseLong(old) >= Long.parseLong(messageId)) return;
        JsonObject read = store(s).getAsJsonObject("read");
        if (!read.has(conversationId)) read.add(conversationId, new JsonObject());
        read.getAsJsonObject(conversationId).addProperty(userId, messageId);
    }

    /** Messages from others after the user's read mark. */
    private static List<JsonObject> unreadIn(PortalStubServer s, JsonObject c, String userId) {
        String mark = readMark(s, str(c, "conversation_id"), userId);
        long after = mark == null ? 0 : Long.parseLong(mark);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messagesOf(s, str(c, "conversation_id"))) {
            if (!userId.equals(str(m, "user_id")) && Long.parseLong(str(m, "id")) > after) out.add(m);
        }
        return out;
    }

    private static long lastActivity(PortalStubServer s, JsonObject c) {
        List<JsonObject> msgs = messagesOf(s, str(c, "conversation_id"));
        return msgs.isEmpty() ? 0 : epoch(str(msgs.get(msgs.size() - 1), "date"));
    }

    private static JsonObject otherMember(PortalStubServer s, JsonObject c, String userId) {
        for (JsonElement u : c.getAsJsonArray("members")) {
            if (!u.getAsString().equals(userId)) return s.userById(u.getAsString());
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> msgs, String id) {
        for (JsonObject m : msgs) if (str(m, "id").equals(id)) return m;
        return null;
    }

    // ---- replies

    private static JsonObject reply(JsonArray messages, int total, String userId, String conversationId) {
        JsonObject params = new JsonObject();
        params.addProperty("total_messages", total);
        params.addProperty("api_user_id", userId);
        params.addProperty("conversation_id", conversationId);
        JsonObject o = new JsonObject();
        o.add("messages", messages);
        o.add("user_params", params);
        return o;
    }

    /** A stored message as the app reads it (app.chat.ChatMessage), dates moved by shift minutes. */
    private static JsonObject view(PortalStubServer s, JsonObject m, String viewer, int shift) {
        String date = shifted(str(m, "date"), shift);
        JsonObject sender = s.userById(str(m, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(m, "id"));
        o.addProperty("conversation_id", str(m, "conversation_id"));
        o.addProperty("message", str(m, "message"));
        o.addProperty("full_date", date);
        o.addProperty("message_date", date.substring(0, 10));
        o.addProperty("message_time", date.substring(11));
        o.addProperty("user_code", str(m, "user_id"));
        o.addProperty("own", viewer.equals(str(m, "user_id")) ? 1 : 0);
        o.addProperty("username", fullName(sender));
        o.addProperty("timestamp_value", epoch(str(m, "date")));
        return o;
    }

    private static String fullName(JsonObject user) {
        return user == null ? null : (str(user, "first_name") + " " + str(user, "last_name")).trim();
    }

    private static List<String> extend(Request r) {
        String e = r.param("_extend");
        return e == null ? new ArrayList<>() : Arrays.asList(e.split(","));
    }

    private static int intParam(Request r, String name, int fallback) {
        try {
            return r.has(name) ? Integer.parseInt(r.param(name)) : fallback;
        } catch (NumberFormatException e) {
            throw new Failure(400, "Bad parameter: " + name);
        }
    }

    // ---- dates: stored in UTC as "yyyy-MM-dd HH:mm:ss"

    private static SimpleDateFormat utc() {
        SimpleDateFormat f = new SimpleDateFormat(FULL, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    private static String format(Date d) {
        return utc().format(d);
    }

    private static long epoch(String date) {
        try {
            return utc().parse(date).getTime() / 1000;
        } catch (Exception e) {
            throw new Failure(400, "Bad date: " + date);
        }
    }

    private static String shifted(String date, int minutes) {
        return date == null || minutes == 0 ? date : format(new Date((epoch(date) + minutes * 60L) * 1000));
    }

    private static String unshifted(String date, int minutes) {
        return shifted(date, -minutes);
    }
}
