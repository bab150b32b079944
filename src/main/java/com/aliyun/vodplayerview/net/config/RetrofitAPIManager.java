package com.aliyun.vodplayerview.net.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.vodplayerview.utils.Constants;
import com.aliyun.vodplayerview.utils.SpUtil;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the backend whose base URL the Flutter side stores (key_apihost, ending in
 * "/"). The stored jwt, when there is one, goes with every request as a Bearer token.
 */
public class RetrofitAPIManager {
    // Answers reach the callers on the main thread, since they touch views.
    private static final Executor mainExecutor = command -> new Handler(Looper.getMainLooper()).post(command);
    private static OkHttpClient client;
    private static String apiHost;
    private static MooreAPI clientApi;
    private static volatile String jwt;

    public static synchronized MooreAPI provideClientApi() {
        String host = SpUtil.getString(Constants.KEY_APIHOST, "");
        jwt = SpUtil.getString(Constants.KEY_USER_JWT, "");
        if (clientApi == null || !host.equals(apiHost)) {
            apiHost = host;
            clientApi = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(getClient())
                    .callbackExecutor(mainExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MooreAPI.class);
        }
        return clientApi;
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                if (!TextUtils.isEmpty(jwt)) {
                    builder.header("Authorization", "Bearer " + jwt);
                }
                return chain.proceed(builder.build());
            }).build();
        }
        return client;
    }
}
