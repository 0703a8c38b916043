/*
 * Shows a member's reading progress and a strip of books on the personal "today" screen. initView
 * reads a MapWakaObj from the arguments, attaches a PersonalTodayPresenter, fills the progress
 * circle from the member's metric and then calls loadListLibrary. Books stored locally through
 * RealmUtil fill the strip. When none are stored, or the presenter reports a GET_LISTLIBRARY
 * error, the presenter is asked for recommendations, which come back through loadListRecomend. A
 * session time-out error is rebroadcast on the EventBus.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.WakaCircleProgressCustom;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.MapWakaObj;
import anim.dqh.tvw.model.MemberObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.personalScreen.personYourScreen.PersonalYourFragment;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.loadView.PersonalTodayLoadView;
import anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.presenter.PersonalTodayPresenter;
import anim.dqh.tvw.utils.MetricUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalTodayFragment extends BaseFragment implements PersonalTodayLoadView {
    /**
     * Circular widget showing reading and listening counts against the next achievement target.
     */
    @BindView(R.id.circleReadBook)
    WakaCircleProgressCustom circleReadBook;
    @BindView(R.id.recycle_book)
    HomeCategoryNotRefresh recycleBook;
    /**
     * Set from the fragment arguments in initView and may stay null; in that case
     * setUpProcessCircle returns without touching the circle.
     */
    private MapWakaObj mapWakaObj;
    /**
     * Held as the base type and cast to PersonalTodayPresenter wherever recommendations are
     * requested.
     */
    private BasePresenter basePresenter;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mapWakaObj = (MapWakaObj) bundle.getSerializable("bundle map waka");
        }
        // The presenter is attached before loadListLibrary runs, because that method may call it
        // for recommendations right away.
        basePresenter = new PersonalTodayPresenter();
        basePresenter.attachView(this);
        recycleBook.setHideViewAll();
        recycleBook.setBackgroundColor(getResources().getColor(R.color.color_view_space));
        setUpProcessCircle();
        loadListLibrary();
    }


    /**
     * Fills the circle with listening and reading counts and shows reading times as a percentage
     * of the target. Example: 30 readings against a target of 120 gives (30*100)/120 = 25.
     */
    private void setUpProcessCircle() {
        if (mapWakaObj == null) return;
        MemberObj user = mapWakaObj.getMember();
        if (user == null) return;

        try {
            circleReadBook.setTextIntro("");
            if (user.getMetric() != null) {
                int maxValue;
                // The target comes from the shared today statistics on PersonalYourFragment when
                // they are present; otherwise MetricUtil derives it from the member.
                if (PersonalYourFragment.todayReadStatistics != null) {
                    maxValue = PersonalYourFragment.todayReadStatistics.getNext_achievement().getMetric_val();
                } else {
                    maxValue = MetricUtil.getNextMetric(user);
                }
                String time_listen = user.getMetric().getListening_times() + "";
                String time_read = user.getMetric().getReading_times() + "";
                circleReadBook.setTimeListen(time_listen);
                circleReadBook.setTimeRead(time_read);
                circleReadBook.getProgressBar().setMaxValue(maxValue);
                int progressValue = user.getMetric().getReading_times();
                circleReadBook.setProgressBarValue(progressValue);
                circleReadBook.setTextMetric(maxValue);
                int percent;
                // A target of 0 makes the integer division throw ArithmeticException, which is
                // caught here so the circle shows 0 percent.
                try {
                    percent = (progressValue * 100) / maxValue;
                } catch (Exception e) {
                    percent = 0;
                }
                circleReadBook.setPercent(percent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows at most the configured number of locally stored books. The test size < N + 1 means
     * size <= N: with N = 4, a list of 4 is shown whole, while a list of 6 is cut to its first 4.
     * An empty list hands over to the presenter's recommendation request instead.
     */
    @Override
    public void loadListLibrary() {
        List<BookObj> list = RealmUtil.newInstance().getListBookAll();
        List<IViewBinder> listTemp = new ArrayList<>();
        if (list.size() > 0) {
            if (list.size() < getResources().getInteger(R.integer.size_item_in_today) + 1) {

                if (recycleBook != null) {
                    recycleBook.setVisibility(View.VISIBLE);
                    recycleBook.setLabel(getString(R.string.label_book_reading));
                    recycleBook.setNumberItem(getResources().getInteger(R.integer.size_item_grid));
                    FaAdapter adapter = new FaAdapter();
                    adapter.addAllDataObject((List) list, true);
                    recycleBook.setAdapter(adapter);
                }
            } else {
                // Copies only indices below the limit; later items are skipped, but the loop still
                // walks the whole list.
                for (int i = 0; i < list.size(); i++) {
                    if (i < getResources().getInteger(R.integer.size_item_in_today))
                        listTemp.add(list.get(i));
                }
                if (recycleBook != null) {
                    recycleBook.setVisibility(View.VISIBLE);
                    recycleBook.setLabel(getString(R.string.label_book_reading));
                    recycleBook.setNumberItem(getResources().getInteger(R.integer.size_item_grid));
                    FaAdapter adapter = new FaAdapter();
                    adapter.addAllDataObject(listTemp, true);
                    recycleBook.setAdapter(adapter);
                }
            }

        } else {
            ((PersonalTodayPresenter) basePresenter).loadListRecommed(getActivity());
        }

    }

    /**
     * Re-reads the grid column count, because the size_item_grid resource can differ per
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recycleBook.setNumberItem(getResources().getInteger(R.integer.size_item_grid));
    }

    /**
     * Called back with recommended books, and an empty result leaves the strip unchanged. It uses
     * a fixed 3 columns rather than the size_item_grid resource, so a configuration change resets
     * the count to the resource value.
     */
    @Override
    public void loadListRecomend(List<BookObj> listBook) {
        if (listBook.size() > 0) {
            if (recycleBook != null) {
                recycleBook.setVisibility(View.VISIBLE);
                recycleBook.setNumberItem(3);
                recycleBook.setLabel(getString(R.string.label_category_recommend));
                FaAdapter adapter = new FaAdapter();
                adapter.addAllDataObject((List) listBook, true);
                recycleBook.setAdapter(adapter);
            }
        }

    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * A failed library load falls back to recommendations, and a session time-out is broadcast as
     * a NotifyEvent for other listeners. Other request types are ignored.
     */
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        if (requestType == WakaRequestFactory.DemoRequestType.GET_LISTLIBRARY) {
            ((PersonalTodayPresenter) basePresenter).loadListRecommed(getActivity());
        } else if (requestType == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_today_readmore;
    }


}
