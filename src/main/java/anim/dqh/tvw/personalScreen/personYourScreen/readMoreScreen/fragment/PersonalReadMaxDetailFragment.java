/*
 * Shows the user's best reading day, taken from a ReadBookMaxObject passed in the arguments, and
 * prepares two ways to share it. initView reads the argument and calls initContentView, which
 * fills the on-screen texts and then calls setUpdateShareView. That method sizes and fills a
 * separate share card and starts loading the account avatar into it. Only after the avatar load
 * ends, whether it succeeds or fails, does setUpShareButton capture the card as a bitmap for the
 * Facebook ShareButton. The toolbar share action instead captures mainContent and sends it through
 * a system chooser.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.ReadBookMaxObject;
import anim.dqh.tvw.share.ShareUtils;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.DateTimeUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

public class PersonalReadMaxDetailFragment extends BaseFragment {
  private static final String TAG = PersonalReadMaxDetailFragment.class.getSimpleName();
  @BindView(R.id.tv_time_reader)
  TextView tvTimeReader;

  @BindView(R.id.tv_description_reader)
  TextView tvDescriptionReader;

  @BindView(R.id.btn_share_read_max)
  ShareButton btnShare;

  @BindView(R.id.tv_number_page)
  TextView tvNumberPage;

  @BindView(R.id.tv_date)
  TextView tvDate;

  @BindView(R.id.main_content)
  LinearLayout mainContent;

  @BindView(R.id.share_view)
  LinearLayout shareView;

  private ReadBookMaxObject bookMax;
  private String txtDes;
  private String timeRead;
  private String dateRead;
  private CallbackManager callbackManager;
  /**
   * Base name of the shared image file; genFileNameShare appends an underscore, a millisecond
   * timestamp and .jpeg.
   */
  public static final String FILE_NAME = "waka_share_capture";
  /**
   * Loaded from assets in initContentView and applied only to the description text.
   */
  private Typeface tf;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_detail_readmax;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // Required for onCreateOptionsMenu to be called, so the share action shows in the toolbar.
    setHasOptionsMenu(true);
    Bundle bd = getArguments();
    if (bd != null) {

      // initContentView reads bookMax without a null check, so an argument under this exact key is
      // a precondition.
      bookMax = (ReadBookMaxObject) bd.getSerializable("bundle readmax intent");
    }
    initContentView();
  }

  @Override
  public void updateTitle() {
    // Sets nameFragment to empty before the base update runs, so the base class works with an
    // empty name for this screen.
    nameFragment = "";
    super.updateTitle();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_share, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_share:
        // Without write permission, the action only requests it. Nothing retries afterwards, so
        // the user has to pick share again once permission is granted.
        if (((MainActivity) getActivity()).checkWriteExternalPermission()) {
          // Captures the visible main content, not the separate share card used by the Facebook
          // button.
          shareImage(ShareUtils.getBitmapFromView(mainContent));

        } else {
          ((MainActivity) getActivity()).checkRequestPermission();

        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void shareImage(Bitmap bitmap) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType("image/*");
    Uri imgUri = null;
    try {
      // Any NullPointerException while building the URI ends the share without showing anything.
      imgUri = ShareUtils.getImageUri(getActivity(), bitmap, genFileNameShare(FILE_NAME));
      share.putExtra(Intent.EXTRA_STREAM, imgUri);


    } catch (NullPointerException e) {
      return;
    }
    try {
      // If no app can handle the chooser intent, the exception is swallowed and nothing happens.
      startActivity(Intent.createChooser(share, getResources().getString(R.string.label_share_image)));
    } catch (ActivityNotFoundException e) {
      return;
    }
  }

  public static String genFileNameShare(String nameFileWithOutExtension) {
    // The millisecond timestamp gives each share its own file name instead of reusing one.
    return nameFileWithOutExtension + "_" + System.currentTimeMillis() + ".jpeg";
  }

  private void initContentView() {
    tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/MTODOM.ttf");
    // Expected in yyyy-MM-dd form; both the parser and the split below depend on that order.
    String dateStr = bookMax.getMax_date();
    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      Date d = formatter.parse(dateStr);
      Calendar cal = Calendar.getInstance();
      cal.setTime(d);
      String[] date = new String[]{
          "CN", "T.2", "T.3", "T.4", "T.5", "T.6", "T.7"
      };
      // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so i - 1 indexes the array: Sunday
      // gives index 0 ("CN") and Saturday gives index 6 ("T.7").
      int i = cal.get(Calendar.DAY_OF_WEEK);
      String day = date[i - 1];
      // Day and month come from the raw string parts, not from the Calendar, so they appear
      // exactly as written, leading zeros included.
      String[] strings = dateStr.split("-");
      dateRead = day + ", " + strings[2] + " tháng " + strings[1];
    } catch (Exception e) {
      e.printStackTrace();
      dateRead = "";
    }
    tvDate.setText(dateRead);
    // max_value must parse as a number. This line lies outside the date try block, so a
    // non-numeric value throws NumberFormatException from initContentView.
    tvTimeReader.setText(StringUtil.doubleToStringNoDecimal(Double.parseDouble(bookMax.getMax_value())));
    timeRead = "phút ~  " + StringUtil.doubleToStringNoDecimal(Double.parseDouble(bookMax.getMax_value())) + " trang sách";
    tvNumberPage.setText(timeRead);
    // Pattern.quote is needed because split takes a regex, and a bare "|" would match the empty
    // string at every position. A note "a|b|c" gives three candidates.
    String[] achivementNote = bookMax.getAchievement_note().split(Pattern.quote("|"));
    // A candidate is chosen at random each time the view is built, so the text can change when the
    // fragment is recreated.
    Random random = new Random();
    // @username is replaced by the full name when it is non-null and non-empty, and by the account
    // field otherwise.
    if (AccountUtil.getInstance().getAccount().fullname != null && AccountUtil.getInstance().getAccount().fullname.length() >
        0) {
      txtDes = achivementNote[random.nextInt(achivementNote.length)].replace("@username", AccountUtil.getInstance().getAccount().fullname);
    } else {
      txtDes = achivementNote[random.nextInt(achivementNote.length)].replace("@username", AccountUtil.getInstance().getAccount().account);
    }
    tvDescriptionReader.setTypeface(tf);
    tvDescriptionReader.setText(txtDes.trim());
    // Must run after txtDes and timeRead are set, because the share card reuses both.
    setUpdateShareView();
  }

  private void setUpdateShareView() {

    String txtHeaderView = getString(R.string.label_day_read_max).toLowerCase();
    String txtHeaderDes = DateTimeUtils.getShareDate(bookMax != null ? bookMax.getMax_date() : "")
        + "<b>" + (AccountUtil.getInstance().getAccount().fullname != null && AccountUtil.getInstance().getAccount().fullname.length() > 0 ? AccountUtil.getInstance().getAccount().fullname : AccountUtil.getInstance().getAccount().account) + "</b> "
        + getString(R.string.label_read_max_description);
    // The max value is placed before timeRead, whose text already begins with the same number, so
    // the card shows the value, then the minutes-and-pages text.
    String txtChildBottom = "<b>" + getString(R.string.label_achievement) + "</b>: "
        + (bookMax != null ? bookMax.getMax_value() + " " : "")
        + timeRead;
    String txtBody = txtDes;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int realWidth = displayMetrics.widthPixels;
    // Keeps the card at a 9:5 ratio: a 1080-pixel-wide display gives 1080 * 500 / 900 = 600 pixels
    // of height.
    int realHeight = realWidth * 500 / 900;


    String finalTxtHeaderView = txtHeaderView == null ? "" : txtHeaderView;
    String finalTxtHeaderDes = txtHeaderDes == null ? "" : txtHeaderDes;
    String finalTxtBody = txtBody == null ? "" : txtBody;

    ViewGroup.LayoutParams params = shareView.getLayoutParams();
    params.width = realWidth;
    params.height = realHeight;
    shareView.setLayoutParams(params);
    FAImageView imgIcon = shareView.findViewById(R.id.share_icon);
    imgIcon.circle(true);
    TextView headerView = shareView.findViewById(R.id.share_header_text);
    headerView.setText(Html.fromHtml(finalTxtHeaderView));
    TextView headerDescription = shareView.findViewById(R.id.share_bottom_text);
    headerDescription.setText(Html.fromHtml(finalTxtBody));
    TextView childTextView = shareView.findViewById(R.id.share_header_description);
    childTextView.setText(Html.fromHtml(finalTxtHeaderDes));
    // The string always starts with the bold tag, so this block always runs and the achievement
    // line goes into the top child slot.
    if (txtChildBottom != null && !txtChildBottom.isEmpty()) {

      TextView childTextViewBottom = shareView.findViewById(R.id.share_child_text_top);
      childTextViewBottom.setText(Html.fromHtml(txtChildBottom));
      shareView.findViewById(R.id.share_child_text_top).setVisibility(View.VISIBLE);
    }

    // Both outcomes call setUpShareButton, so the Facebook content is prepared whether or not the
    // avatar loads; onStart does nothing.
    imgIcon.callback(new FAImageView.Callback() {
      @Override
      public void onSuccess() {
        setUpShareButton();
      }

      @Override
      public void onError() {
        setUpShareButton();
      }

      @Override
      public void onStart() {

      }
    }).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).loadImage(AccountUtil.getInstance().getAccount().getThumb());
    // Asks for a layout pass with the new size before the card is later drawn into a bitmap.
    shareView.requestLayout();
    shareView.invalidate();
  }

  private void setUpShareButton() {
    if (shareView != null) {
      // The 200 ms delay gives the requested layout and redraw time to run before the card is
      // captured.
      shareView.postDelayed(new Runnable() {
        @Override
        public void run() {
          SharePhoto photo = new SharePhoto.Builder()
              .setBitmap(ShareUtils.getBitmapFromView(shareView))
              .build();
          SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
          btnShare.setShareContent(content);

          // Borrows MainActivity's callback manager when hosted there, otherwise creates one.
          // Either way it is set only once and kept for later calls.
          if (callbackManager == null) {
            if (getActivity() instanceof MainActivity) {

              callbackManager = ((MainActivity) getActivity()).getCallbackManager();
            } else {
              callbackManager = CallbackManager.Factory.create();
            }

          }
          // Only errors are acted on, by printing the stack trace; success and cancel are ignored.
          btnShare.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
              error.printStackTrace();
            }
          });
        }
      }, 200);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (callbackManager != null) {
      // Forwards activity results so the share flow started by the button can report back to the
      // registered callback.
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }
}
