/*
 * Callbacks the OTP presenter uses to report a submit result, a newly issued code, or a failed
 * request.
 */
package anim.dqh.tvw.popup.otp;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.OtpString;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

public interface PopupOtpLoadView extends MvpView {

    void sendOtp(VegaObject objectView);

    void refreshOtp(OtpString objectView);

    void loadError(WakaRequestFactory.DemoRequestType error);

}
