/*
 * Base fragment that inflates the subclass's layout, binds its views once the view exists, titles
 * the host activity on every resume and collects request tags to cancel later. onAttach stores the
 * context and, when the host is a NativeActivityBase, the typed activity; onDetach clears both.
 * onCreateView inflates getLayoutId() into mRoot, then onViewCreated stores the view again and
 * calls initViewObject, so subclasses can look up their views through mRoot there.
 */
package vn.com.mimenix.clipvn.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * Base of the SDK's screens inside a NativeActivityBase. mAct is null once the fragment left its
 * activity, so late answers can tell. Requests tagged with this fragment are cancelled when it is
 * destroyed.
 */
public abstract class NativeFragmentBaseCheckNetwork extends Fragment implements AddRequestTag {
    protected NativeActivityBase mAct;
    protected Context contextFragment;
    protected View mRoot;
    /**
     * Name of the request the screen sent last.
     */
    protected String mCheckRequestCurrent = "";
    private final ArrayList<String> mRequestTags = new ArrayList<>();

    protected abstract int getLayoutId();

    protected abstract void initViewObject();

    protected abstract String titleActionBar();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        contextFragment = context;
        // Any other host leaves mAct null, so callers of getActivityBase and code in subclasses
        // must handle null.
        if (context instanceof NativeActivityBase) {
            mAct = (NativeActivityBase) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        contextFragment = null;
        mAct = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRoot = view;
        initViewObject();
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = titleActionBar();
        // A null title leaves the activity's title as it was.
        if (mAct != null && title != null) {
            mAct.setTitle(title);
        }
    }

    public NativeActivityBase getActivityBase() {
        return mAct;
    }

    @Override
    public void addRequestTag(String tag) {
        mRequestTags.add(tag);
    }

    @Override
    public void onDestroy() {
        // A tag added twice is cancelled twice, since addRequestTag does not check for repeats;
        // the list is emptied before super.onDestroy runs.
        for (String tag : mRequestTags) {
            RequestUtil.getInstant().cancelRequest(tag);
        }
        mRequestTags.clear();
        super.onDestroy();
    }
}
