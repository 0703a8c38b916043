/*
 * Carries app update settings as plain fields with getters and setters and no logic. is_show and
 * require_update are Boolean objects, so they are null when unset, unlike show_bonus_user, an int
 * that defaults to 0. isShow_bonus_user returns that int as it is rather than a boolean, and
 * callers test its value themselves.
 */
package anim.dqh.tvw.model;

public class UpdateApp {
    private String css_version;
    private String regid;
    private Boolean is_show;
    private Boolean require_update;
    private String description;
    private String new_version;
    private String store_url;
    private int show_bonus_user;

    public String getCss_version() {
        return css_version;
    }

    public void setCss_version(String css_version) {
        this.css_version = css_version;
    }

    public String getRegid() {
        return regid;
    }

    public void setRegid(String regid) {
        this.regid = regid;
    }

    public Boolean getIs_show() {
        return is_show;
    }

    public void setIs_show(Boolean is_show) {
        this.is_show = is_show;
    }

    public Boolean getRequire_update() {
        return require_update;
    }

    public void setRequire_update(Boolean require_update) {
        this.require_update = require_update;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNew_version() {
        return new_version;
    }

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    public int isShow_bonus_user() {
        return show_bonus_user;
    }

    public void setShow_bonus_user(int show_bonus_user) {
        this.show_bonus_user = show_bonus_user;
    }
}
