/*
 * Lists in-app packages and starts a purchase for the one the user picks. initViewObject parses
 * the JSON array passed as "inapp product" into CoinPackageObject items, gives each a listener,
 * and hands them to NativeRecyclerViewAdapter. Picking a package fetches the server time, then a
 * salt through VegaIDSaltLogin, using a request type chosen by the "url method payment" argument.
 * On success, the listener from mRechargePackageListener opens VegaIDRechargeGoogleActivity with
 * the product id and the returned data.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.adapter.NativeRecyclerViewAdapter;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.google.billing.VegaIDRechargeGoogleActivity;
import vn.com.mimenix.clipvn.object.CoinPackageListener;
import vn.com.mimenix.clipvn.object.CoinPackageObject;
import vn.com.mimenix.clipvn.object.NativeObject;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.VegaObjectBase;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

public class VegaIDFragmentInappProduct extends NativeFragmentBaseCheckNetwork {

	private RecyclerView mPackages;
	private String mUrl;
	/**
	 * mChooseItems holds the product id of the last package picked, and coin is reused as a
	 * scratch reference while parsing.
	 */
	String mChooseItems;
	private ArrayList<VegaObjectBase> mItems;
	private String mData;
	CoinPackageObject coin;
	
	@Override
	protected int getLayoutId() {
		return R.layout.native_fragment_inapp_product;
	}

	@Override
	protected void initViewObject() {
		if (!isAdded()) {
			return;
		}
		if (mAct != null) {
			mAct.setVisibilityBackButton(View.VISIBLE);
		}
		mPackages = (RecyclerView) mRoot.findViewById(R.id.coin_packages);
		mPackages.setLayoutManager(new LinearLayoutManager(mAct));
		mItems = new ArrayList<>();
		// With no arguments or an empty array, no adapter is set and the list stays empty.
		if (this.getArguments() != null) {
            try {
                mUrl = this.getArguments().getString("url method payment");
                mData = this.getArguments().getString("inapp product");
                JSONArray jsonArray = new JSONArray(mData);
                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = (JSONObject) jsonArray.getJSONObject(i);
                        coin = new CoinPackageObject();
                        // All six keys are read with getString, so each entry must have them; a
                        // missing key or bad JSON jumps to the catch, and because setAdapter runs
                        // only after the loop completes, the list then gets no adapter at all.
                        coin.mID = json.getString("id");
                        coin.mProductID = json.getString("product_id");
                        coin.mProductName = json.getString("product_name");
                        coin.mPriceUSA = json.getString("price_usa");
                        coin.mPriceVND = json.getString("price_vnd");
                        coin.mPriceVega = json.getString("price_vega");
                        // Each listener keeps its own package, not the last one parsed
                        final CoinPackageObject coinItem = coin;
                        coin.mListener = new CoinPackageListener() {

							@Override
							public void onCoinPackageListener(PaywayObject payWay) {
								// Each pick records its product id and tags the request as
								// "authorize/salt" even when mUrl matches neither action below; in
								// that case no dialog is shown and no request is sent.
								mChooseItems = coinItem.mProductID;
								mCheckRequestCurrent = "authorize/salt";
								if (mUrl.equals("inapp://?action=google_addcoin")) {
									mAct.showProgressDialog(mAct.getString(R.string.loading_please), null);
									SDKUtils.setOnTime(mAct, new OnTimeListener() {
										
										@Override
										public void onResult(String timeApi) {
											// The google_addcoin action passes 16 and the
											// google_addpackage action passes 17; apart from that,
											// the two branches send identical arguments.
											VegaIDSaltLogin saltLogin = new VegaIDSaltLogin(mAct, 
													16, VegaIDFragmentInappProduct.this, mUrl, 
													coinItem.mProductID, "1", 
													coinItem.mPriceVND, NativeVegaID.getInstance().mPlayer, mRechargePackageListener(coinItem.mProductID));
											saltLogin.setTime(timeApi);
											saltLogin.getSalt();
										}
									});
								} else if (mUrl.equals("inapp://?action=google_addpackage")) {
									mAct.showProgressDialog(mAct.getString(R.string.loading_please), null);
									SDKUtils.setOnTime(mAct, new OnTimeListener() {
										
										@Override
										public void onResult(String timeApi) {
											VegaIDSaltLogin saltLogin = new VegaIDSaltLogin(mAct, 
													17, VegaIDFragmentInappProduct.this, mUrl, 
													coinItem.mProductID, "1", 
													coinItem.mPriceVND, NativeVegaID.getInstance().mPlayer, mRechargePackageListener(coinItem.mProductID));
											saltLogin.setTime(timeApi);
											saltLogin.getSalt();
										}
									});
								}
							}
						};
                        mItems.add(coin);
                    }
                    NativeRecyclerViewAdapter adapter = new NativeRecyclerViewAdapter(mAct, mItems);
                    mPackages.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}
	
	/**
	 * Built separately for each request so the product id travels with it. onRequestError forwards
	 * the message with code -404 to NativeVegaID's callback. onFinish with status false only hides
	 * the dialog; with true it opens the recharge activity, passing json.data as "no order".
	 */
	private LoadObjectListenerV1 mRechargePackageListener(final String productID) {
		return new LoadObjectListenerV1() {

			@Override
			public void onRequestError(String exception) {
				mAct.hideProgressDialog();
				NativeObject nativeObject = new NativeObject();
				nativeObject.setCode(-404);
				nativeObject.setMessage(exception);
				NativeVegaID.getInstance().mCallBack.setOnReceiveDataListener(nativeObject);
			}

			@Override
			public void onFinish(boolean status, VegaObject object, VegaJsonV1 json) {
				mAct.hideProgressDialog();
				if (status) {
					Intent intent = new Intent(getActivity(), VegaIDRechargeGoogleActivity.class);
					intent.putExtra("product id recharge package", productID);
					intent.putExtra("no order", json.data);
					VegaIDFragmentInappProduct.this.getActivity().startActivity(intent);
				}
			}
		};
	}

	@Override
	protected String titleActionBar() {
		return this.getString(R.string.inapp_product);
	}
}
