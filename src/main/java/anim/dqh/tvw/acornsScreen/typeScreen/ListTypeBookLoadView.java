/*
 * Callbacks through which a view receives category filter groups, a filtered book list, or a
 * failure naming the request type.
 */
package anim.dqh.tvw.acornsScreen.typeScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.GroupListType;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface ListTypeBookLoadView extends MvpView {

    void loadListFilter(List<GroupListType> listFilter);

    void loadBookFilter(List<BookObj> listBook);

    void loadError(WakaRequestFactory.DemoRequestType typeRq);
}
