package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.DeviceLoginViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

/**
 * A device signed in to the account. active is 1 for the device in use; last_login_time is a
 * server date string.
 */
public class DeviceObj implements IViewBinder, Serializable {
    private String imei;
    private String device_name;
    private String os;
    private String last_login_time;
    private int active;

    public String getImei() {
        return imei;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getOs() {
        return os;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public int getActive() {
        return active;
    }

    @Override
    public DataBinder getViewBinder() {
        return new DeviceLoginViewHolder(this);
    }
}
