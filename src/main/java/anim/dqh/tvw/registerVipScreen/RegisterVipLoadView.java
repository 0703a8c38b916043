/*
 * Callbacks through which the VIP registration presenter delivers package lists, benefit details,
 * coupon responses and typed errors to its view.
 */
package anim.dqh.tvw.registerVipScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BenefitVipObj;
import anim.dqh.tvw.model.PackageContent;

import com.vn.fa.base.mvp.MvpView;

public interface RegisterVipLoadView extends MvpView {
    void loadError(WakaRequestFactory.DemoRequestType typeError);

    void loadGroupPackage(PackageContent package_group);

    void loadBennefitVip(BenefitVipObj benefitVipObj);

    void sendVipCode(String result);
}
