/*
 * Shows the comic home screen in three sections: newly updated, hot and random comics. initView
 * shows a progress dialog and asks CategoryComicPresenter for the three lists by filter type. Each
 * result comes back through a CategoryComicLoadView callback, which bumps countRequest and passes
 * the list to initData; initData fills the matching section with a fresh FaAdapter and wires its
 * header click to open a full list. The random list is kept in listBookRandom so
 * onConfigurationChanged can rebuild that grid for the new orientation. The options menu adds a
 * search action that opens SearchActivity.
 */
package anim.dqh.tvw.comicScreen.categoryScreen;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.comicScreen.listTypeScreen.ComicListFilterFragment;
import anim.dqh.tvw.comicScreen.listTypeScreen.ComicListFragment;
import anim.dqh.tvw.customview.HomeCategoryItem;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CategoryComicFragment extends BaseFragment implements CategoryComicLoadView {

    /**
     * Created in initView and attached with this fragment as its view. It is held as a
     * BasePresenter and cast to CategoryComicPresenter at each call.
     */
    private BasePresenter basePresenter;

    @BindView(R.id.list_comic_new)
    HomeCategoryItem listComicNew;
    @BindView(R.id.list_comic_hot)
    HomeCategoryItem listComicHot;
    @BindView(R.id.list_comic_rd)
    HomeCategoryNotRefresh listComicRd;
    @BindView(R.id.view_line_update)
    View viewLineUpdate;
    @BindView(R.id.view_comic_hot)
    View viewComicHot;

    // number of finished list requests, used to hide the progress dialog
    private int countRequest;
    /**
     * The last random list received. It starts empty so onConfigurationChanged works before any
     * random data arrives, and loadComicRandom replaces it with the delivered list.
     */
    private List<BookObj> listBookRandom = new ArrayList<BookObj>();



    public CategoryComicFragment() {
    }

    @Override
    public void updateTitle() {
        // nameFragment is set before super.updateTitle runs, so the base call sees the comic
        // label.
        nameFragment = getString(R.string.label_comic);
        super.updateTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the title each time the fragment comes back to the foreground.
        updateTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the search item is handled here and reported as consumed; every other item goes to
        // the base class.
        if (item.getItemId() == R.id.action_search) {
            showSearch();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showSearch() {
        Intent newActivity = new Intent(getActivity(), SearchActivity.class);
        // Search slides in from the right while the current screen plays the alway_stand
        // animation.
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand);
        startActivity(newActivity, options.toBundle());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the random grid is rebuilt here; the update and hot sections keep their adapters.
        FaAdapter adapter = new FaAdapter();
        if(TaskAction.getScreenOrientation(getActivity()) == Configuration.ORIENTATION_PORTRAIT){
            List<IViewBinder> list = new ArrayList<>();
            // In portrait the last number_remove_book_advice books are dropped. For example, with
            // 12 random books and a value of 2, indices 0 to 9 are shown. If the list is not
            // longer than that value, nothing is added and the grid is left empty.
            if ( listBookRandom.size() > getResources().getInteger(R.integer.number_remove_book_advice) ) {
                for ( int i = 0; i < listBookRandom.size() - getResources().getInteger(R.integer.number_remove_book_advice); i++ ) {
                    list.add(listBookRandom.get(i));
                }
                adapter.addAllDataObject(list, true);
            }
        } else {
            adapter.addAllDataObject((List) listBookRandom,true);
        }
        // The column count is read again because size_item_grid can resolve to a different integer
        // under the new configuration.
        listComicRd.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        listComicRd.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // setHasOptionsMenu is called before the base setup so that onCreateOptionsMenu adds the
        // search item.
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        ((MainActivity) getActivity()).showProgressDialog();
        basePresenter = new CategoryComicPresenter();
        // attachView must come before the three loads so each result has a view to go to. The
        // loads are sent one after another without waiting, and their replies can arrive in any
        // order.
        basePresenter.attachView(this);
        ((CategoryComicPresenter) basePresenter).loadListComic(getActivity(), "update");
        ((CategoryComicPresenter) basePresenter).loadListComic(getActivity(), "hot");
        ((CategoryComicPresenter) basePresenter).loadListComic(getActivity(), "random");
    }

    private void initData(List<BookObj> listResult, final String type) {
        // The caller increments countRequest before this runs, so the dialog is hidden once a
        // second or later successful list arrives. loadError uses a threshold of 3 for the same
        // counter.
        if ( countRequest >= 2 ) {
            ((MainActivity) getActivity()).hideProgress();
        }

        // The type string picks the section. update and hot each build an adapter from listResult,
        // and any other value is treated as the random section.
        if ( type.equals("update") ) {
            FaAdapter adapter = new FaAdapter();
            adapter.addAllDataObject((List) listResult, true);
            // The section and its divider view are made visible only here, once that section's
            // data has arrived.
            listComicNew.setVisibility(View.VISIBLE);
            viewLineUpdate.setVisibility(View.VISIBLE);
            listComicNew.setAdapter(adapter);
            listComicNew.setLabel(getString(R.string.label_new_update));
            listComicNew.setOnClickCategoryListener(new HomeCategoryItem.onClickCategoryListener() {
                @Override
                public void onClickCategory(View view) {
                    GaUtils.getInstant(getActivity()).sendEvent("Truyện tranh","Click Content","Mới cập nhật");
                    Bundle bundle = new Bundle();
                    // Passes this section's type string to the full-list screen under the key
                    // "bundle type comic".
                    bundle.putString("bundle type comic", type);
                    NavUtils.showCategoryAll(getActivity(), new ComicListFragment(), bundle,false);
                }
            });
        } else if ( type.equals("hot") ) {
            FaAdapter adapter = new FaAdapter();
            adapter.addAllDataObject((List) listResult, true);
            viewComicHot.setVisibility(View.VISIBLE);
            listComicHot.setVisibility(View.VISIBLE);
            listComicHot.setAdapter(adapter);
            listComicHot.setLabel(getString(R.string.label_hot));
            listComicHot.setOnClickCategoryListener(new HomeCategoryItem.onClickCategoryListener() {
                @Override
                public void onClickCategory(View view) {
                    GaUtils.getInstant(getActivity()).sendEvent("Truyện tranh","Click Content","Hot nhất");
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle type comic", type);
                    // Unlike the update section, the hot section opens through showDetailFragment
                    // and not showCategoryAll.
                    NavUtils.showDetailFragment(getActivity(), new ComicListFragment(),bundle);
                }
            });
        } else {
            FaAdapter adapter = new FaAdapter();
            // The random branch ignores listResult and reads listBookRandom, which loadComicRandom
            // has already set to the same list.
            listComicRd.setVisibility(View.VISIBLE);
            // Only tablets trim the list in portrait here; phones always get the whole list.
            // onConfigurationChanged trims in portrait on any device.
            if (WakaAplication.isTablet) {
                if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    List<IViewBinder> list = new ArrayList<IViewBinder>();
                    if ( listBookRandom.size() > getResources().getInteger(R.integer.number_remove_book_advice) ) {
                        for ( int i = 0; i < listBookRandom.size() - getResources().getInteger(R.integer.number_remove_book_advice); i++ ) {
                            list.add(listBookRandom.get(i));
                        }
                        adapter.addAllDataObject(list, true);
                    }
                } else {
                    adapter.addAllDataObject((List) listBookRandom,true);
                }
            } else {
                adapter.addAllDataObject((List) listBookRandom,true);
            }
            listComicRd.setLabel(getString(R.string.label_comic_random));
            // The column count comes from size_item_grid, the same value used when the grid is
            // rebuilt in onConfigurationChanged.
            listComicRd.setLayoutManage(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid)));
            listComicRd.setAdapter(adapter);
            listComicRd.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                @Override
                public void onClickCategory(View view) {
                    GaUtils.getInstant(getActivity()).sendEvent("Truyện tranh","Click Content","Danh sách");
                    // The filter screen is opened with no arguments.
                    NavUtils.showDetailFragment(getActivity(), new ComicListFilterFragment(), null);
                }
            });
        }
    }

    @Override
    public void loadComicNew(List<BookObj> listComic) {
        // Each callback counts its response before initData runs, so the progress check there
        // includes this response.
        countRequest++;
        initData(listComic, "update");
    }

    @Override
    public void loadComicHot(List<BookObj> listComic) {
        countRequest++;
        initData(listComic, "hot");
    }

    /**
     * This fragment only requests the three filtered lists, so the category-page callback does
     * nothing.
     */
    @Override
    public void loadListComic(List<BookObj> listComic) {

    }

    @Override
    public void loadComicRandom(List<BookObj> listComic) {
        countRequest++;
        // Stored before initData because the random branch builds its adapter from this field, not
        // from its argument.
        listBookRandom = listComic;
        initData(listComic, "random");
    }

    @Override
    public void loadError(String errorMessage) {
        // Failures add to the same counter as successes. getActivity is checked because the
        // response may arrive when no activity is attached.
        countRequest++;
        if ( countRequest >= 3 && getActivity() != null ) {
            ((MainActivity) getActivity()).hideProgress();
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        // A timeout counts as an error for the progress counter, then the timeout event is sent.
        loadError(message);
        sendEventTimeOut();
    }
}
