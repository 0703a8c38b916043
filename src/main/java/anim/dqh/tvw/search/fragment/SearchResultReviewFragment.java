/*
 * Shows review search results in a grid inside a parent SearchResultFragment, loading them page by
 * page for the search key passed in the arguments. initView attaches a SearchResultPresenter to
 * this fragment and requests page 1. loadReviewSearch receives each page, appends it to the
 * adapter and advances pageNo. onMoreAsked requests the next page with that counter when the list
 * scrolls to its end. Result counts and the empty state are reported to the parent fragment
 * through setStateNotify, and the other search-category callbacks do nothing here.
 */
package anim.dqh.tvw.search.fragment;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Author;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Collection;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.model.Magazine;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.model.SearchBox;
import anim.dqh.tvw.object.WakaVegaObject;
import anim.dqh.tvw.search.SearchResultFragment;
import anim.dqh.tvw.search.loadView.SearchResultLoadView;
import anim.dqh.tvw.search.presenter.SearchResultPresenter;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.List;

public class SearchResultReviewFragment extends BaseFragment implements SearchResultLoadView, OnMoreListener {

  @BindView(R.id.list_item)
  WakaRecyclerView listItem;
  /**
   * Read once from the arguments; it stays null when no arguments were passed and is then sent to
   * the presenter as is.
   */
  private String searchKey;
  private FaAdapter adapter;
  /**
   * Next page to request; starts at 1 and is raised by loadReviewSearch on every delivered result,
   * whether empty or not.
   */
  private int pageNo = 1;
  private BasePresenter basePresenter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_search_list;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      searchKey = bundle.getString("bundle search key");
    }
    // The presenter is attached before any load call, since results come back through this view's
    // callbacks.
    basePresenter = new SearchResultPresenter();
    basePresenter.attachView(this);
    adapter = new FaAdapter();

    listItem.setOnMoreListener(this);
    // Column count comes from a resource, so it can differ between configurations.
    listItem.setLayoutManager(new GridLayoutManager(getActivity(), getContext().getResources().getInteger(R.integer.size_item_collection)));
    ((SearchResultPresenter) basePresenter).loadListReview(getActivity(), searchKey, pageNo);
  }

  @Override
  public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
    // Reuses pageNo, which the last loadReviewSearch already advanced, so each call asks for the
    // page after the last one received.
    if (numberOfItems > 0)
      ((SearchResultPresenter) basePresenter).loadListReview(getActivity(), searchKey, pageNo);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The first visible position is read before the layout manager is replaced so the list can
    // return to it afterwards.
    int index = ((GridLayoutManager) listItem.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
    super.onConfigurationChanged(newConfig);
    // A new manager is built because the column resource may resolve to a different value in the
    // new configuration.
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection));
    listItem.setLayoutManager(layoutManager);
    layoutManager.scrollToPosition(index);
  }

  /**
   * The remaining category callbacks are left empty because this fragment only lists reviews.
   */
  @Override
  public void loadEmpty() {

  }

  @Override
  public void loadCollectionSearch(WakaVegaObject<List<Collection>> data) {

  }

  @Override
  public void loadAuthorSearch(WakaVegaObject<List<Author>> data) {

  }

  @Override
  public void loadMagazineSearch(WakaVegaObject<List<Magazine>> data) {

  }

  @Override
  public void loadBookSearch(WakaVegaObject<List<BookObj>> data) {

  }

  @Override
  public void loadAudioSearch(WakaVegaObject<List<AudioBookObj>> data) {

  }
  @Override
  public void loadComicSearch(WakaVegaObject<List<BookObj>> data) {

  }

  @Override
  public void loadComboBook(WakaVegaObject<List<ComboBook>> listCombo) {

  }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType error_type) {
        if (error_type == WakaRequestFactory.DemoRequestType.GET_SEARCHREVIEW) {
            Fragment parentFragment = getParentFragment();
            if (listItem != null) {
                listItem.showLoading(false);
                listItem.showLoadMore(false);
            }
            // With items already shown, the parent gets their count; otherwise it gets zero and
            // the empty view appears.
            if (adapter != null && adapter.size() > 0) {
                ((SearchResultFragment) parentFragment).setStateNotify(8, adapter.size());
            } else {
                ((SearchResultFragment) parentFragment).setStateNotify(8, 0);
                if (listItem != null) {
                  listItem.showEmptyView(true);
                }
            }
        }
    }
  @Override
  public void loadReviewSearch(WakaVegaObject<List<ReviewObject>> data) {
    if (listItem == null || getParentFragment() == null)
      return;
    // Raised before the data check, so an empty reply still moves the counter on.
    pageNo++;
    if (data != null && data.getData().size() > 0) {
      for (int i = 0; i < data.getData().size(); i++) {
        // Each item is marked for grid display before it reaches the adapter.
        data.getData().get(i).setTypeRevieww(ReviewObject.TypeReview.REVIEW_GRID);
      }
      List list = data.getData();
      adapter.addAllDataObject(list, true);
      // The adapter is attached only while it holds at most 20 items, that is, after the first
      // page. For example, a first page of 20 attaches it, and a second page that takes it to 27
      // just appends to the adapter already attached.
      if (adapter.size() < 21) {
        listItem.setAdapter(adapter);
      }
      // a page shorter than 20 items means there is nothing more to load
      if (data.getData().size() < 20)
        listItem.endData();
      ((SearchResultFragment) getParentFragment()).setStateNotify(8, data.getTotal());

    } else {
      // An empty or null reply ends paging; the empty view is shown only when nothing was loaded
      // before.
      listItem.endData();
      if (adapter.size() == 0) {
        listItem.showLoading(false);
        ((SearchResultFragment) getParentFragment()).setStateNotify(8, 0);
        listItem.showEmptyView(true);
      }
    }
  }

  @Override
  public void loadSearchAll(VegaObject<List<SearchBox>> data) {

  }

  @Override
  public void loadBookOak(WakaVegaObject<List<BookObj>> data) {

  }
@Override
public void sessionTimeOut(String message) {
  // The message is not used; the timeout is passed on through the base fragment's event.
  sendEventTimeOut();
}
}
