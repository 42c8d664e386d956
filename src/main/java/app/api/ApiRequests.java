/*
 * Builds and sends the app's server requests as static helpers, and also builds some URL strings
 * and offline request records. Each networking method gets an ApiService from ApiClient, either
 * createApi or createApiForUrl with AppConfig.contentUrl for content files. It returns quietly
 * when the service is null; otherwise it builds one Retrofit Call from its arguments and shared
 * values in AppConfig, PortalConstants and MainActivity.userData, logs the request, and hands the
 * Call to ApiClient.enqueueLegacy or enqueueResult together with a Messages constant.
 * buildStartWatchingRequest and buildStopWatchingRequest create DownloadRequestsLog records
 * without touching the network, and sendOfflineRequests later packs the fields of such records
 * into one batch call. The shared static values must be set before any method that reads them
 * runs.
 */
package app.api;

import android.content.Context;

import app.download.model.DownloadRequestsLog;
import app.core.log.AppLog.Logger;

import com.torvovia.general_portals.activity.MainActivity;
import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.common.PortalConstants;
import com.torvovia.general_portals.utils.Messages;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Call;

public class ApiRequests {
    /**
     * Log tag for most lines here; some methods also or instead log under their own tags, such as
     * "JC_LOGO", "JC_ICON" or "JC_LOGIN".
     */
    private static final String TAG = "RequestsClass";

    /**
     * Fetches filtered portal events for one category. The user id comes from
     * MainActivity.userData instead of a parameter, so user data must be loaded before this runs,
     * and the second argument is always the literal "1".
     */
    public static void getStatOfClass(Context context, String categoryId) {
        ApiService service = ApiClient.createApi();
        // A null service means no call is built and nothing is enqueued, so no Messages response
        // ever arrives for this request; the caller gets no other signal.
        if (service == null) return;

        Call call = service.getPortalEventsFiltered(
                AppConfig.appKey,
                "1",
                MainActivity.userData.getString("userId"),
                categoryId
        );
        // Retrofit's call.request() only builds the HTTP request without sending it, so logging
        // here does not start the call; sending starts with the enqueue on the next line.
        Logger.log(TAG, "getStatOfClass: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_CLASS_STAT);
    }

    public static void requestCourseItemDetail(Context context, String courseId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The course detail uses enqueueResult instead of enqueueLegacy; keep the same enqueue
        // method if the handler for RESPONSE_COURSE_DETAIL is not changed as well.
        Call call = service.getUnitDetails(courseId);
        Logger.log(TAG, "requestCourseItemDetail: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_COURSE_DETAIL);
    }

    public static void requestLibraryCourse(Context context, String portalId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call = service.getCategories(portalId);
        Logger.log(TAG, "requestLibraryCourse: " + call.request().toString());
        // The same request is logged a second time under the "JC_requestLibraryCourse" tag.
        Logger.log("JC_requestLibraryCourse", "Lang=language " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_LIBRARY);
    }

    public static void requestAuthentication(Context context, String username, String password) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call;
        // With AppConfig.debugEnabled the plain login endpoint is used without AppConfig.appKey;
        // otherwise the portal login also sends the app key. Both branches report under
        // RESPONSE_AUTHENTICATION.
        if (AppConfig.debugEnabled) {
            call = service.loginUser(username, password, PortalConstants.platformName);
        } else {
            call = service.loginWithPortal(username, password, AppConfig.appKey, PortalConstants.platformName);
        }

        Logger.log(TAG, "requestAuthentication: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_AUTHENTICATION);
    }

    public static void requestQuizzes(Context context, String courseId, String language, String token, String studentId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Course, language, token and student id are passed through unchanged in this order.
        Call call = service.getQuizQuestions(courseId, language, token, studentId);
        Logger.log(TAG, "requestQuizzes: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_QUIZZES_LIST);
    }

    public static void requestLibraryPreview(Context context, String lang, String portalId) {
        // The featured library preview is read from the content server at AppConfig.contentUrl,
        // not from the default API base, and PortalConstants.buildVersion goes with it.
        ApiService service = ApiClient.createApiForUrl(AppConfig.contentUrl);
        if (service == null) return;

        Call call = service.getFeaturedJson(
                lang,
                portalId,
                PortalConstants.buildVersion
        );

        Logger.log(TAG, "requestLibraryPreview: " + call.request().toString());
        Logger.log("JC_RLPre", "Lang=" + lang + " " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_LIBRARY_PREVIEW);
    }

    public static void requestMyLearningNewApi(
            Context context,
            String userToken,
            String language,
            String portalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The interface takes portalId first, then token and language, which is a different order
        // from this method's parameters and from requestMyLearning.
        Call call =
                service.getMyLearning(portalId, userToken, language);

        Logger.log(TAG, "requestMyLearningNewApi: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MY_LEARNING_NEW);
    }

    public static void getStatOfClassByCeid(Context context, double courseId, String language, String userToken) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The "#" pattern prints the id with no decimals or grouping, so 12345.0 becomes "12345"
        // where String.valueOf would give "12345.0". A fractional value is rounded with
        // DecimalFormat's default half-even rule, so 2.5 gives "2".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        Call call = service.getCourseDefaultLanguage(
                AppConfig.appName,
                decimalFormat.format(courseId),
                language,
                userToken
        );

        Logger.log(TAG, "getStatOfClassbyCEID: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_CLASS_STAT_CEID);
    }

    public static void getStatOfClassMyLearning(Context context, String userToken, String language) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Portal events for My Learning use AppConfig.appKey with the caller's language and token
        // instead of a category filter.
        Call call =
                service.getPortalEvents(
                        AppConfig.appKey,
                        language,
                        userToken
                );

        Logger.log(TAG, "getStatOfClassMyLearning: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_CLASS_STAT_MYLEARN);
    }

    public static void requestAuthenticationById(Context context, String employeeId, String nationalId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call;
        // Same debug switch as requestAuthentication: the debug endpoint omits AppConfig.appKey.
        // The result shares RESPONSE_AUTHENTICATION with the other login methods, so its handler
        // receives all of them alike.
        if (AppConfig.debugEnabled) {
            call = service.loginByEmployee(employeeId, nationalId, PortalConstants.platformName);
        } else {
            call = service.loginByEmployeeAndPortal(
                    employeeId,
                    nationalId,
                    AppConfig.appKey,
                    PortalConstants.platformName
            );
        }

        Logger.log(TAG, "requestAuthenticationById: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_AUTHENTICATION);
    }

    /**
     * Builds an offline record of a start-watching update instead of sending it, so it needs no
     * ApiService and works without a connection. The record is later sent by sendOfflineRequests.
     */
    public static DownloadRequestsLog buildStartWatchingRequest(
            Context context,
            String userId,
            String courseId,
            String ignoredId,
            String lessonId
    ) {
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> idRefMap = new HashMap<>();

        // The literal "0" is joined directly before courseId, so courseId "42" gives
        // "v2/portals/learning/course/042/".
        String path = "v2/portals/learning/course/0"
                .concat(courseId)
                .concat("/");

        String method = "put";
        String key = "download_request_putStartWatching";

        paramsMap.put("status", "start");
        // progress_id is an empty string in the start record, while buildStopWatchingRequest fills
        // it with the caller's progressId.
        paramsMap.put("progress_id", "");
        paramsMap.put("lessonID", lessonId);

        // JSONObject built from a HashMap does not keep key order, so the field order in
        // paramsJson can vary.
        String paramsJson = new JSONObject(paramsMap).toString();

        idRefMap.put("courseId", courseId);
        idRefMap.put("lessonId", lessonId);

        String idRef = new JSONObject(idRefMap).toString();

        // The record is created with id 0 and a final false flag. sendOfflineRequests later reads
        // its path, method, params JSON, key and idRef.
        return new DownloadRequestsLog(
                0,
                userId,
                path,
                method,
                paramsJson,
                key,
                idRef,
                false
        );
    }

    public static void getSearchResult(String query, String language, String portalId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The interface takes query, portalId and language in this order, which differs from the
        // parameter order.
        Call call =
                service.searchCourses(query, portalId, language);

        Logger.log(TAG, "getSearchResult: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_SEARCH_RESULT);
    }

    public static void requestVideoItem(
            Context context,
            String courseId,
            String lessonId,
            String language,
            String userToken
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The same endpoint is used by requestMediaItem, which lets the caller choose the response
        // constant; this one always reports RESPONSE_VIDEO_ITEM.
        Call call =
                service.getLessonVideos(courseId, lessonId, language, userToken);

        Logger.log(TAG, "requestVideo item: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_VIDEO_ITEM);
    }

    public static void putStartWatchingVideo(Context context, String courseId, String userToken, String lessonId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Sends the start update right away with the caller's token, unlike the queued record from
        // buildStartWatchingRequest.
        Call call =
                service.startCourseProgress(courseId, userToken, lessonId);

        Logger.log(TAG, "putStartWatchingVideo: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_PUT_START_VIDEO);
    }

    public static void requestQuizAnswers(
            Context context,
            String courseId,
            String language,
            String quizAttemptId,
            List<String> answers,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The answers list is handed over as given, in the caller's order.
        Call call = service.submitQuizResponses(
                courseId,
                language,
                quizAttemptId,
                answers,
                token
        );

        Logger.log(TAG, "requestQuizAnswers: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_QUIZ_ANSWER);
    }

    public static void getMessagesChat(String conversationId, String token, int limit, int offset, String language) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The token fills two separate arguments. The string "GET" is passed as an argument in its
        // own right, and PortalConstants.currentPage is read when the call is built.
        Call call = service.getMessagesMarkRead(
                conversationId,
                "GET",
                token,
                token,
                limit,
                offset,
                language,
                PortalConstants.currentPage
        );

        Logger.log(TAG, "getMessagesChat: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MESSENGER_CHAT);
    }

    public static void registerToClassEvent(
            Context context,
            String eventId,
            String token
    ) {
        // The status is always the literal "review", and the result is reported as
        // REGISTER_EVENT_BUTTON_CLICKED instead of a RESPONSE_ constant.
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // accountId and the student id are read from MainActivity.userData.
        Call call =
                service.postCourseEventStatus(
                        MainActivity.userData.getString("accountId"),
                        eventId,
                        MainActivity.userData.getString("userId"),
                        "review",
                        token
                );

        Logger.log(TAG, "registerToClassEvent: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.REGISTER_EVENT_BUTTON_CLICKED);
    }

    public static void requestMyLearning(
            Context context,
            String userToken,
            String language,
            String portalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Token, language and portal id go to getLearningPortal in this order, and the result is
        // reported as RESPONSE_MY_LEARNING_COURSES, separately from requestMyLearningNewApi.
        Call call = service.getLearningPortal(
                userToken,
                language,
                portalId
        );

        Logger.log(TAG, "requestMyLearning: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MY_LEARNING_COURSES);
    }

    public static void putFinishWatchingVideo(
            Context context,
            String courseId,
            String token,
            String lessonId,
            String progressId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // progressId identifies the progress entry being closed, matching the progress_id field
        // that buildStopWatchingRequest stores for offline sending.
        Call call =
                service.updateCourseWatched(courseId, token, lessonId, progressId);

        Logger.log(TAG, "putFinishWatchingVideo: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_PUT_END_VIDEO);
    }

    public static void requestAuthenticationRecovery(
            Context context,
            String portalKey,
            String apiUserId,
            String apiHash
    ) {
        ApiService service = ApiClient.createApi();
        // The params map is filled before the service check. When the service is null the map is
        // simply dropped and no call is made.
        Map<String, String> params = new HashMap<>();

        params.put("api_user_id", apiUserId);
        params.put("api_hash", apiHash);
        params.put("portal_id", portalKey);

        if (service == null) return;

        // Recovery login sends the three values as one map with the platform name and reports
        // under the same RESPONSE_AUTHENTICATION as the normal logins.
        Call call = service.login(
                params,
                PortalConstants.platformName
        );

        Logger.log(TAG, "requestAuthentication_recovery: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_AUTHENTICATION);
    }

    public static void requestMediaItem(
            Context context,
            String courseId,
            String lessonId,
            String language,
            String userToken,
            Messages response
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call =
                service.getLessonVideos(courseId, lessonId, language, userToken);

        Logger.log(TAG, "requestMediaItem: " + call.request().toString());
        // The response constant comes from the caller, so one endpoint can feed different
        // handlers.
        ApiClient.enqueueLegacy(call, response);
    }

    public static void getAccessCourseNewApi(
            Context context,
            String courseId,
            String language,
            String userToken,
            String portalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Uses getCourseUserData with the same argument order as getAccessCourse's
        // getCourseDefault but a different endpoint and response constant
        // (RESPONSE_GET_COURSE_ACCESS_NEW).
        Call call =
                service.getCourseUserData(courseId, portalId, language, userToken);

        Logger.log(TAG, "getAccessCourseNewApi: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_GET_COURSE_ACCESS_NEW);
    }

    public static void getMessagesChatAlt(String conversationId, String token, int limit, int offset, String language) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Identical to getMessagesChat except for RESPONSE_MESSENGER_CHAT2. Both log under the
        // "getMessagesChat" label, so their log lines cannot be told apart.
        Call call = service.getMessagesMarkRead(
                conversationId,
                "GET",
                token,
                token,
                limit,
                offset,
                language,
                PortalConstants.currentPage
        );

        Logger.log(TAG, "getMessagesChat: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MESSENGER_CHAT2);
    }

    public static void sendChatMessage(String conversationId, String token, String message) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // conversationId is passed twice and token twice, with "POST" given as an argument in its
        // own right.
        Call call = service.postMessage(
                conversationId,
                "POST",
                token,
                token,
                conversationId,
                message
        );

        Logger.log(TAG, "sendMessageMsgr: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MESSENGER_SEND);
    }

    public static void getSubCategoriesItems(
            String jsonFileName,
            String lang,
            String portalKey
    ) {
        ApiService service = ApiClient.createApiForUrl(AppConfig.contentUrl);
        if (service == null) return;

        // jsonFileName picks which navigation file is read from the content server; the portal
        // key, language and build version are sent with it.
        Call call = service.getNavigationJson(
                jsonFileName,
                portalKey,
                lang,
                PortalConstants.buildVersion
        );

        Logger.log(TAG, "getSubCategoriesItems: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_SUB_CATEGORIES_ITEMS);
    }

    public static void getCertificateItem(
            Context context,
            String userId,
            String token,
            String certificateNumber
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The interface order is user id, certificate number, token.
        Call call =
                service.getCertificate(userId, certificateNumber, token);

        Logger.log(TAG, "getCertificateItem: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_CERTIFICATE);
    }

    public static void getQuestionsOfFeedBack(
            Context context,
            String language,
            String courseId,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Shares RESPONSE_COURSE_FEEDBACK with getQuestionsOfFeedBackNew, so one handler receives
        // results from either endpoint.
        Call call =
                service.getFeedbackQuestions(language, courseId, token);

        Logger.log(TAG, "getQuestionsOfFeedBack: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_COURSE_FEEDBACK);
    }

    //used ti load new messages
    public static void getNewMessages(String conversationId, String token, String lastMessageReadDate, String language) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // lastMessageReadDate is passed as the caller's string with no parsing or formatting here.
        Call call = service.getNewMessages(
                conversationId,
                "GET",
                token,
                token,
                lastMessageReadDate,
                language,
                PortalConstants.currentPage
        );

        Logger.log(TAG, "getNewMessages: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MESSENGER_NEW);
    }

    public static void sendRecoveryPassword(String login) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The account type is always the literal "student".
        Call call =
                service.getPasswordRecovery(login, "student");

        Logger.log(TAG, "sendRecoveryPassword: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_RECOVERY_PASSWORD);
    }

    public static void setLogOut(String token) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Only sends the delete request with the token and build version; no local state is
        // cleared here.
        Call call = service.deleteAuth(
                token,
                PortalConstants.buildVersion
        );

        Logger.log(TAG, "setLogOut: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_LOG_OUT);
    }

    public static void getMessages(String token, int limit, int offset, String language, String messengerType) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // messengerType is passed through with limit and offset for paging, next to the doubled
        // token and PortalConstants.currentPage.
        Call call = service.getConversations(
                "GET",
                token,
                token,
                limit,
                offset,
                language,
                messengerType,
                PortalConstants.currentPage
        );

        Logger.log(TAG, "getMessages: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MESSENGER);
    }

    public static void getMuiString(String language, String groups, String portalId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call = service.getMuiGroups(portalId, language, groups);

        Logger.log(TAG, "getMuiString: " + call.request().toString());
        // The request is also logged under the "JC_LOGIN" tag.
        Logger.log("JC_LOGIN", "getMuiString: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_GET_MUI_STRINGS);
    }

    public static void getViewershipRights(
            Context context,
            String accountId,
            String token,
            String apiToken
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The session token and the separate apiToken are both sent, in that order after
        // accountId.
        Call call =
                service.getAccountSettingsApi(accountId, token, apiToken);

        Logger.log(TAG, "getViewershipRights: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_GET_VIEWERSHIP_RIGHT);
    }

    /**
     * Builds a category image URL from a display name; no request is sent.
     */
    public static String buildLibraryImageUrl(String langId, String imagePath) {
        // Kept as the image name when the conversion below throws, for example when imagePath is
        // null.
        String imageName = "banking";

        Logger.log("JC", "picassoImageLibraryPage->lang:" + langId + " imageName: " + imagePath);

        try {
            // Spaces become hyphens and the text is lower-cased with the default locale, so "Risk
            // Management" becomes "risk-management".
            imageName = imagePath.replace(" ", "-").toLowerCase();
        } catch (Exception e) {
            Logger.log(TAG, "ERROR en picassoImage: " + e);
        }

        // PortalConstants.buildVersion is joined straight before ".png", so with langId "en" the
        // file part is "app/risk-management" + buildVersion + ".png" under ".../categories/en/".
        String iconLibPath =
                AppConfig.contentUrl + "/opencontent/portals/"
                        + AppConfig.appKey
                        + "/assets/images/categories/"
                        + langId
                        + '/'
                        + "app/"
                        + imageName
                        + PortalConstants.buildVersion
                        + ".png";

        Logger.log(TAG, "picassoImageLibraryPage: " + iconLibPath);
        return iconLibPath;
    }

    public static void getUserInfo(String token, String accountId, String userId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The interface takes account id, user id and token in that order, and the result goes
        // through enqueueResult.
        Call call = service.getStudent(accountId, userId, token);

        Logger.log(TAG, "getUserInfo: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_USER_INFO);
    }

    public static void getAnotherBunchOfMessages(String conversationId, String token, int limit, int offset, String language) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Uses getConversationMessages instead of getMessagesMarkRead and reports
        // RESPONSE_MESSENGER_OLDER, so older pages are fetched by raising offset.
        Call call = service.getConversationMessages(
                conversationId,
                "GET",
                token,
                token,
                limit,
                offset,
                language,
                PortalConstants.currentPage
        );

        Logger.log(TAG, "getAnotherBunchOfMessages: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_MESSENGER_OLDER);
    }

    public static void sendReportCourse(
            Context context,
            String courseId,
            String language,
            String reportCategory,
            String description,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The report goes with AppConfig.appName and is reported through enqueueResult as
        // RESPONSE_REPORT_COURSE_SENDED.
        Call call = service.postAbuseReport(
                AppConfig.appName,
                courseId,
                language,
                reportCategory,
                description,
                token
        );

        Logger.log(TAG, "sendReportCourse: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_REPORT_COURSE_SENDED);
    }

    public static void getQuestionsOfFeedBackNew(
            Context context,
            String accountId,
            String language,
            String courseId,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // accountId is sent in both the first and fourth positions.
        Call call = service.getCourseFeedbackQuestions(
                accountId,
                language,
                courseId,
                accountId,
                token
        );

        Logger.log(TAG, "getQuestionsOfFeedBackNew: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_COURSE_FEEDBACK);
    }

    public static void setAvatarRequest(String token, String path) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The file at path is sent as the "avatar" form part, and the token goes as plain text.
        File file = new File(path);
        // The file part is created over the File object without checking here that the file
        // exists.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);

        RequestBody tokenPart = RequestBody.create(MediaType.parse("text/plain"), token);

        Call call =
                service.uploadAvatar(tokenPart, body);

        Logger.log(TAG, "setAvatarRequest: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_SET_USER_AVATAR);
    }

    /**
     * The caller chooses which Messages constant receives the pending-message count.
     */
    public static void getMsgPendingToRead(
            String token,
            int timestamp,
            String language,
            Messages response
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call;

        // A timestamp of 0 picks the variant with no timestamp, so 0 cannot be sent as a real
        // timestamp here.
        if (timestamp != 0) {
            call = service.getMessageInfo(
                    token,
                    token,
                    timestamp,
                    language
            );
        } else {
            call = service.getAlertMessageInfo(
                    token,
                    token,
                    language
            );
        }

        Logger.log(TAG, "getMsgPendingToRead: " + call.request().toString());
        ApiClient.enqueueLegacy(call, response);
    }

    public static String buildIconUrl(String path) {
        // path is joined as given, with no encoding or version suffix, under ".../assets/images/".
        String iconPath =
                AppConfig.contentUrl + "/opencontent/portals/"
                        + AppConfig.appKey
                        + "/assets/images/"
                        + path;

        Logger.log("JC_LOGO", "picassoIconCategory: " + iconPath);
        return iconPath;
    }

    public static void sendDontShowAdditionalInfo(String studentId) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The fixed value 0 is sent for the student as the only update.
        Call call =
                service.updateStudent(studentId, 0);

        Logger.log(TAG, "sendDontShowAdditionalInfo: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_DONT_SHOW_ADDITIONAL_INFO);
    }

    public static String buildCertificationQuizUrl(
            String courseId,
            String lang,
            String memberId,
            String token
    ) {
        // Values are inserted as given, without URL encoding, so each must already be valid inside
        // a query string.
        String url = AppConfig.contentUrl + "/?"
                + "courseID=" + courseId
                + "&lang=" + lang
                + "&memberID=" + memberId
                + "&token=" + token;

        // the url carries the token, so only the course is logged
        Logger.log(TAG, "getCertificationQuiz: courseID=" + courseId);
        return url;
    }

    public static void sendMail(
            Context context,
            String name,
            String email,
            String employeeId,
            String subject,
            String message,
            String portalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The second argument is the path "portals/" + portalId + "/contact_us", and portalId is
        // also sent as its own field.
        Call call = service.postContactForm(
                name,
                "portals/" + portalId + "/contact_us",
                portalId,
                email,
                employeeId,
                subject,
                message
        );

        Logger.log(TAG, "sendMail: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_SEND_MAIL);
    }

    public static void getCeidOfCourse(String courseId, String lang) {
        // Read from the content server at AppConfig.contentUrl, like requestLibraryPreview.
        ApiService service = ApiClient.createApiForUrl(AppConfig.contentUrl);
        if (service == null) return;

        Call call =
                service.getCourseDetails(courseId, lang);

        Logger.log(TAG, "getCEIDofCourse: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_CEID_OF_COURSE);
    }

    public static String buildCategoryAppIconUrl(String langId, String imagePath) {
        // Unlike buildLibraryImageUrl, imagePath is used as given with no hyphens or lower-casing
        // and sits under an extra "icon/" folder; "Bank" with langId "en" ends in
        // "categories/en/app/icon/Bank" + buildVersion + ".png".
        String iconPath =
                AppConfig.contentUrl + "/opencontent/portals/"
                        + AppConfig.appKey
                        + "/assets/images/categories/"
                        + langId
                        + '/'
                        + "app/"
                        + "icon/"
                        + imagePath
                        + PortalConstants.buildVersion
                        + ".png";

        Logger.log("JC_ICON", "picassoIconCategory: " + iconPath);
        return iconPath;
    }

    /**
     * Builds the stop-watching counterpart of buildStartWatchingRequest with the same path and
     * idRef, but status "watched" and the caller's progressId.
     */
    public static DownloadRequestsLog buildStopWatchingRequest(
            Context context,
            String userId,
            String courseId,
            String ignoredId,
            String lessonId,
            String progressId
    ) {
        Map<String, String> paramsMap = new HashMap<>();
        Map<String, String> idRefMap = new HashMap<>();

        String path = "v2/portals/learning/course/0"
                .concat(courseId)
                .concat("/");

        String method = "put";
        String key = "download_request_putStopWatching";

        paramsMap.put("status", "watched");
        paramsMap.put("lessonID", lessonId);
        paramsMap.put("progress_id", progressId);

        String paramsJson = new JSONObject(paramsMap).toString();

        idRefMap.put("courseId", courseId);
        idRefMap.put("lessonId", lessonId);

        String idRef = new JSONObject(idRefMap).toString();

        return new DownloadRequestsLog(
                0,
                userId,
                path,
                method,
                paramsJson,
                key,
                idRef,
                false
        );
    }

    public static void getAccessCourse(
            Context context,
            String courseId,
            String language,
            String userToken,
            String portalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Same inputs as getAccessCourseNewApi but a different endpoint, reported as
        // RESPONSE_GET_COURSE_ACCESS through enqueueResult.
        Call call =
                service.getCourseDefault(courseId, portalId, language, userToken);

        Logger.log(TAG, "getAccessCourse: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_GET_COURSE_ACCESS);
    }

    /**
     * fields must hold at least 12 entries. A shorter array throws ArrayIndexOutOfBoundsException
     * before any call is built, which skips the enqueue.
     */
    public static void getChangeProfile(
            Context context,
            String[] fields,
            String token,
            String studentId,
            String portal
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // fields[4] is sent twice
        Call call = service.registerStudent(
                portal,
                fields[0],
                fields[1],
                fields[2],
                fields[3],
                fields[4],
                fields[4],
                fields[5],
                fields[6],
                fields[7],
                fields[8],
                fields[9],
                fields[10],
                fields[11],
                token,
                studentId
        );

        Logger.log(TAG, "getChangeProfile: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_SETTINGS);
    }

    public static void getFeedBack(
            Context context,
            String firstName,
            String lastName,
            String email,
            String messageText,
            String courseId,
            String courseName,
            String token,
            String login,
            String studentId,
            String portalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // portalId appears both in the "portals/…/course_feedback" path string and as a separate
        // field.
        Call call =
                service.postCourseEmail(
                        firstName,
                        lastName,
                        email,
                        "portals/" + portalId + "/course_feedback",
                        messageText,
                        courseId,
                        courseName,
                        portalId,
                        token,
                        login,
                        studentId
                );

        Logger.log(TAG, "getFeedBack: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_FEEDBACK);
    }

    public static void getQuestionsOfReportCourse(Context context, String language, String token) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The report categories are fetched with AppConfig.appName and returned through
        // enqueueResult.
        Call call =
                service.getAbuseCategories(AppConfig.appName, language, token);

        Logger.log(TAG, "getQuestionsOfReportCourse: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_REPORT_COURSE);
    }

    public static void getPortalColors(String portalId, Messages response) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        Call call =
                service.getPortal(portalId);

        // The chosen response constant is logged by name before the request itself.
        Logger.log(TAG, "getPortalColors: " + response.name());
        Logger.log(TAG, "getPortalColors: " + call.request().toString());
        ApiClient.enqueueResult(call, response);
    }

    public static void deleteCourseFromChosenList(
            String courseId,
            String listId,
            String token,
            String studentId,
            boolean isDelete
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // isDelete true sends 1, and false sends null in place of a number, so 0 is never sent.
        // The method-override string is "PUT".
        Call call =
                service.updateCourseList(
                        courseId,
                        listId,
                        token,
                        studentId,
                        "PUT",
                        isDelete ? Integer.valueOf(1) : null
                );

        Logger.log(TAG, "deleteCourseFromChosenList: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_DELETE_COURSE_FROM_CHOSEN);
    }

    public static void firstLoginRequest(
            String token,
            String username,
            String email,
            String firstName,
            String lastName,
            String password,
            String nationalId
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // password fills two consecutive arguments.
        Call call = service.createStudent(
                token,
                username,
                email,
                firstName,
                lastName,
                password,
                password,
                nationalId
        );

        Logger.log(TAG, "firstLoginRequest: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_FIRST_LOGIN);
    }

    public static void getAccountSettings(String accountId, String token) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Reported as RESPONSE_PORTAL_SETTINGS through enqueueResult, separately from
        // getViewershipRights' account settings call.
        Call call =
                service.getAccountSettings(accountId, token);

        Logger.log(TAG, "getAccountSettings: " + call.request().toString());
        ApiClient.enqueueResult(call, Messages.RESPONSE_PORTAL_SETTINGS);
    }

    public static void getDynamicForm(String language, String formType, Messages response) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The form type and language pick the form for the portal named by AppConfig.appKey, and
        // the caller chooses the response constant.
        Call call =
                service.getPortalForm(AppConfig.appKey, formType, language);

        Logger.log(TAG, "getDynamicForm: " + call.request().toString());
        ApiClient.enqueueLegacy(call, response);
    }

    public static void sendDynamicForm(
            Map<String, String> map,
            String formType,
            Messages response
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The map is sent as given, with no key rewriting, unlike the feedback and recovery
        // methods below.
        Call call =
                service.postPortalForm(AppConfig.appKey, formType, map);

        Logger.log(TAG, "sendDinamicForm: " + call.request().toString());
        ApiClient.enqueueLegacy(call, response);
    }

    public static void sendCourseFeedBack(
            HashMap<String, String> map,
            String courseId,
            String language,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // keys become answer[key] with URL-encoded brackets
        HashMap<String, String> formattedMap = new HashMap<>();
        for (String key : map.keySet()) {
            String formattedKey =
                    "answer" + "%5B" + key + "%5D";
            // A key "12" becomes "answer%5B12%5D", which reads as answer[12] once decoded, and its
            // value is copied unchanged; distinct keys stay distinct.
            formattedMap.put(formattedKey, map.get(key));
        }

        Call call =
                service.postFeedbackQuestions(courseId, token, language, formattedMap);

        Logger.log(TAG, "sendCourseFeedBack: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_COURSE_FEEDBACK_SENDED);
    }

    public static void sendCourseFeedBackNew(
            HashMap<String, String> map,
            String accountId,
            String courseId,
            String questionnaireId,
            String language,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // Same key rewriting as sendCourseFeedBack, so key "q3" is sent as "answer%5Bq3%5D". Both
        // methods report RESPONSE_COURSE_FEEDBACK_SENDED.
        HashMap<String, String> formattedMap = new HashMap<>();
        for (String key : map.keySet()) {
            String formattedKey =
                    "answer" + "%5B" + key + "%5D";
            formattedMap.put(formattedKey, map.get(key));
        }

        Call call =
                service.postCourseFeedbackQuestions(
                        accountId,
                        courseId,
                        questionnaireId,
                        token,
                        language,
                        formattedMap
                );

        Logger.log(TAG, "sendCourseFeedBackNew: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_COURSE_FEEDBACK_SENDED);
    }

    /**
     * Sends queued records, such as those from buildStartWatchingRequest and
     * buildStopWatchingRequest, as one batch. A null or empty list only logs a line and sends
     * nothing.
     */
    public static void sendOfflineRequests(
            Context context,
            List<DownloadRequestsLog> requestsList,
            String token
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        if (requestsList != null && requestsList.size() != 0) {

            List<String> paramList = new ArrayList<>();

            for (DownloadRequestsLog request : requestsList) {
                Map<String, String> map = new HashMap<>();

                // The numeric id is turned into a string so every value in the JSON object is a
                // string.
                map.put("id", String.valueOf(request.getId()));
                map.put("path", request.getPath());
                map.put("params", request.getParamsJson());
                map.put("method", request.getMethod());
                map.put("key", request.getKey());
                map.put("idRef", request.getIdRef());

                // Each record becomes its own JSON string; the list's toString joins them as
                // "[{...}, {...}]", so the body looks like a JSON array of objects.
                paramList.add(new JSONObject(map).toString());
            }

            Logger.log(TAG, "PARAMS: " + paramList.toString());

            Call call =
                    service.postOfflineRequests(token, paramList.toString());

            Logger.log(TAG, "sendOfflineRequets: " + call.request().toString());
            ApiClient.enqueueLegacy(call, Messages.RESPONSE_OFFLINE_REQUESTS_SENDED);

        } else {
            Logger.log(TAG, "PARAMS was empty");
        }
    }

    public static void sendRecoveryUsername(HashMap<String, String> map) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        HashMap<String, String> formattedMap = new HashMap<>();
        // These two entries are written into the caller's map itself and overwrite any values
        // already under "portal" or "type".
        map.put("portal", AppConfig.appName);
        map.put("type", "student");

        for (String key : map.keySet()) {
            String formattedKey =
                    "search" + "%5B" + key + "%5D";
            // Keys are wrapped the same way as the feedback answers but with "search", so "email"
            // becomes "search%5Bemail%5D".
            formattedMap.put(formattedKey, map.get(key));
        }

        Call call =
                service.getUsernameRecovery(formattedMap);

        Logger.log(TAG, "sendRecoveryUsername: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_RECOVERY_USERNAME);
    }

    public static String buildAvatarMessengerUrl(String userId, int avatarVersion) {
        // userId "77" with avatarVersion 3 gives ".../opencontent/users/avatars/77--v3.jpg";
        // changing the version changes the URL.
        String avatarPath =
                AppConfig.contentUrl + "/opencontent/users/avatars/"
                        + userId
                        + "--v"
                        + avatarVersion
                        + ".jpg";

        Logger.log("JC_me", "getAvatarMessenger: " + avatarPath);
        return avatarPath;
    }

    /**
     * The certificate URL is put into the url parameter as it is, with no encoding.
     */
    public static String buildCertificateUrl(String certificateUrl) {
        String certificateUri =
                "https://docs.google.com/gview?embedded=true&url=" + certificateUrl;

        Logger.log(TAG, "getCertificateUrl: " + certificateUri);
        return certificateUri;
    }

    /**
     * A null height falls back to PortalConstants.videoMaxHeight in the path segment.
     */
    public static String buildPreviewUrl(String courseId, @Nullable Integer height) {
        // courseId "42" with height 480 gives ".../courses/previews/42/480" + buildVersion +
        // ".jpg", with no separator before the version.
        String previewUrl =
                AppConfig.contentUrl + "/opencontent/courses/previews/"
                        + courseId
                        + '/'
                        + (height != null ? height.intValue() : PortalConstants.videoMaxHeight)
                        + PortalConstants.buildVersion
                        + ".jpg";

        Logger.log(TAG, "getUrlToPreview: " + previewUrl);
        return previewUrl;
    }

    public static void getCeidOfCourseClass(
            String userId,
            String portalId,
            String userToken,
            String lang
    ) {
        ApiService service = ApiClient.createApi();
        if (service == null) return;

        // The interface order is user id, language, portal id, token, which differs from the
        // parameter order.
        Call call =
                service.getCourseLanguage(userId, lang, portalId, userToken);

        Logger.log(TAG, "getCEIDofCourseClass: " + call.request().toString());
        ApiClient.enqueueLegacy(call, Messages.RESPONSE_CEID_OF_COURSE_CLASS);
    }

    public static String buildClassReceiptPrintUrl(
            String userToken,
            String certificate,
            String courseId
    ) {
        // The host is built from AppConfig.appName, and the token and certificate go into path
        // segments as given. Only courseId is logged, so the token does not reach the log.
        String receiptUrl =
                "https://"
                        + AppConfig.appName
                        + ".portal-content.example/"
                        + courseId
                        + "/printCourseListForm/"
                        + userToken
                        + "/event/"
                        + certificate;

        Logger.log(TAG, "getClassReceiptForPrint: courseId=" + courseId);
        return receiptUrl;
    }
}
