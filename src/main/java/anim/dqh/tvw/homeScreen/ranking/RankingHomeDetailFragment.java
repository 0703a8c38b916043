/*
 * Ranking screen for one period, with three headers (book, story, audio) over a ViewPager whose
 * pages come from RankingHomeDetailApdater built for that period. Tapping a header moves the
 * pager. The pager's selection callback records positionTab and restyles the headers, so taps and
 * swipes share one styling path. A TAB_DETAIL_RANKING event can also switch the page, but only for
 * the month period.
 */
package anim.dqh.tvw.homeScreen.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.object.NotifyEvent;

import butterknife.BindView;

public class RankingHomeDetailFragment extends BaseFragment {
    @BindView(R.id.tv_ranking_book)
    TextView tvRankingBook;
    @BindView(R.id.layout_ranking_book)
    LinearLayout layoutRankingBook;
    @BindView(R.id.tv_ranking_audio)
    TextView tvRankingAudio;
    @BindView(R.id.layout_ranking_audio)
    LinearLayout layoutRankingAudio;
    @BindView(R.id.pager_book)
    ViewPager pagerBook;
    @BindView(R.id.tv_ranking_story)
    TextView tvRankingStory;
    @BindView(R.id.layout_ranking_store)
    LinearLayout layoutRankingStore;
    private RankingHomeDetailApdater adapterBook;
    private FilterTypeAcorn typeTab;
    /**
     * Index of the selected page, 0 until the first onPageSelected; header taps compare against it
     * to avoid moving to the page already shown.
     */
    private int positionTab;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Arguments must hold a FilterTypeAcorn under "bundle tab ranking". There is no null
        // check, so missing arguments throw here, and a missing entry leaves typeTab null for
        // handleEvent.
        this.typeTab = (FilterTypeAcorn) getArguments().getSerializable("bundle tab ranking");
        this.adapterBook = new RankingHomeDetailApdater(getChildFragmentManager(), typeTab);
        this.pagerBook.setAdapter(this.adapterBook);
        layoutRankingBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionTab != 0) {
                    pagerBook.setCurrentItem(0);
                }
            }
        });

        // Page indexes are: book header 0, story header (layoutRankingStore) 1, audio header 2.
        // These must match the page order of the adapter.
        layoutRankingStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionTab != 1) {
                    pagerBook.setCurrentItem(1);
                }
            }
        });

        layoutRankingAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionTab != 2) {
                    pagerBook.setCurrentItem(2);
                }
            }
        });
        pagerBook.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                positionTab = position;
                if (position == 0) {
                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));
                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (position == 1){
                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));
                } else {
                    tvRankingBook.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingBook.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvRankingStory.setTextColor(getResources().getColor(R.color.color_choise_background));
                    tvRankingStory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvRankingAudio.setTextColor(getResources().getColor(R.color.color_tab_combo));
                    tvRankingAudio.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.background_selected_tab_ranking_home));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_ranking_home;
    }

    @Override
    public void handleEvent(Object event) {
        // super runs first, so the base fragment's handling still applies to every event.
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            NotifyEvent notify = (NotifyEvent) event;
            if (notify.getTypeEvent() == NotifyEvent.TypeEvent.TAB_DETAIL_RANKING) {
                // The event applies only when the period id is "month" (in any case). The event's
                // id is used directly as the page index, so 2 selects audio and runs
                // onPageSelected to restyle the headers.
                if (typeTab.getId().equalsIgnoreCase("month")) {
                    int tabAdapter = notify.getIdBundle();
                    pagerBook.setCurrentItem(tabAdapter);
                }
            }
        }
    }
}
