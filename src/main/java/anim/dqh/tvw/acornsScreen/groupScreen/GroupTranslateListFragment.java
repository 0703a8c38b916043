/*
 * Shows a paged list of translation groups, narrowed by a category chosen in a collapsible
 * two-column filter panel. Setup creates a GroupTranslatePresenter and asks it only for filters.
 * loadFilter picks the first filter and requests page one, and onMoreAsked requests later pages
 * for the same category. Each page reaches loadListGroup, which lays out every description in a
 * hidden TextView to record heights and line count on the object, then hands the items to the
 * adapter after a delay. pageNo, categoryItem and the filters' selected flags are the state these
 * steps share.
 */
package anim.dqh.tvw.acornsScreen.groupScreen;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupTranslateListFragment extends BaseFragment implements GroupTranslateLoadView, OnMoreListener {
    @BindView(R.id.list_content)
    WakaRecyclerView listContent;
    @BindView(R.id.layout_parent)
    LinearLayout layoutParent;
    @BindView(R.id.tv_filter_name)
    TextView tvFilterName;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.list_filter)
    RecyclerView listItemFilter;
    @BindView(R.id.layout_detail_filter)
    LinearLayout layoutDetailFilter;
    @BindView(R.id.layout_filter)
    LinearLayout layoutFilter;
    @BindView(R.id.view_line_filter)
    View viewLineFilter;
    /**
     * True while the filter panel is open. The toggle listener reads it to decide whether to show
     * or hide the panel.
     */
    protected boolean isShow;
    private FaAdapter adapter;
    private FaAdapter adapterFilter;
    private FilterTypeAcorn categoryItem;
    /**
     * Next page to request. It starts at 1, is reset to 1 when the category changes, and rises by
     * one on every loadListGroup callback.
     */
    private int pageNo = 1;
    /**
     * Index of the filter selected before the latest tap, kept so that row can be redrawn as
     * unselected.
     */
    private int postionRankingType;
    private GroupTranslatePresenter basePresenter;
    @BindView(R.id.view_shadow)
    View viewShadow;
    /**
     * Screen width in pixels, read once in initView and used to size the measuring TextViews.
     */
    private int widthLayout;
    /**
     * Measuring TextViews currently attached to layoutParent. They are removed, and this list
     * cleared, when a page is handed to the adapter.
     */
    private List<TextView> listTextDescription = new ArrayList<>();

    private View.OnClickListener showHideFilter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShow) {
                hideFilter();
            } else {
                showFilter();
            }
        }
    };

    @Override
    public void updateTitle() {
        nameFragment = getResources().getString(R.string.label_group_translate);
        super.updateTitle();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearch();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void showSearch() {
        // A null nameFragment is sent as an empty string in the analytics event.
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment == null ? "" : nameFragment, "Click button", "Search");
        startActivity(new Intent(getActivity(), SearchActivity.class),
                ActivityOptions.makeCustomAnimation(getActivity(),
                        R.anim.enter_from_right, R.anim.alway_stand).toBundle());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the search action does not appear.
        setHasOptionsMenu(true);
        super.initView(savedInstanceState);
        ivFilter.setImageResource(R.drawable.ic_show_filter_oak);
        adapter = new FaAdapter();
        adapterFilter = new FaAdapter();
        basePresenter = new GroupTranslatePresenter();
        basePresenter.attachView(this);
        listContent.setVerticalScrollBarEnabled(false);
        listContent.setOnMoreListener(this);
        listContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        listItemFilter.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Only filters are requested here. The first group page is requested from loadFilter once
        // a category exists.
        basePresenter.loadFilter(getActivity());

        // The width comes from the hosting BaseActivity's whole display, not from this fragment's
        // own view.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthLayout = displayMetrics.widthPixels;

        layoutFilter.setOnClickListener(showHideFilter);
        viewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFilter();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_group_translate;
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Requests the next page for the current category, so categoryItem must already have been
        // set by loadFilter. pageNo is advanced in loadListGroup, not here.
        basePresenter.loadListGroup(getActivity(), String.valueOf(categoryItem.getType()), pageNo);
    }

    @Override
    public void loadFilter(final List<FilterTypeAcorn> listFilter) {
        // A null or empty filter list leaves the screen with no category and requests no groups.
        if (listFilter != null && listFilter.size() > 0) {
            categoryItem = listFilter.get(0);
            basePresenter.loadListGroup(getActivity(), String.valueOf(categoryItem.getType()), pageNo);
            adapterFilter.addAllDataObject((List) listFilter, true);
            listItemFilter.setAdapter(adapterFilter);

            // After the adapter is attached, the first filter is marked selected 100 ms later and
            // only its row is redrawn.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listFilter.get(0).setSelected(true);
                    adapterFilter.notifyItemChanged(0);
                }
            }, 100);

            // Selection is held in each FilterTypeAcorn's selected flag. Tapping an already
            // selected filter only reassigns categoryItem and changes nothing else.
            adapterFilter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, final int pos) {
                    categoryItem = listFilter.get(pos);
                    final FilterTypeAcorn item = listFilter.get(pos);
                    if (!item.isSelected()) {
                        // Example: filter 0 is selected and filter 2 is tapped. The loop clears 0
                        // and stores postionRankingType = 0, then 2 is marked. Rows 2 and 0 are
                        // redrawn after 100 ms, and the panel closes after 300 ms.
                        for (int i = 0; i < listFilter.size(); i++) {
                            if (listFilter.get(i).isSelected()) {
                                postionRankingType = i;
                                listFilter.get(i).setSelected(false);
                            }
                        }
                        item.setSelected(true);
                        tvFilterName.setText(item.getFilter_name());
                        // A new category empties the list, shows progress, re-enables load-more
                        // and restarts from page 1 before requesting the new category's groups.
                        adapter.clear();
                        listContent.showProgress();
                        listContent.showEmptyView(false);
                        listContent.supportLoadMore(true);
                        pageNo = 1;
                        basePresenter.loadListGroup(getActivity(), String.valueOf(item.getType()), pageNo);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapterFilter.notifyItemChanged(pos);
                                adapterFilter.notifyItemChanged(postionRankingType);
                            }
                        }, 100);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideFilter();
                            }
                        }, 300);
                    }
                }
            });

        }
    }

    @Override
    public void loadListGroup(final List<GroupTranslateObject> listGroup) {
        // pageNo advances even when the page is null or empty. In that case nothing else happens,
        // so endData() is not reached.
        pageNo++;
        if (listGroup != null && listGroup.size() > 0) {
            int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            // The measuring width is the screen width less the padding on both sides. For example,
            // a 1080 px screen with padding 48 gives 984 px.
            float widthText = widthLayout - padding * 2;
            for (final GroupTranslateObject groupTranslateObject : listGroup
                    ) {
                final TextView tvComment = new TextView(getActivity());
                tvComment.setLayoutParams(new ConstraintLayout.LayoutParams((int) widthText, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                tvComment.setText(StringUtil.trimTrailingWhitespace(Html.fromHtml(groupTranslateObject.getDescription())));
                layoutParent.addView(tvComment);
                listTextDescription.add(tvComment);
                // Fires after the view has been laid out, so height and line count are real
                // values. The listener removes itself, so it runs only once per view.
                tvComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            // removeOnGlobalLayoutListener exists only from API 16, which is above
                            // ICE_CREAM_SANDWICH_MR1. Older versions need
                            // removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                tvComment.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                tvComment.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }

                            // The collapsed height is three text lines: a 40 px line height gives
                            // 120 px. The expanded height is the full measured height.
                            groupTranslateObject.setCollapseWebHeight(tvComment.getLineHeight() * 3);
                            groupTranslateObject.setExpandWebHeight(tvComment.getMeasuredHeight());
                            groupTranslateObject.setLineCount(tvComment.getLineCount());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

                // INVISIBLE rather than GONE keeps the view in the layout pass, so it is still
                // measured but not drawn.
                tvComment.setVisibility(View.INVISIBLE);
            }

            // The 500 ms delay lets the layout callbacks above record their measurements before
            // the objects reach the adapter.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < listTextDescription.size(); i++) {
                        // layoutParent is checked because this delayed task can run after the
                        // bound view fields have been cleared.
                        if (layoutParent != null) {
                            layoutParent.removeView(listTextDescription.get(i));
                        }
                    }
                    listTextDescription.clear();
                    List listData = listGroup;
                    adapter.addAllDataObject(listData, true);
                    // setAdapter is called only while the adapter holds fewer than 22 items. A
                    // first page of 21 gives size 21, so the adapter is set. A second page brings
                    // the size to 42, so the call is skipped.
                    if (adapter.size() < (10 + 12)) {
                        listContent.setAdapter(adapter);
                    }
                    // A page with fewer than 21 items is treated as the last one and load-more is
                    // switched off. A page of 21 or more keeps it on.
                    if (listGroup.size() < 21) {
                        listContent.endData();
                    }
                }
            }, 500);
        }

    }

    @Override
    public void loadListBook(List<BookObj> listBook) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {

    }

    /**
     * Does not reset MainActivity.isShowFilterFragment. Only handleEvent clears that flag.
     */
    protected void hideFilter() {
        layoutDetailFilter.setVisibility(View.GONE);
        viewLineFilter.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.ic_show_filter_oak);
        isShow = false;
    }

    protected void showFilter() {
        // Records in a static flag on MainActivity that a filter panel is open.
        MainActivity.isShowFilterFragment = true;
        layoutDetailFilter.setVisibility(View.VISIBLE);
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Lọc");
        layoutDetailFilter.setVisibility(View.VISIBLE);
        viewLineFilter.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_close_filter_oak);
        isShow = true;
    }

    @Override
    public void handleEvent(Object o) {
        super.handleEvent(o);
        // A HIDE_FILTER_FRAGMENT event closes the panel and clears the MainActivity flag that
        // showFilter set.
        if (o instanceof NotifyEvent && (((NotifyEvent) o).getTypeEvent() == NotifyEvent.TypeEvent.HIDE_FILTER_FRAGMENT)) {
            hideFilter();
            MainActivity.isShowFilterFragment = false;
        }

    }
}
