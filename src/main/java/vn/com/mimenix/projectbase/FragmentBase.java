package vn.com.mimenix.projectbase;

import android.app.Fragment;

/**
 * Platform fragment hosted by an ActivitiBase.
 */
public class FragmentBase extends Fragment {

    public ActivitiBase getActivityBase() {
        return (ActivitiBase) getActivity();
    }
}
