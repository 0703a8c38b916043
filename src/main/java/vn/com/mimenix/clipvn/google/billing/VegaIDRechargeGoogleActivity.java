/*
 * Runs a Google Play in-app purchase for the signed-in account and then has the server confirm it.
 * Flags on the NativeVegaID singleton decide the path. In one path, onCreate takes the product id
 * and order number from the intent and starts a BillingProcessor at once. In the other, it fetches
 * the product list, picks a one-time product by comparing VND prices with the requested amount,
 * and asks for an order through VegaIDSaltLogin; billing starts only when that order id comes
 * back. onBillingInitialized launches the purchase, and onProductPurchased stores the receipt with
 * PreferenceUtil and sends it to the server, whose answer updates singleton state, notifies the
 * payment listeners and closes the activity. The fields mProductId, mNoOrder and bp are shared by
 * these callbacks and must be set before the processor reports that it is initialized.
 */
package vn.com.mimenix.clipvn.google.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.vending.billing.util.BillingProcessor;
import com.android.vending.billing.util.TransactionDetails;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.analytic.FirebaseAnalyticsLogEvent;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.api_billing.VegaIDGetProduct;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.Common;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;

/**
 * Implements IBillingHandler because every BillingProcessor built here passes this activity as its
 * handler, so initialization, purchase, restore and error events all come back to the four
 * overrides below.
 */
public class VegaIDRechargeGoogleActivity extends NativeActivityBase implements BillingProcessor.IBillingHandler {
    /**
     * Created either in onCreate or in the order-request callback, never both on one path; it
     * stays null while the product list is loading and until an order id arrives, which is why
     * onDestroy checks it before releasing.
     */
    private BillingProcessor bp;
    // ITEM_SKU of test case
    private String ITEM_SKU = "android.test.purchased";

    /**
     * Product to buy; onBillingInitialized consumes and purchases exactly this id, so it must be
     * assigned before the processor is created.
     */
    private String mProductId;
    /**
     * Order number passed to the processor and to the confirmation request; it comes from the
     * intent on the direct path and from the server's order response on the product-list path.
     */
    private String mNoOrder;

    private PaywayObject coin;
    private String licensekey = "";
    /**
     * Purchase id reported by Google in onProductPurchased, kept only so the confirmation logs can
     * include it.
     */
    private String gpaId = "";
    /**
     * Requested amount as a decimal string, compared with Integer.parseInt against product VND
     * prices; it keeps its default "0" except on the product-list path, where onCreate overwrites
     * it from mAmount.
     */
    private String mPackageAmount = "0";

    private boolean isAutoPayment = true;

    // arrItemGoogleSub: item auto package
    // arrItemGoogleNoSub: item one purchase
    private ArrayList<PaywayObject> arrItemGoogleSub = new ArrayList<>();
    /**
     * Both lists are filled by the product listener in ascending VND price order, because the list
     * is sorted before the split; they are only appended to, never cleared, so a second product
     * result would add to the first.
     */
    private ArrayList<PaywayObject> arrItemGoogleNoSub = new ArrayList<>();

    /**
     * Returns null, so this activity supplies no splash intent to the base class.
     */
    @Nullable
    @Override
    protected Intent getIntentStartSplash() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate may already have finished the activity, so nothing else is set up in
        // that case.
        if (isFinishing()) {
            return;
        }

        // The license key is read before any BillingProcessor is built, because every constructor
        // call here passes it.
        licensekey = getString(R.string.licensekey_google);

        setContentView(R.layout.activity_native_recharge_google);
        // With no intent there are no extras to read, so the user sees an error toast and the
        // activity closes after a 500 ms delay, which leaves time for the toast to appear.
        if (getIntent() == null) {
            showToast("Có lỗi xảy ra. Bạn vui lòng thử lại một lần nữa!");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }
        VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;
        // Every later step reads account fields such as mName, mId and mMobile, so without an
        // account the activity just closes after 500 ms, with no toast.
        if (acc == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
            return;
        }

        // Takes the direct path unless typeShowPurchase is 2 or checkReview is 1; on the direct
        // path the caller has already chosen the product and order, so the extras are used as
        // given.
        if (NativeVegaID.getInstance().typeShowPurchase != 2 && NativeVegaID.getInstance().checkReview != 1) {
            mProductId = getIntent().getExtras().getString("product id recharge package");
            mNoOrder = getIntent().getExtras().getString("no order");

            // Creating the processor starts its setup; its onBillingInitialized callback then
            // consumes and buys mProductId, so both extras must be read before this line.
            bp = new BillingProcessor(this, licensekey, this);
            bp.setContext(this);
            bp.setOrderNo(mNoOrder);

            // For the analytics label the mobile number is preferred, with the account id used
            // when the number is null or empty.
            Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API",
                    ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId);
            String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId;

            FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Trước khi gọi API", label, 1008);
        } else {

            // Even on the catalogue path, ZENID accounts skip the product list and follow the same
            // direct intent-driven setup as the first branch; only the analytics context differs.
            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {

                mProductId = getIntent().getExtras().getString("product id recharge package");
                mNoOrder = getIntent().getExtras().getString("no order");

                bp = new BillingProcessor(this, licensekey, this);
                bp.setContext(this);
                bp.setOrderNo(mNoOrder);

                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API",
                        ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId);
                String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId;

                FirebaseAnalyticsLogEvent.newInstance(this).sendEvent("OTT payment", "In App Purchase - Trước khi gọi API", label, 1008);
            } else {
                // Converts the singleton's amount to a string, so it can later be parsed as an int
                // and compared with product prices.
                mPackageAmount = NativeVegaID.getInstance().mAmount + "";
                VegaIDGetProduct mGetProduct = new VegaIDGetProduct(this);

                // The listener handles the product response and starts the order request; no
                // BillingProcessor exists until that request succeeds.
                mGetProduct.setCallbackNew(listener);
                mGetProduct.doGetProduct();
            }

        }
    }

    /**
     * Handles the product-list response: it parses the products, sorts them, splits them into
     * subscription and one-time items, picks one item, and sends an order request for it.
     */
    private OnResponseBaseRequestListener listener = new OnResponseBaseRequestListener() {
        @Override
        public void onStart() {
            // Shows a progress dialog while the list loads; on success it is hidden only once at
            // least one product has been parsed.
            showProgressDialog(getString(R.string.loading_please), null);
        }

        @Override
        public void onResult(int code, String message, String json) {
            // A non-zero code is treated as failure: the server message is shown and the activity
            // finishes.
            if (code == 0) {
                try {
                    // The json string must be a JSON array of product objects; if any required key
                    // is missing, getString or getInt throws JSONException, which skips all
                    // selection and lands in the catch below.
                    JSONArray array = new JSONArray(json);
                    ArrayList<PaywayObject> arrList = new ArrayList<>();
                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {
                            PaywayObject payway = new PaywayObject();
                            JSONObject obj = array.getJSONObject(i);

                            payway.mIDGoogle = obj.getString("id");
                            payway.mProductIDGoogle = obj.getString("product_id");
                            payway.mProductNameGoogle = obj.getString("product_name");
                            payway.mPriceUSAGoogle = obj.getString("price_usa");
                            // price_vnd is read as an int and turned back into a string, so the
                            // later Integer.parseInt calls on it always get a plain integer.
                            payway.mPriceVNDGoogle = obj.getInt("price_vnd") + "";
                            payway.mPriceVegaGoogle = obj.getString("price_vega");
                            payway.isSub = obj.getString("issub");

                            arrList.add(payway);
                        }
                    }

                    // sort price
                    for (int i = 0; i < arrList.size() - 1; i++) {
                        for (int j = i + 1; j < arrList.size(); j++) {
                            // Compares each pair and swaps when the earlier price is larger,
                            // leaving the list in ascending order; for example 50000, 20000,
                            // 100000 becomes 20000, 50000, 100000. Equal prices are not swapped.
                            if (Integer.parseInt(arrList.get(i).mPriceVNDGoogle) > Integer.parseInt(arrList.get(j).mPriceVNDGoogle)) {
                                PaywayObject a = arrList.get(i);
                                arrList.set(i, arrList.get(j));
                                arrList.set(j, a);
                            }
                        }
                    }

                    // With an empty array nothing is split or selected, and no order request
                    // starts.
                    if (arrList.size() > 0) {
                        for (int i = 0; i < arrList.size(); i++) {
                            // if isSub = 0: one purchase
                            // otherwise: package auto
                            if (arrList.get(i).isSub.equals("0")) {
                                arrItemGoogleNoSub.add(arrList.get(i));
                            } else {
                                arrItemGoogleSub.add(arrList.get(i));
                            }
                        }

                        // The product list is complete at this point, so the dialog is hidden
                        // before a selection request begins.
                        hideProgressDialog();

                        // The popup flag decides whether subscription items are tried first; when
                        // it is false only the one-time list is searched.
                        if (NativeVegaID.getInstance().isShowPopupAutoPayment) {

                            int index = -1;
                            // Takes the first subscription priced at or above the requested
                            // amount; because the list is ascending, that is the cheapest one that
                            // covers it.
                            if (arrItemGoogleSub != null && arrItemGoogleSub.size() > 0) {
                                int j = 0;
                                for (j = 0; j < arrItemGoogleSub.size(); j++) {
                                    // Example: for prices 20000, 50000 and 100000 with an amount
                                    // of 60000, j stops at 2, the 100000 item.
                                    if (Integer.parseInt(arrItemGoogleSub.get(j).mPriceVNDGoogle) >= Integer.parseInt(mPackageAmount)) {
                                        index = j;
                                        // When a subscription matches, this call is made and the
                                        // loop stops; no order request or billing setup happens on
                                        // that branch.
                                        showAutoPayPackage("inapp://?action=google_addpackage");
                                        break;
                                    }
                                }

                                // mua theo arrItemGoogleNoSub
                                if (index == -1 && (j == arrItemGoogleSub.size()) && arrItemGoogleNoSub != null && arrItemGoogleNoSub.size() != 0) {
                                    // Reached only when no subscription matched, so j ran to the
                                    // end of the list; one-time items are then searched the same
                                    // way, cheapest covering item first.
                                    for (int k = 0; k < arrItemGoogleNoSub.size(); k++) {
                                        if (Integer.parseInt(arrItemGoogleNoSub.get(k).mPriceVNDGoogle) >= Integer.parseInt(mPackageAmount)) {
                                            index = k;
                                            // Copied into a final local so the anonymous listener
                                            // can read it; the list element itself is read only
                                            // when the callback runs.
                                            final int selected = index;
                                            // ZENID accounts use the short salt request with
                                            // screen 16, while other accounts use the
                                            // nine-argument constructor with screen 17, the
                                            // add-package link, the amount and the account name.
                                            if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                                // The salt request is built inside the time callback
                                                // so that the time string delivered by setOnTime can
                                                // be set on it before getSalt runs.
                                                SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                    @Override
                                                    public void onResult(String time) {

                                                        VegaIDSaltLogin saltAuthenticate = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                        saltAuthenticate.setItemId(arrItemGoogleNoSub.get(selected).mProductIDGoogle);
                                                        saltAuthenticate.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                        saltAuthenticate.setScreen(16); // A16
                                                        saltAuthenticate.setTime(time);
                                                        // The listener remembers this product id and, on
                                                        // success, starts billing for the order id the
                                                        // server returns.
                                                        saltAuthenticate.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                        saltAuthenticate.getSalt();
                                                    }
                                                });
                                            } else {

                                                SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                    @Override
                                                    public void onResult(String time) {
                                                        VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(selected).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                        salt.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                        salt.setTime(time);
                                                        salt.getSalt();
                                                    }
                                                });
                                            }

                                            break;
                                        }
                                    }

                                    // No one-time item covers the amount, so the last and most
                                    // expensive one is used; for example, with prices 20000 and
                                    // 50000 and an amount of 80000, index becomes 1.
                                    if (index == -1) {
                                        index = arrItemGoogleNoSub.size() - 1;
                                        final int selected = index;
                                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String time) {

                                                    VegaIDSaltLogin saltAuthenticate = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                    saltAuthenticate.setItemId(arrItemGoogleNoSub.get(selected).mProductIDGoogle);
                                                    saltAuthenticate.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                    saltAuthenticate.setScreen(16); // A16
                                                    saltAuthenticate.setTime(time);
                                                    saltAuthenticate.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                    saltAuthenticate.getSalt();
                                                }
                                            });
                                        } else {
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String time) {
                                                    VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(selected).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                    salt.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                    salt.setTime(time);
                                                    salt.getSalt();
                                                }
                                            });

                                        }

                                    }

                                }
                            } else {
                                // There are no subscription items, so only one-time items are
                                // searched.
                                if (arrItemGoogleNoSub != null && arrItemGoogleNoSub.size() != 0) {
                                    for (int k = 0; k < arrItemGoogleNoSub.size(); k++) {
                                        if (Integer.parseInt(arrItemGoogleNoSub.get(k).mPriceVNDGoogle) >= Integer.parseInt(mPackageAmount)) {
                                            index = k;
                                            final int selected = index;
                                            // When a covering one-time item is found here, the
                                            // screen-17 form is used whatever the service type;
                                            // only the most-expensive fallback below tells ZENID
                                            // apart.
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String time) {

                                                    VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(selected).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                    salt.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                    salt.setTime(time);
                                                    salt.getSalt();
                                                }
                                            });
                                            break;
                                        }
                                    }

                                    // Same fallback as above: when nothing covers the amount, the
                                    // highest-priced one-time item is chosen.
                                    if (index == -1) {
                                        index = arrItemGoogleNoSub.size() - 1;
                                        final int selected = index;

                                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String time) {

                                                    VegaIDSaltLogin saltAuthenticate = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                    saltAuthenticate.setItemId(arrItemGoogleNoSub.get(selected).mProductIDGoogle);
                                                    saltAuthenticate.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                    saltAuthenticate.setScreen(16); // A16
                                                    saltAuthenticate.setTime(time);
                                                    saltAuthenticate.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                    saltAuthenticate.getSalt();
                                                }
                                            });
                                        } else {
                                            SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                                @Override
                                                public void onResult(String time) {
                                                    VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(selected).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                    salt.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                    salt.setTime(time);
                                                    salt.getSalt();
                                                }
                                            });
                                        }


                                    }

                                }
                            }


                        } else {

                            // moi cho hien A16, A17
                            int index = -1;
                            // With the popup flag off, subscription items are ignored and a
                            // one-time item is chosen in the same way: the cheapest covering item,
                            // or else the most expensive.
                            if (arrItemGoogleNoSub != null && arrItemGoogleNoSub.size() != 0) {
                                for (int k = 0; k < arrItemGoogleNoSub.size(); k++) {
                                    if (Integer.parseInt(arrItemGoogleNoSub.get(k).mPriceVNDGoogle) >= Integer.parseInt(mPackageAmount)) {
                                        index = k;
                                        final int selected = index;
                                        // A found item always gets the screen-17 request here,
                                        // regardless of service type.
                                        SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                            @Override
                                            public void onResult(String time) {

                                                VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(selected).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                salt.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                salt.setTime(time);
                                                salt.getSalt();
                                            }
                                        });
                                        break;
                                    }
                                }

                                // Fallback to the last, most expensive item; only here does ZENID
                                // switch to the screen-16 request.
                                if (index == -1) {
                                    index = arrItemGoogleNoSub.size() - 1;
                                    final int selected = index;
                                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                                        SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                            @Override
                                            public void onResult(String time) {
                                                VegaIDSaltLogin saltAuthenticate = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                                                saltAuthenticate.setItemId(arrItemGoogleNoSub.get(selected).mProductIDGoogle);
                                                saltAuthenticate.setAccount(NativeVegaID.getInstance().mAccount.mName);
                                                saltAuthenticate.setScreen(16); // A16
                                                saltAuthenticate.setTime(time);
                                                saltAuthenticate.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                saltAuthenticate.getSalt();
                                            }
                                        });

                                    } else {
                                        SDKUtils.setOnTime(VegaIDRechargeGoogleActivity.this, new OnTimeListener() {
                                            @Override
                                            public void onResult(String time) {
                                                VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this, 17, null, "inapp://?action=google_addpackage", arrItemGoogleNoSub.get(selected).mProductIDGoogle, "1", mPackageAmount + "", NativeVegaID.getInstance().mAccount.mName, null);
                                                salt.setCallbackNew(mRechargePackageListener(arrItemGoogleNoSub.get(selected).mProductIDGoogle));
                                                salt.setTime(time);
                                                salt.getSalt();
                                            }
                                        });
                                    }

                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure only prints the stack trace; selection is skipped, but the
                    // analytics log below still runs.
                    e.printStackTrace();
                }

                // log
                VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;

                // On this path mProductId and mNoOrder are not assigned until the order request
                // returns, so the log carries whatever they hold when this line runs.
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API",
                        ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId);
                String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId;

                FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Trước khi gọi API", label, 1008);
            } else {
                // The server message is shown, and the activity closes at once instead of waiting
                // for a retry.
                showToast(message);
                finish();
            }
        }

        @Override
        public void onError(String err) {
            // A transport failure hides the loader and shows the error under the fixed code -404;
            // the activity stays open.
            hideProgressDialog();
            showToastError(-404, err);
        }
    };

    /**
     * Builds the callback for an order request tied to one product id; the product id is captured
     * here because the server reply carries only the order id.
     */
    private OnResponseBaseRequestListener mRechargePackageListener(final String product_id) {

        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int code, String message, String orderID) {

                // The loader is hidden first, so it is gone on both success and failure.
                hideProgressDialog();
                if (code == 0) {
                    // Both fields are set before the processor is created, because its
                    // initialization callback reads them to consume, purchase and save the order.
                    mProductId = product_id;
                    mNoOrder = orderID;

                    // Creating the processor here is what starts the purchase, through
                    // onBillingInitialized; if this request fails, no processor exists and the
                    // activity simply stays open.
                    bp = new BillingProcessor(VegaIDRechargeGoogleActivity.this, licensekey, VegaIDRechargeGoogleActivity.this);
                    bp.setContext(VegaIDRechargeGoogleActivity.this);
                    bp.setOrderNo(mNoOrder);
                } else {
                    // On a failed order request the activity does not close, and no billing
                    // begins.
                    showToastError(code, message);
                }
            }

            @Override
            public void onError(String error) {
                // Shows the error under code -404 and leaves the activity open.
                showToastError(-404, error);
                hideProgressDialog();
            }
        };
    }

    /**
     * Called by the processor after Google reports a purchase; an empty signature is treated as
     * failure and nothing is saved or sent.
     */
    @Override
    public void onProductPurchased(String googlePurchaseId, final String productId, TransactionDetails details, final String signature) {
        if (!signature.isEmpty()) {
            // Saved so that the confirmation logs can report Google's purchase id.
            gpaId = googlePurchaseId;

            // The signature and raw purchase JSON are stored before the network call, so a copy
            // survives if confirmation fails; the success path clears them.
            PreferenceUtil.saveDataBilling(signature, details.purchaseInfo.responseData);

            String accName = NativeVegaID.getInstance().mAccount.mName;

            // Stores the order, product, account and receipt together for a later confirmation;
            // these entries are cleared only when the server reports success.
            PreferenceUtil.saveDataToConfirmGooglePlay(mNoOrder, productId, accName, signature, details.purchaseInfo.responseData);
            SDKUtils.setOnTime(this, new OnTimeListener() {
                @Override
                public void onResult(String time) {
                    VegaIDSaltLogin salt = new VegaIDSaltLogin(VegaIDRechargeGoogleActivity.this);
                    salt.setAccount(NativeVegaID.getInstance().mAccount.mName);
                    // Screen 30 is the confirmation request; it carries the order number, the
                    // product id and the URL-encoded signature and purchase data.
                    salt.setScreen(30); // A30
                    salt.setItemId(productId);
                    salt.setTime(time);
                    salt.setOrderNo(mNoOrder);
                    // URL-encoding keeps characters in the signature and the JSON receipt from
                    // breaking the request parameters.
                    salt.setSignature(URLEncoder.encode(signature));
                    salt.setPurchaseData(URLEncoder.encode(details.purchaseInfo.responseData));
                    salt.setCallbackNew(mOnRechaseListener());
                    salt.getSalt();
                }
            });
        } else {
            // Only a toast is shown; the activity is not finished on this branch.
            Toast.makeText(this, getString(R.string.payment_google_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Resets the saved result to cancelled and blanks the saved order fields; the activity
        // itself stays open.
        PreferenceUtil.saveIntent(Activity.RESULT_CANCELED, 0, null);
        PreferenceUtil.setOrderIDBillingGoogle("", "", "", "");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Logs the error code and message, tells the user the payment failed, clears saved order
        // state and closes the activity.
        VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;

        Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - TRƯỚC KHI GỌI API",
                ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId + " - " + errorCode + " - " + error.getMessage());
        String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_" + errorCode + "_" + error.getMessage();

        FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", label, 1010);

        // Catches any exception from showing the toast, so the cleanup and finish below still run.
        try {
            Toast.makeText(this, getString(R.string.payment_google_fail), Toast.LENGTH_SHORT).show();
            final String ex = "GOOGLE-IAP:onBillingError:" + error.toString();
        } catch (Exception ex) {
            ex.toString();
        }

        // Marks the result as cancelled and blanks the saved order, so the failed attempt is not
        // confirmed later.
        PreferenceUtil.saveIntent(Activity.RESULT_CANCELED, 0, null);
        PreferenceUtil.setOrderIDBillingGoogle("", "", "", "");

        // finish is posted to the main looper instead of being called directly, so it runs after
        // the current callback returns.
        final Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void onBillingInitialized() {
        // If owned purchases load, the same product is consumed first, so that a product still
        // owned from an earlier purchase can be bought again.
        if (bp.loadOwnedPurchasesFromGoogle()) {
            bp.consumePurchase(mProductId);
        }
        // The purchase starts whether or not the consume step ran; its result arrives through
        // onActivityResult and then onProductPurchased or onBillingError.
        bp.purchase(this, mProductId);

        // Save order info for the later confirmation
        VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;
        // Saved after the purchase is launched, keyed by the same mNoOrder and mProductId set
        // before the processor was created.
        PreferenceUtil.setOrderIDBillingGoogle(mNoOrder, mProductId, acc.mName, acc.mId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are passed to the processor; if it does not handle the request
        // code, the base class gets it.
        if (resultCode == Activity.RESULT_OK) {
            if (!bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Any non-OK result, such as a user cancel, closes the activity without passing the
            // result to the processor.
            final Handler h = new Handler();
            h.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the processor only if one was created; on the product-list path it may still be
        // null.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Handles the server's answer to the screen-30 confirmation: code 0 is full success, -1 is
     * also reported to the listeners and closes, and other codes show a message and close.
     */
    private OnResponseBaseRequestListener mOnRechaseListener() {
        return new OnResponseBaseRequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int code, String status, String json) {
                // code == 0: thành công
                if (code == 0) {
                    // Success clears the stored receipt, the saved intent result and the saved
                    // order, so nothing is left to confirm later.
                    PreferenceUtil.saveDataBilling("", "");
                    PreferenceUtil.saveIntent(0, 0, null);
                    PreferenceUtil.setOrderIDBillingGoogle("", "", "", "");

                    VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;
                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API",
                            ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId + " - " + gpaId + " - Google - " + 0 + " -" + status);
                    String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_Google_0_" + status;

                    FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", label, 1010);

                    // Sets isCloseSDK before the listeners are notified, so they see it already
                    // set.
                    NativeVegaID.getInstance().isCloseSDK = true;
                    if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                        double current = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                        // The division runs before the cast to double, so the type of
                        // mRateRecharge decides whether a fraction is kept; with a value of 4, for
                        // example, an int yields 2 and a double yields 2.5.
                        current += (double) (10 / NativeVegaID.getInstance().mRateRecharge);
                        NativeVegaID.getInstance().mZenAmount = current + "";
                    }

                    // Reports the payment with the current time and mPackageAmount, which stays
                    // "0" on the direct path.
                    SDKHelper.logEventFacebookPayment("inapp://?action=vxu_addpackage", VegaUtil.getCurrentTime(), mPackageAmount);

                    // Both payment listeners are optional and each is called only if set; both
                    // receive code 0, the server status, GOOGLE as the way and the singleton
                    // amount.
                    if (NativeVegaID.getInstance().mPaymentListener != null) {
                        NativeVegaID.getInstance().mPaymentListener.onPayment(0, status, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                    }

                    if (NativeVegaID.getInstance().mOnRechargeVxuListener != null) {
                        NativeVegaID.getInstance().mOnRechargeVxuListener.onResult(0, status, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                    }

                    Common.paymentEvent(Common.TypePayment.GOOGLE_PAYMENT);

                    // Posted so that finish runs after this callback and the listener calls have
                    // returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;
                    Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API",
                            ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId + " - " + code + " -" + status);
                    String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_" + code + "_" + status;

                    FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", label, 1010);

                    // Code -1 follows the success side effects (isCloseSDK, ZENID balance,
                    // listener calls with -1), but the stored receipt and saved order are not
                    // cleared.
                    if (code == -1) {
                        NativeVegaID.getInstance().isCloseSDK = true;
                        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.ZENID) {
                            double current = Double.parseDouble(NativeVegaID.getInstance().mZenAmount);
                            current += (double) (10 / NativeVegaID.getInstance().mRateRecharge);
                            NativeVegaID.getInstance().mZenAmount = current + "";
                        }

                        if (NativeVegaID.getInstance().mPaymentListener != null) {
                            NativeVegaID.getInstance().mPaymentListener.onPayment(-1, status, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                        }

                        if (NativeVegaID.getInstance().mOnRechargeVxuListener != null) {
                            NativeVegaID.getInstance().mOnRechargeVxuListener.onResult(-1, status, SDKHelper.VegaIDPaymentWay.GOOGLE, NativeVegaID.getInstance().mAmount);
                        }

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else {
                        // -102 and -103 show fixed resource messages; any other code shows the
                        // server status text. All three close the activity.
                        if (code == -102) {
                            showToast(getString(R.string.accesstoken_error));
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } else if (code == -103) {
                            showToast(getString(R.string.phienlamviechethan));
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        } else {
                            showToast(status);
                            final String ex = "GOOGLE-IAP:mOnRechaseListener:Error code " + code;
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void onError(String error) {
                // A transport failure shows the error, logs it under 404 and closes the activity;
                // the receipt saved in onProductPurchased is kept.
                showToast(error);

                VegaIDAccountObject acc = NativeVegaID.getInstance().mAccount;
                Common.eventGA("THANH TOÁN SDK", "IN APP PURCHASE - SAU KHI GỌI API",
                        ((acc.mMobile != null && !acc.mMobile.isEmpty()) ? acc.mMobile : acc.mId) + " - " + mNoOrder + " - " + mProductId + "- " + gpaId + "- - 404 - " + error);
                String label = NativeVegaID.getInstance().mAccount.mId + "_" + mNoOrder + "_" + mProductId + "_404_" + error;

                FirebaseAnalyticsLogEvent.newInstance(NativeVegaID.getInstance().mCtx).sendEvent("OTT payment", "In App Purchase - Sau khi gọi API", label, 1010);

                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        };
    }

    private void showAutoPayPackage(String link) {
    }
}
