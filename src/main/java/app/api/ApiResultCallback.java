/*
 * Turns each Retrofit reply or transport failure of one call into an ApiMethodsResponse and posts
 * it on the default EventBus; ApiClient.enqueueResult attaches it to a call. Successes go out
 * under the Messages value fixed at construction, while HTTP errors and failures go out as
 * RESPONSE_SERVER_ERROR. A 401 or 498 status also posts RE_AUTH_LOGIN_ACTIVITY.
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
 * Callback que monta um ApiMethodsResponse com o body como string
 * e o publica no EventBus.
 */
final class ApiResultCallback implements Callback<Object> {

    /**
     * Event type for successful replies; it is also stored inside each ApiMethodsResponse, so
     * error listeners can tell which request failed.
     */
    final Messages messageType;

    ApiResultCallback(Messages messageType) {
        this.messageType = messageType;
    }

    @Override
    public void onResponse(@NotNull Call<Object> call, @NotNull Response<Object> response) {
        String LOG_TAG = "ApiMethods";
        ApiMethodsResponse mq;
        // Stays null on a success, since Retrofit gives an errorBody only for non-2xx statuses.
        String message = null;

        try {
            if (response.errorBody() != null) {
                message = response.errorBody().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // The body is expected to be a raw ResponseBody; a null body yields the text "null",
            // and a read failure falls back to the "IS NOT ResponseBody" marker, so the event is
            // never dropped.
            String responseString = response.body() != null
                    ? ((ResponseBody) response.body()).string() : "null";
            mq = new ApiMethodsResponse(response.code(), message,
                    messageType, responseString,
                    call.request().url().toString(),
                    response.errorBody());
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            mq = new ApiMethodsResponse(response.code(), message,
                    messageType, "IS NOT ResponseBody",
                    call.request().url().toString(),
                    response.errorBody());
        }

        if (response.isSuccessful()) {
            // Besides the text copy, the raw body object is attached before posting.
            mq.setBody(response.body());
            EventBus.getDefault().post(new MessageEvent(messageType, mq));
        } else {
            String body = "null";
            try {
                // If reading the error body throws, the catch skips every post below and no event
                // reaches any listener.
                if (response.errorBody() != null)
                    body = response.errorBody().string();

                EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_SERVER_ERROR, mq));
                AppLog.Logger.log(LOG_TAG, body + mq.toString());

                // For example, a 401 posts two events in order: RESPONSE_SERVER_ERROR with the
                // details, then RE_AUTH_LOGIN_ACTIVITY with no payload.
                if (response.code() == 498 || response.code() == 401) {
                    EventBus.getDefault().post(new MessageEvent(Messages.RE_AUTH_LOGIN_ACTIVITY, null));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(@NotNull Call<Object> call, @NotNull Throwable t) {
        AppLog.Logger.log("ApiMethods", "ERROR Failure  " + t.getMessage());
        String errorCode;
        int errorInt;

        // An IOException maps to code 998 with "network_error" and anything else to 999 with
        // "unknown_error", both outside the range of HTTP status codes.
        if (t instanceof IOException) {
            errorCode = "network_error";
            errorInt  = 998;
        } else {
            errorCode = "unknown_error";
            errorInt  = 999;
        }
        ApiMethodsResponse failure = new ApiMethodsResponse(errorInt, errorCode, messageType,
                "", call.request().url().toString(), null);
        EventBus.getDefault().post(new MessageEvent(Messages.RESPONSE_SERVER_ERROR, failure));
    }
}
