/*
 * Builds one shared OkHttp client whose interceptor adds the stored login's token to each request.
 * When debug is set, it also logs the method, url, status and elapsed time. create builds a
 * Retrofit service for each base url and interface pair on first use and caches it, so every
 * service shares the client's timeouts and interceptor. setDebug takes effect on the next request,
 * since the interceptor reads the flag each time.
 */
package com.zensavex.bhgy.network;

import android.text.TextUtils;
import android.util.Log;

import com.zensavex.bhgy.App;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's HTTP client: one OkHttp client for every base url, sending the stored login's token
 * in the "token" header; in debug mode each call is logged.
 */
public class RetrofitClient {

    private static final String TAG = "RetrofitClient";
    private static boolean debug;
    private static RetrofitClient instance;

    private final OkHttpClient client;
    /**
     * Services keyed by base url plus interface name; only touched inside the synchronized create.
     */
    private final Map<String, Object> services = new HashMap<>();

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Read on every request rather than once at build time, so a new login or a
                    // logout applies to the next call without rebuilding the client.
                    String token = storedToken();
                    // With no stored login or an empty token, the request goes out without the
                    // header.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("token", token);
                    }
                    Request request = builder.build();
                    if (!debug) {
                        return chain.proceed(request);
                    }
                    // The time spans the whole proceed call, including the network wait; a call
                    // that takes 250,000,000 nanoseconds logs as 250ms.
                    long start = System.nanoTime();
                    Log.d(TAG, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(TAG, "<-- " + response.code() + " " + request.url() + " ("
                            + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                    return response;
                })
                .build();
    }

    private static String storedToken() {
        // Requests made before the App instance exists go without a token, and User is not
        // consulted.
        if (App.getInstance() == null) return null;
        LoginResponse login = User.get().getStoreLoginInfo();
        return login == null ? null : login.getToken();
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T create(String baseUrl, Class<T> service) {
        // The same interface against two base urls gives two separate entries; the separator keeps
        // the url and the class name apart in the key.
        String key = baseUrl + "|" + service.getName();
        Object api = services.get(key);
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(service);
            services.put(key, api);
        }
        // The cast matches because the key includes the service's class name, so the cached object
        // was created from that same interface.
        return (T) api;
    }
}
