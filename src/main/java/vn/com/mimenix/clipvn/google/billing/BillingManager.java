/*
 * Runs billing work through a BillingClientImpl. The constructor starts a connection and reports
 * its response code, and later requests are wrapped in a Runnable that executeServiceRequest runs
 * at once when connected or after a new connection attempt otherwise. Purchase results, from the
 * purchase flow or from the query methods, pass through onPurchasesUpdated, which keeps only
 * purchases with a valid signature in mPurchases and hands that list to the
 * BillingUpdatesListener. mSkuId and mBillingType remember the last purchase started so errors can
 * name it.
 */
package vn.com.mimenix.clipvn.google.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vn.com.mimenix.clipvn.R;

/*
* Wraps the billing client and reports purchase updates back to a listener.
*/
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Value of mBillingClientResponseCode until the first setup callback stores a real code.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED  = -1;
    public final Activity mActivity;
    /**
     * Verified purchases. They build up across onPurchasesUpdated calls and are cleared only
     * before query results are applied.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    private BillingClientImpl mBillingClient;
    /**
     * True after a setup answer of OK and false after a disconnect; decides whether
     * executeServiceRequest runs a request directly.
     */
    private boolean mIsServiceConnected;
    private final BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Tokens already sent for consumption; created on first use and never emptied, so each token
     * is consumed at most once per manager.
     */
    private Set<String> mTokensToBeConsumed;

    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;
    /**
     * Sku of the last purchase flow, passed to onError together with mBillingType; it goes back to
     * empty after an error.
     */
    private String mSkuId = "";
    private String mBillingType;
    private String mDeveloperPayload;


    /**
     * Listener to the updates that happen when purchases list was updated or consumption of the
     * item was finished
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished(int resultCode);

        void onPurchasesUpdated(List<Purchase> purchases);

        void onError(String sku, String type, int resultCode);

        void onConsumeFinished(String token, int result);

    }

    /**
     * Listener for the Billing client state to become connected
     */
    public interface ServiceConnectedListener {
        void onServiceConnected(int resultCode);
    }

    /**
     * With a null activity no client is made, so startServiceConnection returns early and
     * onBillingClientSetupFinished is never called. Otherwise the listener gets the setup code
     * once, whether or not it is OK.
     */
    public BillingManager(Activity activity,
                          BillingUpdatesListener updatesListener,
                          String developerPayload) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mDeveloperPayload = developerPayload;

        if (activity != null) {
            mBillingClient = new BillingClientImpl(activity, this);
        }

        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                mBillingUpdatesListener.onBillingClientSetupFinished(mBillingClientResponseCode);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // On OK each purchase is checked and, if valid, added; then the whole mPurchases list is
        // delivered, which can still hold purchases from earlier calls.
        if (resultCode == BillingClient.BillingResponse.OK) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            mBillingUpdatesListener.onPurchasesUpdated(mPurchases);
        } else if (resultCode == BillingClient.BillingResponse.USER_CANCELED) {
            mBillingUpdatesListener.onError(mSkuId, mBillingType, resultCode);
            mSkuId = "";
        } else {
            final String resultMessage = "onPurchasesUpdated() got unknown resultCode: " + resultCode;
            mBillingUpdatesListener.onError(mSkuId, mBillingType, resultCode);
            mSkuId = "";
        }
    }

    /**
     * For subscriptions, the skus of currently owned subscriptions are passed as old skus so the
     * new purchase can replace them. For any other type no old skus are given.
     */
    public void initiatePurchaseFlow(final String skuId, final String billingType) {
        if (billingType.equals(BillingClient.SkuType.SUBS)) {
            initiatePurchaseFlow(skuId, getSubPurchases(), billingType);
        } else {
            initiatePurchaseFlow(skuId, null, billingType);
        }

    }


    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus,
                                     final String billingType) {
        // Stored before the request runs so that a failing result in onPurchasesUpdated can report
        // which sku and type it was for.
        mSkuId = skuId;
        mBillingType = billingType;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setSku(skuId).setType(billingType).setOldSkus(oldSkus).build();
                // The payload given to the constructor is set on the client before each launch.
                mBillingClient.setDeveloperPayload(mDeveloperPayload);
                mBillingClient.launchBillingFlow(mActivity, purchaseParams);
            }
        });
    }

    public Context getContext() {
        return mActivity;
    }


    /**
     * Ends the connection only when the client reports ready; otherwise the client is kept. After
     * a successful destroy the null client makes later query results be dropped.
     */
    public void destroy() {
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Forwards the response code and list to the caller's listener unchanged, after a connection
     * attempt if one is needed.
     */
    public void querySkuDetailsAsync(@BillingClient.SkuType final String itemType,
                                     final List<String> skuList, final SkuDetailsResponseListener listener) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                // Query the purchase async
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(itemType);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int responseCode,
                                                             List<SkuDetails> skuDetailsList) {
                                listener.onSkuDetailsResponse(responseCode, skuDetailsList);
                            }
                        });
            }
        };

        executeServiceRequest(queryRequest);
    }

    /**
     * Calling twice with the same token sends a single consume request. The result reaches
     * onConsumeFinished with the token first and the response code second.
     */
    public void consumeAsync(final String purchaseToken) {
        // If we've already scheduled to consume this token - no action is needed
        if (mTokensToBeConsumed == null) {
            mTokensToBeConsumed = new HashSet<>();
        } else if (mTokensToBeConsumed.contains(purchaseToken)) {
            return;
        }
        mTokensToBeConsumed.add(purchaseToken);

        // Generating Consume Response listener
        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                mBillingUpdatesListener.onConsumeFinished(purchaseToken, responseCode);
            }
        };

        // Creating a runnable from the request to use it inside our connection retry policy below
        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                // Consume the purchase async
                mBillingClient.consumeAsync(purchaseToken, onConsumeListener);
            }
        };

        executeServiceRequest(consumeRequest);
    }

    /**
     * Returns the value Billing client response code or BILLING_MANAGER_NOT_INITIALIZED if the
     * client connection response was not received yet.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * A purchase that fails the signature check is dropped and never reaches mPurchases or the
     * listener.
     */
    private void handlePurchase(Purchase purchase) {
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            String resultMessage = "Got a purchase: " + purchase + "; but signature is bad. Skipping...";
            return;
        }

        String resultMessage = "Got a verified purchase: " + purchase;

        mPurchases.add(purchase);
    }

    /**
     * Clearing first means the listener gets only this query's verified purchases, delivered
     * through the same onPurchasesUpdated path as a new purchase.
     */
    private void onQueryPurchasesFinished(BillingClientImpl.PurchasesResult result) {
        // Have we been disposed of in the meantime? If so, or bad result code, then quit
        if (mBillingClient == null || result.getResponseCode() != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "Billing client was null or result code (" + result.getResponseCode()
                    + ") was bad - quitting");
            return;
        }

        mPurchases.clear();
        onPurchasesUpdated(BillingClient.BillingResponse.OK, result.getPurchasesList());
    }

    private void onQueryPurchaseHistoryFinished(int responseCode, List<Purchase> list) {

        if (mBillingClient == null || responseCode != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "Billing client was null or result code (" + responseCode
                    + ") was bad - quitting");
            return;
        }

        mPurchases.clear();
        onPurchasesUpdated(BillingClient.BillingResponse.OK, list);

    }


    /**
     * Checks if subscriptions are supported for current client
     */
    public boolean areSubscriptionsSupported() {
        // Calls the client directly, so it needs a client that has not been destroyed.
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (responseCode != BillingClient.BillingResponse.OK) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponse.OK;
    }

    /**
     * Query purchases across various use cases and deliver the result in a formalized way through
     * a listener
     */
    public void queryPurchases() {
        // Both queries run synchronously inside the request. The success check in
        // onQueryPurchasesFinished looks only at the in-app response code.
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                BillingClientImpl.PurchasesResult purchasesResult
                        = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                String message = "Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                        + "ms";
                // If there are subscriptions supported, we add subscription rows as well
                if (areSubscriptionsSupported()) {
                    BillingClientImpl.PurchasesResult subscriptionResult
                            = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);

                    String str = "Querying purchases and subscriptions elapsed time: "
                            + (System.currentTimeMillis() - time) + "ms";
                    if (subscriptionResult.getResponseCode() == BillingClient.BillingResponse.OK) {
                        // Subscription rows are appended to the list object from the in-app
                        // result, so that one result carries both kinds, but only when the
                        // subscription query returned OK.
                        purchasesResult.getPurchasesList().addAll(
                                subscriptionResult.getPurchasesList());
                    }
                } else if (purchasesResult.getResponseCode() != BillingClient.BillingResponse.OK) {
                    Log.w("BillingManager", "queryPurchases() got an error response code: "
                            + purchasesResult.getResponseCode());
                }
                onQueryPurchasesFinished(purchasesResult);
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /**
     * Asks for in-app purchase history. In its callback, when subscriptions are supported, a
     * subscription history query is started whose OK result is added to the same list. The in-app
     * code and list are then passed to onQueryPurchaseHistoryFinished.
     */
    public void queryPurchaseHistoryAsync() {
        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(int responseCode, List<Purchase> list) {
                        long time = System.currentTimeMillis();
                        String message = "Querying purchases elapsed time: " + (System.currentTimeMillis() - time)
                                + "ms";
                        // If there are subscriptions supported, we add subscription rows as well
                        if (areSubscriptionsSupported()) {
                            mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
                                @Override
                                public void onPurchaseHistoryResponse(int responseCode, List<Purchase> myPurchasesList) {
                                    if (responseCode == BillingClient.BillingResponse.OK) {
                                        list.addAll(myPurchasesList);
                                    }
                                }
                            });
                            String str = "Querying purchases and subscriptions elapsed time: "
                                    + (System.currentTimeMillis() - time) + "ms";
                        } else if (responseCode != BillingClient.BillingResponse.OK) {
                            Log.w("BillingManager", "queryPurchases() got an error response code: " + responseCode);
                        }
                        onQueryPurchaseHistoryFinished(responseCode, list);
                    }
                });
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /**
     * Returns the non-blank skus of owned subscriptions. It returns null when subscriptions are
     * unsupported, when the purchase list is null, or when the response code is not OK, since the
     * list then stays null.
     */
    public ArrayList<String> getSubPurchases() {
        if (!areSubscriptionsSupported())
            return null;
        ArrayList<String> list = null;
        BillingClientImpl.PurchasesResult purchasesResult
                = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases == null)
                return null;
            list = new ArrayList();
            for (Purchase purchase : purchases) {
                if (purchase.getSku() != null && purchase.getSku().trim().length() > 0)
                    list.add(purchase.getSku());
            }
            String message = "getSubPurchases:" + list;
        }
        return list;
    }

    /**
     * Does nothing without a client. The runnable runs after every setup answer, not only OK, once
     * the code is stored, so a request queued by executeServiceRequest also runs when setup fails.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        if (mBillingClient == null)
            return;
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int resultCode) {
                String message = "BillManager.startServiceConnection. Response code: " + resultCode;
                if (resultCode == BillingClient.BillingResponse.OK) {
                    mIsServiceConnected = true;
                }
                mBillingClientResponseCode = resultCode;
                if (executeOnSuccess != null) {
                    executeOnSuccess.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * Each call made while disconnected starts another connection attempt with this runnable as
     * its callback.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // Checks the signature against the key in the licensekey_google string resource; an
        // IOException counts as an invalid signature.
        try {
            return Security.verifyPurchase(mActivity.getString(R.string.licensekey_google), signedData, signature);
        } catch (IOException e) {
            String message = "Got an exception trying to validate a purchase: " + e;
            return false;
        }
    }
}
