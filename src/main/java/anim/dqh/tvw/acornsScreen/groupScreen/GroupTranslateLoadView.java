/*
 * Callbacks the group presenter uses to hand results to its view: the filters, a page of groups, a
 * page of books in one group, or the type of the request that failed.
 */
package anim.dqh.tvw.acornsScreen.groupScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface GroupTranslateLoadView extends MvpView {
    void loadFilter(List<FilterTypeAcorn> listFilter);

    void loadListGroup(List<GroupTranslateObject> listBook);

    void loadListBook(List<BookObj> listBook);

    void loadError(WakaRequestFactory.DemoRequestType typeRequest);
}
