/*
 * Keeps the signed-in user's token, profile and call-service values in one private
 * SharedPreferences file. Each value is a property whose getter reads the file and whose setter
 * writes one key through apply(). init must run before any property is used, because every
 * accessor goes through the pref field that init assigns. Reads never return null: a missing
 * string reads as "" and a missing user id as -1. Screen size is kept in memory only.
 */
package anim.dqh.tvw.base.common

import android.content.Context
import android.content.SharedPreferences

object UserDataManager {
    /**
     * Assigned only in init; reading it earlier throws UninitializedPropertyAccessException,
     * because lateinit has no default.
     */
    private lateinit var pref: SharedPreferences
    private const val PREF_NAME = "user_data_manager"

    // Các key lưu trữ
    private const val KEY_ACCESS_TOKEN = "access_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_PHONE = "user_phone"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_CPID = "user_cp"
    private const val KEY_USER_TYPE = "user_type"

    // Call service
    private const val KEY_USER_SIP = "user_sip"
    private const val KEY_USER_HASH = "user_hash"
    private const val KEY_USER_HOST = "user_host"
    private const val KEY_USER_HOTLINE = "user_hotline"
    private const val KEY_USER_DEVICE = "user_device"

    // Lấy accessToken, cho phép đọc/ghi
    var accessToken: String
        get() = pref.getString(KEY_ACCESS_TOKEN, "") ?: ""
        set(value) {
            // apply() updates the in-memory preference map at once and writes to disk in the
            // background, so a following get sees the new token before the write finishes.
            pref.edit().putString(KEY_ACCESS_TOKEN, value).apply()
        }

    private const val KEY_SKIP_UPDATE = "skip_update"
    /**
     * Plain in-memory fields that are not saved to preferences; they hold the pixel size read in
     * init and stay 0 until init runs.
     */
    var displayWidth: Int = 0
    var displayHeight: Int = 0

    // Khởi tạo SharedPreferences
    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun init(context: Context) {
        // Calling init again rebinds to the same named file, so stored values survive; of those
        // values, only the skip flag is cleared below.
        pref = getPrefs(context)

        // Xóa cờ bỏ qua cập nhật mỗi lần khởi tạo
        val editor = pref.edit()
        // Removing the key makes skipUpdate read false after every init, so a choice to skip an
        // update lasts only until the next init call.
        editor.remove(KEY_SKIP_UPDATE)
        editor.apply()

        // Lấy kích thước màn hình
        val displayMetrics = context.resources.displayMetrics
        displayWidth = displayMetrics.widthPixels
        displayHeight = displayMetrics.heightPixels
    }

    // Xóa thông tin người dùng
    private fun deleteUserInfo() {
        // All removals go through one editor and one apply(), so the keys are cleared together;
        // the skip-update flag is left in place.
        pref.edit().apply {
            remove(KEY_ACCESS_TOKEN)
            remove(KEY_USER_ID)
            remove(KEY_USER_PHONE)
            remove(KEY_USER_NAME)
            remove(KEY_USER_CPID)
            remove(KEY_USER_DEVICE)
            remove(KEY_USER_TYPE)
            // Call service
            remove(KEY_USER_SIP)
            remove(KEY_USER_HASH)
            remove(KEY_USER_HOST)
            remove(KEY_USER_DEVICE)
        }.apply()
    }

    // SkipUpdate
    var skipUpdate: Boolean
        get() = pref.getBoolean(KEY_SKIP_UPDATE, false)
        set(value) {
            pref.edit().putBoolean(KEY_SKIP_UPDATE, value).apply()
        }

    // Lấy hoặc đặt currentUserId
    var currentUserId: Int
        get() = pref.getInt(KEY_USER_ID, -1)
        set(value) {
            pref.edit().putInt(KEY_USER_ID, value).apply()
        }

    // Tương tự cho `KEY_USER_PHONE`, `KEY_USER_NAME`, `KEY_USER_CPID`, `KEY_USER_TYPE`, `KEY_USER_DEVICE`
    var currentUserPhone: String
        get() = pref.getString(KEY_USER_PHONE, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_PHONE, value).apply()
        }

    var currentUserName: String
        get() = pref.getString(KEY_USER_NAME, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_NAME, value).apply()
        }

    var currentUserCP: Int
        get() = pref.getInt(KEY_USER_CPID, 0)
        set(value) {
            pref.edit().putInt(KEY_USER_CPID, value).apply()
        }

    var currentUserType: String
        get() = pref.getString(KEY_USER_TYPE, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_TYPE, value).apply()
        }

    // Call service
    var currentUserSip: String
        get() = pref.getString(KEY_USER_SIP, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_SIP, value).apply()
        }

    var currentUserHash: String
        get() = pref.getString(KEY_USER_HASH, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_HASH, value).apply()
        }

    var currentUserHost: String
        get() = pref.getString(KEY_USER_HOST, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_HOST, value).apply()
        }

    var currentUserHotline: String
        get() = pref.getString(KEY_USER_HOTLINE, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_HOTLINE, value).apply()
        }

    var currentUserDevice: String
        get() = pref.getString(KEY_USER_DEVICE, "") ?: ""
        set(value) {
            pref.edit().putString(KEY_USER_DEVICE, value).apply()
        }
}
