/*
 * Lists the callbacks the notification presenter uses to report results, which
 * PersonalNotificationFragment implements: loaded pages, an empty result, errors by request type,
 * and confirmed delete and read-all.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.notificationScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.Notification;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface PersonalNotificationLoadView extends MvpView {

    void deleteNotifi(VegaObject response);

    void loadError(WakaRequestFactory.DemoRequestType type);

    void loadListNotifi(List<Notification> listNotifi);

    void readAllNotifi(VegaObject response);

    void emptyNotifi();
}
