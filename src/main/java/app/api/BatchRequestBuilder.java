/*
 * Assembles several API calls into one batch request. Callers build a map from a sub-request name
 * to a pair of relative URL and parameter list, using buildCourseRequests or lessonsViewedRequest,
 * whose maps can be merged with putAll. They then pass that map and a token to sendBatch.
 * sendBatch flattens each entry into request[name][url] and request[name][params][param] query
 * keys with pre-encoded brackets and sends them through ApiService.postBatchRequests. Keys follow
 * courseId__kind__lang, so each kind gets its own entry per course and language.
 */
package app.api;

import android.util.Pair;

import app.core.log.AppLog;

import com.torvovia.general_portals.common.AppConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Contains only static helpers and keeps no state between calls.
 */
public class BatchRequestBuilder {
    private static final String TAG = "RequestsRX";

    /**
     * Example: key "42__batchCourseDetails__en" with url "courses/042" yields
     * request%5B42__batchCourseDetails__en%5D%5Burl%5D=courses/042. Because the map is sent with
     * encoded = true, Retrofit encodes neither keys nor values any further.
     */
    public static Observable<Response<ResponseBody>> sendBatch(HashMap<String, Pair<String,List<Pair<String,String>>>> requestHashMap, String token) {
        ApiService api = ApiClient.createApiWithCallAdapter();
        HashMap<String,String> params = new HashMap<>();
        params.put("token",token);
        for (String s : requestHashMap.keySet()) {
            // A null map entry or a null pair throws inside this try. The error is printed and the
            // loop moves on to the next key, keeping whatever was already put for the current key.
            try {  //url
                params.put("request%5B" + s + "%5D%5Burl%5D", Objects.requireNonNull(requestHashMap.get(s)).first);
                //params
                if (Objects.requireNonNull(requestHashMap.get(s)).second != null) {
                    // A null or empty parameter list adds only the url key for this sub-request.
                    if (Objects.requireNonNull(requestHashMap.get(s)).second.size() > 0) {
                        for (Pair<String,String> pair:Objects.requireNonNull(requestHashMap.get(s)).second) {
                            // The parameters live in a HashMap, so a repeated parameter name
                            // within one sub-request keeps only its last value.
                            params.put("request%5B" + s + "%5D%5Bparams%5D%5B" + Objects.requireNonNull(pair).first + "%5D", Objects.requireNonNull(pair).second);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nothing is sent here. The request starts only when the returned Observable is
        // subscribed.
        Observable<Response<ResponseBody>> observableBatchRequest = api.postBatchRequests(params);
        // only the keys are logged so that tokens do not end up in the log
        AppLog.Logger.debug(TAG, "getObservableBatchRequest: " + params.keySet().toString());
        return observableBatchRequest;
    }

    /**
     * courseID "42" with lang "en" gives key 42__batchCourseAccess__en and url
     * portals/<appKey>/course/042, the same path shape as getCourseDefault.
     */
    private static HashMap<String, Pair<String,List<Pair<String,String>>>> courseAccessRequest(String courseID, String lang, String token) {
        HashMap<String, Pair<String,List<Pair<String,String>>>> hashRequestsParams = new HashMap<>();
        String mapKey = courseID.concat("__").concat("batchCourseAccess").concat("__").concat(lang);
        String url = "portals/".concat(AppConfig.appKey).concat("/course/0").concat(courseID);
        List<Pair<String,String>> params = new ArrayList<>();
        params.add(Pair.create("lang", lang));
        params.add(Pair.create("token", token));

        hashRequestsParams.put(mapKey, Pair.create(url,params));
        return hashRequestsParams;
    }

    /**
     * Same as courseAccessRequest, with /userdata appended and its own key, matching the path
     * shape of getCourseUserData.
     */
    private static HashMap<String, Pair<String,List<Pair<String,String>>>> courseAccessNewRequest(String courseID, String lang, String token) {
        HashMap<String, Pair<String,List<Pair<String,String>>>> hashRequestsParams = new HashMap<>();
        String mapKey = courseID.concat("__").concat("batchCourseAccessNew").concat("__").concat(lang);
        String url = "portals/".concat(AppConfig.appKey).concat("/course/0").concat(courseID).concat("/userdata");
        List<Pair<String,String>> params = new ArrayList<>();
        params.add(Pair.create("lang", lang));
        params.add(Pair.create("token", token));

        hashRequestsParams.put(mapKey, Pair.create(url,params));
        return hashRequestsParams;
    }

    /**
     * Sends no token. The extend list is the same one that ApiService.getUnitDetails uses.
     */
    private static HashMap<String, Pair<String,List<Pair<String,String>>>> courseDetailsRequest(String courseId, String lang) {
        HashMap<String, Pair<String,List<Pair<String,String>>>> hashRequest_params = new HashMap<>();
        String mapKey = courseId.concat("__").concat("batchCourseDetails").concat("__").concat(lang);
        String url = "courses/0".concat(courseId);
        List<Pair<String,String>> params = new ArrayList<>();
        params.add(Pair.create("_extend", "is_promoted,is_discontinued,promote_text,author,bio_html,no_of_lessons,details"));

        hashRequest_params.put(mapKey, Pair.create(url,params));
        return hashRequest_params;
    }

    /**
     * The three keys differ only in their middle segment, so putAll keeps all of them. For
     * courseID "42" and lang "en" the keys are 42__batchCourseDetails__en,
     * 42__batchCourseAccess__en and 42__batchCourseAccessNew__en.
     */
    public static HashMap<String, Pair<String,List<Pair<String,String>>>> buildCourseRequests(String courseID, String lang, String token) {
        HashMap<String, Pair<String,List<Pair<String,String>>>> hashRequestParams = new HashMap<>();
        hashRequestParams.putAll(courseDetailsRequest(courseID,lang));
        hashRequestParams.putAll(courseAccessRequest(courseID, lang, token));
        hashRequestParams.putAll(courseAccessNewRequest(courseID, lang, token));
        return hashRequestParams;
    }

    /**
     * lang only shapes the map key and is not sent. progressData goes unchanged as the data
     * parameter, and _method=post is passed as a sub-request parameter.
     */
    public static HashMap<String, Pair<String,List<Pair<String,String>>>>  lessonsViewedRequest(String courseID, String progressData
            , String lang, String token, String studentID) {
        HashMap<String, Pair<String,List<Pair<String,String>>>> hashRequestsParams = new HashMap<>();
        String mapKey = courseID.concat("__").concat("batchLessonsViewed").concat("__").concat(lang);
        String url = "students/".concat(studentID).concat("/courseProgress");
        List<Pair<String,String>> params = new ArrayList<>();
        params.add(Pair.create("data", progressData));
        params.add(Pair.create("token", token));
        params.add(Pair.create("_method", "post"));

        hashRequestsParams.put(mapKey, Pair.create(url,params));
        return hashRequestsParams;
    }
}
