/*
 * Callbacks through which PreventPresenter hands the view a device list, a finished device logout,
 * or a request failure.
 */
package anim.dqh.tvw.preventScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.DeviceObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PreventLoadView extends MvpView {

    void loadListdevice(List<DeviceObj> deviceList);

    void logoutDevice();

    void loadError(WakaRequestFactory.DemoRequestType type);
}
