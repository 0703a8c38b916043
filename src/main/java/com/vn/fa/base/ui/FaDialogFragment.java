/*
 * Base dialog fragment that builds its view once, with the subclass layout placed in the content
 * slot of a shared frame. It reuses that view on later onCreateView calls and shows or hides a
 * loading overlay inside it. It also registers with the default EventBus: in onStart and onStop by
 * default, or in onCreate and onDestroy when isListenOnSleep is overridden to return true. Events
 * arrive on the main thread and are passed to handleEvent.
 */
package com.vn.fa.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vn.fa.base.R;
import com.vn.fa.ui.RxDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FaDialogFragment extends RxDialogFragment {
    /**
     * Kept across view recreation, so inflation, binding and initView run only once per fragment
     * instance.
     */
    protected View root;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_vega, container, false);
            // A layout id of zero or less skips the content and leaves only the frame.
            if (getLayoutId() > 0) {
                View rootContent = inflater.inflate(getLayoutId(), container, false);
                ViewGroup contanner = (ViewGroup) root.findViewById(R.id.fragment_vega_content);
                contanner.addView(rootContent);
            }
            unbinder = ButterKnife.bind(this, root);
            initView(savedInstanceState);
        } else {
            // A reused root may still be attached to its previous container and must be detached,
            // because a view can have only one parent.
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
        }

        // Re-applies the host's loading drawable each time the view is returned, but only for a
        // FaActivity with a positive resource.
        if(getActivity() != null && getActivity() instanceof  FaActivity) {
            if(((FaActivity) getActivity()).getLoadingResource() > 0) {
                ((ProgressBar)root.findViewById(R.id.loading)).setIndeterminateDrawable(getResources().getDrawable(((FaActivity) getActivity()).getLoadingResource()));
            }
        }

        return root;
    }

    /**
     * Every branch shows the overlay, and only a FaActivity host with a positive loading resource
     * also sets its drawable.
     */
    protected void showLoading() {
        if(getActivity() != null && getActivity() instanceof FaActivity) {
            if(((FaActivity) getActivity()).getLoadingResource() > 0) {
                root.findViewById(R.id.fragmentLoadingContanner).setVisibility(View.VISIBLE);
                showLoading(((FaActivity) getActivity()).getLoadingResource());
            } else {
                root.findViewById(R.id.fragmentLoadingContanner).setVisibility(View.VISIBLE);
            }
        } else {
            root.findViewById(R.id.fragmentLoadingContanner).setVisibility(View.VISIBLE);
        }
    }

    protected void showLoading(int resource) {
        if(resource > 0) {
            ((ProgressBar)root.findViewById(R.id.loading)).setIndeterminateDrawable(getResources().getDrawable(resource));
        }
    }

    protected void hideLoading() {
        root.findViewById(R.id.fragmentLoadingContanner).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the onCreate registration, so a listen-on-sleep fragment unregisters only
        // here.
        if (isListenOnSleep()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isListenOnSleep()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Mirrors onStart so each registration is undone; EventBus rejects registering the same
        // subscriber twice.
        if (!isListenOnSleep()) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //keep receiving events while the fragment is stopped
        if (isListenOnSleep()) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean isListenOnSleep() {
        return false;
    }

    public void sendEvent(Object object) {
        if (object == null) throw new IllegalArgumentException("Object message can not be null");
        EventBus.getDefault().post(object);
    }

    /**
     * Because the parameter is Object, every posted event reaches this subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Object object) {
        handleEvent(object);
    }

    @SuppressWarnings("unused")
    public void handleEvent(Object object) {

    }
}
