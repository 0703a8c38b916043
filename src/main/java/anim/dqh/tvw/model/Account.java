/*
 * A Serializable account record that Gson fills from JSON. Most fields carry @SerializedName with
 * their JSON key. Fields without it, such as total_nut, account_type, point and the token fields,
 * take Gson's default key, which is the field name itself. The getters and setters only read and
 * write their field, with no checks or conversions. The public fields can also be changed
 * directly, without going through a setter.
 */
package anim.dqh.tvw.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Account implements Serializable {
    @SerializedName("tid")
    public String tid;
    @SerializedName("userId")
    public String userId;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("account")
    public String account;
    @SerializedName("email")
    public String email;
    @SerializedName("fullname")
    public String fullname;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("address")
    public String address;
    @SerializedName("created_time")
    public String created_time;
    /**
     * The JSON key "packages" fills the field packageName. The getter returns this same list, so
     * changes made through it change the account.
     */
    @SerializedName("packages")
    public ArrayList<Package> packageName;
    /**
     * This field is private but still filled through reflection from "level", and is read through
     * getLevel.
     */
    @SerializedName("level")
    private int level;
    @SerializedName("gender")
    public String gender;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("description")
    public String description;
    /**
     * With no annotation, this field is matched to the JSON key "total_nut". It is public and also
     * has a getter and setter.
     */
    public int total_nut;
    @SerializedName("need_verified")
    public int need_verified;
    @SerializedName("verify")
    public int verify;
    @SerializedName("verify_email_status")
    public int verify_email_status;
    @SerializedName("verify_mobile_status")
    public int verify_mobile_status;
    /**
     * This field is matched by its own name, "account_type". It is a free string with no check
     * against any set of values.
     */
    public String account_type;
    @SerializedName("total_notification")
    public int total_notification = 0;
    @SerializedName("news_letter_status")
    public int news_letter_status = 0;
    private int point;
    @SerializedName("mId")
    private String mId;
    //access and refresh token
    public String mAccessToken;
    /**
     * mAccessToken and mRefreshToken are public and unannotated, so their JSON keys are the field
     * names, m prefix included.
     */
    public String mRefreshToken;
    private int total_leaf;
    private String role;
    //comment status response for user
    private String statusComment;

    //netplus account
    private boolean isNetplusAccount;

    /**
     * The int is_netplus is stored apart from the boolean isNetplusAccount. Both can be set, and
     * neither setter updates the other.
     */
    private int is_netplus;
    private String netplus_link;
    /**
     * A nested object for the Netplus side of the account. It stays null until it is set or found
     * in the JSON.
     */
    private AccountNetPlus accountNetPlus;
    /**
     * The field name browerLink is also its JSON key and sets the accessor names getBrowerLink and
     * setBrowerLink.
     */
    private String browerLink;
    private String linkBackNetplus;
    /**
     * netplus_id is an int, so it reads as 0 when it is absent.
     */
    private int netplus_id;
    private String partner;


    public int getTotal_nut() {
        return total_nut;
    }

    public void setTotal_nut(int total_nut) {
        this.total_nut = total_nut;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public ArrayList<Package> getPackageName() {
        return packageName;
    }

    public void setPackageName(ArrayList<Package> packageName) {
        this.packageName = packageName;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public int getTotal_notification() {
        return total_notification;
    }

    public void setTotal_notification(int total_notification) {
        this.total_notification = total_notification;
    }

    public int getNews_letter_status() {
        return news_letter_status;
    }

    public void setNews_letter_status(int news_letter_status) {
        this.news_letter_status = news_letter_status;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public int getNeed_verified() {
        return need_verified;
    }

    public void setNeed_verified(int need_verified) {
        this.need_verified = need_verified;
    }


    public int getVerify_mobile_status() {
        return verify_mobile_status;
    }

    public void setVerify_mobile_status(int verify_mobile_status) {
        this.verify_mobile_status = verify_mobile_status;
    }

    public int getVerify_email_status() {
        return verify_email_status;
    }

    public void setVerify_email_status(int verify_email_status) {
        this.verify_email_status = verify_email_status;
    }

    public String getmAccessToken() {
        return mAccessToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getmRefreshToken() {
        return mRefreshToken;
    }

    public void setmRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    public int getTotal_leaf() {
        return total_leaf;
    }

    public void setTotal_leaf(int total_leaf) {
        this.total_leaf = total_leaf;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getStatusComment() {
        return statusComment;
    }

    public void setStatusComment(String statusComment) {
        this.statusComment = statusComment;
    }

    public boolean isNetplusAccount() {
        return isNetplusAccount;
    }

    public void setNetplusAccount(boolean netplusAccount) {
        // The parameter name differs from the field, so the assignment needs no this.
        isNetplusAccount = netplusAccount;
    }

    public int getIs_netplus() {
        return is_netplus;
    }

    public void setIs_netplus(int is_netplus) {
        this.is_netplus = is_netplus;
    }

    public String getNetplus_link() {
        return netplus_link;
    }

    public void setNetplus_link(String netplus_link) {
        this.netplus_link = netplus_link;
    }

    public AccountNetPlus getAccountNetPlus() {
        return accountNetPlus;
    }

    public void setAccountNetPlus(AccountNetPlus accountNetPlus) {
        this.accountNetPlus = accountNetPlus;
    }

    public String getBrowerLink() {
        return browerLink;
    }

    public void setBrowerLink(String browerLink) {
        this.browerLink = browerLink;
    }

    public String getLinkBackNetplus() {
        return linkBackNetplus;
    }

    public void setLinkBackNetplus(String linkBackNetplus) {
        this.linkBackNetplus = linkBackNetplus;
    }

    public int getNetplus_id() {
        return netplus_id;
    }

    public void setNetplus_id(int netplus_id) {
        this.netplus_id = netplus_id;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }
}
