/*
 * Holds three SMS strings for a carrier, a vas value plus register and cancel codes, with a getter
 * and setter for each and no checks on their content.
 */
package anim.dqh.tvw.model;

public class CarrierSms {
    private String vas;
    private String code_register;
    private String code_cancel;

    public String getVas() {
        return vas;
    }

    public void setVas(String vas) {
        this.vas = vas;
    }

    public String getCode_register() {
        return code_register;
    }

    public void setCode_register(String code_register) {
        this.code_register = code_register;
    }

    public String getCode_cancel() {
        return code_cancel;
    }

    public void setCode_cancel(String code_cancel) {
        this.code_cancel = code_cancel;
    }
}
