/*
 * Holds the account fields Gson fills from the server's JSON, each field bound to its JSON key by
 * @SerializedName, so the Java names may differ from the keys. Because the class has a no-argument
 * constructor, the field initializers run: email and mobile start as "" and stay so when the JSON
 * omits them. Other strings stay null when missing, and the int and long fields stay 0.
 */
package vn.com.mimenix.clipvn.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account the SDK server answers with after a login, a registration or a profile request.
 */
public class VegaIDAccountObject implements Serializable {
    @SerializedName("id")
    public String mId;
    @SerializedName("name")
    public String mName;
    /**
     * PreferenceUtil.saveRememberToken saves this token together with mId as the remembered
     * session.
     */
    @SerializedName("access_token")
    public String mAccess_Token;
    @SerializedName("refresh_token")
    public String mRefresh_Token;
    @SerializedName("fullname")
    public String mFullName;
    @SerializedName("email")
    public String mEmail = "";
    @SerializedName("mobile")
    public String mMobile = "";
    @SerializedName("sex")
    public String mSex;
    @SerializedName("verify_mobile_status")
    public int mVerify_Mobile_Status;
    @SerializedName("verify_email_status")
    public int mVerify_Email_Status;
    @SerializedName("total_coin")
    public long mTotal_Coin;
    @SerializedName("total_pay")
    public long mTotal_Pay;
    @SerializedName("last_change")
    public String mLast_Change;
    @SerializedName("create_date")
    public String mCreate_Date;
    @SerializedName("avatar")
    public String mAvatar;
    @SerializedName("identity_card")
    public String mIdentity_Card;
    @SerializedName("identity_card_date")
    public String mIdentity_card_date;
    @SerializedName("identity_card_loc")
    public String mIdentity_card_loc;
    @SerializedName("is_verify")
    public int mIs_Verify;
    @SerializedName("birthday")
    public String mBirdthday;
    @SerializedName("address")
    public String mAddress;
    @SerializedName("link_account")
    public String mLinkAccount;
    @SerializedName("original_id")
    public String mOriginalId;
}
