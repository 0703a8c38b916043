/*
 * Shows one group's books as a paged list that the user can narrow by picking a category tag.
 * initView reads the group and optional category from the arguments, builds the tag filter and the
 * presenter, and asks for page 1. The presenter answers through loadBookFilter, which measures
 * each description off-screen and then appends the page to the shared adapter. Scrolling calls
 * onMoreAsked for the next page, and picking a tag resets paging and clears the list.
 */
package anim.dqh.tvw.acornsScreen.typeScreen;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseListFilterFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Màn hình hiển thị danh sách sách của một nhóm, có thể lọc theo thể loại
 */

public class TypeDetailFragmentOak extends BaseListFilterFragment implements ListTypeBookLoadView, OnMoreListener{
    private TypeBookListPresenter basePresenter;
    private FaAdapter adapter;
    private Category categoryItem;
    private GroupListType groupType;
    /**
     * Next page to request: starts at 1, goes up by one each time a result arrives (empty or not),
     * and goes back to 1 when a new category is picked.
     */
    private int pageNo = 1;
    private int widthLayout;      //chiều rộng một layout

    /**
     * Measuring TextViews added to layoutParent for the current page, kept so the delayed task can
     * remove them all and then empty the list.
     */
    private List<TextView> listTextComment = new ArrayList<>();

    @Override
    public void updateTitle() {
        // The group name replaces nameFragment before the parent updates the title, so the title
        // and the analytics event in showFilter both use it.
        if (groupType != null)
            nameFragment = groupType.getName();
        super.updateTitle();
        // Shows the back button after a 100 ms delay, and only if the fragment is still attached
        // to a MainActivity.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).showBackNavigation();
                }
            }
        }, 100);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            groupType = (GroupListType) bundle.getSerializable("bundle group type");
            categoryItem = (Category) bundle.getSerializable(Const.BUNDLE_CATEGORY_INTENT);
        } else {
            getActivity().onBackPressed();
        }

        ((BaseActivity)getActivity()).setLeftTitle(false);
        super.initView(savedInstanceState);

        ivFilter.setImageResource(R.drawable.ic_show_filter_oak);
        initKeyFilter(groupType.getData());

        //kích thước màn hình để tính chiều rộng layout cho comment
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Full screen width in pixels, used later as the base width for measuring descriptions.
        widthLayout = displaymetrics.widthPixels;


        adapter = new FaAdapter();
        basePresenter = new TypeBookListPresenter();
        basePresenter.attachView(this);
        listContent.setOnMoreListener(this);
        listContent.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A category from the arguments makes the first load filtered and shows its name;
        // otherwise page 1 is loaded without a category.
        if (categoryItem != null){
            tvFilterName.setText(categoryItem.getName());
            basePresenter.loadListBook(getActivity(), groupType.getType(), categoryItem, pageNo);
        } else {
            basePresenter.loadListBook(getActivity(), groupType.getType(), null, pageNo);
        }
    }

    /**
     * Tạo danh sách các key contain để có thể lọc danh sách sách có cùng thể loại
     */
    private void initKeyFilter(final List<Category> listKeyword){
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        TagAdapter tagAdapter = new TagAdapter<Category>(listKeyword) {
            @Override
            public View getView(FlowLayout parent, int position, Category object) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listFilter, false);
                tv.setText(object.getName());
                return tv;
            }
        };
        listFilter.setAdapter(tagAdapter);

        listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                hideFilter();
                // The tapped tag's Category becomes the active filter, so later onMoreAsked calls
                // keep using it.
                categoryItem = listKeyword.get(position);


                //load category trước khi load data
                tvFilterName.setText(categoryItem.getName());
                // Clears the old results and turns load-more back on, because endData may have
                // turned it off for the previous category.
                adapter.clear();
                listContent.showProgress();
                listContent.showEmptyView(false);
                listContent.supportLoadMore(true);
                // Paging starts again from the first page for the new category.
                pageNo = 1;
                basePresenter.loadListBook(getActivity(), groupType.getType(), categoryItem, pageNo);
                return true;
            }
        });
    }

    @Override
    protected void hideFilter() {
        AnimationUtil.hideToTop(listFilter);
        listFilter.setVisibility(View.GONE);
        ivFilter.setImageResource(R.drawable.ic_show_filter_oak);
        // isShow keeps the show/hide state in step with the icon swapped just above.
        isShow = false;
    }

    @Override
    protected void showFilter() {
        GaUtils.getInstant(getActivity()).sendEvent(nameFragment, "Click button", "Lọc");
        AnimationUtil.TopToShow(listFilter);
        listFilter.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_close_filter_oak);
        // Marks the panel as open; only opening it sends an analytics event.
        isShow = true;
    }

    @Override
    public void loadListFilter(List<GroupListType> result) {
        //khong dung
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Asks for nothing until the list has items, so load-more cannot start before the first
        // page. pageNo was already advanced by loadBookFilter.
        if (overallItemsCount > 0)
            basePresenter.loadListBook(getActivity(), groupType.getType(), categoryItem, pageNo);
    }

    @Override
    public void loadBookFilter(final List<BookObj> listBook) {
        try {
            // Advanced before the empty check, so an empty page also moves the counter.
            pageNo++;
            if (listBook != null && listBook.size() > 0) {
                int padding = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
                // Text width is the screen width minus padding on both sides; with a 1080 px
                // screen and a padding of 48 px this gives 984 px.
                final float maxLineWith = widthLayout - padding*2;    //khoảng cách của 2 bên padding

                //tạo đối tượng lấy độ rộng font mà không ảnh hưởng đến view chính
                for (final BookObj item : listBook) {
                    final TextView tvDepcription = new TextView(getActivity());
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) maxLineWith, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    tvDepcription.setLayoutParams(params);
                    tvDepcription.setText(StringUtil.trimTrailingWhitespace(Html.fromHtml(item.getDescription())));

                    // Each measuring view goes into the real layout so it gets measured at
                    // maxLineWith. INVISIBLE (set below) still lays it out but does not draw it.
                    layoutParent.addView(tvDepcription);
                    listTextComment.add(tvDepcription);


                    //lay height cũng như số dòng text
                    tvDepcription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    // The listener removes itself on its first call, so each book
                                    // is measured only once. Jelly Bean and newer use the renamed
                                    // removal method.
                                    tvDepcription.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    tvDepcription.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }

                                // Collapsed height is three lines; with a line height of 40 px it
                                // is 120. The expanded height is the full measured height of the
                                // text.
                                item.setCollapseWebHeight(tvDepcription.getLineHeight() * 3);
                                item.setExpandWebHeight(tvDepcription.getMeasuredHeight());
                                item.setLineCount(tvDepcription.getLineCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    //cheat cho no ko ve xong lai xoa
                    tvDepcription.setVisibility(View.INVISIBLE);
                }

                //do cau lenh trong view tree can it nhat mot khoang time
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Runs 500 ms later to give the layout listeners time to fill in the
                        // heights. It then drops every measuring view before the books are shown.
                        for (int i=0; i<listTextComment.size(); i++ ) {
                            if (layoutParent != null)
                                layoutParent.removeView(listTextComment.get(i));
                        }

                        listTextComment.clear();
                        adapter.addAllDataObject(listBook, true);
                        if (listContent != null){
                            // The adapter is attached only while it holds 20 items or fewer, which
                            // covers a first page of up to 20. Later pages append to the adapter
                            // already attached.
                            if (adapter.size() < 21)
                                listContent.setAdapter(adapter);
                            // A page shorter than 20 means there is no more data, so load-more
                            // stops.
                            if (listBook.size() < 20)
                                listContent.endData();
                        }
                    }
                }, 500);
            } else if (listContent != null) {
                // On an empty result the adapter is attached only if nothing was loaded before, so
                // an empty list can still be shown. Paging then ends.
                if (adapter.size() == 0)
                    listContent.setAdapter(adapter);
                listContent.endData();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType error) {
        // On a failed request only the load-more indicator is hidden. pageNo is unchanged, so the
        // next onMoreAsked asks for the same page again.
        if (listContent != null)
            listContent.showLoadMore(false);
    }
}
