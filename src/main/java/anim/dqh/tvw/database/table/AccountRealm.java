/*
 * Defines a Realm-persisted record of one user account: profile strings, access and refresh
 * tokens, verification and notification ints, points, level, a login flag and a long lastTime.
 * Callers fill and read it through the plain get/set pairs. Realm's proxy interface uses the
 * realmGet$/realmSet$ pairs at the bottom. Both kinds of accessor read and write the same fields,
 * so on one instance a value written one way is read back unchanged the other way. No accessor
 * checks its input: any string, null included, and any int is stored exactly as given.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

/**
 * Each of the 26 fields, public or private, has exactly one realmGet$/realmSet$ pair further down,
 * next to whatever plain getter and setter it has.
 */
public class AccountRealm extends RealmObject implements io.realm.AccountRealmRealmProxyInterface {
    /**
     * String fields are public and start as null on a new instance; they stay null until a setter,
     * a realmSet$ method or a direct field write gives them a value.
     */
    public String userId;
    public String account;
    public String email;
    public String address;
    public String account_type;
    public String fullname;
    public String gender;
    public String description;
    public String mobile;
    public String created_time;
    public String birthday;
    public String thumb;
    public String tid;
    /**
     * The token strings are reached through getmAccessToken/setmAccessToken and
     * getmRefreshToken/setmRefreshToken, as well as through their realmGet$/realmSet$ pairs, and
     * all of these touch the same field.
     */
    public String mAccessToken;
    public String mRefreshToken;

    /**
     * The int fields start at 0; only the first two are set explicitly, by the constructor.
     */
    public int total_notification;
    public int news_letter_status;
    public int verify;
    public int need_verified;
    public int verify_mobile_status;
    public int verify_email_status;

    public int point;
    public int level;
    public int firstVipLogin;
    /**
     * The field shares its name with the isLogin3G() getter, which Java allows because fields and
     * methods live in separate namespaces; setLogin3G writes this field.
     */
    public boolean isLogin3G;

    /**
     * lastTime is the only private field. It can be reached only through getLastTime/setLastTime
     * and realmGet$lastTime/realmSet$lastTime, and it starts at 0.
     */
    private long lastTime;

    /**
     * Routes both starting values through the setters, so each begins at 0. The other ints and
     * lastTime keep Java's default of 0, the strings stay null and isLogin3G stays false.
     */
    public AccountRealm() {
        setTotal_notification(0);
        setNews_letter_status(0);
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


    /**
     * Returns the stored count as is; nothing here increments it or stops it from going negative.
     */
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

    /**
     * Reads the field directly, as the matching realmGet$mAccessToken does, so both return the
     * same string.
     */
    public String getmAccessToken() {
        return mAccessToken;
    }

    public void setmAccessToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public String getmRefreshToken() {
        return mRefreshToken;
    }

    /**
     * The parameter is named refreshToken but is written to the mRefreshToken field, the same
     * field that realmSet$mRefreshToken writes.
     */
    public void setmRefreshToken(String refreshToken) {
        this.mRefreshToken = refreshToken;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getFirstVipLogin() {
        return firstVipLogin;
    }

    public void setFirstVipLogin(int firstVipLogin) {
        this.firstVipLogin = firstVipLogin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * A new instance reports false here until either setLogin3G(true) or realmSet$isLogin3G(true)
     * runs.
     */
    public boolean isLogin3G() {
        return isLogin3G;
    }

    /**
     * Assigns the field without the this prefix; the parameter name login3G differs from the field
     * name, so the assignment still reaches the field.
     */
    public void setLogin3G(boolean login3G) {
        isLogin3G = login3G;
    }

    // Accessors that Realm's build step would add; here they read and write the fields.
    public String realmGet$userId() { return userId; }
    /**
     * Writes the same public field as setUserId, so a value set through either method is returned
     * by both getUserId and realmGet$userId.
     */
    public void realmSet$userId(String value) { this.userId = value; }
    public String realmGet$mAccessToken() { return mAccessToken; }
    public void realmSet$mAccessToken(String value) { this.mAccessToken = value; }
    public String realmGet$mRefreshToken() { return mRefreshToken; }
    public void realmSet$mRefreshToken(String value) { this.mRefreshToken = value; }
    public int realmGet$need_verified() { return need_verified; }
    public void realmSet$need_verified(int value) { this.need_verified = value; }
    public String realmGet$tid() { return tid; }
    public void realmSet$tid(String value) { this.tid = value; }
    public String realmGet$account() { return account; }
    public void realmSet$account(String value) { this.account = value; }
    public String realmGet$thumb() { return thumb; }
    public void realmSet$thumb(String value) { this.thumb = value; }
    public String realmGet$mobile() { return mobile; }
    public void realmSet$mobile(String value) { this.mobile = value; }
    public String realmGet$account_type() { return account_type; }
    public void realmSet$account_type(String value) { this.account_type = value; }
    public String realmGet$email() { return email; }
    public void realmSet$email(String value) { this.email = value; }
    /**
     * The pair keeps the long type from end to end, so a value such as 5000000000, beyond int's
     * 2147483647 limit, comes back intact.
     */
    public long realmGet$lastTime() { return lastTime; }
    public void realmSet$lastTime(long value) { this.lastTime = value; }
    public String realmGet$created_time() { return created_time; }
    public void realmSet$created_time(String value) { this.created_time = value; }
    /**
     * Pairs with the isLogin3G() getter; both read the same boolean field.
     */
    public boolean realmGet$isLogin3G() { return isLogin3G; }
    public void realmSet$isLogin3G(boolean value) { this.isLogin3G = value; }
    public int realmGet$firstVipLogin() { return firstVipLogin; }
    public void realmSet$firstVipLogin(int value) { this.firstVipLogin = value; }
    public int realmGet$total_notification() { return total_notification; }
    public void realmSet$total_notification(int value) { this.total_notification = value; }
    public int realmGet$news_letter_status() { return news_letter_status; }
    public void realmSet$news_letter_status(int value) { this.news_letter_status = value; }
    public int realmGet$verify() { return verify; }
    public void realmSet$verify(int value) { this.verify = value; }
    public String realmGet$fullname() { return fullname; }
    public void realmSet$fullname(String value) { this.fullname = value; }
    public int realmGet$verify_email_status() { return verify_email_status; }
    public void realmSet$verify_email_status(int value) { this.verify_email_status = value; }
    public int realmGet$verify_mobile_status() { return verify_mobile_status; }
    public void realmSet$verify_mobile_status(int value) { this.verify_mobile_status = value; }
    public int realmGet$point() { return point; }
    public void realmSet$point(int value) { this.point = value; }
    public int realmGet$level() { return level; }
    public void realmSet$level(int value) { this.level = value; }
    public String realmGet$birthday() { return birthday; }
    public void realmSet$birthday(String value) { this.birthday = value; }
    public String realmGet$gender() { return gender; }
    public void realmSet$gender(String value) { this.gender = value; }
    public String realmGet$description() { return description; }
    public void realmSet$description(String value) { this.description = value; }
    public String realmGet$address() { return address; }
    public void realmSet$address(String value) { this.address = value; }
}
