/*
 * Receives the HTTP response of one batch sent by DataHandler.uploadViewed. Only a 200 status
 * makes it pass the body's "response" object to DataHandler.saveBatchResponse, together with the
 * account type it was built with. An empty body, another status code or unparsable JSON is only
 * logged or printed. onError just prints the throwable, and nothing is retried.
 */
package app.data.upload;

import app.core.log.AppLog.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

final class ResponseObserver implements Observer<Response<ResponseBody>> {

    /**
     * Holds the accountType value that DataHandler passed in, forwarded unchanged to
     * saveBatchResponse.
     */
    final String account;

    ResponseObserver(String account) {
        this.account = account;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        Logger.log("DataHandler", "responseRX2:onSubscribe " + disposable.toString());

    }

    @Override
    public void onNext(Response<ResponseBody> httpResponse) {
        Logger.log("DataHandler", "responseRX2:onNext " + httpResponse.raw().code());
        Logger.log("DataHandler", "responseRX2:onNext " + httpResponse.raw().request());

        try {
            Logger.log("DataHandler", "responseRX2:onNext repsonse code: " + httpResponse.code());

            ResponseBody response = httpResponse.body();
            if (response == null) {
                Logger.log("DataHandler", "responseRX2:onNext this was Empty ");
                return;
            }
            // The body can be read as a string only once. It is parsed before the status check, so
            // a non-JSON body with any status ends in a JSONException.
            String responseBody = Objects.requireNonNull(response).string();
            JSONObject jsonResponse = new JSONObject(responseBody);
            Logger.log("DataHandler", "responseRX2:onNext " + responseBody);
            if (httpResponse.code() == 200) {
                // A reply without a "response" object throws a JSONException here, which is caught
                // below, and nothing is saved.
                JSONObject responseObject = jsonResponse.getJSONObject("response");
                DataHandler.saveBatchResponse(account, responseObject.toString());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("DataHandler", "responseRX2:onError ");
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
        Logger.log("DataHandler", "responseRX2:onComplete ");
    }
}
