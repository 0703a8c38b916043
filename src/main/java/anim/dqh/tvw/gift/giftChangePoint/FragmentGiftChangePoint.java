/*
 * Shows a grid of gifts that can be exchanged for points and carries out the exchange. initView
 * creates a GiftChangePointPresenter, attaches this fragment as its view and requests the list;
 * the presenter's callbacks fill the single FaAdapter. NotifyEvents from elsewhere ask it to
 * confirm an exchange, run an exchange, open a gift's detail screen through MyPointActivity, or
 * report an exchange made in that detail screen. After a successful exchange, and when
 * MyPointActivity.isRefreshGift is set, it clears the adapter, reloads the list and refreshes the
 * user's points with TaskAction.getUserMark.
 */
package anim.dqh.tvw.gift.giftChangePoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.gift.FragmentGiftDetail;
import anim.dqh.tvw.gift.MyPointActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Gift;
import anim.dqh.tvw.model.GiftPoint;
import anim.dqh.tvw.model.HistoryWalletPoint;
import anim.dqh.tvw.model.MarkIntroduction;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;

import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class FragmentGiftChangePoint extends BaseFragment implements GiftChangePointLoadView {
    /**
     * Created once in the constructor and reused across reloads and view rebuilds.
     */
    private FaAdapter adapter;
    @BindView(R.id.rv_point)
    WakaRecyclerView rvGiftChanged;
    /**
     * Assigned in initView; the event handlers and onResume call it and rely on initView having
     * run first.
     */
    GiftChangePointPresenter presenter;

    public FragmentGiftChangePoint() {
        adapter = new FaAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_change_point;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        presenter = new GiftChangePointPresenter();
        rvGiftChanged.setVerticalScrollBarEnabled(false);
        presenter.attachView(this);
        // Every reload in this class uses the same three arguments; the result arrives in
        // loadGiftChangePoint.
        presenter.loadListGiftChangePoint(getContext(), "0", 0, "");
        // The column count comes from size_item_collection and is set again in
        // onConfigurationChanged, so it follows the resources for the current configuration.
        rvGiftChanged.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        rvGiftChanged.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.size_item_collection)));
    }

    @Override
    public void loadGiftChangePoint(List<GiftPoint> listGiftpoint) {
        // A null or empty result leaves the current items in place. The view null check covers
        // callbacks that arrive after unbind has cleared rvGiftChanged.
        if(listGiftpoint!=null&&listGiftpoint.size()>0){
            if (rvGiftChanged!=null){
                adapter.clear();
                // The list is passed through a raw List cast to reach the adapter's object-list
                // method.
                adapter.addAllDataObject((List) listGiftpoint, true);
                rvGiftChanged.setAdapter(adapter);
            }

        }
    }
    @Override
    public void loadError(WakaRequestFactory.DemoRequestType errorType) {
    }
    @Override
    public void loadError(String message) {
        // Hides both progress indicators and attaches the adapter, so any items it still holds
        // (possibly none after a clear) are shown.
        if (rvGiftChanged != null) {
            rvGiftChanged.showLoading(false);
            rvGiftChanged.showLoadMore(false);
            rvGiftChanged.setAdapter(adapter);
        }
    }
    @Override
    public void sessionTimeOut(String message) {

    }

    @Override
    public void loadgetWalletHistory(List<HistoryWalletPoint> listHistoryWalletPoint) {

    }

    @Override
    public void checkBoughtItem(BoughtItem boughtItem, BookObj bookObj) {
        // A readable item opens BookReaderScreen with the book under "bundle book intent";
        // otherwise BookDetailActivity opens with it under "bundle book id". Both branches cast
        // the context to BaseActivity for the transition, so the host must be one.
        if (boughtItem.isRead()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book intent", bookObj);
            Intent intent = new Intent(getContext(), BookReaderScreen.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            ((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle book id", bookObj);
            Intent intent = new Intent(getContext(), BookDetailActivity.class);
            intent.putExtras(bundle);
            getContext().startActivity(intent);
            ((BaseActivity) getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
        }
    }

    @Override
    public void loadMarkIntroduction(List<MarkIntroduction> listMarkIntroduction) {

    }

    @Override
    public void loadGiftDetail(GiftPoint giftPoint) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: with isRefreshGift true, resuming clears the grid, requests the list and
        // refreshes points; the flag is reset 200 ms later, so any onResume in that window reloads
        // as well.
        if (MyPointActivity.isRefreshGift) {
            adapter.clear();
            presenter.loadListGiftChangePoint(getContext(), "0", 0, "");
            TaskAction.getUserMark(getContext());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyPointActivity.isRefreshGift = false;
                }
            }, 200);
        }
    }

    @Override
    public void updateVerifyAccount(VegaObject vegaObject) {

    }

    @Override
    public void changeGift(VegaObject<Gift> result) {
        // Success means a non-null result with data and code 0. A type-1 gift with a non-empty
        // code also posts ACCEPT_GIFT_BOOK straight to the default EventBus, while
        // CHANNGE_GIFT_SUCCESS goes through sendEvent.
        if (result != null && result.getData() != null && result.getCode() == 0) {
            if (result.getData().getType() == 1 && !StringUtil.isEmpty(result.getData().getCode())) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.ACCEPT_GIFT_BOOK));
            }
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.CHANNGE_GIFT_SUCCESS));
            adapter.clear();
            presenter.loadListGiftChangePoint(getContext(), "0", 0, "");
            TaskAction.getUserMark(getContext());
        }
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // payload is a GiftPoint for most events, a VegaObject for CHANGE_GIFT_IN_DETAIL
            GiftPoint giftPoint = notifyEvent.getPayLoad() instanceof GiftPoint ? (GiftPoint) notifyEvent.getPayLoad() : null;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_POPUP_CONFIRM_CHANNGE_GIFT) {

                // The confirmation dialog needs a GiftPoint payload and a host activity that is
                // not finishing.
                if (giftPoint != null&&getActivity()!=null&&!getActivity().isFinishing()) {
                    showDialodConfirmGift(giftPoint);
                }

            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANNGE_GIFT) {
                // Example: an account with 0 points gets the error toast and no request is made.
                // The else branch needs a GiftPoint payload, because it dereferences giftPoint.
                if (AccountUtil.getInstance() == null || AccountUtil.getInstance().getAccount().getPoint() <= 0) {
                    if (getContext() != null) {
                        ToastCompat.makeText(getContext(), getString(R.string.label_error_change_gift), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    presenter.changeGift(getContext(), (giftPoint.getType()) + "", "" + giftPoint.getId(), giftPoint.getTitle());
                }
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_DETAIL_GIFT_CHANGE_POINT) {
                if (giftPoint != null) {
                    Bundle bundle = new Bundle();
                    // Tags the gift as coming from the points exchange before FragmentGiftDetail
                    // receives it; the cast requires MyPointActivity as host.
                    giftPoint.setTypeGift(GiftPoint.TypeGift.TYPE_GIFT_CHANGE_POINT);
                    bundle.putSerializable(Const.BUNDLE_GIFT_POINT, giftPoint);
                    ((MyPointActivity) getActivity()).showFragmentMyPoint(bundle, new FragmentGiftDetail());

                }
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_GIFT_IN_DETAIL) {
                // The payload is cast unchecked to VegaObject<Gift> and gets the same success
                // handling as changeGift.
                VegaObject<Gift> result = (VegaObject<Gift>) notifyEvent.getPayLoad();
                if (result != null && result.getData() != null && result.getCode() == 0) {
                    if (result.getData().getType() == 1 && !StringUtil.isEmpty(result.getData().getCode())) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.ACCEPT_GIFT_BOOK));
                    }
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.CHANNGE_GIFT_SUCCESS));
                    adapter.clear();
                    presenter.loadListGiftChangePoint(getContext(), "0", 0, "");
                    TaskAction.getUserMark(getContext());
                }

            }
            // A separate if rather than part of the else chain, so it is checked for every
            // NotifyEvent; it flips the shared MyPointActivity.TEST flag.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.TEST_BROADCAST) {
                String a = MyPointActivity.TEST + "";
                MyPointActivity.TEST = !MyPointActivity.TEST;
            }

        }
    }

    private void showDialodConfirmGift(final GiftPoint giftPoint) {
        // Agree sends the exchange request with no point check, unlike the CHANNGE_GIFT path;
        // cancel only dismisses.
        if (!getActivity().isFinishing()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.notify))
                    .setMessage(getString(R.string.text_noti_channge_gift))
                    .setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(R.string.label_argree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (giftPoint != null) {
                                presenter.changeGift(getContext(), (giftPoint.getType()) + "", "" + giftPoint.getId(), giftPoint.getTitle());
                            }
                        }
                    }).create().show();
        }
    }

}
