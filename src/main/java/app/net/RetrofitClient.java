/*
 * Builds Retrofit services for the API base URL, with RxJava 2 call adapters and the shared Gson
 * converter. getInstance keeps one Retrofit built on the HttpClient singleton's client.
 * createService instead builds a new OkHttpClient and Retrofit on every call, with ApiInterceptor
 * and a 20 s connect timeout but without HttpClient's certificate setup.
 */
package app.net;

import app.config.AppLinks;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import app.util.GsonHolder;

public class RetrofitClient {

    /**
     * volatile lets threads that skip the lock in getInstance see a fully constructed object.
     */
    private static volatile RetrofitClient instance;
    private Retrofit retrofit;

    private RetrofitClient() {
        retrofit = new Retrofit.Builder()
                .client(HttpClient.getInstance().getClient())
                .baseUrl(AppLinks.apiBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getInstance().getGson()))
                .build();
    }

    public static Object createService(final Class service) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(new ApiInterceptor());
        OkHttpClient client = builder.build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(AppLinks.apiBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getInstance().getGson()))
                .build()
                .create(service);
    }

    /**
     * 获取单例
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public Object create(Class service) {
        return getRetrofit().create(service);
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The next getInstance builds a new Retrofit from HttpClient.getInstance, which reuses the
     * existing client unless that one was released too.
     */
    public void release() {
        instance = null;
        retrofit = null;
    }
}
