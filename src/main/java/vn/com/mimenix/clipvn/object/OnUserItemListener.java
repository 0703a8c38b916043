/*
 * Receives the user name picked from a list of accounts.
 */
package vn.com.mimenix.clipvn.object;

public interface OnUserItemListener {
    void onSelect(String userName);
}
