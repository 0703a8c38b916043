/*
 * Contract for saving or clearing a phone number and reading the SIM operator name.
 */
package anim.dqh.tvw.utils;

public interface ITelephony {
    void savePhone(String phone);
    void savePhone(String phone, String operator);
    void clearPhone(String access_token);
    String getSimOperatorName();
}
