/*
 * Hosts the login screens in one container and provides their shared title bar, back arrow,
 * loading overlay and dialogs. initView first registers a back-stack listener that shows the back
 * arrow only while entries exist. It then sets LoginHomeFragment as the root without a back-stack
 * entry. Fragments push screens through showFragment or showWebFragment, both of which add
 * entries, and they call updateTitle and showOrHideLoading here. Back pops one entry or finishes
 * at the root; forgetPassSuccess pops them all. Every touch and every pause hides the soft
 * keyboard.
 */
package anim.dqh.tvw.loginScreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.categoryScreen.CategoryWebFragment;

import butterknife.BindView;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import vn.com.mimenix.vegagoogle.GooglePlusGetToken;

public class LoginActivity extends BaseActivity {

  @Override
  protected int getLayoutId() {
    return R.layout.native_home_layout_content;
  }

  @Override
  public boolean noFlagLimit() {
    return false;
  }

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tittle)
  ImageView tittle;
  @BindView(R.id.container)
  FrameLayout container;
  @BindView(R.id.btnCloseNhac)
  ImageView btnCloseNhac;
  @BindView(R.id.btn_rules)
  TextView btnRules;
  @BindView(R.id.btn_intro)
  TextView btnIntro;
  @BindView(R.id.btn_help)
  TextView btnHelp;
  @BindView(R.id.footer)
  RelativeLayout footer;
  @BindView(R.id.text_title)
  TextView textTitle;
  @BindView(R.id.back_navigation_fake)
  ImageView backNavigationFake;
  @BindView(R.id.close_navigation_fake)
  ImageView closeNavigationFake;
  @BindView(R.id.progress_load_layout)
  LinearLayout progressLoadLayout;


  GooglePlusGetToken doToken;

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // Registered before any screen is pushed, so the back arrow follows every later stack change.
    getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
    getIntent().getExtras();
    // A REPLACE with no back-stack entry makes this the root screen: pressing back on it finishes
    // the activity.
    showLogin(null, new LoginHomeFragment());
    backNavigationFake.setOnClickListener(onBackClickListener);
    closeNavigationFake.setOnClickListener(closeActivityListener);
  }

  public void updateTitle(String title) {
    // Each call also makes the title visible; nothing in this class hides it again.
    textTitle.setText(title);
    textTitle.setVisibility(View.VISIBLE);
  }

  /**
   * One popBackStack(null, POP_BACK_STACK_INCLUSIVE) request pops every entry. Pops are queued,
   * not immediate, and the loop repeats the request once per entry counted beforehand. Example:
   * with 2 entries, two pop-all requests are queued and the root screen shows again. Each failure
   * is only printed.
   */
  public void forgetPassSuccess() {
    showDialogPassSuccess();
    FragmentManager fm = getSupportFragmentManager();
    if (fm != null) {
      int stackCount = fm.getBackStackEntryCount();
      for (int i = 0; i < stackCount; i++) {
        try {
          fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void showDialogPassSuccess() {
    final Dialog dialogConfirm = new Dialog(this);
    dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialogConfirm.setContentView(R.layout.popup_confirm_messege);
    dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
    TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
    TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
    // Only the header and message are set, so the agree button keeps the text from the layout.
    tvHeader.setText(getResources().getString(R.string.label_notifi));
    tvMessage.setText(getResources().getString(R.string.get_pass_success));
    tvAgree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialogConfirm.dismiss();
      }
    });

    dialogConfirm.show();
  }

  public void showOrHideLoading(boolean isShow) {
    // There is no counting: a single false hides the overlay even if another request started it.
    progressLoadLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }




  private View.OnClickListener onBackClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Sends the toolbar back arrow through onBackPressed, so it acts the same as the system
      // back.
      onBackPressed();
    }
  };

  public boolean canNavigationBack() {
    // True only when a pushed screen exists; the root set by showLogin is never counted.
    return getSupportFragmentManager().getBackStackEntryCount() > 0;
  }

  public void showLogin(Bundle bundle, Fragment fragment) {
    // Replaces the container without a back-stack entry; bundle may be null, as initView passes.
    new FragmentTransactionBuilder(R.id.container, getSupportFragmentManager(), fragment).
        setAgument(bundle)
        .setType(FragmentTransactionBuilder.TransactionType.REPLACE)
        .commit();
  }

  private View.OnClickListener closeActivityListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // overridePendingTransition right after finish sets the animations for this close.
      finish();
      overridePendingTransition(R.anim.alway_stand,R.anim.exit_to_right);
    }
  };

  private FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
    @Override
    public void onBackStackChanged() {
      boolean canGoBack = canNavigationBack();
      backNavigationFake.setVisibility(canGoBack ? View.VISIBLE : View.GONE);
    }
  };

  /**
   * Arguments are set before the transaction so the new fragment has them when created. The four
   * animations are enter, exit, and the pair used when this entry is popped. The class name
   * becomes the back-stack name. Any exception is printed and the screen stays as it was; a commit
   * after state is saved is one that throws.
   */
  public void showFragment(Fragment fragment, Bundle bundle) {
    try {
      fragment.setArguments(bundle);
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
          R.anim.enter_from_left, R.anim.exit_to_right);
      transaction.replace(R.id.container, fragment);
      transaction.addToBackStack(fragment.getClass().getName());
      transaction.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showWebFragment(Context context, String url, String title) {
    Bundle mBundle = new Bundle();
    mBundle.putString("bundle page title", title);
    mBundle.putString("bundle url webview", url);
    Fragment mTab = new CategoryWebFragment();
    // Uses the fragment manager of the given context, which must be an AppCompatActivity. Title
    // and URL go in under keys that contain spaces, which the web fragment must match exactly.
    FragmentTransactionBuilder mTransactionBuilder = new FragmentTransactionBuilder(
        R.id.container,
        ((AppCompatActivity) context).getSupportFragmentManager(), mTab)
        .setAgument(mBundle)
        .setAnim(
            R.anim.enter_from_right,
            R.anim.exit_to_left)
        .setAnimPop(
            R.anim.enter_from_left,
            R.anim.exit_to_right)
        .setBacktackTag(CategoryWebFragment.class.getName())
        .setType(FragmentTransactionBuilder.TransactionType.REPLACE);
    // The back-stack entry is added before commit, so back returns to the previous screen.
    mTransactionBuilder.addToBackStack();
    mTransactionBuilder.commit();
  }

  @Override
  public void onBackPressed() {
    FragmentManager fm = getSupportFragmentManager();
    // Pops one screen per press; only at the root does back close the activity.
    if (fm.getBackStackEntryCount() > 0) {
      fm.popBackStack();
    } else {
      finish();
    }
  }

  @Override
  protected void onPause() {
    // Hides the keyboard before the base pause runs, while the focused view can still be reached.
    hideSoftKeyBoard();
    super.onPause();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results that are not cancelled and carry data go to doToken. A NullPointerException
    // from that call is swallowed so the base class still gets the result.
    if (resultCode != RESULT_CANCELED && data != null) {
      try {
          doToken.onActivityResult(requestCode, resultCode, data);
      } catch (NullPointerException e) {
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Every touch, including one inside a text field, hides the keyboard before the event is
    // passed on.
    hideSoftKeyBoard();
    return super.dispatchTouchEvent(event);
  }

  private void hideSoftKeyBoard() {
    // With no focused view there is no window token to hide the keyboard from, so nothing is done.
    if (getCurrentFocus() != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

}
