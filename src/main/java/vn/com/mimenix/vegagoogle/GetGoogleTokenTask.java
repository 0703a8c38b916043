/*
 * Fetches a Google OAuth token for the account chosen in a GooglePlusGetToken, off the UI thread,
 * and reports the outcome to that owner's listener. fetchToken encodes the outcome in its return
 * value: null when the owner or its activity is gone, a private sentinel when recovery was handed
 * to the owner, an empty string on failure, otherwise the token. onPostExecute maps these to no
 * callback, no callback, onGetTokenFail and the two success callbacks.
 */
package vn.com.mimenix.vegagoogle;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class GetGoogleTokenTask extends AsyncTask<Void, Void, String> {

	public static final String SCOPE_INFO = "profile";//lay ra cac thong tin user
	public static final String SCOPE_EMAIL = "email";//lay ra mail
	public static final String SCOPE_OPENID = "openid";
	/**
	 * Scope string passed to getToken: "oauth2:profile email openid".
	 */
	public static String mScope = "oauth2:" + SCOPE_INFO + " " + SCOPE_EMAIL + " " + SCOPE_OPENID;

	private static final String tokenDefault = "tokenDefault";

	/**
	 * Weak so a pending task does not keep the owner and its activity alive.
	 */
	private WeakReference<GooglePlusGetToken> googleGetTokenRfc;
	/**
	 * Set on the background thread in fetchToken and read in onPostExecute for the three-argument
	 * success callback.
	 */
	private String email = "";
	private String accountId = "";

	public GetGoogleTokenTask(GooglePlusGetToken googleGetToken) {
		googleGetTokenRfc = new WeakReference<GooglePlusGetToken>(googleGetToken);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			return fetchToken();
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure is reported like an auth failure, through onGetTokenFail.
			return "";
		}
	}

	@Override
	protected void onPostExecute(String token) {
		// A null token covers a missing or finishing activity.
		// In those cases no listener callback fires.
		if (token == null) {
			return;
		}

		GooglePlusGetToken googlePlusGetToken = googleGetTokenRfc.get();

		if (googlePlusGetToken == null) {
			return;
		}
		if (!tokenDefault.equals(token) && googlePlusGetToken.listen != null) {
			if (!TextUtils.isEmpty(token)) {
				googlePlusGetToken.listen
						.onGetTokenSuccess(token);
				googlePlusGetToken.listen
						.onGetTokenSuccess(token, accountId, email);
			} else {
				googlePlusGetToken.listen
						.onGetTokenFail();
			}
		}
	}

	protected String fetchToken() throws IOException {
		GooglePlusGetToken googlePlusGetToken = googleGetTokenRfc.get();
		if (googlePlusGetToken == null) {
			return null;
		}

		Activity act;
		if ((act = googlePlusGetToken.act) == null || act.isFinishing()) {
			return null;
		}

		try {

			email = googlePlusGetToken.mEmail;

			accountId = GoogleAuthUtil.getAccountId(act, email);

			return GoogleAuthUtil.getToken(googlePlusGetToken.act, googlePlusGetToken.mEmail, mScope);

		} catch (UserRecoverableAuthException userRecoverableException) {
			googlePlusGetToken.handleException(userRecoverableException);
			return tokenDefault;

		} catch (GoogleAuthException fatalException) {
			fatalException.printStackTrace();
			return "";
		}
	}

}
