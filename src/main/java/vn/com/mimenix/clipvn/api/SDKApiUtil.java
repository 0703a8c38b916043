/*
 * Gathers what every SDK request shares: choosing the server, sealing fields into data, signing,
 * building the parameter map, sending, and turning the answer into a listener call. A request
 * method calls useAccountServer or useBillingServer, then params, which runs encrypt and sign with
 * the same time and salt, then request with one of the three callbacks. On code 0 the callbacks go
 * through saveSession, which writes the account into the NativeVegaID singleton and into
 * PreferenceUtil, so every later caller sees the same logged-in state.
 */
package vn.com.mimenix.clipvn.api;

import android.content.Context;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnCallbackAPIListener;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnVegaIdVerifyListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;

/**
 * How the SDK's requests are built, the same way as the quick-register and billing requests:
 * data = 3DES(CLIENT_SECRET, CLIENT_KEY|fields...|ip|CLIENT_SECRET), URL-encoded, and
 * sign = MD5(CLIENT_KEY|data|salt|ip|request_time|CLIENT_SECRET) over the data before encoding.
 */
public final class SDKApiUtil {

    private SDKApiUtil() {
    }

    public static void useAccountServer() {
        // Sets the static ApplicationBase.baseUrl by the SDK's service type; the value stays for
        // every later request until the next switch, so each request method makes this call before
        // it sends.
        ApplicationBase.baseUrl = NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID
                ? SDKUtils.getUrlZenID() : SDKUtils.getUrl();
    }

    public static void useBillingServer() {
        ApplicationBase.baseUrl = NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID
                ? SDKUtils.getUrlBillingZenID() : SDKUtils.getUrlBilling();
    }

    /**
     * Example: with CLIENT_KEY k, CLIENT_SECRET s, local address a and fields (x, null), the plain
     * text is k|x||a|s. Null fields become empty, and String.valueOf turns a null key or secret
     * into the text null.
     */
    public static String encrypt(String... fields) {
        NativeVegaID sdk = NativeVegaID.getInstance();
        StringBuilder raw = new StringBuilder(String.valueOf(sdk.CLIENT_KEY));
        for (String field : fields) {
            raw.append('|').append(field == null ? "" : field);
        }
        raw.append('|').append(VegaUtil.getLocalIpAddress()).append('|').append(sdk.CLIENT_SECRET);
        return VegaUtil.tripleDesEncrypt(String.valueOf(sdk.CLIENT_SECRET), raw.toString());
    }

    /**
     * Takes the encrypt output before URL encoding, as params passes it; a null salt becomes an
     * empty part between its bars.
     */
    public static String sign(String encrypted, String salt, String time) {
        NativeVegaID sdk = NativeVegaID.getInstance();
        return VegaUtil.MD5(sdk.CLIENT_KEY + "|" + encrypted + "|" + (salt == null ? "" : salt) + "|"
                + VegaUtil.getLocalIpAddress() + "|" + time + "|" + sdk.CLIENT_SECRET);
    }

    /**
     * The parameters every request carries, then the plain ones given as key, value, key, value...
     * dataFields are the fields sealed in "data"; access_token is the saved one.
     */
    public static LinkedHashMap<String, String> params(Context ctx, String time, String salt, String[] dataFields,
                                                       String... plainKeyValues) {
        NativeVegaID sdk = NativeVegaID.getInstance();
        // encrypt runs once, and its output feeds both data and sign, so the two are made from the
        // same text.
        String encrypted = encrypt(dataFields);
        // LinkedHashMap keeps insertion order, so the fixed parameters come first; a plain key
        // equal to a fixed one replaces that value in its place.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("client_key", value(sdk.CLIENT_KEY));
        params.put("request_time", value(time));
        params.put("data", URLEncoder.encode(encrypted));
        params.put("sign", sign(encrypted, salt, time));
        params.put("access_token", value(PreferenceUtil.getRememberAccessToken(ctx)));
        params.put("MerchanrId", value(sdk.mMerchantId));
        params.put("PartnerId", value(sdk.mPartnerId));
        params.put("AppId", value(sdk.mAppId));
        params.put("Platform", value(sdk.mPlatform));
        params.put("mode", "client");
        // Pairs are read two at a time, and an odd trailing key has no value and is dropped: (a,
        // 1, b) adds only a=1. Null values become empty.
        for (int i = 0; i + 1 < plainKeyValues.length; i += 2) {
            params.put(plainKeyValues[i], value(plainKeyValues[i + 1]));
        }
        return params;
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }

    /**
     * POSTs through SDKBaseRequest, which renews an expired token and ends a rejected session.
     */
    public static void request(Context ctx, String path, LinkedHashMap<String, String> params, AddRequestTag tag,
                               OnResponseBaseRequestListener callback) {
        new SDKBaseRequest(ctx).setUrl(path).setParams(params).setJsonConverter(new JSONConverter()).setTag(tag)
                .setCallback(callback).doRequest();
    }

    /**
     * Makes the account of an answer the logged-in one and saves its session; a token the answer
     * lacks is kept from the saved session. Returns null when data is not an account.
     */
    public static VegaIDAccountObject saveSession(Context ctx, String data, int loginType) {
        VegaIDAccountObject account;
        try {
            account = new Gson().fromJson(data, VegaIDAccountObject.class);
        } catch (Exception e) {
            return null;
        }
        // Detects a non-account by serialising the parsed object and comparing the text with that
        // of an object parsed from {}. Data of {}, or JSON with none of the account's fields,
        // gives equal text and returns null; text Gson cannot parse has already returned null from
        // the catch.
        if (account == null || new Gson().toJson(account)
                .equals(new Gson().toJson(new Gson().fromJson("{}", VegaIDAccountObject.class)))) {
            return null;
        }
        // Missing or empty tokens fall back to the saved ones, so a partial answer does not wipe
        // the session's tokens.
        if (account.mAccess_Token == null || account.mAccess_Token.isEmpty()) {
            account.mAccess_Token = PreferenceUtil.getRememberAccessToken(ctx);
        }
        if (account.mRefresh_Token == null || account.mRefresh_Token.isEmpty()) {
            account.mRefresh_Token = PreferenceUtil.getRememberRefreshToken(ctx);
        }
        NativeVegaID.getInstance().mAccount = account;
        NativeVegaID.getInstance().isLogined = true;
        PreferenceUtil.saveRememberToken(ctx, account);
        PreferenceUtil.saveRefreshToken(ctx, account.mRefresh_Token);
        // A negative loginType keeps the saved login type; updateCallback and SDKRefreshToken pass
        // -1 for that.
        if (loginType >= 0) {
            PreferenceUtil.saveLoginType(ctx, loginType);
        }
        // The raw answer text is saved, not the merged account, so a token filled in above is not
        // part of this copy.
        PreferenceUtil.saveAccountInformation(ctx, data);
        return account;
    }

    /**
     * Code 0 logs the answer's account in and reaches onSuccess; anything else reaches onFail.
     */
    public static OnResponseBaseRequestListener accountCallback(final Context ctx, final SDKHelper.VegaIDLoginType type,
                                                                final OnCallbackAPIListener listener) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String message, String data) {
                // type.ordinal() is saved as the login type; code 0 with data that is no account
                // reaches onFail with -1 and the answer's message.
                VegaIDAccountObject account = code == 0 ? saveSession(ctx, data, type.ordinal()) : null;
                if (account != null) {
                    listener.onSuccess(account);
                } else {
                    listener.onFail(code == 0 ? -1 : code, message);
                }
            }

            @Override
            public void onError(String message) {
                // Transport errors use -404, the same code that resultCallback and updateCallback
                // use.
                listener.onFail(-404, message);
            }
        };
    }

    /**
     * Code 0 reaches onSuccess with the data (or the message when there is none).
     */
    public static OnResponseBaseRequestListener resultCallback(final OnApiResultListener listener) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String message, String data) {
                if (code == 0) {
                    listener.onSuccess(data != null ? data : message);
                } else {
                    listener.onFail(code, message);
                }
            }

            @Override
            public void onError(String message) {
                listener.onFail(-404, message);
            }
        };
    }

    /**
     * Answer of an account change made on an SDK screen: code 0 takes the answer's account (or,
     * when data is no account, applies the change locally), tells the verify listener of a phone or
     * e-mail change and the SDK screen's caller; other codes are shown.
     */
    public static OnResponseBaseRequestListener updateCallback(final NativeActivityBase act,
                                                               final SDKHelper.VegaIDUpdateAccountType type,
                                                               final Runnable applyLocally) {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String message, String data) {
                act.hideProgressDialog();
                if (code != 0) {
                    act.showToastError(code, message);
                    return;
                }
                // The local change runs only when the data is not a JSON object or saveSession
                // rejects it, and only with a logged-in account, because the runnables given by
                // VegaIDChangeEmail and VegaIDChangeMobile write into mAccount.
                if (data == null || !data.trim().startsWith("{") || saveSession(act, data, -1) == null) {
                    if (NativeVegaID.getInstance().mAccount != null) {
                        applyLocally.run();
                    }
                }
                // The success message shows whichever branch above updated the account, and before
                // any listener runs.
                act.showToast(message);
                OnVegaIdVerifyListener verify = NativeVegaID.getInstance().mVerifyListener;
                // UPDATE_INFO skips the verify listener; every other update type reports code 0
                // with the current account.
                if (verify != null && type != SDKHelper.VegaIDUpdateAccountType.UPDATE_INFO) {
                    verify.onVerify(0, message, NativeVegaID.getInstance().mAccount);
                }
                // Only the home screen gets onAccountChanged; other SDK screens just show the
                // toast.
                if (act instanceof VegaIDActivityHome) {
                    ((VegaIDActivityHome) act).onAccountChanged(message, type);
                }
            }

            @Override
            public void onError(String message) {
                // The progress dialog is hidden on both paths, so a failed request does not leave
                // it up.
                act.hideProgressDialog();
                act.showToastError(-404, message);
            }
        };
    }
}
