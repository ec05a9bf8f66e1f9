package http;

import java.io.IOException;

/**
 * Answer of an asynchronous network.HttpClient request. Both methods run on the HTTP worker
 * thread, so UI work must be handed to the UI thread.
 */
public interface HttpCallback {

    void onResponse(HttpResponse response) throws IOException;

    void onFailure(HttpCall call, IOException e);
}
