/*
 * Declares Realm accessor pairs for an account record: each field gets a realmGet$ getter and a
 * realmSet$ setter of matching type, either String, int, long or boolean.
 */
package io.realm;

public interface AccountRealmRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    /**
     * Both tokens are plain String values, and nothing here makes them be set together.
     */
    public String realmGet$mAccessToken();
    public void realmSet$mAccessToken(String value);
    public String realmGet$mRefreshToken();
    public void realmSet$mRefreshToken(String value);
    public int realmGet$need_verified();
    public void realmSet$need_verified(int value);
    public String realmGet$tid();
    public void realmSet$tid(String value);
    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
    public String realmGet$mobile();
    public void realmSet$mobile(String value);
    public String realmGet$account_type();
    public void realmSet$account_type(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * lastTime is a long, while created_time and birthday are Strings, so time values are not kept
     * in one form.
     */
    public long realmGet$lastTime();
    public void realmSet$lastTime(long value);
    public String realmGet$created_time();
    public void realmSet$created_time(String value);
    /**
     * This is the only boolean field; need_verified, verify and the verify email and mobile status
     * fields are all int.
     */
    public boolean realmGet$isLogin3G();
    public void realmSet$isLogin3G(boolean value);
    public int realmGet$firstVipLogin();
    public void realmSet$firstVipLogin(int value);
    public int realmGet$total_notification();
    public void realmSet$total_notification(int value);
    public int realmGet$news_letter_status();
    public void realmSet$news_letter_status(int value);
    public int realmGet$verify();
    public void realmSet$verify(int value);
    public String realmGet$fullname();
    public void realmSet$fullname(String value);
    public int realmGet$verify_email_status();
    public void realmSet$verify_email_status(int value);
    public int realmGet$verify_mobile_status();
    public void realmSet$verify_mobile_status(int value);
    /**
     * point and level are int, so the setters take any int value, negatives included; the
     * interface sets no range.
     */
    public int realmGet$point();
    public void realmSet$point(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
    public String realmGet$birthday();
    public void realmSet$birthday(String value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
}
