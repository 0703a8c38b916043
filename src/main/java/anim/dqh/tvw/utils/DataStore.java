/*
 * Wraps one private SharedPreferences file in a lazily created shared instance. It offers typed
 * getters and setters, plus Gson for storing objects as JSON strings. Every setter opens a new
 * editor and calls commit, which writes synchronously before returning.
 */
package anim.dqh.tvw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

public class DataStore {
    private static final String FILE_NAME = "anim.dqh.tvw.vegabook_preferences";

    private SharedPreferences store;
    private static DataStore _instance;

    public DataStore(Context contex) {
        // With a null context the store stays null.
        if (contex != null) {
            store = contex.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static DataStore getInstance(Context ctx) {
        if (_instance == null) {
            // The context passed on the first call is the one kept; later contexts are ignored.
            _instance = new DataStore(ctx);
        }
        return _instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T put(String key, T obj) {
        Type type = new TypeToken<T>() {
        }.getType();
        // The object is saved as a JSON string under the key, and the same object is returned.
        String jsonValue = new Gson().toJson(obj, type);

        prefEditor = store.edit();
        prefEditor.putString(key, jsonValue);
        prefEditor.commit();
        return obj;
    }

    public <T> T get(String key, Class<T> classs) {
        store.getString(key, "");
        return null;
    }

    public <T> List<T> get(String key, Type type) {
        // A missing key is read as an empty string before Gson parses it.
        String value = store.getString(key, "");
        return new Gson().fromJson(value, type);
    }
    /**
     * Reused by every setter, each of which replaces it with a fresh editor before writing.
     */
    SharedPreferences.Editor prefEditor;

    public void putString(String key, String value) {
        prefEditor = store.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
    }


    public void putInt(String key, int value) {
        prefEditor = store.edit();
        prefEditor.putInt(key, value);
        prefEditor.commit();
    }

    public void putStringSet(String key, Set value) {
        prefEditor = store.edit();
        prefEditor.putStringSet(key, value);
        prefEditor.commit();
    }

    public void putLong(String key, long value) {
        prefEditor = store.edit();
        prefEditor.putLong(key, value);
        prefEditor.commit();
    }

    public String getString(String key) {
        // An absent key returns an empty string, not null.
        return store.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return store.getLong(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return store.getInt(key, defValue);
    }

    public SharedPreferences getSharedPre() {
        return store;
    }

    public void putBoolean(String key, boolean defValue) {
        prefEditor = store.edit();
        prefEditor.putBoolean(key, defValue);
        prefEditor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return store.getBoolean(key, false);
    }
}
