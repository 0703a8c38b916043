/*
 * Shows the books for one combo price in a two-column grid, loading them twenty at a time.
 * initView reads the combo from the arguments and asks the presenter for page 1. The presenter
 * answers through loadListDetailCombo, and each end-of-list request from the grid fetches the next
 * page. This continues until a page comes back shorter than twenty.
 */
package anim.dqh.tvw.comboBook;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.ComboBook;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.widget.FARecyclerview;

import java.util.List;

public class ComboBookListDetailFragment extends BaseFragment implements ComboBookLoadView, OnMoreListener {

    @BindView(R.id.rv_listCombo)
    FARecyclerview rvListCombo;

    private ComboBookListPresent basePresenter;

    private ComboBook mComboBook;

    /**
     * The next page to request. It only advances in loadListDetailCombo, which the presenter calls
     * only for non-empty results, so an empty or failed page is requested again.
     */
    private int pageNo = 1;

    private FaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_list_combo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        basePresenter = new ComboBookListPresent();
        basePresenter.attachView(this);

        adapter = new FaAdapter();

        rvListCombo.setOnMoreListener(this);
        rvListCombo.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvListCombo.setVerticalScrollBarEnabled(false);
        if (bundle != null) {
            mComboBook = (ComboBook) bundle.getSerializable("bundle tab data");
            basePresenter.loadListDetailCombo(getActivity(), mComboBook.getPrice(), pageNo);
        }
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Asks for more only once items are shown, because page 1 is already requested from
        // initView.
        if (overallItemsCount > 0) {
            basePresenter.loadListDetailCombo(getActivity(), mComboBook.getPrice(), pageNo);
        }
    }

    @Override
    public void loadListCombo(List<ComboBook> listCombo) {

    }

    @Override
    public void loadListDetailCombo(List<ComboBook> listCombo) {
        pageNo++;
        if (listCombo != null && listCombo.size() > 0) {
            adapter.addAllDataObject(listCombo, true);
            // Attaches the adapter only while it holds at most 20 items, which is the case after
            // the first page. Later pages are appended to the adapter that is already attached.
            if(adapter.size() < 20+1) {
                rvListCombo.setAdapter(adapter);
            }

            // A page shorter than the page size of 20 marks the end of the data. For example, 13
            // items on page 3 leads to endData.
            if (listCombo.size() < 20) {
                rvListCombo.endData();
            }
        }
    }

    @Override
    public void loadDetailComboBook(ComboBook result) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {

    }
}
