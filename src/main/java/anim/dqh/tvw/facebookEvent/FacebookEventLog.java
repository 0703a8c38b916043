/*
 * Sends analytics events to the Facebook App Events SDK through one shared logger. The first call
 * to newInstance creates the singleton and, only if that call gets a non-null context, the logger.
 * Each send method builds a Bundle of parameters and logs it, or does nothing when the logger is
 * absent. Commerce events always carry content type product and currency VND.
 */
package anim.dqh.tvw.facebookEvent;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Tên class: FacebookEventLog
 **/

public class FacebookEventLog {
    public static final String TAG = FacebookEventLog.class.getName();
    private static FacebookEventLog mInstance;
    /**
     * Static and set at most once: if the first newInstance call passes a null context, it stays
     * null and every send method becomes a no-op.
     */
    private static AppEventsLogger mLogger;

    public static FacebookEventLog newInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FacebookEventLog();
            if (context != null) {
                mLogger = AppEventsLogger.newLogger(context);
            }
        }
        return mInstance;
    }

    public void sendEventViewContent(String content_type, String content_ids, String content_name, String content_category) {
        if (mLogger != null) {
            Bundle params = new Bundle();
            // Content type is always sent as product, whatever argument the caller gives.
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_ids);
            params.putString("content_name", content_name);
            params.putString("content_category", content_category);
            mLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params);
        }
    }

    public void sendEventCheckOut(String content_ids, String content_name, int value) {
        if (mLogger != null) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_ids);
            params.putString("content_name", content_name);
            params.putString("value", value + "");
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "VND");
            // The amount goes both into the value-to-sum argument and into a string parameter, so
            // for value 50000 the event sums 50000.0 and carries value "50000".
            mLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, value, params);
        }
    }

    public void sendEventPurchase(String content_ids, String content_name, int value) {
        if (mLogger != null) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, content_ids);
            params.putString("content_name", content_name);
            params.putString("value", value + "");
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "VND");
            // logPurchase records the amount as a BigDecimal in VND, and Currency.getInstance
            // accepts that code because VND is a valid ISO 4217 currency.
            mLogger.logPurchase(BigDecimal.valueOf(value), Currency.getInstance("VND"), params);
        }
    }

    public void sendEventSignUp(String method) {
        if (mLogger != null) {
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
            mLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
        }
    }

}
