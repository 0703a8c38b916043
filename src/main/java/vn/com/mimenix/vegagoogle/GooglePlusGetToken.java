/*
 * Drives the Google sign-in flow for an activity: pick an account, then fetch a token on a
 * GetGoogleTokenTask, detouring through Play services screens when the error is recoverable. The
 * host activity must forward its onActivityResult here, since every step after the picker resumes
 * there. The fields are public because the task reads act, mEmail and listen, and calls
 * handleException from its background thread.
 */
package vn.com.mimenix.vegagoogle;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class GooglePlusGetToken {
	
	public Activity act;
	public String mEmail; 
	
	public GetGoogleTokenTask taskGetToken;
	
	/**
	 * Each request code is distinct so onActivityResult can tell the three results apart.
	 */
	private static final int REQUEST_CODE_PICK_ACCOUNT = 10054;
	public GetTokenListen listen;
	
	public GooglePlusGetToken(Activity act){
		this.act = act;
	}
	
	public void getToken(GetTokenListen listen){
		this.listen = listen;
		pickUserAccount();
	}
	
	public void cancelGetToken(){
		if(taskGetToken != null){
			// A cancelled AsyncTask skips onPostExecute, so the listener gets no callback.
			taskGetToken.cancel(true);
		}
	}
	
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PICK_ACCOUNT) {
        	
            // A cancelled picker still returns true but reports nothing to the listener.
            if (resultCode == Activity.RESULT_OK) {
                mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                // If the picker gave no account name, getUsername reopens the picker.
                getUsername();
            }
            return true;
            
        } else if ((requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR ||
                requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR)
                && resultCode == Activity.RESULT_OK) {
            
        	// Recovery retries the token fetch with the email already stored.
        	getUsername();
        	
            return true;
        }
        return false;
    }
    
    private void pickUserAccount() {
        String[] accountTypes = new String[]{"com.google"};
        Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                accountTypes, false, null, null, null, null);
        act.startActivityForResult(intent, REQUEST_CODE_PICK_ACCOUNT);
    }

    private void getUsername() {
        if (mEmail == null) {
            pickUserAccount();
        } else {
                taskGetToken = new GetGoogleTokenTask(this);
                taskGetToken.execute();
        }
    }
    
    //Request code of the Google Play services error dialog.
    private static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 10055;
    //Request code of the activity that lets the user authorize this app.
    private static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 10056;
    
    public void handleException(final Exception e) {
    	// Hops to the UI thread because the task calls this from doInBackground, and dialogs and
    	// activity starts need the main thread.
    	act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Tested first because it is a subclass of UserRecoverableAuthException and would
				// otherwise take the intent branch.
				if (e instanceof GooglePlayServicesAvailabilityException) {
		            // Show a dialog created by Google Play services that lets
		            // the user resolve the Play services error
		            int statusCode = ((GooglePlayServicesAvailabilityException)e).getConnectionStatusCode();
		            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,act,REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
		            dialog.show();
		        } else if (e instanceof UserRecoverableAuthException) {
		            // The user can fix this authentication error:
		            // forward the user to an activity in Google Play services.
		            Intent intent = ((UserRecoverableAuthException)e).getIntent();
		            act.startActivityForResult(intent,REQUEST_CODE_RECOVER_FROM_AUTH_ERROR);
		        }
			}
		});
    }
	

}
