/*
 * Wraps one shared OkHttpClient whose interceptor can redirect every request, and offers post and
 * get helpers that enqueue through it. send wraps the caller's callback so the response is always
 * closed after the callback returns or throws. The caller must therefore read the body inside
 * onResponse.
 */
package network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous JSON requests. The callback runs on the HTTP worker thread.
 * When the system property ybank.api.url is set (e.g. http://127.0.0.1:8080), every request goes
 * to its scheme, host and port instead of the one in the URL; it is read at each request.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Shared with ApiService. */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String apiUrl = System.getProperty("ybank.api.url");
                if (apiUrl != null && !apiUrl.isEmpty()) {
                    HttpUrl target = HttpUrl.get(apiUrl);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static void post(String url, String json, Callback callback) {
        // The json string is sent as given, without validation, under the content type
        // application/json; charset=utf-8.
        send(new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build(), callback);
    }

    public static void get(String url, Callback callback) {
        send(new Request.Builder().url(url).get().build(), callback);
    }

    private static void send(Request request, Callback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    callback.onResponse(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }
}
