/*
 * Shows one reached reading target, from an AchievementObject passed in the arguments, and
 * prepares a Facebook share image for it. initView fills the title, the minutes, the pages text,
 * the thumbnail and a randomly chosen description. It then calls setUpdateShareView, which reads
 * several of those texts back from the views to build a separate share card and loads the
 * achievement thumbnail into it. When that load finishes either way, setUpShareButton captures the
 * card and sets it as the ShareButton content. onActivityResult relays results to the Facebook
 * callback manager.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.AchievementObject;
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

import java.util.Random;
import java.util.regex.Pattern;

public class PersonalTargetedDetailFragment extends BaseFragment {
  @BindView(R.id.tv_time_reader)
  TextView tvTimeReader;

  @BindView(R.id.main_content)
  LinearLayout mainContent;

  @BindView(R.id.share_view)
  LinearLayout shareView;

  @BindView(R.id.tv_description_reader)
  TextView tvDescriptionReader;

  @BindView(R.id.tv_title_achievement)
  TextView tvTitleAchievement;

  @BindView(R.id.btn_share_read_max)
  ShareButton btnShare;

  @BindView(R.id.tv_number_page)
  TextView tvNumberPage;

  @BindView(R.id.iv_thumb_achievement)
  FAImageView ivThumbAchievement;
  private AchievementObject object;
  private CallbackManager callbackManager;
  private Typeface tf;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_detail_targeted;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    Bundle bd = getArguments();
    if (bd != null) {
      // Nothing below checks object for null, so an argument under this exact key is a
      // precondition.
      object = (AchievementObject) bd.getSerializable("bundle achievement object");
    }

    tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/MTODOM.ttf");
    // updated_time is split on "-" with the year first and the month second, so a yyyy-MM... value
    // yields the title "<name> MM/yyyy".
    String[] date = object.getUpdated_time().split("-");
    tvTitleAchievement.setText(object.getAchievement_name() + " " + date[1] + "/" + date[0]);
    // min_metric_val must parse as a number; the same value also feeds the pages line below.
    tvTimeReader.setText(StringUtil.doubleToStringNoDecimal(Double.parseDouble(object.getMin_metric_val())));
    // The target icon is shown while the thumbnail loads and when loading fails.
    ivThumbAchievement.placeholder(R.drawable.ic_achivement_target).error(R.drawable.ic_achivement_target).loadImage(object.getAchievement_thumbnail());

    tvNumberPage.setText("phút ~  " + StringUtil.doubleToStringNoDecimal(Double.parseDouble(object.getMin_metric_val())) + " trang sách");
    // Pattern.quote makes "|" a literal separator instead of a regex alternation. One part is then
    // picked at random, and @username is filled with the full name if it is non-empty, otherwise
    // with the account.
    String[] achivementNote = object.getDescription().split(Pattern.quote("|"));
    Random random = new Random();
    String txtDes = "";
    if (AccountUtil.getInstance().getAccount().fullname != null && AccountUtil.getInstance().getAccount().fullname.length() >
        0) {
      txtDes = achivementNote[random.nextInt(achivementNote.length)].replace("@username", AccountUtil.getInstance().getAccount().fullname);
    } else {
      txtDes = achivementNote[random.nextInt(achivementNote.length)].replace("@username", AccountUtil.getInstance().getAccount().account);
    }
    tvDescriptionReader.setTypeface(tf);
    tvDescriptionReader.setText(txtDes.trim());
    // Must come last, because the share card copies the title, pages and description texts set
    // above.
    setUpdateShareView();
  }

  private void setUpdateShareView() {
    // The format argument is the part before the first "-", which is the year. It is empty when
    // updated_time is null or has no dash.
    String txtHeaderView = String.format(getString(R.string.label_share_achievement), object.getUpdated_time() != null && object.getUpdated_time().contains("-") ? object.getUpdated_time().split("-")[0] : "");
    String txtHeaderDes = DateTimeUtils.getShareTargetDate(object != null ? object.getUpdated_time() : "")
        + "<b>" + (AccountUtil.getInstance().getAccount().fullname != null && AccountUtil.getInstance().getAccount().fullname.length() > 0 ? AccountUtil.getInstance().getAccount().fullname : AccountUtil.getInstance().getAccount().account) + "</b> "
        + getString(R.string.label_share_achievement).toLowerCase();
    // Copies the displayed title, so it carries the month/year added in initView.
    String txtChildTop = "<b>" + getString(R.string.label_title) + "</b>: "
        + tvTitleAchievement.getText().toString();
    // tvNumberPage already holds the minutes-and-pages sentence, and min_metric_val is placed
    // directly before it with no separator.
    String txtChildBottom = "<b>" + getString(R.string.label_achievement) + "</b>: "
        + (object != null ? object.getMin_metric_val() : "")
        + tvNumberPage.getText().toString();
    String txtBody = tvDescriptionReader.getText().toString().trim();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int realWidth = displayMetrics.widthPixels;
    // Keeps a 9:5 card: a 720-pixel-wide display gives 720 * 500 / 900 = 400 pixels of height.
    int realHeight = realWidth * 500 / 900;
    // An empty string rather than null is passed to loadImage when the thumbnail is missing.
    String url = "";
    if (object.getAchievement_thumbnail() != null) {
      url = object.getAchievement_thumbnail();
    }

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
    // Both child strings begin with a bold label, so both conditions always hold and both child
    // rows become visible.
    if (txtChildTop != null && !txtChildTop.isEmpty()) {
      TextView childTextViewTop = shareView.findViewById(R.id.share_child_text_top);
      childTextViewTop.setText(Html.fromHtml(txtChildTop));
      shareView.findViewById(R.id.share_child_text_top).setVisibility(View.VISIBLE);
    }

    if (txtChildBottom != null && !txtChildBottom.isEmpty()) {
      TextView childTextViewBottom = shareView.findViewById(R.id.share_child_text_bottom);
      childTextViewBottom.setText(Html.fromHtml(txtChildBottom));
      shareView.findViewById(R.id.share_child_text_bottom).setVisibility(View.VISIBLE);
    }

    // Either outcome of the thumbnail load leads to setUpShareButton, so the share content is
    // prepared even without the image.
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
    }).placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).loadImage(url);
    shareView.requestLayout();
    shareView.invalidate();
  }

  private void setUpShareButton() {
    if (shareView != null) {
      // The 200 ms wait gives the card's requested layout and redraw time to run before it is
      // drawn into the bitmap.
      shareView.postDelayed(new Runnable() {
        @Override
        public void run() {
          SharePhoto photo = new SharePhoto.Builder()
              .setBitmap(ShareUtils.getBitmapFromView(shareView))
              .build();
          final SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
          if (content != null) {
            btnShare.setShareContent(content);

            // Borrowed from MainActivity or created only once, then kept, so every later setup
            // uses the same manager that onActivityResult forwards to.
            if (callbackManager == null) {
              if (getActivity() instanceof MainActivity) {

                callbackManager = ((MainActivity) getActivity()).getCallbackManager();
              } else {
                callbackManager = CallbackManager.Factory.create();
              }

            }
            // Only errors are acted on, by printing the stack trace.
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
        }
      }, 200);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (callbackManager != null) {
      // Results have to reach the callback manager for the ShareButton's registered callback to be
      // called.
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }
}
