/*
 * Holds three public string fields, token, user and account_type, with no logic.
 */
package anim.dqh.tvw.model;

public class PreLogin {
    public String token;
    public String user;
    public String account_type;
}
