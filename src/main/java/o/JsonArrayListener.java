package o;

import org.json.JSONArray;

/**
 * Callback with two JSONArray deliveries, onData and onUpdate, and an onFailure that takes no
 * arguments.
 */
public interface JsonArrayListener {
    void onData(JSONArray array);

    void onFailure();

    void onUpdate(JSONArray array);
}
