/*
 * Shows search results for one keyword as tabbed pages. It reads the keyword from its arguments,
 * shows it in the title, and builds a pager from SearchResultAdapter with a tab strip on top.
 * numberResult stores a result count per tab; setStateNotify fills it in, and the page-change
 * listener reads it to update the count label when the user switches tabs. A CHANGE_TAB_SEARCH
 * event jumps the pager to a given tab.
 */
package anim.dqh.tvw.search;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.PagerSlidingTabStrip;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

public class SearchResultFragment extends BaseFragment {

    /**
     * Phone tab titles, indexed by the adapter's page position; the order must match the adapter's
     * switch.
     */
    public static String[] seachLabel = {"Tất cả", "Sách Hiệu Sồi", "Sách", "Combo EBook", "Sách nói",
            "Truyện tranh", "Tuyển tập", "Tác giả", "Cafe sách", "Tạp chí"};
    /**
     * Tablet variant of the same titles, kept in the same order; only the last entry differs.
     */
    public static String[] seachLabelTablet = {"Tất cả", "Sách Hiệu Sồi", "Sách", "Combo EBook", "Sách nói",
            "Truyện tranh", "Tuyển tập", "Tác giả","Cafe sách", "Tạp chí & Chuyên đề"};
    @BindView(R.id.layout_bạck)
    View layoutBack;
    @BindView(R.id.tv_title_search)
    TextView tvTitleSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.text_notify_result)
    TextView textNotifyResult;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.viewpager_search)
    ViewPager viewpagerSearch;
    private String keyWord;

    /**
     * Index of the tab currently shown; setStateNotify uses it to decide whether the label should
     * change.
     */
    private int mCurrentPosition;

    public SearchResultFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }
    /**
     * Result count per tab position, all zero until setStateNotify stores a value; a tab with no
     * stored count shows 0.
     */
    public int[] numberResult = new int[10];
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            keyWord = bundle.getString("bundle search key");
        }
        // The keyword is appended after the label inside a colored font tag and rendered with
        // Html.fromHtml.
        tvTitleSearch.setText(Html.fromHtml(getResources().getString(R.string.search_result_labek) + " <font color='#1ca081'>" + keyWord));
        mCurrentPosition = 0;
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Kết quả tìm kiếm","Click button","Back");
                getActivity().onBackPressed();
            }
        });

        SearchResultAdapter searchResultAdapter =  new SearchResultAdapter(getChildFragmentManager(),keyWord);
        viewpagerSearch.setAdapter(searchResultAdapter);
        tabs.setViewPager(viewpagerSearch);
        // Keeps up to six pages on each side of the current one alive; from tab 0 that is tabs 0
        // to 6, so only tabs 7 and 8 are created later.
        viewpagerSearch.setOffscreenPageLimit(6);
        viewpagerSearch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String logMessage = "page selected" + position;
                GaUtils.getInstant(getActivity()).sendEvent("Kết quả tìm kiếm","Click button","Chuyển tab");

                mCurrentPosition = position;

                // The first tab hides the count label, but its text is still updated so it is
                // correct if shown again.
                if(position == 0){
                    textNotifyResult.setVisibility(View.GONE);
                }else {
                    textNotifyResult.setVisibility(View.VISIBLE);
                }
                textNotifyResult.setText(StringUtil.doubleToStringNoDecimal(numberResult[position])+" "+getResources().getString(R.string.search_result));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Records a tab's count; the label changes only if that tab is on screen. The null check
     * covers calls made when the view is not bound. Example: setStateNotify(2, 15) while tab 2 is
     * shown makes the label show 15 followed by the result text.
     */
    public void setStateNotify(int position, int numResult) {
        String logMessage = "position viewpager" + position;
        numberResult[position] = numResult;
        if(mCurrentPosition == position){
            if(textNotifyResult != null){
                textNotifyResult.setVisibility(View.VISIBLE);
                textNotifyResult.setText(StringUtil.doubleToStringNoDecimal(numberResult[position])+" "+getResources().getString(R.string.search_result));
            }

        }
    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // The event's bundle id is used directly as the pager index.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_TAB_SEARCH) {
                int idToFragment = notifyEvent.getIdBundle();
                viewpagerSearch.setCurrentItem(idToFragment);
            }
        }

    }

}
