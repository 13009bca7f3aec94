/*
 * Supplies one shared OkHttpClient plus builders for form POST and GET requests; the client's
 * interceptor applies the story.api redirect.
 */
package com.galtefen.basemoudle.loginVip;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 账号接口的网络请求。设置了系统属性 story.api（如 http://127.0.0.1:PORT）时，
 * 账号主机的请求改发到这个地址，路径和参数不变。
 */
public class OkhttpInfoUtil {
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        // The client is built once on first use, and synchronized stops two concurrent first
        // callers from each creating one.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // The property is read on every request, so setting or clearing it later takes
                // effect without rebuilding the client.
                String api = System.getProperty("story.api");
                String host = request.url().host();
                if (api != null && (host.equals("msc.app.example") || host.equals("api.story.example"))) {
                    HttpUrl base = HttpUrl.parse(api);
                    // Only the scheme, host and port are replaced, so the original path and query
                    // are kept.
                    HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return okHttpClient;
    }

    public static Request postRequest(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields rather than dropped.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    public static Request getRequest(String url) {
        return new Request.Builder().url(url).get().build();
    }
}
