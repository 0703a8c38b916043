/*
 * Second step: lists the account's devices and lets the user pick some to log out before the login
 * completes. initView attaches a PreventPresenter and requests the list. loadListdevice sets the
 * active device apart, fills the adapter and wires the agree button. Selection events arriving in
 * handleEvent add or remove devices in listLogout, and agree sends that list to the presenter. On
 * success, logoutDevice posts LOGIN_SUCCESS, reports success with code 0 to the callback stored in
 * TransportData, updates package time and closes the activity 200 ms later.
 */
package anim.dqh.tvw.preventScreen;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.DeviceObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.util.TransportData;

public class PreventStepTwoFragment extends BaseFragment implements PreventLoadView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_number_device)
    TextView tvNumberDevice;
    @BindView(R.id.iv_your_device)
    FAImageView ivYourDevice;
    @BindView(R.id.tv_your_device)
    TextView tvYourDevice;
    @BindView(R.id.tv_time_login)
    TextView tvTimeLogin;
    @BindView(R.id.tv_argree)
    TextView tvArgree;
    @BindView(R.id.layout_notifi)
    LinearLayout layoutNotifi;
    @BindView(R.id.view_notifi)
    View viewNotifi;
    @BindView(R.id.list_device)
    RecyclerView listDeviceRecycleView;
    @BindView(R.id.view_device)
    View viewDevice;
    @BindView(R.id.layout_your_device)
    LinearLayout layoutYourDevice;

    /**
     * Devices shown in the list; after a load it holds the server's list without the active
     * device.
     */
    private List<DeviceObj> listDevice = new ArrayList<>();
    /**
     * Devices selected for logout, filled only by selection events in handleEvent and sent
     * unchanged when agree is tapped.
     */
    private List<DeviceObj> listLogout = new ArrayList<>();
    private FaAdapter adapter;
    /**
     * Held as a raw BasePresenter, so each request call casts it to PreventPresenter.
     */
    private BasePresenter basePresenter;
    /**
     * The device marked active in the last loaded list, or null if none was.
     */
    private DeviceObj yourDevice;

    public PreventStepTwoFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prevent_step_two;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PreventActivity) getActivity()).setStatusColor(R.color.white);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The view is attached before the first request, because the presenter's callbacks call
        // getMvpView.
        basePresenter = new PreventPresenter();
        basePresenter.attachView(this);

        listDeviceRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created here but set on the RecyclerView only when the list arrives.
        adapter = new FaAdapter();

        showLoading();
        ((PreventPresenter) basePresenter).loadListDevice(getActivity());

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {

    }

    @Override
    public void loadListdevice(List<DeviceObj> deviceList) {
        hideLoading();
        // An empty list leaves the screen as laid out and sets no click listener on the agree
        // button.
        if (deviceList.size() > 0) {
            listDevice = deviceList;
            // the active device is the current one; it is shown apart from the list
            for (int i = 0; i < listDevice.size(); i++) {
                if (listDevice.get(i).getActive() == 1) {
                    yourDevice = listDevice.get(i);
                    listDevice.remove(i);
                }
            }

            viewNotifi.setVisibility(View.VISIBLE);
            viewDevice.setVisibility(View.VISIBLE);
            layoutNotifi.setVisibility(View.VISIBLE);
            adapter.addAllDataObject((List) listDevice, true);
            listDeviceRecycleView.setAdapter(adapter);
            // The count passed to the string is the number of listed devices without the active
            // one; the account's display name is then appended in bold through Html.fromHtml.
            String notifi = getString(R.string.label_notifi_number_device, listDevice.size());
            tvNumberDevice.setText(Html.fromHtml(notifi + " <font><b>" + AccountUtil.getInstance().getAccountDisplay() + "</b></font>"));

            if (yourDevice != null) {
            // The OS is matched ignoring case: "android" and "ios" get their own logos, and any
            // other value gets the PC logo.
            if (yourDevice.getOs().equalsIgnoreCase("android")) {
                ivYourDevice.setImageResource(R.drawable.ic_logo_android);
            } else if (yourDevice.getOs().equalsIgnoreCase("ios")) {
                ivYourDevice.setImageResource(R.drawable.ic_logo_ios);
            } else {
                ivYourDevice.setImageResource(R.drawable.ic_logo_pc);
            }
            tvYourDevice.setText(yourDevice.getDevice_name());
            // A null last-login time shows the "recently" label; otherwise the stored time is
            // turned into millis and shown as relative time after the last-login label.
            if (yourDevice.getLast_login_time() == null) {
                tvTimeLogin.setText(getString(R.string.label_login_recently));
            } else {
                tvTimeLogin.setText(getString(R.string.label_last_login) + " " + StringUtil.getTimeAgo(StringUtil.getDateInMillis(yourDevice.getLast_login_time())) + " ");
            }
            }

            // The listener is set on each successful load, replacing any earlier one.
            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLoading();
                    ((PreventPresenter) basePresenter).logoutDevice(getActivity(), listLogout);
                }
            });
        }
    }

    @Override
    public void logoutDevice() {
        hideLoading();
        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.LOGIN_SUCCESS));
        WakaLoginImp.LoginListen loginListen = (WakaLoginImp.LoginListen) TransportData.getInstant().getObject("put callback prevent interface");
        if (loginListen != null) {
            loginListen.onLoginFinish(true, 0);
        }
        TaskAction.updateTimePackage(getActivity());
        // The Handler is created on the main thread and finishes the activity 200 ms later; the
        // catch covers the fragment being detached by then, when getActivity can return null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.alway_stand,R.anim.exit_to_bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    @Override
    public void handleEvent(Object object) {
        // Payloads are cast to DeviceObj. Unselect uses List.remove(Object), which removes only
        // the first entry equal to the payload, so a device selected twice needs two unselect
        // events.
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SELECTED_DEVICE) {
                DeviceObj deviceObjSelected = (DeviceObj) notifyEvent.getPayLoad();
                listLogout.add(deviceObjSelected);
                checkShowYourDevice();
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UNSELECTED_DEVICE) {
                DeviceObj deviceObjSelected = (DeviceObj) notifyEvent.getPayLoad();
                listLogout.remove(deviceObjSelected);
                checkShowYourDevice();
            }
        }
    }

    /**
     * The current device's row is visible only while at least one device is selected for logout.
     */
    private void checkShowYourDevice() {
        if (listLogout.size() > 0) {
            layoutYourDevice.setVisibility(View.VISIBLE);
        } else {
            layoutYourDevice.setVisibility(View.GONE);
        }
    }
}
