/*
 * Shows the fragment_developing layout and turns off both the no-network view and the bottom bar.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.profileScreen;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;

public class PersonalChallengeFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_developing;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    protected boolean showBottomBar() {
        return false;
    }
}
