/*
 * Stand-in for the OneSignal push-notification service (an outside service, not served here).
 * It sends nothing anywhere: the tags the app sends are kept in memory, and the player id is a
 * random id made once per install (kept through FastSave once the application has set it up).
 */
package com.onesignal;

import com.appizona.yehiahd.fastsave.FastSave;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

public class OneSignal {

    private static final String PLAYER_ID_KEY = "onesignal_player_id";
    private static final JSONObject tags = new JSONObject();
    private static String userId;

    /** Merges the given key/value pairs into the tags of this device. */
    public static synchronized void sendTags(JSONObject keyValues) {
        Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                tags.put(key, keyValues.get(key));
            } catch (JSONException e) {
                // keyValues.get cannot fail for a key it has just listed
            }
        }
    }

    /** The player (user) id of this install. */
    public static synchronized String getUserId() {
        if (userId == null) {
            FastSave store = null;
            try {
                store = FastSave.getInstance();
            } catch (IllegalStateException notReady) {
                // no store yet: the id lasts for this process only
            }
            userId = store != null ? store.getString(PLAYER_ID_KEY, null) : null;
            if (userId == null) {
                userId = UUID.randomUUID().toString();
                if (store != null) store.saveString(PLAYER_ID_KEY, userId);
            }
        }
        return userId;
    }
}
