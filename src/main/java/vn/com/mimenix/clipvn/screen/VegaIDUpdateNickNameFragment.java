/*
 * Lets the user pick a nickname and submit it with a login-type flag taken from the fragment
 * arguments. The continue click validates the trimmed nickname: it must be non-empty and 4–16
 * characters long, use only letters, digits, dots and underscores, and not end in a dot or
 * underscore. A valid nickname triggers a server-time fetch, and the callback sends
 * VegaIDUpdateNickname with the flag, time and nickname. onResume registers the row and button
 * with the host's focus list.
 */
package vn.com.mimenix.clipvn.screen;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.VegaIDUpdateNickname;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.util.SDKUtils;

public class VegaIDUpdateNickNameFragment extends NativeFragmentBaseCheckNetwork {

    private TextView mBtnComplete;
    private EditText mEtNickName;
    private ImageView mImgClearNickName;
    private RelativeLayout mRNickName;
    private String mNickName;
    /**
     * Value of the "type login" argument, passed unchanged to the request as its flag.
     */
    private String mFlag;

    @Override
    protected String titleActionBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdk_update_nickname;
    }

    @Override
    protected void initViewObject() {
        // Reads the flag before the views are set up. A missing key yields null, which is then
        // sent as the flag.
        mFlag = getArguments().getString("type login");

        initView();
        listener();
    }

    private void listener() {
        mBtnComplete.setOnClickListener(mOnUpdateNicknameListener);
    }

    private View.OnClickListener mOnUpdateNicknameListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isValidate()) {
                mAct.showProgressDialog(getString(R.string.loading_please), null);
                SDKUtils.setOnTime(mAct, new OnTimeListener() {
                    @Override
                    public void onResult(String serverTime) {
                        VegaIDUpdateNickname mUpdateNickname = new VegaIDUpdateNickname(mAct);
                        mUpdateNickname.setFlag(mFlag);
                        mUpdateNickname.setTime(serverTime);
                        mUpdateNickname.setNickname(mNickName);
                        mUpdateNickname.doUpdate();
                    }
                });
            }
        }
    };

    private void initView() {

        if (mAct != null) {
            // The back button is hidden on this screen.
            mAct.setVisibilityBackButton(View.GONE);
        }

        mEtNickName = mRoot.findViewById(R.id.et_nickname);
        mImgClearNickName = mRoot.findViewById(R.id.clear_text_nickname);
        mRNickName = mRoot.findViewById(R.id.relative_nickname);
        mBtnComplete = mRoot.findViewById(R.id.btn_login);
        // Hands the nickname field and its clear icon to the host activity.
        mAct.setVisibility(mEtNickName, mImgClearNickName);

        // Focus and the keyboard are posted 300 ms later, so they run after this setup has
        // returned.
        mRNickName.postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtNickName.requestFocus();
                mAct.showKeyBoard(mEtNickName);
            }
        }, 300L);

    }

    /**
     * Stores the trimmed text in mNickName and applies the checks in order, stopping at the first
     * failure with a toast and a delayed refocus. For example, "ab" fails the length check, while
     * "ab_c." passes length and charset but is rejected for ending in '.'. The charAt calls are
     * safe because the length check already guarantees at least 4 characters.
     */
    private boolean isValidate() {
        mNickName = mEtNickName.getText().toString().trim();
        if (mNickName.isEmpty()) {
            mAct.showToast(getString(R.string.nickname_empty));
            mRNickName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtNickName.requestFocus();
                    mAct.showKeyBoard(mEtNickName);
                }
            }, 300L);
            return false;
        } else if (mNickName.length() < 4 || mNickName.length() > 16) {
            mAct.showToast(getString(R.string.length_4_16_nickname));
            mRNickName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtNickName.requestFocus();
                    mAct.showKeyBoard(mEtNickName);
                }
            }, 300L);
            return false;
        } else if (!mNickName.matches("[a-zA-Z0-9._]*") || mNickName.charAt(mNickName.length() - 1) == '_' || mNickName.charAt(mNickName.length() - 1) == '.') {
            mAct.showToast(getString(R.string.special_char_nickname));
            mRNickName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEtNickName.requestFocus();
                    mAct.showKeyBoard(mEtNickName);
                }
            }, 300L);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<View> mArrViewIdFocus = new ArrayList<>();
        mArrViewIdFocus.add(mRNickName);
        mArrViewIdFocus.add(mBtnComplete);
        ((VegaIDActivityHome)getActivity()).clearArrViewIdFocus();
        ((VegaIDActivityHome)getActivity()).setViewIdFocus(mArrViewIdFocus);
    }
}
