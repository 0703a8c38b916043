/*
 * Shows the user's exchanged gifts in a grid, filled page by page by a GiftChangePointPresenter
 * that calls back into loadGiftChangePoint. Each page is split by status into groups for 0, 1, 2
 * and -1. Each group is sorted by created time, earliest first. The groups are joined in the order
 * 0, 1, 2, -1 and appended to one shared FaAdapter. pageNo counts the pages received and is sent
 * with each load-more request. A refresh (CHANNGE_GIFT_SUCCESS, or onResume while
 * MyPointActivity.isRefreshGift is true) clears the adapter, resets pageNo to 1 and reloads from
 * the start.
 */
package anim.dqh.tvw.gift.giftChanged;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.gift.FragmentGiftDetail;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.gift.giftChangePoint.GiftChangePointLoadView;
import anim.dqh.tvw.gift.giftChangePoint.GiftChangePointPresenter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.model.MarkIntroduction;
import anim.dqh.tvw.object.NotifyEvent;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Serves as the presenter's view and as the recycler's load-more listener, so the presenter must
 * be created and attached in initView before either role is used.
 */
public class FragmentGiftChanged extends BaseFragment implements GiftChangePointLoadView, OnMoreListener {
    private static final String TAG = FragmentGiftChanged.class.getSimpleName();
    private View view;
    @BindView(R.id.rv_gift_changed)
    WakaRecyclerView rvGiftChanged;
    private GiftChangePointPresenter presenter;
    /**
     * One adapter is kept across pages: each successful load appends to it, and only the refresh
     * paths clear it.
     */
    private FaAdapter adapter = new FaAdapter();
    /**
     * Orders GiftPoints by created time, earlier first, comparing the values after they are cast
     * to int.
     */
    public static Comparator<GiftPoint> UserPointsComparator
            = new Comparator<GiftPoint>() {

        public int compare(GiftPoint p1, GiftPoint p2) {
            int point1 = (int) p1.getCreated_time();
            int point2 = (int) p2.getCreated_time();

            /*For ascending order*/
            if (point1 == point2) return 0;
            else if (point1 > point2) return 1;
            else return -1;
        }

    };
    /**
     * Next page to request: starts at 1 and goes up on every loadGiftChangePoint callback, even an
     * empty one. After the first load it is 2, so the first load-more sends "2".
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_changed;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter is attached before the first load so its callbacks reach this fragment.
        presenter = new GiftChangePointPresenter();
        presenter.attachView(this);
        rvGiftChanged.setVerticalScrollBarEnabled(false);
        // The first request passes an empty page argument; later pages send pageNo as text from
        // onMoreAsked.
        presenter.loadListGiftChangePoint(getContext(), "1", 0, "");
        // The column count comes from an integer resource that can differ by configuration, which
        // is why onConfigurationChanged rebuilds the layout manager.
        rvGiftChanged.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rvGiftChanged.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection)));
    }


    @Override
    public void loadError(String message) {
        // The bound view is null once bindings are cleared, so every UI call here is guarded.
        if (rvGiftChanged != null) {
            rvGiftChanged.showLoading(false);
            rvGiftChanged.showLoadMore(false);
            // The adapter is still set on error so the list leaves its loading state with whatever
            // it already holds.
            rvGiftChanged.setAdapter(adapter);
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {

    }

    @Override
    public void loadGiftChangePoint(List<GiftPoint> list) {
        pageNo++;

        if (rvGiftChanged != null) {
            rvGiftChanged.showLoading(false);
            rvGiftChanged.showLoadMore(false);
        }
        if (list != null) {
            // Items whose status is not 0, 1, -1 or 2 land in no group and are never shown.
            List<GiftPoint> listGiftStatus0 = arrGiftStatus0(list);
            List<GiftPoint> listGiftStatus1 = arrGiftStatus1(list);
            List<GiftPoint> listGiftStatus_1 = arrGiftStatus(list);
            List<GiftPoint> listGiftStatus3 = arrGiftStatus3(list);
            if (listGiftStatus0.size() > 0) {
                // Each group is sorted by created time, smallest first, so times 300 and 100 end
                // up as 100 then 300.
                Collections.sort(listGiftStatus0, new Comparator<GiftPoint>() {
                    @Override
                    public int compare(GiftPoint f1, GiftPoint f2) {
                        return (int) (f1.getCreated_time() - f2.getCreated_time());
                    }
                });
            }
            if (listGiftStatus1.size() > 0) {
                Collections.sort(listGiftStatus1, new Comparator<GiftPoint>() {
                    @Override
                    public int compare(GiftPoint f1, GiftPoint f2) {
                        return (int) (f1.getCreated_time() - f2.getCreated_time());
                    }
                });
            }
            if (listGiftStatus_1.size() > 0) {
                Collections.sort(listGiftStatus_1, new Comparator<GiftPoint>() {
                    @Override
                    public int compare(GiftPoint f1, GiftPoint f2) {
                        return (int) (f1.getCreated_time() - f2.getCreated_time());
                    }
                });
            }
            if (listGiftStatus3.size() > 0) {
                Collections.sort(listGiftStatus3, new Comparator<GiftPoint>() {
                    @Override
                    public int compare(GiftPoint f1, GiftPoint f2) {
                        return (int) (f1.getCreated_time() - f2.getCreated_time());
                    }
                });
            }

            List<GiftPoint> listMix = new ArrayList<>();
            // Groups are joined as 0, 1, 2, -1, so statuses [-1, 0, 2, 1] come out as [0, 1, 2,
            // -1].
            listMix = mixArrayGift(listGiftStatus0, listGiftStatus1, listGiftStatus_1, listGiftStatus3);
            if (rvGiftChanged != null) {
                // Appends rather than replaces, so sorting applies only within one page. Each
                // page's block follows the earlier pages.
                adapter.addAllDataObject((List) listMix);
                rvGiftChanged.setAdapter(adapter);
            }
        }
        // A page with fewer than 9 items, or none, counts as the last one. With 9 items load-more
        // stays active; with 8 it ends.
        if ((list == null || list.size() < 9) && rvGiftChanged != null) {
            rvGiftChanged.endData();
        }
    }

    /**
     * Parses text in the form "HH:mm dd-MM-yyyy" using the default time zone and returns 0 when
     * parsing fails.
     */
    private long convertStringDateToLong(String StringDate) {
        long longDate = 0;
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm dd-MM-yyyy");
        try {
            Date date = inputFormat.parse(StringDate);
            longDate = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return longDate;
    }

    @Override
    public void loadMarkIntroduction(List<MarkIntroduction> listMarkIntroduction) {

    }

    @Override
    public void loadGiftDetail(GiftPoint obj) {

    }

    @Override
    public void changeGift(VegaObject<Gift> result) {

    }

    @Override
    public void updateVerifyAccount(VegaObject vegaObject) {

    }

    @Override
    public void loadgetWalletHistory(List<HistoryWalletPoint> listHistoryWalletPoint) {

    }

    @Override
    public void checkBoughtItem(BoughtItem isBought, BookObj bookObj) {

    }

    //Gift Status type = 1
    private List<GiftPoint> arrGiftStatus1(List<GiftPoint> listGift) {
        List<GiftPoint> listGiftStatus1 = new ArrayList<>();
        for (int i = 0; i < listGift.size(); i++) {
            if (listGift.get(i).getStatus() == 1) {
                listGiftStatus1.add(listGift.get(i));
            }
        }
        return listGiftStatus1;
    }

    /**
     * Like the other status filters, it keeps input order and returns a new, possibly empty list.
     * Sorting happens afterwards in loadGiftChangePoint.
     */
    private List<GiftPoint> arrGiftStatus0(List<GiftPoint> listGift) {
        List<GiftPoint> listGiftStatus0 = new ArrayList<>();
        for (int i = 0; i < listGift.size(); i++) {
            if (listGift.get(i).getStatus() == 0) {
                listGiftStatus0.add(listGift.get(i));
            }
        }
        return listGiftStatus0;
    }

    //Gift Status type = -1
    private List<GiftPoint> arrGiftStatus(List<GiftPoint> listGift) {
        List<GiftPoint> listGiftStatus_1 = new ArrayList<>();
        for (int i = 0; i < listGift.size(); i++) {
            if (listGift.get(i).getStatus() == -1) {
                listGiftStatus_1.add(listGift.get(i));
            }
        }
        return listGiftStatus_1;
    }

    //Gift Status type = 2
    private List<GiftPoint> arrGiftStatus3(List<GiftPoint> listGift) {
        // Its result is placed third by mixArrayGift, ahead of the -1 group.
        List<GiftPoint> listGiftStatus3 = new ArrayList<>();
        for (int i = 0; i < listGift.size(); i++) {
            if (listGift.get(i).getStatus() == 2) {
                listGiftStatus3.add(listGift.get(i));
            }
        }
        return listGiftStatus3;
    }

    /**
     * The parameters arrive in the order 0, 1, -1, 2, but the output order is 0, 1, 2, -1.
     */
    private List<GiftPoint> mixArrayGift(List<GiftPoint> arrGiftStatus0, List<GiftPoint> arrGiftStatus1, List<GiftPoint> arrGiftStatus_1, List<GiftPoint> arrGiftStatus3) {
        List<GiftPoint> listMix = new ArrayList<>();
        for (int j = 0; j < arrGiftStatus0.size(); j++) {
            listMix.add(arrGiftStatus0.get(j));
        }
        for (int j = 0; j < arrGiftStatus1.size(); j++) {
            listMix.add(arrGiftStatus1.get(j));
        }
        for (int j = 0; j < arrGiftStatus3.size(); j++) {
            listMix.add(arrGiftStatus3.get(j));
        }
        for (int j = 0; j < arrGiftStatus_1.size(); j++) {
            listMix.add(arrGiftStatus_1.get(j));
        }
        return listMix;
    }

    @Override
    public void sessionTimeOut(String message) {

    }

    @Override
    public void handleEvent(Object event) {
        super.handleEvent(event);
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // The payload is cast before the event type is checked, so every NotifyEvent reaching
            // this fragment must carry a GiftPoint or null.
            GiftPoint obj = (GiftPoint) notifyEvent.getPayLoad();
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_DETAIL_GIFT_CHANGED) {
                if (obj != null) {
                    // The host activity is cast to MyPointActivity, so this fragment must live
                    // inside one. The gift type is set before the object goes into the bundle.
                    FragmentGiftDetail giftDetail = new FragmentGiftDetail();
                    Bundle bundle = new Bundle();
                    obj.setTypeGift(GiftPoint.TypeGift.TYPE_GIFT_CHANGED);
                    bundle.putSerializable(Const.BUNDLE_GIFT_POINT, obj);
                    ((MyPointActivity) getActivity()).showFragmentMyPoint(bundle, giftDetail);
                }
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANNGE_GIFT_SUCCESS) {
                // After a successful change the list restarts from page 1 instead of appending.
                adapter.clear();
                pageNo = 1;
                presenter.loadListGiftChangePoint(getContext(), "1", 0, "");
            }

            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.TEST_BROADCAST) {
                String value = "" + MyPointActivity.TEST;
                // Flips the shared static MyPointActivity.TEST flag on each TEST_BROADCAST event.
                MyPointActivity.TEST = !MyPointActivity.TEST;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read but not reset here, so every resume reloads while it stays true.
        if (MyPointActivity.isRefreshGift) {
            adapter.clear();
            pageNo = 1;
            presenter.loadListGiftChangePoint(getContext(), "1", 0, "");
        }

    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // No request is made while the list is empty. Otherwise the current pageNo is sent as
        // text.
        if (overallItemsCount > 0)
            presenter.loadListGiftChangePoint(getContext(), "1", 0, pageNo + "");

    }
}
