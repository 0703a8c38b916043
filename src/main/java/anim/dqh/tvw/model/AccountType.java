/*
 * String codes for account kinds. They are compared as strings, not as numbers.
 */
package anim.dqh.tvw.model;

public class AccountType {

    public static final String EMAIL = "1";
    public static final String FACEBOOK = "2";
    public static final String MOBILE = "3";
    public static final String GOOGLE = "4";

}
