/*
 * Parses the bundled radios.json array of objects with name and url keys into Shoutcast objects;
 * errors are logged, never thrown.
 */
package util;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ShoutcastHelper {

    /** Reads the stations bundled in assets/radios.json; an unreadable file gives an empty list. */
    public static List<Shoutcast> retrieveShoutcasts(Context context) {
        List<Shoutcast> shoutcasts = new ArrayList<>();
        try (InputStream in = context.getAssets().open("radios.json")) {
            // The "\\A" delimiter reads the whole file as one token; closing the stream in the try
            // block also covers this Scanner.
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                shoutcasts.add(new Shoutcast(item.getString("name"), item.getString("url")));
            }
        } catch (IOException | JSONException e) {
            // A JSON error part way through returns the stations parsed before it, so the list is
            // empty only when the file fails at its start.
            Log.e("ShoutcastHelper", "radios.json", e);
        }
        return shoutcasts;
    }
}
