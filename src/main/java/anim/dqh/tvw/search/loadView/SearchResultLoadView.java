/*
 * Declares the callbacks through which search results reach a view. There is one per result
 * category, each taking the wrapped list for that category, plus calls for an empty result, a
 * failed request identified by its request type, and an expired session.
 */
package anim.dqh.tvw.search.loadView;

import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.Magazine;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.model.SearchBox;
import anim.dqh.tvw.object.WakaVegaObject;

import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.MvpView;

import java.util.List;

public interface SearchResultLoadView extends MvpView {

  void loadEmpty();

  void loadCollectionSearch(WakaVegaObject<List<Collection>> data);

  void loadAuthorSearch(WakaVegaObject<List<Author>> data);

  void loadMagazineSearch(WakaVegaObject<List<Magazine>> data);

  void loadBookSearch(WakaVegaObject<List<BookObj>> data);

  void loadAudioSearch(WakaVegaObject<List<AudioBookObj>> data);

  void loadComicSearch(WakaVegaObject<List<BookObj>> data);

  void loadComboBook(WakaVegaObject<List<ComboBook>> listCombo);

  /**
   * The review fragment reacts only when the type matches its own review request, so one view can
   * ignore failures of other categories.
   */
  void loadError(WakaRequestFactory.DemoRequestType error_type);

  void loadReviewSearch(WakaVegaObject<List<ReviewObject>> data);

  void loadSearchAll(VegaObject<List<SearchBox>> data);

  void sessionTimeOut(String message);

  void loadBookOak(WakaVegaObject<List<BookObj>> data);
}
