package app.net;

import app.config.AppLinks;

import c5.l0_2;

import d5.g_2;

import f4.a0_2;

import java.util.concurrent.TimeUnit;

import app.util.GsonHolder;

public class RetrofitClient {

    private static volatile RetrofitClient instance;
    private l0_2 retrofit;

    /**
     * Uses HttpClient's shared client and reads apiBaseUrl once, at construction.
     */
    private RetrofitClient() {
        retrofit = new l0_2.b_2()
                .g(HttpClient.getInstance().getClient())
                .d(AppLinks.apiBaseUrl)
                .a(g_2.d())
                .b(e5.a_2.f(GsonHolder.getInstance().getGson()))
                .e();
    }

    /**
     * Builds a new client on every call without HttpClient's socket factory. It uses the same
     * durations, except the third is 20 seconds instead of 10.
     */
    public static Object createService(final Class service) {
        a0_2.a_2 builder = new a0_2.a_2()
                .N(30, TimeUnit.SECONDS)
                .K(30, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS);
        builder.a(new ApiInterceptor());
        a0_2 client = builder.b();
        l0_2.b_2 builder2 = new l0_2.b_2();
        builder2.g(client)
                .d(AppLinks.apiBaseUrl)
                .a(g_2.d())
                .b(e5.a_2.f(GsonHolder.getInstance().getGson()));
        l0_2 retrofit = builder2.e();
        return retrofit.b(service);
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
        return getRetrofit().b(service);
    }

    public l0_2 getRetrofit() {
        return retrofit;
    }

    /**
     * Clears only this holder, and HttpClient's singleton stays as it is.
     */
    public void release() {
        instance = null;
        retrofit = null;
    }
}
