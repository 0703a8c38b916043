/*
 * Fills the second tab with the fragment_developing layout, returning true for showBottomBar and
 * false for isShowNoNetWork.
 */
package anim.dqh.tvw.personalScreen;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;

public class ReadingChallengeBook extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_developing;
    }

    @Override
    protected boolean showBottomBar() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

}
