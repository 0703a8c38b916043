/*
 * Shows the user's paged notification list, with a mark-all-read bar and a delete mode for
 * removing selected items. initView attaches a PersonalNotificationPresenter and requests page 1.
 * The presenter answers through the PersonalNotificationLoadView callbacks, and item actions reach
 * the fragment as NotifyEvent objects in handleEvent. Delete mode is toggled from the options menu
 * by updateMenuItems, which also sets the static MainActivity.isStatusDeleteNotifi flag and the
 * shared unread counter WakaAplication.numberNotifi. Selections are kept in listNotifiDelete until
 * a delete succeeds or the mode is closed.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.notificationScreen;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.firebase.notification.NotificationUtils;
import anim.dqh.tvw.model.Notification;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupEnterVipCode;

import butterknife.BindView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

public class PersonalNotificationFragment extends BaseFragment implements PersonalNotificationLoadView, OnMoreListener {

    @BindView(R.id.list_item)
    WakaRecyclerView listItem;
    @BindView(R.id.tv_read_all)
    TextView tvReadAll;
    @BindView(R.id.layout_read_all)
    LinearLayout layoutReadAll;

    /**
     * Holds every loaded notification in display order; positions in it are the indexes used when
     * deleting.
     */
    private FaAdapter adapter;
    /**
     * Saved from onCreateOptionsMenu; updateMenuItems does nothing while it is still null.
     */
    private Menu menu;
    /**
     * Next page to request; starts at 1 and is advanced in loadListNotifi after each page arrives.
     */
    private int pageNo = 1;
    private BasePresenter basePresenter;
    /**
     * Notifications ticked in delete mode, added and removed through SELECTED_NOTIFI and
     * UNSELECTED_NOTIFI events.
     */
    private List<Notification> listNotifiDelete = new ArrayList<>();
    private long mLastClick = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_list;
    }

    @Override
    public void updateTitle() {
        nameFragment = getString(R.string.label_notifi_read_book);
        super.updateTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showViewLineToolbar(true);
        }
        // The read-all bar is shown only when the shared unread counter is above 2; with 2 or
        // fewer it is hidden.
        if (WakaAplication.numberNotifi > 2) {
            layoutReadAll.setVisibility(View.VISIBLE);
        } else layoutReadAll.setVisibility(View.GONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The presenter is stored as a raw BasePresenter, so each call casts it back to
        // PersonalNotificationPresenter.
        basePresenter = new PersonalNotificationPresenter();
        basePresenter.attachView(this);
        setHasOptionsMenu(true);
        adapter = new FaAdapter();
        listItem.setOnMoreListener(this);
        // The adapter is created here but attached to the list only in loadListNotifi, once the
        // first page has arrived.
        listItem.setLayoutManager(new LinearLayoutManager(getActivity()));

        ((PersonalNotificationPresenter) basePresenter).loadListNotification(getActivity(), pageNo);
        tvReadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PersonalNotificationPresenter) basePresenter).readAllNotifi(getActivity());
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_notifi, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The settings item opens delete mode; the close item leaves it.
            case R.id.action_setting_notifi:
                updateMenuItems(false);
                return true;
            case R.id.action_delete_notifi: {
                // Deletion needs at least one selected item; otherwise a short toast is shown and
                // no request is made.
                if (listNotifiDelete.size() > 0)
                    deleteNotifi();
                else ToastCompat.makeText(getActivity(), "Bạn chưa chọn mục nào", Toast.LENGTH_SHORT).show();
                return true;
            }
            case R.id.action_close_delete:
                updateMenuItems(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for confirmation before deleting; the server call runs only from the agree button, and
     * the list is changed later in the deleteNotifi(VegaObject) callback.
     */
    private void deleteNotifi() {

        // Skips the dialog when the fragment is detached or the activity is closing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            final Dialog dialogConfirm = (new Dialog(getActivity()));
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_confirm_delete);
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialogConfirm.setCancelable(false);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm.dismiss();
                }
            });

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PersonalNotificationPresenter) basePresenter).deleteNotifi(getActivity(), listNotifiDelete);
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Switches between normal mode (isClose true) and delete mode (false) by toggling the three
     * menu items, the back navigation and the read-all bar. Closing also clears every item's
     * selected state and listNotifiDelete, so no selection survives into the next delete session.
     */
    private void updateMenuItems(boolean isClose) {
        if (menu != null) {
            if (isClose) {
                ((MainActivity) getActivity()).showBackNavigation();
                menu.findItem(R.id.action_setting_notifi).setVisible(true);
                menu.findItem(R.id.action_delete_notifi).setVisible(false);
                menu.findItem(R.id.action_close_delete).setVisible(false);

                // On close the read-all bar returns only if the unread counter is still above 2.
                if (WakaAplication.numberNotifi > 2) {
                    layoutReadAll.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < adapter.size(); i++) {
                    ((Notification) adapter.getItemData(i)).setSelected(false);
                }
                listNotifiDelete.clear();
                MainActivity.isStatusDeleteNotifi = false;
                adapter.notifyDataSetChanged();
            } else {
                ((MainActivity) getActivity()).hideBackNavigation();
                menu.findItem(R.id.action_setting_notifi).setVisible(false);
                menu.findItem(R.id.action_delete_notifi).setVisible(true);
                menu.findItem(R.id.action_close_delete).setVisible(true);
                layoutReadAll.setVisibility(View.GONE);
                // The static flag stays true until delete mode is closed; notifyDataSetChanged
                // rebinds every row after the change.
                MainActivity.isStatusDeleteNotifi = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Loads the page held in pageNo only when the list already has items.
        if (numberOfItems > 0) {
            ((PersonalNotificationPresenter) basePresenter).loadListNotification(getActivity(), pageNo);
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {
        // Errors from view updates in this handler are caught and printed rather than rethrown.
        try {
            if (type == WakaRequestFactory.DemoRequestType.SESSSION_TIME_OUT) {
                sendEventTimeOut();
            } else if (listItem != null) {
                listItem.showLoading(false);
                listItem.showLoadMore(false);
                // The error text replaces the list only when nothing has loaded; a failed later
                // page leaves the loaded items in place.
                if (adapter.size() < 1) {
                    listItem.showEmptyView(true);
                    ((TextView) listItem.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.label_error_common));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleEvent(Object event) {
        // The checks are independent ifs, so each event type is matched on its own against the
        // same event.
        if (event instanceof NotifyEvent) {
            NotifyEvent myEvent = (NotifyEvent) event;
            if (myEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_STATUS_NOTIFICATION) {
                // Passes status 9 and the notification id to the presenter; 9 is also the status
                // readAllNotifi gives every item.
                Notification notification = (Notification) myEvent.getPayLoad();
                ((PersonalNotificationPresenter) basePresenter).changeStatusNotifi(getContext(), 9, notification.getId());
            }

            if (myEvent.getTypeEvent() == NotifyEvent.TypeEvent.OPEN_NOTIFICATION) {
                openNotification((Notification) myEvent.getPayLoad());
            }

            if (myEvent.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_NOTIFI) {
                Notification notification = (Notification) myEvent.getPayLoad();
                // The Notification object from the event is stored as-is; remove() below drops one
                // entry found through equals().
                listNotifiDelete.add(notification);
            }
            if (myEvent.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_NOTIFI) {
                Notification notification = (Notification) myEvent.getPayLoad();
                listNotifiDelete.remove(notification);
            }
        }
    }

    @Override
    public void loadListNotifi(List<Notification> listNotifi) {
        // pageNo advances on every delivered page, including an empty one.
        pageNo++;
        if (listNotifi.size() > 0) {
            adapter.addAllDataObject((List) listNotifi, true);
            // The adapter is attached only while it holds fewer than 16 items: a first page of 15
            // gives 15 and attaches it, while a second page brings it to 30 and only appends.
            if (adapter.size() < 16) listItem.setAdapter(adapter);
            // A page shorter than 15 items is taken as the last one; with exactly 15, for example,
            // more loading stays enabled.
            if (listNotifi.size() < 15) listItem.endData();
        }
    }

    /**
     * Runs after the server confirms deletion. It compares each loaded item with each selected one
     * by id, ignoring case, and collects the matching positions. Matched items with status 1 are
     * counted in itRead.
     */
    @Override
    public void deleteNotifi(VegaObject response) {
        List<Integer> listInteger = new ArrayList<>();
        int itRead = 0;
        for (int i = 0; i < adapter.size(); i++) {
            for (int j = 0; j < listNotifiDelete.size(); j++) {
                if (((Notification) adapter.getItemData(i)).getId().equalsIgnoreCase(listNotifiDelete.get(j).getId())) {
                    listInteger.add(i);
                    if (((Notification) adapter.getItemData(i)).getStatus() == 1)
                        itRead++;
                }
            }
        }
        // remove from the highest position down so earlier removals don't shift later ones
        Collections.sort(listInteger, Collections.reverseOrder());
        // Subtracts the counted status-1 items from the shared counter, for example 5 minus 2
        // gives 3, then posts READ_NOTIFICATION.
        WakaAplication.numberNotifi = WakaAplication.numberNotifi - itRead;
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.READ_NOTIFICATION));
        for (int i = 0; i < listInteger.size(); i++) {
            // Positions are already sorted highest first; for positions 2 and 5, item 5 is removed
            // before item 2.
            adapter.remove(listInteger.get(i));
        }
        adapter.notifyDataSetChanged();
        listNotifiDelete.clear();
        // Deleting ends delete mode and clears the selection state.
        updateMenuItems(true);

        if (adapter.size() < 1) {
            listItem.showEmptyView(true);
            ((TextView) listItem.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.label_no_notifi));
        }
    }

    private void openNotification(Notification data) {
        // gift code notifications open the VIP code popup, others go to the common notification handler
        if (data.getType() == Const.GIFT_CODE) {
            String code = data.getData();
            // The popup is shown only while the activity is not finishing.
            if (!getActivity().isFinishing())
                ((MainActivity) getActivity()).showDialog(PopupEnterVipCode.newInstance(String.valueOf(code)));
        } else {
            // Every type other than the gift code is handed to NotificationUtils.handleNotify in a
            // Bundle with its type, data and title.
            Bundle bundle = new Bundle();
            bundle.putString(Const.BUNDLE_NOTIFY_TYPE, String.valueOf(data.getType()));
            bundle.putString(Const.BUNDLE_NOTIFY_DATA, data.getData());

            bundle.putString(Const.BUNDLE_NOTIFY_TITLE, data.getTitle());
            bundle.putString(Const.BUNDLE_NOTIFY_IS_XBOL, "0");
            NotificationUtils.handleNotify(getActivity(), bundle);
        }
    }

    @Override
    public void readAllNotifi(VegaObject response) {
        // Only items already loaded are updated; later pages come with whatever status the server
        // sends.
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            ((Notification) adapter.getItemData(i)).setStatus(9);
        }
        // Resets the shared unread counter and posts READ_NOTIFICATION, as deleteNotifi does after
        // a delete.
        WakaAplication.numberNotifi = 0;
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.READ_NOTIFICATION));
        adapter.notifyDataSetChanged();
        layoutReadAll.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always ends delete mode, so the static flag and the selection never
        // carry over to the next visit.
        updateMenuItems(true);
    }

    @Override
    public void emptyNotifi() {
        listItem.showLoading(false);
        listItem.showLoadMore(false);
        if (adapter.size() < 1) {
            listItem.showEmptyView(true);
            ((TextView) listItem.getEmptyView().findViewById(R.id.tv_empty_title)).setText(getResources().getString(R.string.label_no_notifi));
        }
    }
}
