package app.api;

import android.os.Handler;
import android.os.Looper;


import com.torvovia.general_portals.common.AppConfig;
import com.torvovia.general_portals.utils.Messages;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fábrica de instâncias do {@link ApiService} configuradas com Retrofit + OkHttp.
 */
public class ApiClient {
    /**
     * Replies are handed to the screens on the main thread, as Retrofit does on Android by itself;
     * on another host (the JVM that runs the tests) it would use OkHttp's threads.
     */
    private static void onMainThread(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }


    private static final String TAG = "ApiMethods";

    /**
     * The three pins share one wildcard host; a connection passes if any one of them matches the
     * chain. Rotating server keys without keeping a matching pin here breaks every pinned call.
     */
    private static CertificatePinner certificatePinner = new CertificatePinner.Builder()
            .add("*.learnhub.example", "sha256/TDXHkvR6zAjDHHv/BsPNiI/q2iSoKlJlrOpt6rGmXKY=")
            .add("*.learnhub.example", "sha256/EgNpQklEUNXn9Nl6RoIOC532j1g5+EFw0ZpLxxJq9Ms=")
            .add("*.learnhub.example", "sha256/grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME=")
            .build();

    // Instância padrão com certificate pinning
    public static ApiService createApi() {
        // Limiting connections to MODERN_TLS refuses servers that only offer older protocols or
        // ciphers. Reads are allowed 30 seconds, while connect and write get 10.
        final OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS))
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(AppConfig.apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ApiClient::onMainThread)
                .client(client)
                .build()
                .create(ApiService.class);
    }

    // Instância com certificate pinning e CallAdapterFactory
    public static ApiService createApiWithCallAdapter() {
        // Same client settings as createApi; keep both builders in step when changing pins or
        // timeouts.
        final OkHttpClient client = new OkHttpClient.Builder()
                .certificatePinner(certificatePinner)
                .connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS))
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(AppConfig.apiUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ApiClient::onMainThread)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
    }

    // Instância para URL base arbitrária, sem certificate pinning
    public static ApiService createApiForUrl(String baseUrl) {
        // This builder has no certificate pinner, so hosts reached through this method are checked
        // only by normal TLS validation.
        final OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectionSpecs(Collections.singletonList(ConnectionSpec.MODERN_TLS));

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ApiClient::onMainThread)
                .client(client.build())
                .build();

        return retrofit.create(ApiService.class);
    }

    /**
     * Enfileira a chamada com o callback que sempre publica um ApiMethodsResponse.
     */
    static void enqueueResult(Call call, Messages messageType) {
        // Every outcome, success included, arrives as an ApiMethodsResponse; errors are posted as
        // RESPONSE_SERVER_ERROR rather than the given type.
        call.enqueue(new ApiResultCallback(messageType));
    }

    /**
     * Enfileira a chamada com o callback que publica o body diretamente,
     * exceto para configurações de curso e CEID da aula.
     */
    static void enqueueLegacy(Call call, Messages messageType) {
        // Successful calls post the converted body directly, except for the two ResponseBody
        // types.
        call.enqueue(new LegacyApiCallback(messageType));
    }
}
