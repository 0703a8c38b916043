/*
 * Renews the stored access token from the saved refresh token and, on success, fetches the
 * balance. A caller sets the tag, request time and callback through the setters, then calls
 * doRefreshToken, which posts a signed "authorize/refreshtoken" request whose reply lands in
 * listener. A successful reply is parsed into an account object, which replaces the singleton's
 * account and is saved to preferences. A new server time is then fetched and VegaIDGetBalance runs
 * with the stored callback. Error codes -213 and -214 go to the singleton's onTokenExpired handler
 * instead.
 */
package vn.com.mimenix.clipvn.api_billing;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.TypeRefreshToken;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.util.PreferenceUtil;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.VegaUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

public class VegaIDRefreshTokenBalance implements ConstantAPI {
	private AddRequestTag mTag;
	private LoadObjectListenerV1 mListener;
	private String mRequestTime;
	private String mFlag;
	private OnResponseBaseRequestListener callbackNew ;
	
	public void setCallbackNew(OnResponseBaseRequestListener callbackNew) {
		this.callbackNew = callbackNew;
	}

	public  void setListener(LoadObjectListenerV1 listener) {
		this.mListener = listener;
	}	
	public  void setTag(AddRequestTag tag) {
		this.mTag = tag;
	}	
	public  void setTime(String time) {
		this.mRequestTime = time;
	}	
	public  void setFlag(String flag) {
		this.mFlag = flag;
	}	
	/**
	 * setTime must be called first, because request_time and the signature both read mRequestTime.
	 * The context is the singleton's mCtx rather than an activity, so it must be set before this
	 * runs.
	 */
	public void  doRefreshToken(){
		NewApiBaseV1 request = new NewApiBaseV1("authorize/refreshtoken", new JSONConverter() {
			@Override
			public Class getTypeClass(JSONObject json) {
				return super.getTypeClass(json);
			}
		}, NativeVegaID.getInstance().mCtx, mTag);
		ParaItem mClient_Key = ParaItem.buildItem("client_key",
				NativeVegaID.getInstance().CLIENT_KEY);
		ParaItem mData = ParaItem.buildItem("data", EncriptData(true));
		ParaItem mRequestTimer = ParaItem.buildItem("request_time",
				mRequestTime);
		// Signs the raw ciphertext, while the data parameter carries the URL-encoded form of the
		// same value.
		ParaItem mSign = ParaItem.buildItem("sign", getSign(EncriptData(false)));
		ParaItem mMerchanrId = ParaItem.buildItem("MerchanrId",
				NativeVegaID.getInstance().mMerchantId);
		ParaItem mRefresh_Token = ParaItem
				.buildItem("refresh_token",
						PreferenceUtil.getRememberRefreshToken(NativeVegaID.getInstance().mCtx));
		LinkedHashMap<String, String> mPara = RequestUtil.buildPara(mClient_Key,mMerchanrId, mData, 
				ParaItem.buildItem("mode", "client") ,mRequestTimer, mSign, mRefresh_Token);
		// Caching is turned off so each refresh reaches the server.
		request.setPara(mPara).setNeedCache(false)
				.setRequestMethod(1);
		request.loadObject(listener);
	}
	/**
	 * Unlike the deduction payload, this one carries only client key, local IP and client secret,
	 * encrypted with Triple DES keyed by the secret.
	 */
	private String EncriptData(boolean urlEncoder) {
		String temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + VegaUtil.getLocalIpAddress() + "|"
				+ NativeVegaID.getInstance().CLIENT_SECRET;
		if (urlEncoder) {
			return URLEncoder.encode(VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp));
		} else {
			return VegaUtil.tripleDesEncrypt(NativeVegaID.getInstance().CLIENT_SECRET, temp);
		}
	}

	/**
	 * Field order here is key, data, time, IP, secret. The time comes before the IP and there is
	 * no salt, unlike the deduction signature.
	 */
	private String getSign(String mData) {
		String temp = NativeVegaID.getInstance().CLIENT_KEY + "|" + mData + "|" + mRequestTime + "|"
				+ VegaUtil.getLocalIpAddress() + "|" + NativeVegaID.getInstance().CLIENT_SECRET;
		return VegaUtil.MD5(temp);
	}

	private LoadObjectListenerV1 listener = new LoadObjectListenerV1() { // Lang
																		// nghe
																		// buoc
																		// thuc
																		// hien
																		// request
		@Override
		public void onFinish(boolean success, VegaObject data,
				VegaJsonV1 json) {
			
			// Every later step uses mCtx for preferences, strings or timing, so nothing runs
			// without it.
			if (NativeVegaID.getInstance().mCtx == null) {
				return;
			}
			if (success) {
				
			
				// json.data holds the account JSON; it is also saved verbatim as account
				// information, so the parsed object and the stored text come from the same reply.
				VegaIDAccountObject object = new Gson().fromJson(json.data, VegaIDAccountObject.class);
				NativeVegaID.getInstance().mAccount = object;
				PreferenceUtil.saveRememberToken(NativeVegaID.getInstance().mCtx, object);
				PreferenceUtil.saveRefreshToken(NativeVegaID.getInstance().mCtx, object.mRefresh_Token);
				PreferenceUtil.saveAccountInformation(NativeVegaID.getInstance().mCtx, json.data);
				// A fresh server time is fetched rather than reusing mRequestTime, so the balance
				// request gets its own time instead of the one used for this refresh.
				SDKUtils.setOnTime(NativeVegaID.getInstance().mCtx, new OnTimeListener() {
					
					@Override
					public void onResult(String time) {
						VegaIDGetBalance getBalance = new VegaIDGetBalance();
						getBalance.setCallbackNew(callbackNew);
						getBalance.setTime(time);
						getBalance.doGetBalance();
					}
				});
			
			} else {
				// Only these two codes lead to a notification, and only when the handler is set
				// and the message resource is non-empty. Other failure codes end here without a
				// callback.
				if (json.error == -213
						|| json.error == -214) {
					if (NativeVegaID.getInstance().onTokenExpired == null) {
						return;
					}
					String message = NativeVegaID.getInstance().mCtx.getString(R.string.phienlamviechethan);
					if (message.isEmpty()) {
						return;
					}
					NativeVegaID.getInstance().onTokenExpired.onToken(json.error, message,
							TypeRefreshToken.VGSDK_EXP_GET_BALANCE);
				}
			}
		}

		@Override
		public void onRequestError(String error) {
		 
		}
	};
}
