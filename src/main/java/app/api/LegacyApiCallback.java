/*
 * Delivers one call's reply on the default EventBus: a successful body is posted as is under the
 * Messages value given at construction, except for RESPONSE_COURSE_SETTINGS and
 * RESPONSE_CEID_OF_COURSE_CLASS, which get an ApiMethodsResponse carrying the body text. HTTP
 * errors post RESPONSE_SERVER_ERROR, apart from RESPONSE_QUIZZES_LIST, which gets its own type
 * with a null payload; 401 or 498 also post RE_AUTH_LOGIN_ACTIVITY. ApiClient.enqueueLegacy
 * attaches it to a call.
 */
package app.api;

import com.torvovia.general_portals.utils.MessageEvent;
import com.torvovia.general_portals.utils.Messages;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import app.course.model.ApiMethodsResponse;
import app.core.log.AppLog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback que publica o body da resposta no EventBus; para configurações de curso
 * e CEID da aula publica um ApiMethodsResponse com o body como string.
 */
final class LegacyApiCallback implements Callback<Object> {

    final Messages messageType;

    LegacyApiCallback(Messages messageType) {
        this.messageType = messageType;
    }

    @Override
    public void onResponse(@NotNull Call<Object> call, @NotNull Response<Object> response) {
        String LOG_TAG = "ApiMethods";
        ApiMethodsResponse mq;
        String message = null;

        try {
            if (response.errorBody() != null) {
                message = response.errorBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response.isSuccessful()) {

            // Untyped Retrofit body; listeners of ordinary message types receive this object
            // directly and must cast it themselves.
            Object serverResponse = response.body();

            if (messageType == Messages.RESPONSE_COURSE_SETTINGS ||
                    messageType == Messages.RESPONSE_CEID_OF_COURSE_CLASS) {

                AppLog.Logger.log(LOG_TAG, "serverResponse " + response.body());

                try {
                    // Reading consumes the body, so the text is kept in responseString and reused
                    // for both the log and the ApiMethodsResponse.
                    String responseString = ((ResponseBody) response.body()).string();
                    AppLog.Logger.log(LOG_TAG, "BODY " + responseString);

                    if (response.body() == null) {
                        responseString = "null";
                    }

                    mq = new ApiMethodsResponse(response.code(), message,
                            messageType, responseString,
                            call.request().url().toString(),
                            response.errorBody());

                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                    AppLog.Logger.log(LOG_TAG, e.getLocalizedMessage() + "ERROR");

                    // When the body cannot be read or is absent, the event is still posted,
                    // carrying the "IS NOT ResponseBody" marker in place of the text.
                    mq = new ApiMethodsResponse(response.code(), message,
                            messageType, "IS NOT " +
                            "ResponseBody", call.request().url().toString(),
                            response.errorBody());
                }

                EventBus.getDefault().post(new MessageEvent(messageType,
                        mq));

            } else {
                EventBus.getDefault().post(new MessageEvent(messageType,
                        serverResponse));
            }
        } else {
            try {
                // Built from only the status code, error text and message type, with no body
                // string.
                mq = new ApiMethodsResponse(response.code(), message,
                        messageType);
                String body = "null";

                if (response.errorBody() != null)
                    body = response.errorBody().string();

                // A quiz list error reaches its own listener as a null payload instead of a server
                // error, so that listener must handle null.
                if (messageType == Messages.RESPONSE_QUIZZES_LIST) {
                    EventBus.getDefault().post(new MessageEvent(messageType,
                            null));
                } else {
                    EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_SERVER_ERROR,
                            mq));
                }
                AppLog.Logger.log(LOG_TAG, "" + body);

                // The login request follows the error event; if reading the error body throws
                // first, nothing is posted at all.
                if (response.code() == 498 || response.code() == 401) {
                    EventBus.getDefault().post(new MessageEvent(Messages.RE_AUTH_LOGIN_ACTIVITY,
                            null));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(@NotNull Call<Object> call, @NotNull Throwable t) {
        AppLog.Logger.log("ApiMethods", "ERROR Failure  " + t.getMessage());
        String errorCode = "";

        if (t instanceof IOException) {
            errorCode = "Network Error";
        } else {
            errorCode = "Unknown Error";
        }
        // Unlike ApiResultCallback, every failure here uses code 999, and only the text differs:
        // "Network Error" for an IOException, "Unknown Error" otherwise.
        ApiMethodsResponse failure = new ApiMethodsResponse(999,
                errorCode, messageType);
        EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_SERVER_ERROR, failure));
    }
}
