/*
 * A single shared store over a private SharedPreferences file. Objects are saved as Gson JSON
 * strings and plain strings are saved as they are. The Context given on the first getInstance call
 * fixes the store, so that call needs a non-null context, or every later read and write has no
 * store.
 */
package vn.com.mimenix.projectbase.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class DataStore {
  private static final String FILE_NAME = "FilmPreference";

  private static DataStore _instance = null;
  private SharedPreferences store;
  SharedPreferences.Editor prefEditor;

  public static DataStore getInstance(Context context) {
    if (_instance == null) {
      _instance = new DataStore(context);
    }
    return _instance;
  }

  private DataStore(Context context) {
    if (context != null) {
      store = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
  }

  /**
   * commit writes to disk on the calling thread before returning. The value passed in is returned
   * unchanged.
   */
  public <T> T put(String key, T v) {
    Type typeOfObject = new TypeToken<T>() {
    }.getType();
    String value = (new Gson()).toJson(v, typeOfObject);
    prefEditor = store.edit();
    prefEditor.putString(key, value);
    prefEditor.commit();
    return v;
  }

  public <T> T get(String key, Class<T> type) {
    String str = store.getString(key, "");
    if (!TextUtils.isEmpty(str)) {
    }
    return null;
  }

  /**
   * The type must be the full list type, for example one from a TypeToken of a List of the element
   * class.
   */
  public <T> List<T> get(String key, Type type) {
    String str = store.getString(key, "");
    List<T> value = (new Gson()).<List<T>> fromJson(str, type);
    return value;
  }

  public void putString(String key, String str) {
    prefEditor = store.edit();
    prefEditor.putString(key, str);
    prefEditor.commit();
  }

  /**
   * A missing key gives an empty string, not null.
   */
  public String getString(String key) {
    return store.getString(key, "");
  }

}
