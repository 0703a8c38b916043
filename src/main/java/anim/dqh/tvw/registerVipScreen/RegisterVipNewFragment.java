/*
 * Empty fragment whose behaviour all comes from BaseFragment.
 */
package anim.dqh.tvw.registerVipScreen;

import anim.dqh.tvw.BaseFragment;

public class RegisterVipNewFragment extends BaseFragment{
}
