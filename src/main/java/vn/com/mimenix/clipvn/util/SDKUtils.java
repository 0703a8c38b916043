/*
 * Static helpers shared across the app. They cover a two-step network check that records whether
 * the device is outside the VN country code, time lookups that prefer a server time and fall back
 * to the local clock, and URL selection between sandbox and production resources. They also handle
 * JSON-to-object lists, sharing, MD5 hashing, keyboard control, date formatting and the device id.
 * The URL, duration and foreign-check helpers all read or write shared state on the NativeVegaID
 * singleton, so its context and sandbox fields must be set before these are called.
 */
package vn.com.mimenix.clipvn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDCheckForeign;
import vn.com.mimenix.clipvn.api.VegaIDGetTokenCheckForeign;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetTime;
import vn.com.mimenix.clipvn.base.ActionbarStyle;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

public class SDKUtils {
    /**
     * Runs two chained asynchronous requests: the first fetches an access token, and only its
     * success listener starts the second request, which uses that token as a header to ask for the
     * country. The result is stored in NativeVegaID.getInstance().isForeign. Neither request's
     * error listener nor a JSON parse failure changes the flag, so it keeps its previous value in
     * those cases.
     */
    public static void checkForeign(final Context ctx) {
        new VegaIDGetTokenCheckForeign(ctx).setListenerSuccess(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // getString throws JSONException when the key is missing, which lands in the
                    // outer catch and skips the second request entirely.
                    String token = obj.getString("access_token");
                    new VegaIDCheckForeign(ctx).setHeader(token).setListenerSuccess(new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            response.toString();
                            try {
                                JSONObject json = new JSONObject(response.toString());
                                String code = json.getJSONObject("data").getString("country_code");
                                // Only a non-empty code other than "VN" marks the device as
                                // foreign; "VN" or an empty code resets the flag to false. A
                                // missing "data" or "country_code" key throws and leaves the flag
                                // untouched.
                                if (code != null && !code.isEmpty() && !code.equals("VN")) {
                                    NativeVegaID.getInstance().isForeign = true;
                                } else {
                                    NativeVegaID.getInstance().isForeign = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).setListenerError(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.toString();
                        }
                    }).checkForeign();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).setListenerError(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.toString();
            }
        }).getToken();
    }

    /**
     * Answers synchronously from the local clock without any network call; the context is not
     * used. A null time or any exception delivers the same fixed fallback string instead, so the
     * listener is always called exactly once.
     */
    public static void setOnTime(Context context, OnTimeListener listener) {
        try {
            String time = VegaUtil.getCurrentTime();
            if (time == null) {
                time = "20181010101010";
            }
            listener.onResult(time);
        } catch (Exception e) {
            listener.onResult("20181010101010");
        }
    }

    /**
     * With a null context the local time is returned immediately. Otherwise the server time is
     * requested, and the listener receives the server's data string on success, or the local time
     * when the request errors or finishes unsuccessfully. Either way the callback may arrive
     * later, on the request's callback thread.
     */
    public static void getCurrentTime(Context context, final OnTimeListener onTime) {
        if (context == null) {
            onTime.onResult(VegaUtil.getCurrentTime());
            return;
        }

        VegaIDGetTime api = new VegaIDGetTime(context);
        api.setListener(new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String error) {
                String time = VegaUtil.getCurrentTime();
                onTime.onResult(time);
            }

            @Override
            public void onFinish(boolean b, VegaObject vegaObject, VegaJsonV1 vegaJsonV1) {
                vegaJsonV1.toString();
                if (b) {
                    String time = vegaJsonV1.data;
                    onTime.onResult(time);
                } else {
                    String time = VegaUtil.getCurrentTime();
                    onTime.onResult(time);
                }
            }
        });
        api.doGetTime();
    }

    /**
     * Computes an expiry moment by adding NativeVegaID.mDurationProduct whole days to the current
     * time from getCurrentTime. The time is read in yyyyMMddHHmmss form and written back as
     * MM/dd/yyyy HH:mm:ss. For example, a start of 00:00:00 on day 05 of a month plus a duration
     * of 2 gives day 07 at 00:00:00 of that month.
     */
    public static void getDurationProduct(Context context, final OnTimeListener onTime) {
        getCurrentTime(context, new OnTimeListener() {
            @Override
            public void onResult(String curentTime) {
                int durationProduct = NativeVegaID.getInstance().mDurationProduct;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                // Returned unchanged when the current time string cannot be parsed in the expected
                // pattern.
                String resultDurationProduct = "01/01/1970 00:00:00";
                String startTime = curentTime;
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    Calendar calendar = Calendar.getInstance();
                    // TimeUnit converts the int day count to milliseconds as a long, so large
                    // durations do not overflow int arithmetic. Adding exact 24-hour blocks can
                    // shift the wall-clock hour across a daylight-saving change in the default
                    // time zone.
                    calendar.setTimeInMillis(sdf.parse(startTime).getTime() + TimeUnit.DAYS.toMillis(durationProduct));
                    resultDurationProduct = dateFormat.format(calendar.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                onTime.onResult(resultDurationProduct);
            }
        });
    }

    /**
     * Returns "" when the singleton has no context yet, so callers building request URLs must
     * expect an empty base.
     */
    public static String getUrlZenID() {
        Context ctx = NativeVegaID.getInstance().mCtx;

        if (ctx == null) {
            return "";
        }

        boolean isSanbox;
        // An explicit sandbox choice made through the singleton takes precedence; only when none
        // was made does the compiled is_sandbox boolean resource decide.
        if (NativeVegaID.getInstance().isActiveMethodSetSandbox) {
            isSanbox = NativeVegaID.getInstance().isSanboxUrl;
        } else {
            isSanbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
        }

        String urlZenId = "IS_SANDBOX: " + isSanbox +
                "URL ZEN: " + ctx.getString(isSanbox ? R.string.sanbox_url_zenid : R.string.base_url_zenid);

        return ctx.getString(isSanbox ? R.string.sanbox_url_zenid : R.string.base_url_zenid);
    }

    /**
     * Same sandbox precedence as getUrlZenID, but picks between the billing ZenID string
     * resources.
     */
    public static String getUrlBillingZenID() {
        Context ctx = NativeVegaID.getInstance().mCtx;

        if (ctx == null) {
            return "";
        }

        boolean isSanbox;
        if (NativeVegaID.getInstance().isActiveMethodSetSandbox) {
            isSanbox = NativeVegaID.getInstance().isSanboxUrl;
        } else {
            isSanbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
        }


        String urlZenId = "IS_SANDBOX: " + isSanbox +
                "URL BILLING ZEN: " + ctx.getString(!isSanbox ? R.string.base_url_billing_zenid : R.string.sanbox_url_billing_zenid);

        return ctx.getString(!isSanbox ? R.string.base_url_billing_zenid : R.string.sanbox_url_billing_zenid);
    }

    /**
     * Unlike the other URL getters, this one catches failures while reading the sandbox choice and
     * then falls back to the production URL.
     */
    public static String getUrl() {
        Context ctx = NativeVegaID.getInstance().mCtx;

        if (ctx != null) {
            boolean isSanbox = false;
            try {
                if (NativeVegaID.getInstance().isActiveMethodSetSandbox) {
                    isSanbox = NativeVegaID.getInstance().isSanboxUrl;
                } else {
                    isSanbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSanbox = false;
            }
            String urlZenId = "IS_SANDBOX: " + isSanbox +
                    "URL ID: " + ctx.getString(isSanbox ? R.string.sanbox_url_vegaid : R.string.base_url_vegaid);
            return ctx.getString(isSanbox ? R.string.sanbox_url_vegaid : R.string.base_url_vegaid);
        }
        return "";
    }

    /**
     * Same selection rules for the billing base URL. Here a missing context yields "", and a
     * resource lookup failure propagates to the caller.
     */
    public static String getUrlBilling() {
        Context ctx = NativeVegaID.getInstance().mCtx;

        if (ctx != null) {
            boolean isSanbox;
            if (NativeVegaID.getInstance().isActiveMethodSetSandbox) {
                isSanbox = NativeVegaID.getInstance().isSanboxUrl;
            } else {
                isSanbox = ctx.getResources().getBoolean(R.bool.is_sandbox);
            }

            String urlZenId = "IS_SANDBOX: " + isSanbox +
                    "URL BILLING ID: " + ctx.getString(!isSanbox ? R.string.base_url_billing : R.string.sanbox_url_billing_vegaid);
            return ctx.getString(!isSanbox ? R.string.base_url_billing : R.string.sanbox_url_billing_vegaid);
        }
        return "";
    }

    //noi dung khi set full manhinh
    public static ActionbarStyle getActionbarStyleOverlay(final View rootView, Activity ctx) {
        // Full-screen layout: the root view gets no padding, so content draws under the action
        // bar. The activity parameter is not used.
        return new ActionbarStyle() {
            @Override
            public void setActionbarPadding() {
                rootView.setPadding(0, 0, 0, 0);
            }
        };

    }

    //Noi dung der action bar
    public static ActionbarStyle getActionbarNomal(final View rootView, final Activity ctx) {
        // Normal layout: the top padding equals the action bar height measured from the activity,
        // pushing content below the bar.
        return new ActionbarStyle() {
            @Override
            public void setActionbarPadding() {
                rootView.setPadding(0, DeviceUtil.getActionbarHeight(ctx), 0, 0);
            }
        };
    }

    /**
     * Each array element is turned back into its JSON text and parsed by Gson into the given
     * class. Elements that fail are logged and skipped, so the result can be shorter than the
     * array. A null array gives an empty list, never null.
     */
    public static <T> ArrayList<T> getFromArrayJSON(JSONArray array, Class<T> classType) {

        ArrayList<T> listResult = new ArrayList<>();
        if (array != null) {
            Gson gson = new Gson();

            for (int i = 0; i < array.length(); i++) {
                try {
                    T item = gson.fromJson(array.get(i).toString(), classType);
                    listResult.add(item);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return listResult;
    }

    /**
     * Chay flase chia se
     *
     * @param ctx
     * @param shareText : noi dung chia se
     */
    public static void shareText(NativeActivityBase ctx, String shareText) {
        // Opens the system chooser for a plain-text ACTION_SEND, titled with the title_share
        // string, so the user picks the target app.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        ctx.startActivity(Intent.createChooser(shareIntent, ctx.getString(R.string.title_share)));
    }

    /**
     * Ma hoa key theo thuat toan md5
     *
     * @param text chuoi ma hoa
     * @return chuoi da duoc ma hoa
     */
    public static String md5(String text) {
        // Hashes the string's bytes in the platform default charset, so the same text can hash
        // differently if the default charset differs. The result is 32 lowercase hex characters,
        // or "" if MD5 is unavailable.
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension of negative bytes: byte -1 becomes "ff"
                // rather than "ffffffff". Byte 10 gives "a", which the loop pads to "0a" so every
                // byte uses two characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void hideSoftKeyboard(Activity activity) {
        // Skipped for a missing or finishing activity, whose window may already be going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so the keyboard is hidden whichever view currently
            // holds focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first because the input method shows only for the view that has focus.
     */
    public static void showSoftKeyboard(Activity activity, View view) {
        if (activity == null || activity.isFinishing() || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    public static void makeEditextMarkRequire(EditText... edittexts) {
        for (int i = 0; i < edittexts.length; i++) {
            // The existing hint is wrapped in HTML with a red asterisk appended, so any HTML-like
            // characters already in the hint are also interpreted as markup.
            edittexts[i].setHint(Html.fromHtml(edittexts[i].getHint() + "<font color=\"#FF0000\">*</font>"));
        }
    }

    /**
     * Chuyen doi mot ngay sang string theo income format
     */
    public static String convertDateToString(Date date, String outputFormat) {
        // Formats with the device's default locale, so month and day names follow the user's
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat(outputFormat, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Bien doi chuoi lam sang dang khac<br>
     *
     * @param time :chuoi tinh theo inputFormat
     * @return chuoi gio theo outputFormat
     */
    public static String changeTimeStringFormat(String time, String inputFormat, String outputFormat) {
        // A string that does not match inputFormat comes back unchanged, while an invalid pattern
        // or any other failure gives "". Callers therefore cannot tell a passthrough from a
        // successful conversion by type alone.
        String result = "";

        try {
            SimpleDateFormat inputSdf = new SimpleDateFormat(inputFormat, Locale.getDefault());
            try {
                Date date = inputSdf.parse(time);
                result = convertDateToString(date, outputFormat);
            } catch (ParseException e) {
                result = time;
                e.printStackTrace();
            }
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    /**
     * Sinh ra chuoi tuong doi cua khoang cach thoi gian<br>
     * Ex: Mot phut truoc, Hom nay,...<br>
     *
     * @return chuoi tuong doi
     */
    public static String getTimeRelative(String timeInDatabase, String pattern) {
        // Produces text such as "5 min. ago", with minutes as the smallest unit and abbreviated
        // forms, measured against the current system time. Unparseable input is returned as is,
        // and a bad pattern gives "".
        String result = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            try {
                Date timeDate = simpleDateFormat.parse(timeInDatabase);
                result = (String) DateUtils.getRelativeTimeSpanString(timeDate.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL);
            } catch (ParseException e) {
                result = timeInDatabase;
                e.printStackTrace();
            }
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Returns the secure ANDROID_ID. Only if reading it throws does it fall back to the Wi-Fi
     * connection's MAC address, which needs the Wi-Fi service to be available.
     */
    public static String getDeviceId(Context context) {
        String DEVICE_ID = "";
        try {
            DEVICE_ID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            String macAddress = info.getMacAddress();
            DEVICE_ID = macAddress;
        }
        return DEVICE_ID;
    }
}
