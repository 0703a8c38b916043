/*
 * Shows the category filter groups in a WakaRecyclerView. Setup creates and attaches a
 * TypeBookListPresenter and asks it for the groups, whose callback fills the list through
 * loadListFilter. Each resume resets the title and, 200 ms later, hides the host's back
 * navigation; pause cancels that pending task.
 */
package anim.dqh.tvw.acornsScreen.typeScreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.GroupListType;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.adapter.FaAdapter;

import java.util.List;

public class TypeBookListFragment extends BaseFragment implements ListTypeBookLoadView {

    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
    private TypeBookListPresenter basePresenter;
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setHasOptionsMenu(true);
        // A new presenter is created and attached on every initView, before the request, so its
        // callback can reach this view.
        basePresenter = new TypeBookListPresenter();
        basePresenter.attachView(this);

        basePresenter.loadGroupFilter(getActivity());
        ((BaseActivity) getActivity()).setLeftTitle(true);
    }

    @Override
    public void updateTitle() {
        nameFragment = "Danh mục thể loại";
        super.updateTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        // The cast requires the host to be a MainActivity, or the task throws ClassCastException
        // when it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) getActivity()).hideBackNavigation();
            }
        }, 200);
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback on this handler, so a back-navigation task
        // not yet run cannot fire while paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /* menu  */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_close, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_close:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void loadListFilter(List<GroupListType> listFilter) {
        // A fresh layout manager and adapter are set on each call, so a repeated delivery replaces
        // the earlier list instead of adding to it.
        listItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        VegaBindAdapter adapter = new FaAdapter();
        adapter.addAllDataObject((List) listFilter, true);
        listItem.setAdapter(adapter);
    }

    @Override
    public void loadBookFilter(List<BookObj> listBook) { }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType typeRq) {}
}
