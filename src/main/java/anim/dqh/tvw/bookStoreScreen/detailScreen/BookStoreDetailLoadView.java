/*
 * Callbacks through which the presenter delivers slides, filter categories, a page of books, or a
 * failed request type to the detail screen.
 */
package anim.dqh.tvw.bookStoreScreen.detailScreen;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.SlideShow;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookStoreDetailLoadView extends MvpView {

    void loadSlideView(List<SlideShow> result);

    void loadListFilter(List<Category> listCategory);

    void loadListBook(List<BookObj> listBook);

    void loadError(WakaRequestFactory.DemoRequestType errorType);
}
