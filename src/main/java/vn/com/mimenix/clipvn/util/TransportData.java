package vn.com.mimenix.clipvn.util;

import java.util.HashMap;

/**
 * Hands objects that cannot ride in an Intent (listeners) from one screen to the next, by key.
 */
public class TransportData {
    private static TransportData instance;
    private final HashMap<String, Object> data = new HashMap<>();

    public static synchronized TransportData getInstant() {
        if (instance == null) {
            instance = new TransportData();
        }
        return instance;
    }

    public void putObject(String key, Object object) {
        data.put(key, object);
    }

    public Object getObject(String key) {
        return data.get(key);
    }
}
