/*
 * Declares the Retrofit HTTP interface for the portal backend. Each method maps to one relative
 * URL: @Path values are spliced into the path, @Query and @QueryMap values are appended as query
 * parameters, and a few methods also attach a header or multipart parts. Every method except
 * postBatchRequests returns a Call, which the caller must execute or enqueue. postBatchRequests
 * returns an RxJava Observable, so it needs an instance built with an RxJava call adapter, which
 * BatchRequestBuilder obtains. Many templates put a literal 0 directly before a placeholder, so
 * the argument is appended to that digit.
 */
package app.api;

import app.api.response.file.CertificateResponse;
import app.course.model.CourseSummary;
import app.course.model.SubCategoryItem;
import app.feedback.model.FeedbackQuestionResponse;
import app.feedback.model.FeedbackResponse;
import app.progress.model.ProgressResponse;
import app.quiz.model.QuizQuestionsResponse;
import app.quiz.result.QuizAttemptResponse;
import app.search.model.SearchResponse;
import app.stats.model.StatsResponse;
import app.video.model.VideoResponseWrapper;
import portal.catalog.model.ApiResponse;
import portal.catalog.model.CatalogPayload;

import com.torvovia.general_portals.common.AppConfig;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation of this interface. Templates without a leading slash
 * resolve against the base URL's path. The two that begin with a slash, batch requests and avatar
 * upload, resolve against the host root.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this constant takes the value of
     * AppConfig.appKey when the interface is initialized.
     */
    String portalPath = AppConfig.appKey;

    /**
     * Because of the literal 0 prefix, portalCode "123" requests v2/portals/0123/?_extend=config.
     * The raw ResponseBody is returned, so parsing is left to the caller.
     */
    @GET("v2/portals/0{portalCode}/?_extend=config")
    Call<ResponseBody> getPortal(@Path("portalCode") String id_portal);

    /**
     * Uses the same endpoint and extend as getAlertMessageInfo but also sends the int timestamp.
     * valid_token and token travel as two separate query parameters.
     */
    @GET("v2/messenger/messages/info/?_extend=alert_messages")
    Call<ResponseBody> getMessageInfo(@Query("valid_token") String valid_token, @Query("token") String token,
                                      @Query("timestamp") int timestamp, @Query("lang") String language);

    /**
     * Same request as getMessageInfo without the timestamp parameter.
     */
    @GET("v2/messenger/messages/info/?_extend=alert_messages")
    Call<ResponseBody> getAlertMessageInfo(@Query("valid_token") String valid_token, @Query("token") String token,
                                           @Query("lang") String language);

    /**
     * The %2C sequences in the literal are already-encoded commas separating the _extend values.
     * Retrofit keeps this fixed query string and appends token, lang and portal after it.
     */
    @GET("v2/portals/learning/?_extend=license%2Cusers_courses%2Cgeneral_stat%2Csimple_stats%2Cno_of_lessons%2Cdetails%2CtotalLessons")
    Call<ResponseBody> getLearningPortal(@Query("token") String token, @Query("lang") String language,
                                         @Query("portal") String portal);

    String conversationExtend = "last_messages,total_messages,get_translations,local_date";
    String localDateExtend = "local_date";

    /**
     * _method is an ordinary query parameter chosen by the caller. limit, offset and
     * timezone_offset are primitive ints, so they are always sent, including 0.
     */
    @GET("v2/messenger/conversations?_extend=" + conversationExtend)
    Call<ResponseBody> getConversations(@Query("_method") String method,
                                        @Query("valid_token") String valid_token,
                                        @Query("token") String token, @Query("limit") int limit,
                                        @Query("offset") int offset, @Query("lang") String language,
                                        @Query("messenger_type") String messenger_type,
                                        @Query("timezone_offset") int timeZoneOffset);

    /**
     * The PUT always carries status=watched from the template. lessonID and progress_id come from
     * the arguments, and Retrofit omits a null argument from the query. The body is converted into
     * ProgressResponse.
     */
    @PUT("v2/portals/learning/course/0{courseId}/?status=watched")
    Call<ProgressResponse> updateCourseWatched(@Path("courseId") String courseId,
                                               @Query("token") String token,
                                               @Query("lessonID") String lessonId,
                                               @Query("progress_id") String progressId);

    /**
     * Its value is the same as the _extend list written out literally on getMessagesMarkRead.
     */
    String markReadExtend = "update_last_message_read,local_date";

    /**
     * Pages through one conversation's messages with limit and offset. Only localDateExtend is
     * requested, so this call does not carry the read-marking extend.
     */
    @GET("v2/messenger/conversations/{conversation_id}/messages?_extend=" + localDateExtend)
    Call<ResponseBody> getConversationMessages(@Path("conversation_id") String conversationId,
                                               @Query("_method") String method,
                                               @Query("valid_token") String valid_token,
                                               @Query("token") String token, @Query("limit") int limit,
                                               @Query("offset") int offset, @Query("lang") String language,
                                               @Query("timezone_offset") int timeZoneOffset);

    /**
     * The template fixes the courses/0 segment and ends in a bare question mark. Retrofit appends
     * status and token after it.
     */
    @POST("v2/accounts/{account_id}/courses/0/events/{event_id}/users/{student_id}/status?")
    Call<ResponseBody> postCourseEventStatus(@Path("account_id") String account_id,
                                             @Path("event_id") String event_id,
                                             @Path("student_id") String student_id,
                                             @Query("status") String status,
                                             @Query("token") String token);

    /**
     * deleteProgress is a boxed Integer, so passing null leaves it out of the query entirely,
     * while any number is sent as text. _method is chosen by the caller even though the request is
     * a POST.
     */
    @POST("v2/courses/0{courseID}/list/{listId}/")
    Call<ResponseBody> updateCourseList(@Path("courseID") String courseId,
                                        @Path("listId") String listId,
                                        @Query("token") String token,
                                        @Query("studentGUID") String studentId,
                                        @Query("_method") String method,
                                        @Query("deleteProgress") Integer deleteProgress);

    /**
     * The report text travels in the query string of a POST rather than in a body, so Retrofit
     * URL-encodes description and every other value.
     */
    @POST("v2/portals/0{portalCode}/abuse/")
    Call<ResponseBody> postAbuseReport(@Path("portalCode") String portalCode,
                                       @Query("course_id") String course_id,
                                       @Query("lesson_language") String lesson_language,
                                       @Query("report_category") String reportCategory,
                                       @Query("description") String description,
                                       @Query("token") String token);

    /**
     * Combined extend list used by getNewMessages, adding the new-message check to read-marking
     * and local dates.
     */
    String checkMessagesExtend = "check_for_new_messages,update_last_message_read,local_date";

    /**
     * Fetches messages newer than lastMessageReadDate. That string is forwarded URL-encoded, with
     * no parsing or formatting on the client side.
     */
    @GET("v2/messenger/conversations/{conversation_id}/messages?_extend=" + checkMessagesExtend)
    Call<ResponseBody> getNewMessages(@Path("conversation_id") String conversationId,
                                      @Query("_method") String method,
                                      @Query("valid_token") String valid_token,
                                      @Query("token") String token, @Query("last_message_read_date") String lastMessageReadDate,
                                      @Query("lang") String language, @Query("timezone_offset") int timeZoneOffset);

    /**
     * Returns the basic ApiResponse model, written with its full package because the imported
     * ApiResponse is portal.catalog.model.ApiResponse, which getCategories uses.
     * content[submit]=submit is fixed in the template; the remaining content[...] fields come from
     * the arguments.
     */
    @POST("v2/message/email?content[submit]=submit")
    Call<app.api.response.basic.ApiResponse> postContactForm(@Query("content[name]") String name,
                                              @Query("type") String type,
                                              @Query("content[portal]") String portal,
                                              @Query("content[email]") String email,
                                              @Query("content[employeeId]") String employeeId,
                                              @Query("content[subject]") String subject,
                                              @Query("content[message]") String message);

    /**
     * Both password and password2 are sent as given. No comparison between them happens in this
     * method.
     */
    @POST("v2/portals/student")
    Call<ResponseBody> createStudent(@Query("token") String token,
                                     @Query("username") String username,
                                     @Query("email") String email,
                                     @Query("first_name") String first_name,
                                     @Query("last_name") String last_name,
                                     @Query("password") String password,
                                     @Query("password2") String password2,
                                     @Query("national_id") String nationalId);

    String alertMessagesExtend = "alert_messages";

    /**
     * The request is a GET, so every sub-request travels in the query string. encoded = true makes
     * Retrofit insert keys and values exactly as given, which is why BatchRequestBuilder writes
     * brackets as %5B and %5D itself. Wrapping the body in Response delivers non-2xx replies
     * through onNext instead of failing the Observable.
     */
    @GET("/v2/batchrequests?")
    Observable<Response<ResponseBody>> postBatchRequests(@QueryMap(encoded = true) Map<String,String> bodyMap);

    /**
     * numofqu=40 and the other query values are fixed. courseId and lang both get the 0 prefix:
     * course "42" with lang "en" gives v2/courses/042/quizzes/0en/questions.
     */
    @GET("v2/courses/0{courseId}/quizzes/0{lang}/questions?numofqu=40&_order=,RAND&_extend=answers,multi&is_quizAttempt=1")
    Call<QuizQuestionsResponse> getQuizQuestions(@Path("courseId") String courseID,
                                                 @Path("lang") String language,
                                                 @Query("token") String token,
                                                 @Query("studentID") String studentId);

    @POST("v2/courses/0{courseId}/quizzes/0{lang}/questions/correct/?isShowAnswers=true")
    Call<QuizAttemptResponse> submitQuizResponses(@Path("courseId") String courseID,
                                                  @Path("lang") String language,
                                                  @Query("quizAttemptID") String quizAttemptId,
                                                  @Query("responses[]") List<String> choices,
                                                  @Query("token") String token);

    /**
     * Unlike getPortalForm, neither placeholder gets a 0 prefix. The map is not marked encoded, so
     * Retrofit encodes its keys and values. Retrofit throws when building the call if the map
     * holds a null key or value.
     */
    @POST("v2/portals/{portalId}/{typeOfForm}")
    Call<ResponseBody> postPortalForm(@Path("portalId") String portalId, @Path("typeOfForm") String formType,
                                      @QueryMap Map<String,String> queryParams);

    /**
     * Converts into portal.catalog.model.ApiResponse from the imports. portalID is inserted with
     * no 0 prefix.
     */
    @GET("v2/portals/{portalID}/categories?_extend=data,is_featured")
    Call<ApiResponse> getCategories(@Path("portalID")String portalID);

    /**
     * The %2C sequences separate the two fixed extend flags. Language and token come from the
     * arguments.
     */
    @GET("v2/portals/0{portalCode}/abuse/categories/?_extend=loadDefaultIsEmpty%2ConlyWithTitles")
    Call<ResponseBody> getAbuseCategories(@Path("portalCode")String portalCode, @Query("preferredLanguage")String preferredLanguage,
                                          @Query("token")String token);

    /**
     * Posts to the same endpoint as the four named login methods below. Here the credentials
     * arrive as a map, so the caller picks which fields are sent. User-Agent is set per call from
     * the argument.
     */
    @POST("v2/auth?usertype=student&_extend=user,tna")
    Call<ResponseBody> login(@QueryMap Map<String,String> loginParams,
                             @Header("User-Agent") String userAgent);

    /**
     * The token is sent as a part named token. The file part has no name in its annotation, so the
     * MultipartBody.Part itself must carry its form-data name.
     */
    @Multipart
    @POST("/v2/portals/student/avatar/")
    Call<ResponseBody> uploadAvatar(@Part("token") RequestBody token,
                                    @Part MultipartBody.Part file);

    /**
     * Because of encoded = true, the caller must supply already URL-encoded keys and values.
     */
    @GET("v2/users/username/recovery")
    Call<ResponseBody> getUsernameRecovery(@QueryMap(encoded = true)Map<String,String> params);

    @GET("v2/users/password/recovery")
    Call<ResponseBody> getPasswordRecovery(@Query("login")String login, @Query("type")String type);

    /**
     * typeOfForm gets the 0 prefix here but not in postPortalForm. is_static=1 and the mui extend
     * are fixed.
     */
    @GET("v2/portals/{portal_id}/forms/0{typeOfForm}/?is_static=1&_extend=mui")
    Call<ResponseBody> getPortalForm(@Path("portal_id") String portalId, @Path("typeOfForm") String formType,
                                     @Query("lang") String language);

    /**
     * Differs from getCourseDefaultLanguage in the extend name, which here has no leading
     * underscore, and in the order the two path arguments are declared.
     */
    @GET("v2/portals/0{portalCode}/course/0{CEID}/?&_extend=default_language")
    Call<ResponseBody> getCourseLanguage(@Path("portalCode") String id_portal, @Path("CEID") String courseCEID,
                                         @Query("lang") String language,
                                         @Query("token") String token);

    @GET("v2/courseFeedback/questions?")
    Call<FeedbackResponse> getFeedbackQuestions(@Query("lang") String language, @Query("courseid") String courseID,
                                                @Query("token") String token);

    /**
     * Arguments bind to placeholders by name, so the course id declared first still lands in
     * course_ceid.
     */
    @GET("v2/portals/0{portal_code}/course/0{course_ceid}/?_extend=_default_language")
    Call<ResponseBody> getCourseDefaultLanguage(@Path("course_ceid") String courseCID,
                                                @Path("portal_code") String id_portal,
                                                @Query("lang") String language,
                                                @Query("token") String token);

    @GET("v2/me/stats/?")
    Call<StatsResponse> getMyStats(@Query("token") String token);

    @GET("v2/accounts/{accountId}/settings/")
    Call<ResponseBody> getAccountSettings(@Path("accountId") String accountID,
                                          @Query("token") String token);

    /**
     * Same shape as getLearningPortal, but on myLearning and with courses_history added to the
     * extend list.
     */
    @GET("v2/portals/myLearning/?_extend=license%2Cusers_courses%2Cgeneral_stat%2Csimple_stats%2Cno_of_lessons%2Cdetails%2CtotalLessons%2Ccourses_history")
    Call<ResponseBody> getMyLearning(@Query("portal") String portalName, @Query("token") String token,
                                     @Query("lang") String language);

    /**
     * The account id appears twice, once in the path and once as the accountID query parameter,
     * each filled from its own argument.
     */
    @GET("v2/accounts/{accountId}/courseFeedback/questions?")
    Call<FeedbackQuestionResponse> getCourseFeedbackQuestions(@Path("accountId") String accountID,
                                                              @Query("lang") String language,
                                                              @Query("courseid") String courseId,
                                                              @Query("accountID") String accountId,
                                                              @Query("token") String token);

    /**
     * Username and password go in the query string of the POST, together with the fixed student
     * usertype and extends.
     */
    @POST("v2/auth?usertype=student&_extend=user,tna")
    Call<ResponseBody> loginUser(@Query("username") String username,
                                 @Query("password") String password,
                                 @Header("User-Agent") String userAgent);

    /**
     * Sends employee_id and national_id in place of username and password.
     */
    @POST("v2/auth?usertype=student&_extend=user,tna")
    Call<ResponseBody> loginByEmployee(@Query("employee_id") String employeeId,
                                       @Query("national_id") String nationalId,
                                       @Header("User-Agent") String userAgent);

    /**
     * Adds portal_id to the username and password login.
     */
    @POST("v2/auth?usertype=student&_extend=user,tna")
    Call<ResponseBody> loginWithPortal(@Query("username") String login,
                                 @Query("password") String password, @Query("portal_id") String portalID,
                                       @Header("User-Agent") String userAgent);

    /**
     * Adds portal_id to the employee-id login.
     */
    @POST("v2/auth?usertype=student&_extend=user,tna")
    Call<ResponseBody> loginByEmployeeAndPortal(@Query("employee_id") String employeeId,
                                                @Query("national_id") String nationalId,
                                                @Query("portal_id") String portalID,
                                                @Header("User-Agent") String userAgent);

    /**
     * The conversation id is sent twice, in the path and as id_conversation. The message text is
     * URL-encoded into the query string.
     */
    @POST("v2/messenger/conversations/{conversation_id}/")
    Call<ResponseBody> postMessage(@Path("conversation_id") String conversationId,
                                   @Query("_method") String method, @Query("valid_token") String validToken,
                                   @Query("token") String token, @Query("id_conversation") String idConversation,
                                   @Query("message") String message);

    /**
     * The courseID placeholder gets the literal 0 prefix. The portalID segment gets no prefix.
     */
    @GET("v2/portals/{portalID}/course/0{courseID}/userdata/")
    Call<ResponseBody> getCourseUserData(@Path("courseID") String courseId,
                                         @Path("portalID") String portalID, @Query("lang") String lang,
                                         @Query("token") String token
    );

    /**
     * Same path shape as getCourseUserData without the userdata segment. courseID again gets the 0
     * prefix and portalID does not.
     */
    @GET("v2/portals/{portalID}/course/0{courseID}/?&_extend=default_language")
    Call<ResponseBody> getCourseDefault(@Path("courseID") String courseId, @Path("portalID") String portalID,
                                        @Query("lang") String lang, @Query("token") String token
    );

    /**
     * Same paging parameters as getConversationMessages, with update_last_message_read added to
     * the extend list.
     */
    @GET("v2/messenger/conversations/{conversation_id}/messages?_extend=update_last_message_read,local_date")
    Call<ResponseBody> getMessagesMarkRead(@Path("conversation_id") String conversationId,
                                           @Query("_method") String method,
                                           @Query("valid_token") String valid_token,
                                           @Query("token") String token, @Query("limit") int limit,
                                           @Query("offset") int offset, @Query("lang") String language,
                                           @Query("timezone_offset") int timeZoneOffset);

    /**
     * accountId gets the 0 prefix, the group segment is a fixed 0, and userId is inserted
     * unchanged. The argument named valid_token is sent as the token parameter.
     */
    @GET("v2/accounts/0{accountId}/groups/0/students/{userId}?_extend=license%2Csimple_stats%2Cavatar%2Cmessenger")
    Call<ResponseBody> getStudent(@Path("accountId") String accountID, @Path("userId") String studentID,
                                  @Query("token") String valid_token);

    /**
     * The answers come through an encoded query map appended after the named parameters, so its
     * keys and values must already be URL-encoded.
     */
    @POST("v2/accounts/{account_id}/courseFeedback/questions")
    Call<ResponseBody> postCourseFeedbackQuestions(@Path("account_id") String account_id,
                                                   @Query("courseID") String courseId,
                                                   @Query("questionnaireID") String questionnaireID,
                                                   @Query("token") String token,
                                                   @Query("lang") String language,
                                                   @QueryMap(encoded = true) Map<String,String> params);

    /**
     * Same as postCourseFeedbackQuestions without the account path segment and the questionnaire
     * id.
     */
    @POST("v2/courseFeedback/questions")
    Call<ResponseBody> postFeedbackQuestions(@Query("courseID") String courseID, @Query("token") String token,
                                             @Query("lang") String language,
                                             @QueryMap(encoded = true) Map<String,String> params);

    /**
     * Returns only personal, active events, through fixed query flags.
     */
    @GET("v2/portals/{portalCode}/events?is_personal=true&is_active=true")
    Call<ResponseBody> getPortalEvents(@Path("portalCode") String id_portal,
                                       @Query("lang") String language, @Query("token") String token);

    /**
     * Retrofit leaves out any null argument, so callers can filter on any subset of stat, student
     * and category. No token is sent.
     */
    @GET("v2/portals/{portalCode}/events?")
    Call<ResponseBody> getPortalEventsFiltered(@Path("portalCode") String id_portal,
                                               @Query("resolve_stat") String resolveStat, @Query("current_student_id") String studentId,
                                               @Query("category_id") String categoryID);


    /**
     * Starts progress with status=start fixed in the template and converts the reply into
     * ProgressResponse, as updateCourseWatched does.
     */
    @PUT("v2/portals/learning/course/0{courseId}/?progress_id=&status=start")
    Call<ProgressResponse> startCourseProgress(@Path("courseId")String courseID,
                                               @Query("token")String token,@Query("lessonID")String lessonID);

    /**
     * Same endpoint as getAccountSettings plus an api_token parameter.
     */
    @GET("v2/accounts/{accountId}/settings/")
    Call<ResponseBody> getAccountSettingsApi(@Path("accountId") String accountID,
                                             @Query("token") String token, @Query("api_token") String apiToken);


    /**
     * Logout is sent as a GET carrying _method=delete. The _ parameter takes a caller-supplied
     * timestamp string, so each call has a distinct URL.
     */
    @GET("v2/auth?_method=delete")
    Call<ResponseBody> deleteAuth(@Query("token") String token, @Query("_") String timeStamp);


    /**
     * Fetches static JSON: courseId "42" and lang "en" request
     * opencontent/courses/details/42_en.json, converted into CourseSummary. Path values are
     * URL-encoded, so a slash in either value cannot add segments.
     */
    @GET("opencontent/courses/details/{CourseId}_{lang}.json")
    Call<CourseSummary> getCourseDetails(@Path("CourseId") String courseId, @Path("lang") String lang);

    /**
     * Uses the same extend list as BatchRequestBuilder's course details sub-request, but sends it
     * as a single request.
     */
    @GET("v2/courses/0{unitId}/?_extend=is_promoted,is_discontinued,promote_text,author,bio_html,no_of_lessons,details")
    Call<ResponseBody> getUnitDetails(@Path("unitId") String unitId);

    /**
     * certificationNumber gets the 0 prefix. The trailing question mark adds nothing before token
     * is appended.
     */
    @GET("v2/students/{userId}/certificates/0{certificationNumber}?")
    Call<CertificateResponse> getCertificate(@Path("userId") String userId,
                                             @Path("certificationNumber") String certificationNumber,
                                             @Query("token") String token);

    /**
     * Both placeholders get the 0 prefix. code=all and nested=true are fixed, and groups is taken
     * from the argument.
     */
    @GET("v2/mui/0{portalID}/0{lang}/?code=all&nested=true")
    Call<ResponseBody> getMuiGroups(@Path("portalID") String portalID, @Path("lang") String lang,
                                    @Query("groups") String groups);

    /**
     * lang and storageStamp are joined with no separator: lang "en", stamp "123" and portal "7"
     * give opencontent/portals/7/static/json/featured/en123.json.
     */
    @GET("opencontent/portals/{portalID}/static/json/featured/{lang}{storageStamp}.json")
    Call<CatalogPayload> getFeaturedJson(@Path("lang") String lang, @Path("portalID") String portalID,
                                         @Path("storageStamp") String storageStamp);

    /**
     * chapterId is inserted unchanged, while courseId and lang get the 0 prefix. Captions are
     * always requested.
     */
    @GET("v2/courses/0{courseId}/lessons/{chapterId}/videos/0{lang}/?_extend=captions")
    Call<VideoResponseWrapper> getLessonVideos(@Path("courseId") String course_id, @Path("chapterId") String lessonID,
                                               @Path("lang") String lang,
                                               @Query("token") String token);

    /**
     * Builds the file name navigation_<jsonFileName>_<langTag><storageStamp>.json. For example,
     * "main", "en" and "5" give navigation_main_en5.json. The body is converted directly into a
     * list of SubCategoryItem.
     */
    @GET("opencontent/portals/{portalID}/navigation_{jsonFileName}_{langTag}{storageStamp}.json")
    Call<List<SubCategoryItem>> getNavigationJson(@Path("jsonFileName") String jsonFileName,
                                                  @Path("portalID") String portalID,
                                                  @Path("langTag") String langTag,
                                                  @Path("storageStamp") String storageStamp);

    /**
     * start=0 is fixed, so the results always begin at the first hit of the course search.
     */
    @GET("v2/search?type=course&start=0")
    Call<SearchResponse> searchCourses(@Query("query") String query, @Query("portal") String portal, @Query("lang") String language);

    /**
     * Every content[...] field, including the token, goes into the query string. The reply is read
     * as the basic ApiResponse model.
     */
    @POST("v2/message/email")
    Call<app.api.response.basic.ApiResponse> postCourseEmail(@Query("content[f_name]") String name,
                                              @Query("content[l_name]") String surname,
                                              @Query("content[email]") String email,
                                              @Query("type") String type,
                                              @Query("content[messageText]") String text,
                                              @Query("content[courseID]") String courseID,
                                              @Query("content[courseName]") String course_name,
                                              @Query("content[portal]") String portalID,
                                              @Query("content[token]") String token,
                                              @Query("content[login]") String login,
                                              @Query("content[student_id]") String studentID);

    /**
     * offlineData is a single string sent as the data parameter, so it is URL-encoded into the
     * query.
     */
    @POST("v2/offlineCourses/offlineRequests")
    Call<ResponseBody> postOfflineRequests(@Query("token") String token, @Query("data") String offlineData);

    /**
     * No token is sent. isNotice is a primitive int, so it is always included.
     */
    @PUT("v2/students/{studentId}")
    Call<ResponseBody> updateStudent(@Path("studentId") String id_student, @Query("isNotice") int isNotice);

    /**
     * submit=submit is fixed in the template. Optional fields such as employee_id or company are
     * omitted when null, and both password fields are sent as given.
     */
    @POST("v2/portals/student?submit=submit")
    Call<ResponseBody> registerStudent(@Query("portal") String portal,
                                       @Query("login") String login,
                                       @Query("first_name") String firstName,
                                       @Query("last_name") String lastName,
                                       @Query("email") String email, @Query("password") String registerPassword,
                                       @Query("password2") String registerPasswordConfirmation,
                                       @Query("employee_id") String employeeID,
                                       @Query("national_id") String nationalID,
                                       @Query("company") String company, @Query("department") String department,
                                       @Query("position") String position, @Query("phone_number") String phoneNumber,
                                       @Query("lang") String language, @Query("token") String token,
                                       @Query("student_id") String studentId);

}
