/*
 * Reports the user's total through a one-method callback. It calls back with 0 at once when
 * Utils.isClip returns true; otherwise it fetches a server time and runs VegaIDGetBalance, whose
 * callback maps the reply to a number.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.base.NativeActivityBase;
import vn.com.mimenix.clipvn.object.OnResponseBaseRequestListener;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.clipvn.util.Utils;

public class getBalance {
	public interface OnGetBalanceListener{
		public void onResult(int total);
	}
 /**
  * listener gets 0 for the clip case, a non-zero result code or a request error, so 0 stands for
  * failure as well as an empty balance. A code-0 reply of {"total":150} gives 150. A reply without
  * an integer total is only logged, and listener is not called.
  */
 public static void getBalance(final Activity act,final OnGetBalanceListener listener){
	 if(Utils.isClip(act)){
		 listener.onResult(0);
		 return;
	 }else{
		 SDKUtils.setOnTime(act, new OnTimeListener() {
				
				@Override
				public void onResult(String time) {
					VegaIDGetBalance getBalance= new VegaIDGetBalance(act,null);
					getBalance.setTime(time);
					getBalance.setCallbackNew(new OnResponseBaseRequestListener() {
						
						@Override
						public void onStart() {
							
						}
						
						@Override
						public void onResult(int resultCode, String des, String data) {
							if(act instanceof NativeActivityBase){
								 ((NativeActivityBase) act).hideProgressDialog();
							 }
							if(resultCode==0){
								JSONObject json;
								try {
									json = new JSONObject(data);
									int total=json.getInt("total");
									listener.onResult(total);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}else{
								listener.onResult(0);
							}
							
						}
						
						@Override
						public void onError(String des) {
							if(act instanceof NativeActivityBase){
								 ((NativeActivityBase) act).hideProgressDialog();
							 }
							listener.onResult(0);
							
						}
					});
					getBalance.doGetBalance();
				}
			});
	 }

 }
	
}
