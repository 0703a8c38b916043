package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * Where a password-reset code can be sent: the phone and e-mail known for the account.
 */
public class DetectPhoneModel implements Serializable {
    private String email;
    private String mobile;

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
