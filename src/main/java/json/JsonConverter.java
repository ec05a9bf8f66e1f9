package json;

import com.google.gson.Gson;

/**
 * Turns request models into JSON through Gson.
 */
public class JsonConverter {
    private final Gson gson = new Gson();

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
