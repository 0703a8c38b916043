package anim.dqh.tvw;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import anim.dqh.tvw.object.NotifyEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vn.fa.base.util.NetworkUtil;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens shown as fragments. The layout of getLayoutId() sits in a frame that
 * also holds a loading overlay and a "no network" panel; tapping the panel while online posts
 * REFRESH_FRAGMENT. The root is built once and kept across view recreation, so binding and
 * initView run only the first time. EventBus registration follows isListenOnSleep().
 */
public class BaseFragment extends Fragment {
    protected View root;
    /**
     * Title of the screen, shown in the host's toolbar by updateTitle and used in analytics.
     */
    public String nameFragment;
    private Unbinder unbinder;
    private View loadingView;
    private View noNetworkView;

    /**
     * Layout of the screen; 0 leaves the frame empty.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // Opaque in the window's colour: a screen opened over the main pager (homeView) hides it.
            TypedValue windowColor = new TypedValue();
            inflater.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, windowColor, true);
            frame.setBackgroundColor(windowColor.data);
            // Fills its container: a RelativeLayout (homeView) would otherwise wrap it to its content.
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (getLayoutId() > 0) {
                frame.addView(inflater.inflate(getLayoutId(), frame, false));
            }
            loadingView = createLoadingView(frame);
            noNetworkView = createNoNetworkView(frame);
            root = frame;
            unbinder = ButterKnife.bind(this, root);
            initView(savedInstanceState);
            updateTitle();
        } else if (root.getParent() != null) {
            // A view can have only one parent: the kept root leaves the old container first.
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return root;
    }

    private View createLoadingView(FrameLayout frame) {
        FrameLayout overlay = new FrameLayout(frame.getContext());
        overlay.setClickable(true);
        overlay.addView(new ProgressBar(frame.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setVisibility(View.GONE);
        frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    private View createNoNetworkView(FrameLayout frame) {
        TextView panel = new TextView(frame.getContext());
        panel.setBackgroundColor(Color.WHITE);
        panel.setTextColor(Color.DKGRAY);
        panel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        panel.setGravity(Gravity.CENTER);
        panel.setText(R.string.no_network);
        panel.setVisibility(View.GONE);
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                if (NetworkUtil.isConnected(getActivity())) {
                    sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.REFRESH_FRAGMENT));
                } else {
                    ToastCompat.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
        frame.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return panel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps receiving events while the fragment is stopped.
        if (isListenOnSleep() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isListenOnSleep() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainActivity && isVisible()) {
            ((MainActivity) getActivity()).setShowBottomBar(showBottomBar());
        }
    }

    @Override
    public void onStop() {
        if (!isListenOnSleep() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected boolean isListenOnSleep() {
        return false;
    }

    /**
     * Whether the "no network" panel may be shown by showNoNetWork.
     */
    protected boolean isShowNoNetWork() {
        return false;
    }

    /**
     * Whether the main screen keeps its bottom tab bar while this fragment is shown.
     */
    protected boolean showBottomBar() {
        return false;
    }

    /**
     * Shows nameFragment as the host's toolbar title.
     */
    public void updateTitle() {
        if (nameFragment != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitleActionBar(nameFragment);
        }
    }

    public void sendEvent(Object event) {
        if (event == null) throw new IllegalArgumentException("Object message can not be null");
        EventBus.getDefault().post(event);
    }

    public void sendEventTimeOut() {
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Object event) {
        handleEvent(event);
    }

    public void handleEvent(Object event) {

    }

    protected void showLoading() {
        if (loadingView != null) {
            loadingView.bringToFront();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showNoNetWork(boolean isShow) {
        if (noNetworkView == null) return;
        if (isShow && isShowNoNetWork()) {
            noNetworkView.bringToFront();
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    protected void showToastMessage(String message) {
        if (message != null && getActivity() != null) {
            ToastCompat.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
