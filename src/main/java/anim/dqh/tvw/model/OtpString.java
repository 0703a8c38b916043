/*
 * Holds an order number and a package id as two strings, both null until set.
 */
package anim.dqh.tvw.model;

public class OtpString {
    private String order_no;
    private String package_id;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
