/*
 * Stores small values in the default SharedPreferences: a tarot detail object and a click flag,
 * each saved as Gson JSON wrapped with the day it was saved, plus plain string values by key.
 */
package anim.dqh.tvw.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import anim.dqh.tvw.model.DetailTarotCache;
import anim.dqh.tvw.model.DetailTarotObject;
import anim.dqh.tvw.model.StateClickTarot;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SharePreferenceUtils {
    public static final String TAROT_OBJECT = "tarot object";
    public static final String STATE_CLICK = "state click";

    /**
     * The day is formatted as dd/MM/yyyy from the device clock, so the saved value carries no time
     * of day. apply() writes in the background: the new value can be read at once but reaches disk
     * later.
     */
    public static void saveTarot(DetailTarotObject object,Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        sharedPreferences.edit()
                .putString(TAROT_OBJECT,gson.toJson(new DetailTarotCache(dateFormat.format(Calendar.getInstance().getTime()),object)))
                .apply();
    }
    /**
     * When nothing has been saved, the "{}" default makes Gson return a DetailTarotCache with
     * unset fields rather than null.
     */
    public static DetailTarotCache getTarot(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return new Gson().fromJson(sharedPreferences.getString(TAROT_OBJECT,"{}"),DetailTarotCache.class);
    }

    /**
     * Uses the same date-stamped JSON scheme as saveTarot, under the STATE_CLICK key.
     */
    public static void saveTarotClick(boolean isClick,Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        sharedPreferences.edit()
                .putString(STATE_CLICK,gson.toJson(new StateClickTarot(dateFormat.format(Calendar.getInstance().getTime()),isClick)))
                .apply();
    }
    public static StateClickTarot getTarotClick(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return new Gson().fromJson(sharedPreferences.getString(STATE_CLICK,"{}"),StateClickTarot.class);
    }

    public static void saveSharedPreferences(Context context, String key, String values) {
        SharedPreferences.Editor sharedPrefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        sharedPrefsEditor.putString(key, values);
        sharedPrefsEditor.apply();
    }

    /**
     * A missing key reads as an empty string. When StringUtil.isEmpty holds for the stored value,
     * the method returns null rather than that value.
     */
    public static String getSharedPreferences(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonUserJson = sharedPreferences.getString(key, "");
        if (!StringUtil.isEmpty(jsonUserJson)) {
            return jsonUserJson;
        }
        return null;
    }
}
