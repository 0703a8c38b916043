/*
 * The callbacks that the presenter uses to hand the fragment a page of books or an error type.
 */
package anim.dqh.tvw.magazineScreen.detailList;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface MagazineListBookLoadView extends MvpView {
    void loadListBook(List<BookObj> bookObjs);

    void loadError(WakaRequestFactory.DemoRequestType typeError);
}
