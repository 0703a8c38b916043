/*
 * Callbacks through which RechargePresenter hands RechargeFragment the loaded package lists, or
 * the type of a request that failed.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.PackageOak;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface RechargeLoadView extends MvpView {

    void loadListEndowPackage(List<PackageOak> oakData);

    void loadListPackage(List<PackageOak> oakData);

    void loadError(WakaRequestFactory.DemoRequestType requestType);
}
