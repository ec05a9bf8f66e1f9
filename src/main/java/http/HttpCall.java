package http;

import okhttp3.Call;

/**
 * Handle of a network.HttpClient request, handed to HttpCallback.onFailure.
 */
public class HttpCall {
    private final Call call;

    public HttpCall(Call call) {
        this.call = call;
    }
}
