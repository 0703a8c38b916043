/*
 * Logs the app's analytics events through one shared FirebaseAnalytics handle. Callers get the
 * single instance from newInstance, which also binds the handle on its first call, and then call
 * one send method per user action. Each send method builds a fresh Bundle of parameters and passes
 * it to logEvent under a fixed event name. If the handle was never bound, every send method
 * returns without doing anything. The methods differ in how they treat empty values: some send
 * them as they are, some put in a "null ..." placeholder, and some leave the key out.
 */
package anim.dqh.tvw.firebase.event;

import android.content.Context;
import android.os.Bundle;

import anim.dqh.tvw.utils.StringUtil;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsLogEvent {
    public static final String TAG = FirebaseAnalyticsLogEvent.class.getName();
    private final static String ITEM_ID = "item_id";
    private final static String VALUE = "value";
    /**
     * Lazily created singleton, shared by every caller in the process.
     */
    private static FirebaseAnalyticsLogEvent mInstance;
    /**
     * Static, so all send methods share it. It stays null when the first newInstance call got a
     * null Context, and then every send method does nothing.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Only the first call does any work: it creates the instance and binds the analytics handle
     * from the given Context. Later calls return the same instance and ignore their Context. A
     * null Context on the first call therefore leaves analytics off for the life of the process,
     * even if later calls pass a real one.
     */
    public static FirebaseAnalyticsLogEvent newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FirebaseAnalyticsLogEvent();
            if (context != null) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            }
        }
        return mInstance;
    }

    public void sendEvent(String category, String action, String label) {
        // Each send method repeats this check, so an unbound handle makes logging quietly skip
        // instead of failing.
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Values are upper-cased before sending, so "home" becomes "HOME". A null category,
            // action or label throws a NullPointerException here.
            params.putString("Category", category.toUpperCase());
            params.putString("Action", action.toUpperCase());
            params.putString("Label", label.toUpperCase());

            // Logs the library's standard view-item event name with custom Category, Action and
            // Label keys. sendEventViewContent logs the same event name with an item id instead.
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        }
    }

    //    Log event view_content
    public void sendViewContent(int content_id, String content_name, String content_catalogue, String content_type,
                                String view_from_referral, String view_from_extanal) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // content_id goes in as an int. The string fields are passed through unchanged, even
            // when null or empty.
            params.putInt("content_id", content_id);
            params.putString("content_name", content_name);
            params.putString("content_catalogue", content_catalogue);
            params.putString("content_type", content_type);
            params.putString("view_from_referral", view_from_referral);
            params.putString("view_from_extanal", view_from_extanal);

            mFirebaseAnalytics.logEvent("View_Content", params);
        }
    }

    //Log Buy_a_content
    public void sendByContent(int content_id, String content_name, String content_catalogue, int content_price, String wallet_status) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putInt("content_id", content_id);
            params.putString("content_name", content_name);
            params.putString("content_catalogue", content_catalogue);
            params.putInt("content_price", content_price);
            // Currency is the fixed literal "soi" here and in sendNapSoi, unlike the "VND" used by
            // the checkout and purchase events.
            params.putString("currency", "soi");
            params.putString("wallet_status", wallet_status);

            mFirebaseAnalytics.logEvent("Buy_a_content", params);
        }
    }

    //Log Nap_Soi
    public void sendNapSoi(int value, String package_name, String wallet_status, String load_from) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Uses the same key string that the VALUE constant holds, but stores it as an int
            // rather than a double.
            params.putInt("value", value);
            params.putString("currency", "soi");
            params.putString("package_name", package_name);
            params.putString("wallet_status", wallet_status);
            params.putString("load_from", load_from);

            mFirebaseAnalytics.logEvent("Nap_Soi", params);
        }
    }

    //    Log Chon_the_loai_truyen
    public void sendChonTheLoai(String catalogue_name, String load_from) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // An empty value is replaced by a "null ..." placeholder, so both keys are always
            // present in the event. For example, an empty load_from is sent as "null load_from".
            params.putString("catalogue_name", StringUtil.isEmpty(catalogue_name) ? "null catalogue_name" : catalogue_name);
            params.putString("load_from", StringUtil.isEmpty(load_from) ? "null load_from" : load_from);

            mFirebaseAnalytics.logEvent("Chon_the_lo\u1ea1i_truyen", params);
        }
    }

    //Log Tai_noi_dung_loi
    public void sendLoadEpubError(String content_type, int content_ids, String content_name, String content_category, String error_status) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Every string field gets the same placeholder treatment as in sendChonTheLoai.
            // content_ids is an int and is sent as is.
            params.putString("content_type", StringUtil.isEmpty(content_type) ? "null content_type" : content_type);
            params.putInt("content_ids", content_ids);
            params.putString("content_name", StringUtil.isEmpty(content_name) ? "null content_name" : content_name);
            params.putString("content_category", StringUtil.isEmpty(content_category) ? "null content_category" : content_category);
            params.putString("error_status", StringUtil.isEmpty(error_status) ? "null error_status" : error_status);

            mFirebaseAnalytics.logEvent("Tai_noi_dung_loi", params);
        }
    }

    //Log NewReader
    public void sendNewReader(String Function_name, String function_status, String boi_doan_van, String background_status) {
        if (mFirebaseAnalytics != null) {
            // Unlike the placeholder methods, this one leaves empty arguments out of the bundle
            // entirely. The event can carry any subset of the four keys, or none, and is still
            // logged.
            Bundle params = new Bundle();
            if (!StringUtil.isEmpty(Function_name)) {
                params.putString("Function_name", Function_name);
            }
            if (!StringUtil.isEmpty(function_status)) {
                params.putString("function_status", function_status);
            }
            if (!StringUtil.isEmpty(boi_doan_van)) {
                params.putString("boi_doan_van", boi_doan_van);
            }
            if (!StringUtil.isEmpty(background_status)) {
                params.putString("background_status", background_status);
            }
            mFirebaseAnalytics.logEvent("NewReader", params);
        }
    }

    //    Log NewReader_Function
    public void sendNewReaderFunction(String Function_name) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();

            // The three single-field NewReader methods follow the same rule: the key is added only
            // when non-empty, and the event is logged either way, possibly with an empty bundle.
            if (!StringUtil.isEmpty(Function_name)) {
                params.putString("Function_name", Function_name);
            }

            mFirebaseAnalytics.logEvent("NewReader_Function", params);
        }
    }

    //    Log NewReader_Status
    public void sendNewReaderStatus(String function_status) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();

            if (!StringUtil.isEmpty(function_status)) {
                params.putString("function_status", function_status);
            }
            mFirebaseAnalytics.logEvent("NewReader_Status", params);
        }
    }

    //    Log NewReader_Boi_doan_van
    public void sendNewReaderBoidoanvan(String boi_doan_van) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();

            if (!StringUtil.isEmpty(boi_doan_van)) {
                params.putString("boi_doan_van", boi_doan_van);
            }
            mFirebaseAnalytics.logEvent("NewReader_Boi_doan_van", params);
        }
    }

    //    Log NewReader_Background_status
    public void sendNewReaderBackgroundStatus(String background_status) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();

            if (!StringUtil.isEmpty(background_status)) {
                params.putString("background_status", background_status);
            }
            mFirebaseAnalytics.logEvent("NewReader_Background_status", params);
        }
    }

    //    Log View_Comment
    public void sendViewComment(String load_from_referral, String comment_owner, String comment_type, String comment_level) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Placeholders apply here. An empty referral is sent as "null referral", which is
            // shorter than its key name, unlike the other placeholders.
            params.putString("load_from_referral", StringUtil.isEmpty(load_from_referral) ? "null referral" : load_from_referral);
            params.putString("comment_owner", StringUtil.isEmpty(comment_owner) ? "null comment_owner" : comment_owner);
            params.putString("comment_type", StringUtil.isEmpty(comment_type) ? "null comment_type" : comment_type);
            params.putString("comment_level", StringUtil.isEmpty(comment_level) ? "null comment_level" : comment_level);

            mFirebaseAnalytics.logEvent("View_Comment", params);
        }
    }

    //    Log Type_A_Comment
    public void sendTypeAComment(String load_from_referral, String comment_owner, String comment_type, String comment_level) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Uses the same keys as sendViewComment but with no placeholders, so null or empty
            // values go into the bundle unchanged.
            params.putString("load_from_referral", load_from_referral);
            params.putString("comment_owner", comment_owner);
            params.putString("comment_type", comment_type);
            params.putString("comment_level", comment_level);

            mFirebaseAnalytics.logEvent("Type_A_Comment", params);
        }
    }

    /**
     * Logs the Share_Quote event, passing all five values through with no empty checks.
     */
    public void sendShareQuote(String Book_name, String Book_catalogue, String share_on_channel, String Background_name, String Background_type) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("Book_name", Book_name);
            params.putString("Book_catalogue", Book_catalogue);
            params.putString("share_on_channel", share_on_channel);
            params.putString("Background_name", Background_name);
            params.putString("Background_type", Background_type);

            mFirebaseAnalytics.logEvent("Share_Quote", params);
        }
    }

    //Log Tu_Sach
    public void sendTuSach(String Book_name, String Book_tab_name, String Book_status, String Load_from) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Like sendShareQuote, every value is stored as given, with no empty handling.
            params.putString("Book_name", Book_name);
            params.putString("Book_tab_name", Book_tab_name);
            params.putString("Book_status", Book_status);
            params.putString("Load_from", Load_from);

            mFirebaseAnalytics.logEvent("Tu_Sach", params);
        }
    }

    //Log Chon_Combo
    public void selectCombo(String combo_name) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // selectCombo and buyCombo send the same single combo_name key and differ only in the
            // event name.
            params.putString("combo_name", combo_name);

            mFirebaseAnalytics.logEvent("Chon_Combo", params);
        }
    }

    //Log Buy_Combo
    public void buyCombo(String combo_name) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("combo_name", combo_name);

            mFirebaseAnalytics.logEvent("Buy_Combo", params);
        }
    }

    public void sendEventViewContent(String content_ids) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Sends the id under the standard item_id key, with the same view-item event name that
            // sendEvent uses.
            params.putString(ITEM_ID, content_ids);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        }
    }

    public void sendEventCheckOut(int value) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("currency", "VND");
            // The int amount is widened to a double for the value parameter. For example, 15000 is
            // sent as 15000.0 with currency "VND".
            params.putDouble(VALUE, value);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
        }
    }

    public void sendEventPurchase(int value) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            params.putString("currency", "VND");
            params.putDouble(VALUE, value);
            // Uses the same parameters as sendEventCheckOut, but logs them under the custom name
            // string "ecommerce_purchase" rather than a library event constant.
            mFirebaseAnalytics.logEvent("ecommerce_purchase", params);
        }
    }

    public void sendEventSignUp(String method) {
        if (mFirebaseAnalytics != null) {
            Bundle params = new Bundle();
            // Both the parameter key and the event name are library constants, so the method
            // string is the only custom value.
            params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, method);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
        }
    }

}
