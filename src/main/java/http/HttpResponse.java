package http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The server's answer to a network.HttpClient request.
 */
public class HttpResponse {
    private final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    /**
     * True for a 2xx status.
     */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /**
     * The body; its string() can be read once.
     */
    public ResponseBody body() {
        return response.body();
    }
}
