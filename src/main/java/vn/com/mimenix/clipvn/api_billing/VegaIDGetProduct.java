package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * POST billing/getproduct (billing server) with product_id, product_type and amount of the
 * purchase under way. The answer's data is the Google Play products:
 * [{"id", "product_id", "product_name", "price_usa", "price_vnd" (int), "price_vega", "issub"}].
 */
public class VegaIDGetProduct {
    private final Activity mAct;
    private OnResponseBaseRequestListener mCallback;

    public VegaIDGetProduct(Activity act) {
        mAct = act;
    }

    public void setCallbackNew(OnResponseBaseRequestListener callback) {
        mCallback = callback;
    }

    public void doGetProduct() {
        NativeVegaID sdk = NativeVegaID.getInstance();
        SDKApiUtil.useBillingServer();
        SDKApiUtil.request(mAct, "billing/getproduct", SDKApiUtil.params(mAct, VegaUtil.getCurrentTime(), "",
                new String[]{sdk.mProductId}, "product_id", sdk.mProductId, "product_type", sdk.mProductType,
                "amount", String.valueOf(sdk.mAmount)), null, mCallback);
    }
}
