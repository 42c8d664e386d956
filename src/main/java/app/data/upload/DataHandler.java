/*
 * Collects stored viewed-lesson rows and outdated course entries and turns them into batch request
 * maps through BatchRequestBuilder. Each map is sent by uploadViewed, which runs the network call
 * on an IO thread and delivers the result on the main thread to a ResponseObserver. Viewed lessons
 * go out in chunks, and each row carries a hash built from the account id, course, lesson and
 * language. Course refresh requests are merged into one map that is subscribed after all lesson
 * chunks. When a 200 response arrives, ResponseObserver hands its "response" object to
 * saveBatchResponse, which writes each entry back through the session helper by request type.
 */
package app.data.upload;

import app.core.log.AppLog.Logger;

import app.api.BatchRequestBuilder;
import app.download.model.DownloadCourseItem;
import app.download.model.DownloadLessonViewed;

import android.util.Log;
import android.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torvovia.general_portals.common.BaseActivity;
import com.torvovia.general_portals.common.CryptoHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataHandler {
    private static final String TAG = "DataHandler";
    /**
     * A single static instance shared by every computeHash call.
     */
    private static final CryptoHelper hasher = new CryptoHelper();


    /**
     * Builds the per-lesson hash. The source string is course, lesson, language and a fixed salt,
     * joined in that order. The key is the account id with dashes removed, cut to its last 16
     * characters. For example, an id that is 20 characters long after dash removal keeps
     * characters 4 to 19, while "ab-cd" becomes "abcd" and is used whole. Newlines are stripped
     * from the result, and plus signs are percent-encoded as %2B so that form encoding does not
     * read them as spaces.
     */
    private static String computeHash(String mAccount, String course, String lesson, String viewedLan) {
        Log.d(TAG, "getHashForViewed(1) called with: mAccount = [" + mAccount + "], mCourse = [" + course + "], " +
                "mLesson = [" + lesson + "], viewedLan = [" + viewedLan + "]");
        // Dashes are removed before the length check, so the 16-character limit counts only the
        // characters that remain.
        mAccount = mAccount.replaceAll("-","");
        Log.d(TAG, "getHashForViewed(2) called with: mAccount = [" + mAccount + "], mCourse = [" + course + "], " +
                "mLesson = [" + lesson + "], viewedLan = [" + viewedLan + "]");
        final String hashOldKey = "HASH_SALT_PLACEHOLDER";
        final String key;
        final String source = course.concat(lesson).concat(viewedLan).concat(hashOldKey);

        // The key is the last 16 characters of the account id
        if (mAccount.length() > 16)
            key = mAccount.substring((mAccount.length() - 16));
        else
            key = mAccount;

        String hash = hasher.encryptWithFixedKey(key, source);
        Log.d(TAG, "HASH: " + hash);

        return hash.replaceAll("\n", "").replaceAll("\\+", "%2B");

    }

    /**
     * Reads the stored viewed lessons and courses, drops the rows an earlier upload already
     * settled (marked garbage), then posts what was read.
     */
    public static void uploadViewedLessons(String accountType, String mAccount, String currentLang, String mToken) {
        // Lessons are read first because their count decides the flag passed to
        // getOutdatedCourses: it is true only when at least one viewed lesson exists.
        List<DownloadLessonViewed> lessonsTable = BaseActivity.sessionHelper.getLessonsViewed2(accountType);
        boolean doUpdateCourseAccess = (lessonsTable != null && lessonsTable.size() > 0);

        List<DownloadCourseItem> thisTable = BaseActivity.sessionHelper.getOutdatedCourses(accountType, doUpdateCourseAccess);
        // Both stores are cleared right after being read and before any request is built or sent.
        // From here on the method works only from the two lists held in memory.
        BaseActivity.sessionHelper.clearViewedLessons();
        BaseActivity.sessionHelper.clearCourses();

        // Gathers all course requests into one map. putAll means that when two courses produce the
        // same key, the later course's entry replaces the earlier one.
        final HashMap<String, Pair<String, List<Pair<String, String>>>> batchRequests = new HashMap<>();
        List<HashMap<String, String>> data;
        // Holds one request map per lesson chunk; each map is sent as a separate batch.
        List<HashMap<String, Pair<String, List<Pair<String, String>>>>> completeData = new ArrayList<>();

        Logger.log(TAG,"thisTable " + (thisTable != null ? thisTable.toString() : " is null"));
        if (thisTable != null) {
            if (thisTable.size() > 0) {
                for (DownloadCourseItem item : thisTable) {
                    batchRequests.putAll(
                            BatchRequestBuilder.buildCourseRequests(item.getCourseId(), item.getLang(), mToken));
                }
            }
        }

        if (lessonsTable != null) {
            if (lessonsTable.size() > 0) {

                // Viewed lessons are sent in batches of 20
                for (int k = 0; k * 20 < lessonsTable.size(); k++) {
                    data = new ArrayList<>();
                    for (int l = 0; l < 20 && k * 20 + l < lessonsTable.size(); l++) {
                        // A row that throws is reported to Crashlytics and left out. The rest of
                        // its chunk is still sent, even if that leaves an empty "[]".
                        try {
                            DownloadLessonViewed lesson = lessonsTable.get(k * 20 + l);
                            HashMap<String, String> jsonMapLesson = new HashMap<>();
                            jsonMapLesson.put("id", String.valueOf(lesson.getRowId()));
                            jsonMapLesson.put("course_id", lesson.getCourseId());
                            jsonMapLesson.put("lesson_id", lesson.getLessonId());
                            jsonMapLesson.put("begin_time", String.valueOf(lesson.getBeginTime()));
                            jsonMapLesson.put("end_time", String.valueOf(lesson.getEndTime()));
                            jsonMapLesson.put("lang", lesson.getLang());

                            String hash;
                            hash = computeHash(mAccount, lesson.getCourseId(), lesson.getLessonId(), lesson.getLang());

                            jsonMapLesson.put("hash", hash);

                            data.add(jsonMapLesson);

                            Logger.log("TABLE", jsonMapLesson.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().log("lessonViewed has fail in data");
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    String viewedString = new JSONArray(data).toString();
                    completeData.add(BatchRequestBuilder.lessonsViewedRequest(accountType, viewedString, currentLang, mToken, accountType));
                }
            }

        }
        // Each chunk is sent separately and gets its own ResponseObserver. Their responses may
        // come back in any order.
        if (completeData.size() > 0) {
            for (HashMap<String, Pair<String, List<Pair<String, String>>>> item : completeData) {

                uploadViewed(accountType, mToken, item);
                Logger.log(TAG, "uploadDataloaded ");
            }
        }

        Logger.log(TAG,"thisTableLesson " + (lessonsTable != null ? lessonsTable.toString() : " is null"));

        // All course requests share a single batch, which is subscribed after every lesson chunk.
        if (batchRequests.size() > 0) {
            uploadViewed(accountType, mToken, batchRequests);
        }
    }

    /**
     * Called by ResponseObserver with the "response" object of a 200 reply. Each key is split on
     * "__": for example, "42__batchCourseDetails__en" gives id 42, type batchCourseDetails and
     * language en, and the value is stored in json_of_course_detail. A key with fewer than three
     * parts, or a value that is not a JSON object, throws inside the inner try, so only that key
     * is skipped. Unknown types are ignored. The outer catch handles a result that is not valid
     * JSON.
     */
    static void saveBatchResponse(String accountType, String result) {

        try {
            JSONObject thisJsonObject = new JSONObject(result);
            Iterator<String> thisObjectKeys = thisJsonObject.keys();
            String keyId, requestType, language, responseData;

            while (thisObjectKeys.hasNext()) {
                try {
                    // Keys have the form id__requestType__language
                    String requestKey = thisObjectKeys.next();
                    String[] requestTokens = requestKey.split("__");
                    keyId = requestTokens[0];
                    requestType = requestTokens[1];
                    language = requestTokens[2];
                    responseData = thisJsonObject.getJSONObject(requestKey).toString();
                    switch (requestType) {
                        case "batchCourseDetails":
                            BaseActivity.sessionHelper.updateCourseField(accountType, keyId, language, "json_of_course_detail", responseData);
                            break;
                        case "batchCourseAccess":
                            BaseActivity.sessionHelper.updateCourseField(accountType, keyId, language, "json_of_course_access", responseData);
                            break;
                        case "batchCourseAccessNew":
                            BaseActivity.sessionHelper.updateCourseField(accountType, keyId, language, "json_of_course_access_new", responseData);
                            break;
                        case "batchLessonsViewed":
                            BaseActivity.sessionHelper.markLessonsViewed(accountType, responseData);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Returns at once without keeping the Disposable. The request runs on the io scheduler, and
     * the callbacks run on the Android main thread.
     */
    private static void uploadViewed(String accountType, String token, HashMap<String, Pair<String, List<Pair<String, String>>>> data) {


        BatchRequestBuilder.sendBatch(data, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(accountType));
    }

}
