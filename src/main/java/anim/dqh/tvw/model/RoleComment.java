package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * The account's role and comment status in discussions.
 */
public class RoleComment implements Serializable {
    private String role;
    private String status;

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }
}
