/*
 * Sends a signed deduction request to the "billing/deduct" endpoint and reports failures to the
 * user. The constructor stores the mVxu value, description, reference and salt, and points the
 * shared base URL at billing. doDeduct then fetches a server time and builds and sends the request
 * inside that callback, because getParams signs with that time. The payload is Triple-DES
 * ciphertext of the client key, mVxu, reference, local IP and secret. The signature is an MD5 over
 * that ciphertext plus the salt and time. A -103 reply hands the same arguments and the flag
 * "deduct" to VegaIDRefreshToken.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.api.VegaIDRefreshToken;
import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.network.SDKBaseRequest;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDDeduct implements ConstantAPI {
	private String mReferenceTransactionID;
	private String mDescription;
	private String mSalt;
	private String mRequestTime;
	private String mVxu;
	private Activity mAct;
	private AddRequestTag mTag;
	public VegaIDDeduct(Activity act,AddRequestTag tag, String vgu, String des, String ref,
			String salt) {
		// ApplicationBase.baseUrl is static, so this assignment is shared state rather than per
		// instance, and it happens at construction, before doDeduct runs.
		ApplicationBase.baseUrl=SDKUtils.getUrlBilling();
		this.mAct = act;
		this.mTag = tag;
		this.mVxu = vgu;
		this.mDescription = des;
		this.mReferenceTransactionID = ref;
		this.mSalt = salt;

	}
	/**
	 * Builds the eight parameters in a fixed order. mRequestTime must already hold the server time
	 * because both request_time and the signature read it. EncriptData runs twice: the URL-encoded
	 * form goes out as data, while the raw ciphertext feeds doSign.
	 */
	private LinkedHashMap<String, String> getParams() {// dung de truyen param vao request
		ParaItem mclientKey = ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem mRequestTimer = ParaItem.buildItem("request_time", mRequestTime);
		ParaItem mData = ParaItem.buildItem("data", EncriptData(true));
		ParaItem mMerchanrId = ParaItem.buildItem("MerchanrId",
				NativeVegaID.getInstance().mMerchantId);
		ParaItem mSign = ParaItem.buildItem("sign",
				doSign(EncriptData(false)));
		ParaItem mAccessToken = ParaItem
				.buildItem("access_token",
						PreferenceUtil.getRememberAccessToken(mAct));
		ParaItem mMode = ParaItem.buildItem("mode", "client");
		ParaItem mDescriptions = ParaItem
				.buildItem("description", mDescription);
		LinkedHashMap<String, String> mPara = RequestUtil.buildPara(mclientKey,
				mMode, mRequestTimer, mData, mMerchanrId, mSign, mAccessToken,
				mDescriptions);
		return mPara;
	}

	public void doDeduct() {
		// The value is written to the singleton rather than this object, so it stays set after
		// this call until other code changes it.
		NativeVegaID.getInstance().typeRefreshToken = TypeRefreshToken.VGSDK_EXP_VXU_COIN;
		// Nothing is sent until the server time arrives, since getParams reads mRequestTime for
		// both request_time and the signature.
		SDKUtils.setOnTime(mAct, new OnTimeListener() {

			@Override
			public void onResult(String time) {
				mRequestTime = time;

				SDKBaseRequest request = new SDKBaseRequest(mAct);
				request.setUrl(
						"billing/deduct").setParams(		
						getParams()).setJsonConverter(new JSONConverter()).setCallback(new OnResponseBaseRequestListener() {
							
							@Override
							public void onStart() {
							}
							
							@Override
							public void onResult(int resultCode, String des, String data) {
								// The dialog is hidden only for a NativeActivityBase; a result
								// code of 0 does nothing else here.
								if(mAct instanceof NativeActivityBase){
									((NativeActivityBase)mAct).hideProgressDialog();
								}
								if (resultCode!=0) {
									// -103: token expired, refresh it and retry the deduction
									if (resultCode == -103) {
										// The refresh is built from the stored fields, so it
										// receives the same mVxu, description, reference and salt;
										// the tag passed is null.
										VegaIDRefreshToken token = new VegaIDRefreshToken(mAct, null, mVxu, mDescription,
												mReferenceTransactionID, mSalt,"deduct");
										token.doRefreshToken();
									} else {
										// Any other non-zero code, for example -1, becomes an
										// error toast carrying the server's description.
										Utils.showToastError(mAct, resultCode,des);
									}
								}
							}
							
							@Override
							public void onError(String des) {
								// Returns before touching the activity when it is null.
								if(mAct==null)
									 return;
								if(mAct instanceof NativeActivityBase){
									((NativeActivityBase)mAct).hideProgressDialog();
								}
								 Utils.showToastError( mAct, -404, des); // ma loi do client dinh reng ve
						
								
							}
						}).doRequest();
	
			}
		});
	
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() {

		@Override
		public void onRequestError(String error) {
			if(mAct instanceof NativeActivityBase){
				 ((NativeActivityBase) mAct).hideProgressDialog();
			 }
			Utils.showToastError(mAct, -404, error); // ma loi do client dinh reng ve

		}

		@Override
		public void onFinish(boolean success, VegaObject data,VegaJsonV1 json) {
			if(mAct instanceof NativeActivityBase){
				 ((NativeActivityBase) mAct).hideProgressDialog();
			 }
			if (!success) {
				if (json.error == -102) {
					Utils.showToastError(mAct,-102,mAct.getString(R.string.accesstoken_error));
					if(mAct instanceof NativeActivityBase){
						((NativeActivityBase) mAct).isError=-102;
					}
				} else if (json.error == -103) {
					VegaIDRefreshToken token = new VegaIDRefreshToken(mAct, null, mVxu, mDescription,
							mReferenceTransactionID, mSalt,"deduct");
					token.doRefreshToken();
				} else {
					try {
						JSONObject temp = new JSONObject(json.toString());
						Utils.showToastError(mAct, json.error,temp.getString("message"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		}
	};

	/**
	 * Joins client key, mVxu, reference, local IP and client secret with "|" and encrypts the
	 * result with Triple DES keyed by the client secret. With true the ciphertext is URL-encoded
	 * for the request; with false it stays raw for signing.
	 */
	private String EncriptData(boolean urlEncoder) {
		String temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + mVxu + "|" + mReferenceTransactionID + "|"
				+ VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		if (urlEncoder) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp);
		}
	}

	/**
	 * Computes an MD5 over client key, raw ciphertext, salt, local IP, request time and client
	 * secret, joined by "|". Changing any field or its order changes the digest. A null
	 * mRequestTime would be concatenated as the text "null".
	 */
	private String doSign(String mData) {
		String temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + mData + "|" + mSalt + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ mRequestTime+ "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(temp);
	}

}
