package anim.dqh.tvw.model;

import java.io.Serializable;
import java.util.List;

/**
 * The account's VIP packages and the server time to measure their remaining time against.
 */
public class UserPackage implements Serializable {
    private String current_time;
    private List<Package> packages;

    public String getCurrent_time() {
        return current_time;
    }

    public List<Package> getPackages() {
        return packages;
    }
}
