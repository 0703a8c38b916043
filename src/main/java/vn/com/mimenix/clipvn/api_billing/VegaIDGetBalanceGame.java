/*
 * Wraps VegaIDGetBalance for the host: doGetBalance stamps the current time, sends the request and
 * turns the raw answer into an integer total for the listener set through setBalanceListener.
 */
package vn.com.mimenix.clipvn.api_billing;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.VegaIDGetBalanceListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * The wallet balance for the host: the listener gets the code, message and total (0 on failure,
 * -404 when there is no answer).
 */
public class VegaIDGetBalanceGame {
    private VegaIDGetBalanceListener mListener;

    public void setBalanceListener(VegaIDGetBalanceListener listener) {
        mListener = listener;
    }

    public void doGetBalance() {
        VegaIDGetBalance balance = new VegaIDGetBalance();
        balance.setTime(VegaUtil.getCurrentTime());
        balance.setCallbackNew(new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int code, String message, String data) {
                // Total stays 0 unless code is 0 with non-null data; e.g. data {"total":5000}
                // gives 5000, while unparsable data or a missing key leaves 0.
                int total = 0;
                if (code == 0 && data != null) {
                    try {
                        total = new JSONObject(data).optInt("total");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The listener hears every server answer, failures included, with the code
                // unchanged.
                if (mListener != null) mListener.onResult(code, message, total);
            }

            @Override
            public void onError(String message) {
                // A transport error reaches the listener as code -404 with total 0.
                if (mListener != null) mListener.onResult(-404, message, 0);
            }
        });
        balance.doGetBalance();
    }
}
