/*
 * Keeps three recent-item lists in the app DataStore: typed search queries, bookshelf search
 * queries and viewed books stored as Gson JSON. Each list uses numbered keys starting at 1 plus a
 * count key. Each save reads every entry into a FIFO queue, drops the oldest entry when the list
 * is full, appends the new item last and rewrites every slot from 1, so the highest slot always
 * holds the newest entry. The two remove methods clear the view list and the typed query list.
 */
package anim.dqh.tvw.utils;

import android.content.Context;
import android.text.TextUtils;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.BookObj;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.Queue;

public class SearchUtil {
    /**
     * Null or empty input is ignored. The limit comes from the size_item_save_relate integer
     * resource, which is why a Context is needed. Any exception is printed and swallowed, leaving
     * whatever slots were already written.
     */
    public static void saveQueryToHistory(Context context, String search_value){
        if (TextUtils.isEmpty(search_value)) {
            return;
        }
        try {
            DataStore dataStore = WakaAplication.get().getDataStore();
            int count_search_history = dataStore.getInt("NUMBER_SEARCH_HISTORY", 0);
            // A query already present in any slot ends the call, so repeating a search does not
            // move it to the newest position.
            for (int i = 0; i < count_search_history; i++) {
                if (dataStore.getString("SEARCH_VALUE" + (i + 1)).equals(search_value)) {
                    return;
                }
            }
            Queue<String> queue = new LinkedList<>();
            for (int i = 0; i < count_search_history; i++) {
                queue.add(dataStore.getString("SEARCH_VALUE" + (i + 1), ""));
            }
            // Example with a limit of 10: at count 4 the count becomes 5 and slot 5 gets the new
            // query. At count 10 the slot 1 query is dropped, the rest shift down one slot, and
            // the new query lands in slot 10 with the count still 10.
            if (count_search_history < context.getResources().getInteger(R.integer.size_item_save_relate)) {
                count_search_history = count_search_history + 1;
            } else if (count_search_history == context.getResources().getInteger(R.integer.size_item_save_relate)) {
                if (!queue.isEmpty()) {
                    queue.remove();
                }
            }
            queue.add(search_value);
            // Slots are rewritten from 1 in queue order, and the count is stored only after all
            // the slots.
            for (int i = 0; !queue.isEmpty(); i++) {
                dataStore.putString("SEARCH_VALUE" + (i + 1), queue.remove());
            }
            dataStore.putInt("NUMBER_SEARCH_HISTORY", count_search_history);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same scheme as saveQueryToHistory under separate keys, but the limit is fixed at 10
     * instead of read from a resource, so no Context is needed.
     */
    public static void saveQueryBookShelfToHistory(String search_value) {
        if (TextUtils.isEmpty(search_value)) {
            return;
        }
        try {
            DataStore dataStore = WakaAplication.get().getDataStore();
            int count_search_history = dataStore.getInt("NUMBER_SEARCH_HISTORY_BOOKSHELF", 0);
            for (int i = 0; i < count_search_history; i++) {
                if (dataStore.getString("SEARCH_BOOKSHELF_VALUE" + (i + 1)).equals(search_value)) {
                    return;
                }
            }
            Queue<String> queue = new LinkedList<>();
            for (int i = 0; i < count_search_history; i++) {
                queue.add(dataStore.getString("SEARCH_BOOKSHELF_VALUE" + (i + 1), ""));
            }
            if (count_search_history < 10) {
                count_search_history = count_search_history + 1;
            } else if (count_search_history == 10) {
                if (!queue.isEmpty()) {
                    queue.remove();
                }
            }
            queue.add(search_value);
            for (int i = 0; !queue.isEmpty(); i++) {
                dataStore.putString("SEARCH_BOOKSHELF_VALUE" + (i + 1), queue.remove());
            }
            dataStore.putInt("NUMBER_SEARCH_HISTORY_BOOKSHELF", count_search_history);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void saveViewHistory(Context context, BookObj mBook) {
        if (mBook == null) return;
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            int count_view_history = dataStore.getInt("NUMBER_VIEW_HISTORY", 0);
            // Books are compared by getIdString rather than by whole JSON, so a book whose other
            // fields changed still counts as already viewed.
            for (int i = 0; i < count_view_history; i++) {
                String json = dataStore.getString("VIEW_VALUE" + (i + 1), "");
                BookObj book = new Gson().fromJson(json, BookObj.class);
                if (book != null) {
                    if (book.getIdString().equals(mBook.getIdString())) {
                        return;
                    }
                }
            }
            Queue<BookObj> queue = new LinkedList<>();
            // Each stored JSON string is decoded back to a BookObj so that every entry can be
            // re-serialised with Gson when the slots are rewritten.
            for (int i = 0; i < count_view_history; i++) {
                String json = dataStore.getString("VIEW_VALUE" + (i + 1), "");
                BookObj value = new Gson().fromJson(json, BookObj.class);
                queue.add(value);
            }
            if (count_view_history < context.getResources().getInteger(R.integer.size_item_save_relate)) {
                count_view_history = count_view_history + 1;
            } else if (count_view_history == context.getResources().getInteger(R.integer.size_item_save_relate)) {
                if (!queue.isEmpty()) {
                    queue.remove();
                }
            }
            queue.add(mBook);
            for (int i = 0; !queue.isEmpty(); i++) {
                String json = new Gson().toJson(queue.remove());
                dataStore.putString("VIEW_VALUE" + (i + 1), json);
            }
            dataStore.putInt("NUMBER_VIEW_HISTORY", count_view_history);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes each view-history slot up to the stored count and then the count key, committing
     * every removal synchronously through the DataStore's SharedPreferences.
     */
    public static void removeSearchRelate() {
        try {
            DataStore dataStore = WakaAplication.get().getDataStore();
            int size_history = dataStore.getInt("NUMBER_VIEW_HISTORY", 0);
            for (int i = 0; i < size_history; i++) {
                String key = "VIEW_VALUE" + (i + 1);
                dataStore.getSharedPre().edit().remove(key).commit();
            }
            dataStore.getSharedPre().edit().remove("NUMBER_VIEW_HISTORY").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the typed query list in the same way; the bookshelf query keys are left untouched.
     */
    public static void removeSearchWord() {
        try {
            DataStore dataStore = WakaAplication.get().getDataStore();
            int size_history = dataStore.getInt("NUMBER_SEARCH_HISTORY", 0);
            for (int i = 0; i < size_history; i++) {
                String key = "SEARCH_VALUE" + (i + 1);
                dataStore.getSharedPre().edit().remove(key).commit();
            }
            dataStore.getSharedPre().edit().remove("NUMBER_SEARCH_HISTORY").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
