// Portal stub routes for the learner's own area: my learning and the learning list, personal events,
// certificates (and the PDF the content host serves), removing a course from a list or resetting its
// progress, the certification quiz (its page, questions and scoring), the course feedback
// questionnaire, course reports, and a course's feedback message (e-mail). Data: the "learning" key
// of portal.json, with each student's progress record per course (its quiz attempts); the courses
// and their quizzes are the shared "courses" records, and the lessons watched the player's records
// ("player_progress"). What the app sends is kept there too (removed, list_updates, quiz_attempts,
// course_feedback, abuse_reports, feedback_messages).
package portal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import portal.stub.PortalStubServer.Failure;
import portal.stub.PortalStubServer.Reply;
import portal.stub.PortalStubServer.Request;

import static portal.stub.PortalStubServer.route;
import static portal.stub.PortalStubServer.str;

final class LearningApi {
    private LearningApi() {
    }

    static void register() {
        route("GET", "/v2/portals/myLearning", LearningApi::myLearning);
        route("GET", "/v2/portals/learning", LearningApi::learning);
        route("GET", "/v2/portals/([^/]+)/events", LearningApi::events);
        route("GET", "/v2/students/([^/]+)/certificates/0([^/]+)", LearningApi::certificate);
        route("GET", "/opencontent/certificates/([^/]+)\\.pdf", LearningApi::certificatePdf);
        route("POST", "/v2/courses/0([^/]+)/list/([^/]+)", LearningApi::updateCourseList);
        route("GET", "/", LearningApi::quizPage);
        route("GET", "/v2/courses/0([^/]+)/quizzes/0([^/]+)/questions", LearningApi::quizQuestions);
        route("POST", "/v2/courses/0([^/]+)/quizzes/0([^/]+)/questions/correct", LearningApi::quizAnswers);
        route("GET", "/v2/accounts/([^/]+)/courseFeedback/questions", LearningApi::feedbackQuestions);
        route("POST", "/v2/accounts/([^/]+)/courseFeedback/questions", LearningApi::feedbackAnswers);
        route("GET", "/v2/portals/0([^/]+)/abuse/categories", LearningApi::abuseCategories);
        route("POST", "/v2/portals/0([^/]+)/abuse", LearningApi::abuseReport);
        route("POST", "/v2/message/email", LearningApi::email);
    }

    // ---- my learning ----

    private static Object myLearning(Request r) {
        PortalStubServer s = r.server;
        JsonObject user = userOfPortal(r, r.require("portal"));
        String uid = str(user, "id");
        JsonObject courses = new JsonObject();
        JsonObject lists = new JsonObject();
        int passed = 0;
        int inProgress = 0;
        int viewedAll = 0;
        for (Enrolment e : enrolments(s, uid)) {
            JsonObject c = course(s, uid, e);
            courses.add(e.courseId, c);
            if (!"class".equals(str(c, "course_format"))) {
                if (passedAttempt(s, uid, e.courseId) != null) passed++;
                else inProgress++;
                if (c.get("progress").getAsInt() == 100) viewedAll++;
            }
            JsonObject list = lists.getAsJsonObject(e.listId);
            if (list == null) {
                list = new JsonObject();
                for (String k : new String[]{"name", "type", "is_generated", "is_personal", "status"}) list.add(k, e.list.get(k));
                list.add("courses", new JsonArray());
                lists.add(e.listId, list);
            }
            list.getAsJsonArray("courses").add(e.courseId);
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("tests_passed", passed);
        stats.addProperty("in_progress", inProgress);
        stats.addProperty("viewed", viewedAll);
        JsonObject out = new JsonObject();
        out.add("stats", stats);
        out.add("general_stat", generalStat(s, uid));
        out.add("courses", courses);
        out.add("courses_list", lists);
        return out;
    }

    private static Object learning(Request r) {
        PortalStubServer s = r.server;
        JsonObject user = userOfPortal(r, r.require("portal"));
        String uid = str(user, "id");
        JsonObject usersCourses = new JsonObject();
        for (Enrolment e : enrolments(s, uid)) {
            JsonObject entry = usersCourses.getAsJsonObject(e.listId);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("name", str(e.list, "name"));
                entry.add("course", new JsonObject());
                usersCourses.add(e.listId, entry);
            }
            entry.getAsJsonObject("course").add(e.courseId, course(s, uid, e));
        }
        JsonObject student = new JsonObject();
        student.addProperty("id", uid);
        student.add("users_courses", usersCourses);
        student.add("general_stat", generalStat(s, uid));
        JsonObject out = new JsonObject();
        out.add("student", student);
        return out;
    }

    /** The student's own class events; the other event lists (a class's) are another route's. */
    private static Object events(Request r) {
        PortalStubServer s = r.server;
        if (!"true".equals(r.param("is_personal"))) return PortalStubServer.PASS;
        s.requirePortal(r.group(1));
        String uid = str(s.requireUser(r), "id");
        boolean activeOnly = "true".equals(r.param("is_active"));
        String now = date("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonElement el : learning(s).getAsJsonArray("events")) {
            JsonObject ev = el.getAsJsonObject();
            JsonObject students = ev.getAsJsonObject("students");
            if (!students.has(uid)) continue;
            if (activeOnly && !ev.get("is_active").getAsBoolean() && str(ev, "date_start").compareTo(now) < 0) continue;
            JsonObject copy = ev.deepCopy();
            copy.remove("students");
            copy.addProperty("status", str(students, uid));
            out.add(copy);
        }
        return out;
    }

    // ---- certificates ----

    private static Object certificate(Request r) {
        JsonObject user = r.server.requireUser(r);
        if (!r.group(1).equals(str(user, "id"))) throw new Failure(403, "Token does not belong to this student");
        JsonObject cert = learning(r.server).getAsJsonObject("certificates").getAsJsonObject(r.group(2));
        if (cert == null || !str(user, "id").equals(str(cert, "student_id"))) throw new Failure(404, "No such certificate");
        JsonObject out = new JsonObject();
        out.addProperty("file", r.server.baseUrl() + "/opencontent/certificates/" + r.group(2) + ".pdf");
        out.addProperty("license", str(cert, "license"));
        out.addProperty("date", str(cert, "date"));
        return out;
    }

    private static Object certificatePdf(Request r) {
        JsonObject cert = learning(r.server).getAsJsonObject("certificates").getAsJsonObject(r.group(1));
        if (cert == null) throw new Failure(404, "No such certificate");
        JsonObject user = r.server.userById(str(cert, "student_id"));
        JsonObject course = courseData(r.server, str(cert, "course_id"));
        return new Reply(200, "application/pdf", pdf("Certificate of completion",
                str(user, "first_name") + " " + str(user, "last_name"),
                "has completed the course " + title(course),
                "Date: " + str(cert, "date") + "   Certificate no. " + r.group(1)));
    }

    // ---- course lists: remove a course, reset its progress ----

    private static Object updateCourseList(Request r) {
        PortalStubServer s = r.server;
        String uid = str(s.requireUser(r), "id");
        if (!"PUT".equalsIgnoreCase(r.param("_method"))) throw new Failure(400, "Unsupported method");
        if (r.has("studentGUID") && !uid.equals(r.param("studentGUID"))) throw new Failure(403, "Token does not belong to this student");
        String courseId = r.group(1);
        String listId = r.group(2);
        courseData(s, courseId);
        boolean deleteProgress = "1".equals(r.param("deleteProgress"));
        boolean remove = !"0".equals(listId);
        if (!remove && !deleteProgress) throw new Failure(400, "Nothing to update");
        if (remove) {
            boolean found = false;
            for (Enrolment e : enrolments(s, uid)) found |= e.listId.equals(listId) && e.courseId.equals(courseId);
            if (!found) throw new Failure(404, "Course " + courseId + " is not in list " + listId);
            JsonObject removed = map(learning(s), "removed");
            if (!removed.has(uid)) removed.add(uid, new JsonArray());
            removed.getAsJsonArray(uid).add(listId + ":" + courseId);
        }
        if (deleteProgress) {
            JsonObject p = new JsonObject();
            p.addProperty("begin_date", System.currentTimeMillis() / 1000);
            p.add("quiz_attempts", new JsonArray());
            map(map(learning(s), "progress"), uid).add(courseId, p);
            JsonArray watched = s.list("player_progress");
            for (int i = watched.size() - 1; i >= 0; i--) {
                JsonObject w = watched.get(i).getAsJsonObject();
                if (uid.equals(str(w, "student_id")) && courseId.equals(str(w, "course_id"))) watched.remove(i);
            }
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("student_id", uid);
        rec.addProperty("course_id", courseId);
        rec.addProperty("course_list_id", listId);
        rec.addProperty("removed", remove);
        rec.addProperty("progress_deleted", deleteProgress);
        rec.addProperty("time", System.currentTimeMillis());
        list(learning(s), "list_updates").add(rec);
        return rec;
    }

    // ---- the certification quiz ----

    /**
     * The quiz page the app's WebView opens. Without an attempt it opens one, as the questions route
     * does, and lists each question with its answers to choose and a submit; the submit (this page
     * again, with the attempt and the answers chosen) is scored as the answers route scores it, and
     * the page shows the score. The exit button, which the app watches for, is on both.
     */
    private static Object quizPage(Request r) {
        PortalStubServer s = r.server;
        String courseId = r.require("courseID");
        String uid = str(s.requireUser(r), "id");
        if (!uid.equals(r.param("memberID"))) throw new Failure(403, "memberID does not match the token");
        JsonObject quiz = quizOf(s, courseId);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html lang=\"").append(esc(r.param("lang")))
                .append("\"><head><meta charset=\"utf-8\"><title>").append(esc(str(quiz, "title")))
                .append("</title></head><body><h1>").append(esc(str(quiz, "title"))).append("</h1>");
        try {
            if (r.has("quizAttemptID")) {
                JsonObject result = finishAttempt(s, uid, courseId, r.param("quizAttemptID"), r.params("responses[]"), false);
                html.append("<p>Score: ").append(result.get("score")).append(" (").append(result.get("min_score"))
                        .append(" to pass): ").append(result.get("is_passed").getAsInt() == 1 ? "passed" : "not passed").append("</p>");
            } else {
                JsonObject attempt = openAttempt(s, uid, courseId, r.param("lang"), Integer.MAX_VALUE);
                html.append("<form method=\"get\">");
                for (String k : new String[]{"courseID", "lang", "memberID", "token"}) hidden(html, k, r.param(k));
                hidden(html, "quizAttemptID", str(attempt, "quizAttemptID"));
                for (JsonElement el : attempt.getAsJsonArray("questions")) {
                    JsonObject q = el.getAsJsonObject();
                    String type = q.get("multi").getAsBoolean() ? "checkbox" : "radio";
                    html.append("<fieldset><legend>").append(esc(str(q, "question"))).append("</legend>");
                    for (JsonElement a : q.getAsJsonArray("answers")) {
                        html.append("<label><input type=\"").append(type).append("\" name=\"responses[]\" value=\"")
                                .append(esc(str(a.getAsJsonObject(), "id"))).append("\">")
                                .append(esc(str(a.getAsJsonObject(), "answer"))).append("</label><br>");
                    }
                    html.append("</fieldset>");
                }
                html.append("<button type=\"submit\">Submit</button></form>");
            }
        } catch (Failure f) {
            html.append("<p>").append(esc(f.getMessage())).append("</p>");
        }
        html.append("<button class=\"result-button quiz_exit rtl\">Exit</button></body></html>");
        return new Reply(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void hidden(StringBuilder html, String name, String value) {
        html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(esc(value)).append("\">");
    }

    private static Object quizQuestions(Request r) {
        return openAttempt(r.server, str(r.server.requireUser(r), "id"), r.group(1), r.group(2),
                r.has("numofqu") ? Integer.parseInt(r.param("numofqu")) : Integer.MAX_VALUE);
    }

    /** Opens an attempt of up to count questions, without their right answers. */
    private static JsonObject openAttempt(PortalStubServer s, String uid, String courseId, String lang, int count) {
        JsonObject quiz = quizOf(s, courseId);
        if (passedAttempt(s, uid, courseId) != null) throw new Failure(403, "The quiz is already passed");
        if (attempts(s, uid, courseId).size() >= quiz.get("max_attempts").getAsInt()) {
            throw new Failure(403, "No attempts left");
        }
        JsonObject open = map(learning(s), "quiz_attempts");
        String attemptId = String.valueOf(10001 + open.size());
        JsonArray ids = new JsonArray();
        JsonArray questions = new JsonArray();
        for (JsonElement el : quiz.getAsJsonArray("questions")) {
            if (questions.size() >= count) break;
            JsonObject q = el.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("id", q.get("id"));
            out.add("question", q.get("question"));
            out.addProperty("lang", lang);
            out.addProperty("location", "");
            out.add("multi", q.get("multi"));
            out.addProperty("question_number", questions.size() + 1);
            out.add("image", q.get("image"));
            JsonArray answers = new JsonArray();
            for (JsonElement a : q.getAsJsonArray("answers")) {
                JsonObject ans = a.getAsJsonObject().deepCopy();
                ans.remove("correct");
                answers.add(ans);
            }
            out.add("answers", answers);
            questions.add(out);
            ids.add(q.get("id"));
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("student_id", uid);
        attempt.addProperty("course_id", courseId);
        attempt.addProperty("lang", lang);
        attempt.addProperty("attempt_begin_date", System.currentTimeMillis() / 1000);
        attempt.add("questions", ids);
        open.add(attemptId, attempt);
        JsonObject out = new JsonObject();
        out.addProperty("quizAttemptID", attemptId);
        out.add("title", quiz.get("title"));
        out.add("questions", questions);
        return out;
    }

    private static Object quizAnswers(Request r) {
        return finishAttempt(r.server, str(r.server.requireUser(r), "id"), r.group(1), r.require("quizAttemptID"),
                r.params("responses[]"), "true".equals(r.param("isShowAnswers")));
    }

    /** Scores an open attempt, keeps it as the user's attempt in the course, and certifies a pass. */
    private static JsonObject finishAttempt(PortalStubServer s, String uid, String courseId, String attemptId,
                                            List<String> responsesSent, boolean showAnswers) {
        JsonObject quiz = quizOf(s, courseId);
        JsonObject attempt = map(learning(s), "quiz_attempts").getAsJsonObject(attemptId);
        if (attempt == null || !uid.equals(str(attempt, "student_id")) || !courseId.equals(str(attempt, "course_id"))) {
            throw new Failure(404, "No such quiz attempt");
        }
        if (attempt.has("score")) throw new Failure(409, "This attempt is already finished");
        Set<String> chosen = new HashSet<>(responsesSent);
        Set<String> asked = new HashSet<>();
        for (JsonElement id : attempt.getAsJsonArray("questions")) asked.add(id.getAsString());
        int score = 0;
        JsonObject correctOut = new JsonObject();
        for (JsonElement el : quiz.getAsJsonArray("questions")) {
            JsonObject q = el.getAsJsonObject();
            if (!asked.contains(str(q, "id"))) continue;
            Set<String> correct = new HashSet<>();
            Set<String> picked = new HashSet<>();
            JsonArray correctIds = new JsonArray();
            for (JsonElement a : q.getAsJsonArray("answers")) {
                String id = str(a.getAsJsonObject(), "id");
                if (a.getAsJsonObject().get("correct").getAsBoolean()) {
                    correct.add(id);
                    correctIds.add(id);
                }
                if (chosen.contains(id)) picked.add(id);
            }
            if (picked.equals(correct)) score++;
            correctOut.add(str(q, "id"), correctIds);
        }
        int min = quiz.get("min_score").getAsInt();
        long end = System.currentTimeMillis() / 1000;
        attempt.addProperty("score", score);
        attempt.addProperty("is_passed", score >= min ? 1 : 0);
        attempt.addProperty("attempt_end_date", end);
        JsonArray responses = new JsonArray();
        for (String c : responsesSent) responses.add(c);
        attempt.add("responses", responses);
        JsonObject done = new JsonObject();
        done.addProperty("id", attemptId);
        for (String k : new String[]{"score", "is_passed", "attempt_begin_date", "attempt_end_date"}) done.add(k, attempt.get(k));
        attempts(s, uid, courseId).add(done);
        if (score >= min) issueCertificate(s, uid, courseId);
        JsonObject out = new JsonObject();
        out.addProperty("score", score);
        out.addProperty("min_score", min);
        out.addProperty("is_passed", score >= min ? 1 : 0);
        out.addProperty("attempt_end_date", end);
        if (showAnswers) out.add("answers", correctOut);
        return out;
    }

    // ---- course feedback questionnaire ----

    private static JsonObject questionnaire(Request r) {
        JsonObject user = r.server.requireUser(r);
        if (!r.group(1).equals(str(user, "account_id"))) throw new Failure(403, "Token does not belong to this account");
        JsonObject q = learning(r.server).getAsJsonObject("feedback_questionnaires").getAsJsonObject(r.group(1));
        if (q == null) throw new Failure(404, "No questionnaire for account " + r.group(1));
        return q;
    }

    private static Object feedbackQuestions(Request r) {
        if (r.has("accountID") && !r.group(1).equals(r.param("accountID"))) throw new Failure(400, "accountID does not match");
        r.require("courseid");
        return questionnaire(r).deepCopy();
    }

    private static Object feedbackAnswers(Request r) {
        JsonObject q = questionnaire(r);
        String courseId = r.require("courseID");
        if (!str(q, "id").equals(r.param("questionnaireID"))) throw new Failure(400, "Unknown questionnaireID");
        Map<String, String> answers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> p : r.query.entrySet()) {
            String k = p.getKey();
            if (k.startsWith("answer[") && k.endsWith("]")) answers.put(k.substring(7, k.length() - 1), p.getValue().get(0).trim());
        }
        JsonObject questions = q.getAsJsonObject("questions");
        for (String qid : answers.keySet()) {
            JsonObject question = questions.getAsJsonObject(qid);
            if (question == null || str(question, "question_type") == null) throw new Failure(400, "Unknown question: " + qid);
            String type = str(question, "question_type");
            if (!type.equals("open_question")) {
                String[] ids = answers.get(qid).split(",");
                if (type.equals("single_choice") && ids.length != 1) throw new Failure(400, "One answer only: " + qid);
                for (String id : ids) {
                    if (!question.getAsJsonObject("answers").has(id)) throw new Failure(400, "Unknown answer " + id + " to " + qid);
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : questions.entrySet()) {
            JsonObject question = e.getValue().getAsJsonObject();
            String given = answers.get(e.getKey());
            if ("1".equals(str(question, "required")) && str(question, "question_type") != null && (given == null || given.isEmpty())) {
                throw new Failure(400, "Please answer: " + str(question, "text"));
            }
        }
        JsonArray store = list(learning(r.server), "course_feedback");
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.size() + 1);
        rec.addProperty("student_id", str(r.server.requireUser(r), "id"));
        rec.addProperty("account_id", r.group(1));
        rec.addProperty("course_id", courseId);
        rec.addProperty("questionnaire_id", str(q, "id"));
        rec.addProperty("lang", r.param("lang"));
        rec.add("answers", PortalStubServer.GSON.toJsonTree(answers));
        rec.addProperty("time", System.currentTimeMillis());
        store.add(rec);
        JsonObject out = new JsonObject();
        out.add("id", rec.get("id"));
        return out;
    }

    // ---- course reports ----

    /** The portal's report categories in the language, or in English when it has none and fallBack is set. */
    private static JsonArray categories(Request r, String lang, boolean fallBack) {
        JsonObject portal = r.server.requirePortal(r.group(1));
        JsonObject byLang = map(map(learning(r.server), "abuse_categories"), str(portal.getAsJsonObject("config"), "portal_id"));
        JsonArray list = lang == null ? null : byLang.getAsJsonArray(lang);
        if (list == null && fallBack) list = byLang.getAsJsonArray("en");
        return list == null ? new JsonArray() : list;
    }

    private static Object abuseCategories(Request r) {
        userOfPortal(r, r.group(1));
        String extend = r.param("_extend") == null ? "" : r.param("_extend");
        JsonArray out = new JsonArray();
        for (JsonElement e : categories(r, r.param("preferredLanguage"), extend.contains("loadDefaultIsEmpty"))) {
            String title = str(e.getAsJsonObject(), "title");
            if (extend.contains("onlyWithTitles") && (title == null || title.isEmpty())) continue;
            out.add(e.deepCopy());
        }
        return out;
    }

    private static Object abuseReport(Request r) {
        JsonObject user = userOfPortal(r, r.group(1));
        String courseId = r.require("course_id");
        String category = r.require("report_category");
        String text = r.param("description") == null ? "" : r.param("description").trim();
        if (text.isEmpty()) throw new Failure(400, "Please describe the problem");
        boolean known = false;
        for (JsonElement e : categories(r, "en", true)) known |= category.equals(str(e.getAsJsonObject(), "id"));
        if (!known) throw new Failure(400, "Unknown report category: " + category);
        JsonArray store = list(learning(r.server), "abuse_reports");
        JsonObject rec = new JsonObject();
        rec.addProperty("id", store.size() + 1);
        rec.addProperty("student_id", str(user, "id"));
        rec.addProperty("course_id", courseId);
        rec.addProperty("lesson_language", r.param("lesson_language"));
        rec.addProperty("report_category", category);
        rec.addProperty("description", text);
        rec.addProperty("time", System.currentTimeMillis());
        store.add(rec);
        JsonObject out = new JsonObject();
        out.add("id", rec.get("id"));
        return out;
    }

    // ---- e-mail: a course's feedback message (the contact form is MainApi's) ----

    private static Object email(Request r) {
        PortalStubServer s = r.server;
        String type = r.require("type");
        String[] parts = type.split("/");
        if (parts.length != 3 || !parts[0].equals("portals") || !parts[2].equals("course_feedback")) return PortalStubServer.PASS;
        s.requirePortal(parts[1]);
        JsonObject content = new JsonObject();
        for (Map.Entry<String, List<String>> p : r.query.entrySet()) {
            String k = p.getKey();
            if (k.startsWith("content[") && k.endsWith("]")) content.addProperty(k.substring(8, k.length() - 1), p.getValue().get(0));
        }
        String portal = str(content, "portal");
        if (portal != null && s.portal(portal) != s.portal(parts[1])) throw new Failure(400, "content[portal] does not match the type");
        JsonObject user = s.userForToken(str(content, "token"));
        if (user == null) throw new Failure(401, "Invalid or expired token");
        if (str(content, "student_id") != null && !str(content, "student_id").equals(str(user, "api_users_id"))) {
            throw new Failure(403, "Token does not belong to this student");
        }
        if (str(content, "messageText") == null || str(content, "messageText").trim().isEmpty()) {
            throw new Failure(400, "The message is empty");
        }
        content.remove("token");
        JsonObject rec = new JsonObject();
        rec.addProperty("student_id", str(user, "id"));
        JsonArray store = list(learning(s), "feedback_messages");
        rec.addProperty("id", store.size() + 1);
        rec.addProperty("type", type);
        rec.add("content", content);
        rec.addProperty("time", System.currentTimeMillis());
        store.add(rec);
        JsonObject out = new JsonObject();
        out.add("id", rec.get("id"));
        return out;
    }

    // ---- helpers ----

    private static final class Enrolment {
        final String listId;
        final JsonObject list;
        final String courseId;

        Enrolment(String listId, JsonObject list, String courseId) {
            this.listId = listId;
            this.list = list;
            this.courseId = courseId;
        }
    }

    private static JsonObject learning(PortalStubServer s) {
        return s.map("learning");
    }

    private static JsonObject map(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static JsonArray list(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonArray());
        return parent.getAsJsonArray(key);
    }

    /** The token's user, who must belong to the portal given by id or code. */
    private static JsonObject userOfPortal(Request r, String portalKey) {
        JsonObject user = r.server.requireUser(r);
        if (AuthApi.portalOf(r.server, user) != r.server.requirePortal(portalKey)) {
            throw new Failure(403, "Token does not belong to this portal");
        }
        return user;
    }

    private static JsonObject courseData(PortalStubServer s, String courseId) {
        return PlayerApi.course(s, courseId);
    }

    private static String title(JsonObject course) {
        return str(course.getAsJsonObject("course_name"), str(course, "default_lang"));
    }

    private static JsonObject quizOf(PortalStubServer s, String courseId) {
        JsonObject quiz = courseData(s, courseId).getAsJsonObject("quiz");
        if (quiz == null) throw new Failure(404, "Course " + courseId + " has no quiz");
        return quiz;
    }

    /** The student's courses, list by list, less those the student removed. */
    private static List<Enrolment> enrolments(PortalStubServer s, String uid) {
        JsonArray removed = map(learning(s), "removed").getAsJsonArray(uid);
        Set<String> gone = new HashSet<>();
        if (removed != null) for (JsonElement e : removed) gone.add(e.getAsString());
        List<Enrolment> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> l : learning(s).getAsJsonObject("course_lists").entrySet()) {
            JsonObject list = l.getValue().getAsJsonObject();
            if (!list.getAsJsonArray("students").contains(new com.google.gson.JsonPrimitive(uid))) continue;
            for (JsonElement c : list.getAsJsonArray("courses")) {
                if (!gone.contains(l.getKey() + ":" + c.getAsString())) out.add(new Enrolment(l.getKey(), list, c.getAsString()));
            }
        }
        return out;
    }

    /** Whether the course is in one of the student's lists of assigned courses. */
    static boolean assigned(PortalStubServer s, String uid, String courseId) {
        for (Enrolment e : enrolments(s, uid)) {
            if (e.courseId.equals(courseId) && "for_assigned".equals(str(e.list, "type"))) return true;
        }
        return false;
    }

    /** The lessons of the course that the student has finished watching, from the player's records. */
    private static int viewed(PortalStubServer s, String uid, String courseId) {
        Set<String> done = new HashSet<>();
        for (JsonElement e : s.list("player_progress")) {
            JsonObject p = e.getAsJsonObject();
            boolean finished = p.has("end_time") && !p.get("end_time").isJsonNull();
            if (finished && uid.equals(str(p, "student_id")) && courseId.equals(str(p, "course_id"))) done.add(str(p, "lesson_id"));
        }
        return done.size();
    }

    private static JsonObject progress(PortalStubServer s, String uid, String courseId) {
        JsonObject byCourse = map(map(learning(s), "progress"), uid);
        if (!byCourse.has(courseId)) {
            JsonObject p = new JsonObject();
            p.add("quiz_attempts", new JsonArray());
            byCourse.add(courseId, p);
        }
        return byCourse.getAsJsonObject(courseId);
    }

    private static JsonArray attempts(PortalStubServer s, String uid, String courseId) {
        return list(progress(s, uid, courseId), "quiz_attempts");
    }

    private static JsonObject passedAttempt(PortalStubServer s, String uid, String courseId) {
        for (JsonElement a : attempts(s, uid, courseId)) {
            if (a.getAsJsonObject().get("is_passed").getAsInt() == 1) return a.getAsJsonObject();
        }
        return null;
    }

    /**
     * The student's quiz state in the course, as the learning lists and the player show it: the
     * attempts made and allowed, the passed attempt, and the last finished attempt's score (0
     * before any).
     */
    static JsonObject quizStatus(PortalStubServer s, String uid, String courseId) {
        JsonObject quiz = courseData(s, courseId).getAsJsonObject("quiz");
        JsonObject q = new JsonObject();
        q.addProperty("hasQuiz", quiz != null);
        if (quiz == null) return q;
        JsonObject success = passedAttempt(s, uid, courseId);
        JsonArray done = attempts(s, uid, courseId);
        int max = quiz.get("max_attempts").getAsInt();
        q.addProperty("attemptsCount", done.size());
        q.addProperty("maxCount", max);
        q.addProperty("isAllowed", success == null && done.size() < max);
        q.add("success", success == null ? JsonNull.INSTANCE : success.deepCopy());
        q.addProperty("score", done.size() == 0 ? 0 : done.get(done.size() - 1).getAsJsonObject().get("score").getAsInt());
        return q;
    }

    private static JsonObject course(PortalStubServer s, String uid, Enrolment e) {
        JsonObject data = courseData(s, e.courseId);
        JsonObject p = progress(s, uid, e.courseId);
        int lessons = PlayerApi.lessonCount(data);
        int viewed = viewed(s, uid, e.courseId);
        JsonObject c = new JsonObject();
        c.addProperty("id", e.courseId);
        c.addProperty("title", title(data));
        c.addProperty("name", title(data));
        c.addProperty("viewed", viewed);
        c.addProperty("totalLessons", lessons);
        c.addProperty("progress", lessons == 0 ? 0 : Math.min(100, viewed * 100 / lessons));
        c.add("assigned", "for_assigned".equals(str(e.list, "type")) ? new com.google.gson.JsonPrimitive(true) : JsonNull.INSTANCE);
        c.add("type", e.list.get("type"));
        c.addProperty("selected", false);
        c.add("course_format", data.get("course_format"));
        c.addProperty("course_list_id", e.listId);
        c.addProperty("status", p.has("status") ? str(p, "status") : "");
        c.add("lang", data.get("default_lang"));
        JsonObject quiz = quizStatus(s, uid, e.courseId);
        if (quiz.get("hasQuiz").getAsBoolean()) c.add("quiz", quiz);
        return c;
    }

    private static JsonArray generalStat(PortalStubServer s, String uid) {
        JsonArray out = new JsonArray();
        for (Enrolment e : enrolments(s, uid)) {
            JsonObject p = progress(s, uid, e.courseId);
            JsonObject passed = passedAttempt(s, uid, e.courseId);
            JsonObject row = new JsonObject();
            row.addProperty("id", uid + "-" + e.courseId);
            row.addProperty("student_id", uid);
            row.addProperty("course_id", e.courseId);
            row.add("begin_date", p.get("begin_date"));
            row.add("passed_date", passed == null ? JsonNull.INSTANCE : passed.get("attempt_end_date"));
            row.addProperty("certificate_number", certificateOf(s, uid, e.courseId));
            out.add(row);
        }
        return out;
    }

    private static String certificateOf(PortalStubServer s, String uid, String courseId) {
        for (Map.Entry<String, JsonElement> c : map(learning(s), "certificates").entrySet()) {
            JsonObject cert = c.getValue().getAsJsonObject();
            if (uid.equals(str(cert, "student_id")) && courseId.equals(str(cert, "course_id"))) return c.getKey();
        }
        return null;
    }

    private static void issueCertificate(PortalStubServer s, String uid, String courseId) {
        if (certificateOf(s, uid, courseId) != null) return;
        JsonObject certs = map(learning(s), "certificates");
        long number = 100000;
        for (String k : certs.keySet()) number = Math.max(number, Long.parseLong(k));
        JsonObject cert = new JsonObject();
        cert.addProperty("student_id", uid);
        cert.addProperty("course_id", courseId);
        cert.addProperty("license", "NAD-" + uid);
        cert.addProperty("date", date("yyyy-MM-dd", System.currentTimeMillis()));
        certs.add(String.valueOf(number + 1), cert);
    }

    private static String date(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-page PDF showing the given lines, one under another. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 22 Tf 60 320 Td");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append(i == 0 ? " " : " 0 -40 Td /F1 14 Tf ").append('(').append(line).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 400] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
