package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Partner (NetPlus) account details attached to the signed-in account. The password comes
 * encrypted; the caller decrypts it before logging in.
 */
public class AccountNetPlus implements Serializable {
    private String account_name;
    private String password;
    private String class_code;
    private String email;
    private String mobile;
    private String email_netplus;
    private String hotline_netplus;

    public String getAccount_name() {
        return account_name;
    }

    public String getPassword() {
        return password;
    }

    public String getClass_code() {
        return class_code;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail_netplus() {
        return email_netplus;
    }

    public String getHotline_netplus() {
        return hotline_netplus;
    }
}
