/*
 * Shows a grid of audio books for one category, with a featured top item above it and a
 * collapsible tag list of categories used as a filter. initView reads the starting Category from
 * the fragment arguments, attaches a CategoryAudioListPresenter and sends three requests: the
 * top-ranked item, the category list and the first page of audio. The presenter answers through
 * the CategoryAudioListView callbacks, which fill the header, the tag list and the paged grid.
 * Paging rests on pageNo, which each list response advances and a tag click resets to 1 after
 * clearing the adapter. onMoreAsked requests whatever page pageNo currently holds.
 */
package anim.dqh.tvw.audioScreen.listScreen;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;
import com.vn.fa.base.widget.FARecyclerview;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryAudioFragment extends BaseFragment implements CategoryAudioListView, OnMoreListener {


    @BindView(R.id.tv_filter_name)
    protected TextView tvFilterName;
    @BindView(R.id.layout_filter)
    protected LinearLayout layout_filter;
    @BindView(R.id.iv_filter)
    protected ImageView ivFilter;
    @BindView(R.id.list_filter)
    protected TagFlowLayout listFilter;
    @BindView(R.id.list_content)
    protected FARecyclerview listContent;
    private FaAdapter adapter;
    private List<Category> listCategory = new ArrayList<>();
    /**
     * The active filter. Null or an id of 0 makes the presenter omit category_id, so the server's
     * unfiltered list is returned.
     */
    private Category categoryItem;
    /**
     * The next page to request, starting at 1. It is incremented in loadListAudio on every list
     * response, including empty ones, and reset to 1 on a tag click.
     */
    private int pageNo = 1;
    /**
     * True while the tag list is visible; only showFilter and hideFilter change it.
     */
    private boolean isShow;

    @BindView(R.id.iv_thumb_best)
    FAImageView ivThumbBest;
    @BindView(R.id.tv_name_best)
    TextView tvNameBest;
    @BindView(R.id.tv_listen_now)
    TextView tvListenNow;
    @BindView(R.id.tv_description_best)
    TextView tvDescriptionBest;
    @BindView(R.id.tv_viewcount)
    TextView tvViewcount;
    @BindView(R.id.tvTimeOfAudio)
    TextView tvTimeOfAudio;
    @BindView(R.id.card_thumb)
    CardView cardThumb;

    private View.OnClickListener playBestAudioListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private BasePresenter basePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio;
    }

    @Override
    protected boolean showBottomBar() {
        return false;
    }

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_audio_book);
        super.updateTitle();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The arguments come from CategoryAudioActivity.showCategory, which forwards the launching
        // intent's extras.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryItem = (Category) bundle.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        }
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        basePresenter = new CategoryAudioListPresenter();
        basePresenter.attachView(this);
        // When the category's name equals the audio book label, the filter title keeps its default
        // text. This matches the default entry that loadListFilter inserts.
        if (categoryItem != null && !categoryItem.getName().equals(getResources().getString(R.string.label_audio_book))) {
            tvFilterName.setText(categoryItem.getName());
        }

        listContent.setOnMoreListener(this);
        // The column count is read from a resource integer, which can differ per configuration;
        // onConfigurationChanged rebuilds the manager for that reason.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(manager);
        layout_filter.setOnClickListener(showHideFilter);
        ((CategoryAudioListPresenter) basePresenter).loadBestAudio(getActivity(), "audio", "day");
        ((CategoryAudioListPresenter) basePresenter).loadFilter(getActivity());
        ((CategoryAudioListPresenter) basePresenter).loadListAudio(getActivity(), categoryItem, pageNo);
    }

    private View.OnClickListener showHideFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same header click toggles the tag list open or closed based on isShow.
            if (isShow) {
                hideFilter();
            } else {
                showFilter();
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            showSearch();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showSearch() {
        // nameFragment is set only in updateTitle, so an empty category name is sent if it is
        // still null.
        GaUtils.getInstant(getActivity()).sendEvent((nameFragment != null ? nameFragment : ""), "Click button", "Search");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.enter_from_right, R.anim.alway_stand);
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // With an empty list the load-more request is skipped; the first page comes from initView
        // or a tag click instead.
        if (numberOfItems > 0) {
            GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Vu\u1ed1t xu\u1ed1ng");
            ((CategoryAudioListPresenter) basePresenter).loadListAudio(getActivity(), categoryItem, pageNo);
        }
    }

    @Override
    public void loadListFilter(List<Category> listCategory) {
        // A null or empty result leaves the tag list without an adapter. Otherwise a default entry
        // with id 0 and the audio book label is inserted at the front of the received list.
        // Choosing that entry sends no category_id, so it loads all audio.
        if (listCategory != null && listCategory.size() > 0) {
            // create item default
            listCategory.add(0, new Category(0, Const.CATEGORY_ALL, getResources().getString(R.string.label_audio_book), 0, null));
            initKeyFilter(listCategory);
        }
    }

    @Override
    public void getBestAudio(final AudioBookObj bestAudio) {

        // A null top item leaves the header views as they are, and no click handlers are attached.
        if (bestAudio != null) {
            tvNameBest.setText(bestAudio.getTitle());
            // The description is treated as HTML, so markup from the server is rendered rather
            // than shown as text.
            tvDescriptionBest.setText(Html.fromHtml(bestAudio.getDescription()));
            ivThumbBest.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(bestAudio.getThumb());
            tvViewcount.setText(StringUtil.doubleToStringNoDecimal(bestAudio.getView()));
            tvTimeOfAudio.setText(Converter.timeToString(bestAudio.getDuration()));

            // The listen-now label and the thumbnail card open the same detail screen with the
            // same id. The getActivity() check skips a click that arrives after the fragment is
            // detached.
            tvListenNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the audio id under this exact key.
                        bundle.putInt("bundle audio id", bestAudio.getId());
                        Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });

            cardThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle audio id", bestAudio.getId());
                        Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        int positionFirst = 0;

        // The first visible position is read before the layout manager is replaced, so the grid
        // can scroll back to it. The cast relies on initView having installed a GridLayoutManager.
        positionFirst = ((GridLayoutManager) listContent.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();

        super.onConfigurationChanged(newConfig);
        // The column count is re-read after the configuration change. For example, a grid that
        // showed 2 columns can switch to 3 in landscape and still keep the same first item in
        // view.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_grid));
        listContent.setLayoutManager(mLayoutManager);
        mLayoutManager.scrollToPosition(positionFirst);
    }

    @Override
    public void loadListAudio(List<AudioBookObj> listAudio) {
        // pageNo advances before the result is checked. After the first response it is 2, so the
        // next onMoreAsked requests page 2.
        pageNo++;

        if (listAudio != null && listAudio.size() > 0) {
            adapter.addAllDataObject((List) listAudio, true);
            // Items are appended first; the adapter is attached only while it holds at most 20
            // items, which is one page. Example: a first page of 20 gives size 20 and attaches it;
            // a second page gives 40 and just extends the attached adapter. After a tag click
            // clears it, the next first page attaches it again.
            if (adapter.size() < 21) {
                listContent.setAdapter(adapter);
            }

            // The presenter requests 20 items per page, so a shorter page, for example 13 items,
            // is treated as the last one.
            if (listAudio.size() < 20) {
                listContent.endData();
            }


        } else {
            // An empty page means there is nothing more to load.
            listContent.endData();
            listContent.showLoading(false);
            // The empty view appears only if nothing has been loaded so far; earlier pages stay
            // visible.
            listContent.showEmptyView(adapter.size() == 0);
        }
    }

    @Override
    public void loadError(String message) {
        // listContent is nulled by the view binding's unbind, so an error arriving after the view
        // is torn down changes nothing.
        if (listContent != null) {
            listContent.showLoading(false);
            listContent.showLoadMore(false);
            // Items already shown stay visible on an error; the empty view appears only when the
            // adapter holds nothing.
            if (adapter != null && adapter.size() > 0) {
                listContent.showEmptyView(false);
            } else {
                listContent.showEmptyView(true);
            }
        }
    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    private void initKeyFilter(final List<Category> categories) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        // Each category is rendered as a TextView inflated from item_search_word and showing the
        // category name.
        listFilter.setAdapter(new TagAdapter<Category>(categories) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilter, false);
                tv.setText(category.getName());
                return tv;
            }
        });

        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag click switches the whole list to the chosen category. It closes the tag
                // list and clears the loaded items. It also re-enables load-more, which endData
                // may have turned off, and restarts paging before requesting page 1.
                hideFilter();
                categoryItem = categories.get(position);
                tvFilterName.setText(categoryItem.getName());
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                // The reset must come before the request so that page 1 is sent. Responses still
                // in flight for the previous category arrive later and would otherwise be
                // appended.
                pageNo = 1;

                GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click l\u1ecdc", categoryItem.getName());
                ((CategoryAudioListPresenter) basePresenter).loadListAudio(getActivity(), categoryItem, pageNo);
                return true;
            }
        });
    }

    private void hideFilter() {
        listFilter.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.ic_show_filter);
        isShow = false;
    }

    private void showFilter() {
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "L\u1ecdc");
        listFilter.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_close_filter);
        isShow = true;
    }

}
