/*
 * Callbacks a presenter uses to hand results to the book listing screen: filter lists, pages of
 * books or free-hot items, error messages and session expiry notices.
 */
package anim.dqh.tvw.bookAllScreen;

import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.FilterObject;
import anim.dqh.tvw.model.FreeHotObj;

import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface BookAllLoadView extends MvpView {
   void loadListFilter(List<Category> listCategory);
   void loadListBook(List<BookObj> listBook);
   void  loadListRecommed(List<BookObj> result);
   void loadFilterFreeHot(List<FilterObject> listCategory);
   void loadListFreeHot(List<FreeHotObj> listFree);
   void loadListWeekly(List<BookObj> listBook);
   void loadError(String errorMessage);
   void sessionTimeOut(String message);
}
