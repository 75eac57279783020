package com.cloud.app.base.utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP over OkHttp. A relative path goes to the API host, an absolute URL as given.
 */
public class HttpClient {
    /**
     * JVM system property holding scheme://host:port; when set it replaces the scheme, host and
     * port of every request (a run or test on this machine points it at the stand-in server).
     */
    public static final String SERVER_PROPERTY = "cloud.app.server";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient client = new OkHttpClient();
    private volatile String host = Constant.BASE_API_URL;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * The host that relative paths go to.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void get(String path, MyCallback callback) {
        enqueue(new Request.Builder().url(url(path)).get().build(), callback);
    }

    public void postJson(String url, String json, Map<String, String> headers, MyCallback callback) {
        Request.Builder builder = new Request.Builder().url(url(url)).post(RequestBody.create(json, JSON));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        enqueue(builder.build(), callback);
    }

    private HttpUrl url(String path) {
        HttpUrl url = HttpUrl.get(path.startsWith("http://") || path.startsWith("https://") ? path : host + path);
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private void enqueue(Request request, MyCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.failed(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.success(response);
                } else {
                    response.close();
                }
            }
        });
    }

    public interface MyCallback {
        void success(Response res);

        void failed(IOException e);
    }
}
