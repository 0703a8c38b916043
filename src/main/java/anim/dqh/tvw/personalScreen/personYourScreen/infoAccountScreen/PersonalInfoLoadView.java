/*
 * Callbacks through which a presenter reports account loading, verification updates, package
 * cancellation and request failures to the screen showing them.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.infoAccountScreen;

import anim.dqh.tvw.WakaRequestFactory;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

public interface PersonalInfoLoadView extends MvpView {
  void loadError(WakaRequestFactory.DemoRequestType type);
  void loadInfoAccount();
  void updateVerifyAccount(VegaObject vegaObject);
  void cancelPackage(VegaObject vegaObject);
}
