/*
 * Displays one achievement's details and prepares a Facebook photo share of it. initView reads the
 * AchievementObject from the arguments, fills the title, the counts and a personalised
 * description, and then calls setUpdateShareView. That method sizes and fills the share layout
 * with HTML text and starts loading the avatar. Once the load ends either way, setUpShareButton
 * renders shareView to a bitmap and attaches it to the share button. onActivityResult forwards
 * results to the CallbackManager so the share dialog's outcome reaches the registered callback.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class PersonalUserGiftDetaiLFragment extends BaseFragment {
    /**
     * Read in initView and dereferenced there without a null check, so the bundle entry is
     * required; setUpdateShareView tolerates null.
     */
    private AchievementObject object;
    @BindView(R.id.tv_title_achievement)
    TextView tvTitleAchievement;
    @BindView(R.id.iv_title_achievement)
    ImageView ivTitleAchievement;
    @BindView(R.id.time_reader)
    TextView timeReader;
    @BindView(R.id.number_page)
    TextView numberPage;
    @BindView(R.id.description_reader)
    TextView descriptionReader;
    @BindView(R.id.btn_share)
    ShareButton btnShare;
    @BindView(R.id.share_view)
    LinearLayout shareView;


    /**
     * Created lazily in setUpShareButton and kept for onActivityResult; it stays null until the
     * share button is first set up.
     */
    private CallbackManager callbackManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_user_gift;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            object = (AchievementObject) bundle.getSerializable("bundle achievement object");
        }

        tvTitleAchievement.setText(object.getName());
        // Both this counter and the page line parse getReading_times as a double and print it
        // without decimals, so a non-numeric value throws NumberFormatException.
        timeReader.setText(StringUtil.doubleToStringNoDecimal(Double.parseDouble(object.getReading_times())));
        numberPage.setText("phút ~  " + StringUtil.doubleToStringNoDecimal(Double.parseDouble(object.getReading_times())) + " trang sách");

        // split takes a regex, so Pattern.quote makes the bar literal; a bare "|" would split
        // between every character. Example: "A @username|B" gives two variants and one is picked
        // at random. @username becomes the account's full name, or its account name when the full
        // name is null or empty.
        String[] descriptions = object.getIntro_text().split(Pattern.quote("|"));
        String description;
        Random random = new Random();
        if (AccountUtil.getInstance().getAccount().fullname != null && AccountUtil.getInstance().getAccount().fullname.length() > 0) {
            description = descriptions[random.nextInt(descriptions.length)].replace("@username", AccountUtil.getInstance().getAccount().fullname);
        } else
            description = descriptions[random.nextInt(descriptions.length)].replace("@username", AccountUtil.getInstance().getAccount().account);
        descriptionReader.setText(description);
        setUpdateShareView();
    }

    /**
     * Builds the share layout's texts from the current text of numberPage and descriptionReader,
     * so it must run after initView has filled them. The header description joins the formatted
     * end time, the bolded user name and a fixed label.
     */
    private void setUpdateShareView() {

        String childTextTop, header_desription;
        String headerTextS, bottomTextS;
        String childTextBottom;
        headerTextS = getString(R.string.label_gift_header);
        header_desription = DateTimeUtils.getShareTargetDate(object != null ? object.getEnd_time() : "")
                + "<b>" + (AccountUtil.getInstance().getAccount().fullname != null && AccountUtil.getInstance().getAccount().fullname.length() > 0
                ? AccountUtil.getInstance().getAccount().fullname : AccountUtil.getInstance().getAccount().account)
                + "</b> "
                + getString(R.string.label_gift_fake_description);

        childTextTop = "<b>" + getString(R.string.label_achievement_gift) + "</b>: "
                + (object != null && object.getName() != null ? object.getName() : "");
        childTextBottom = "<b>" + getString(R.string.label_achievement) + "</b>: "
                + (object != null ? object.getReading_times() : "")
                + numberPage.getText().toString();

        bottomTextS = descriptionReader.getText().toString();
        DisplayMetrics metrics = new DisplayMetrics();
        ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Height keeps a 900:500 ratio to the screen width; a 1080 px wide screen gives
        // 1080*500/900 = 600 px.
        int screenHeight = screenWidth * 500 / 900; // 90:50 ratio
        String urlAvatar = AccountUtil.getInstance().getAccount().thumb;
        if (headerTextS == null)
            headerTextS = "";
        if (header_desription == null)
            header_desription = "";
        if (bottomTextS == null)
            bottomTextS = "";
        ViewGroup.LayoutParams params = shareView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenHeight;
        shareView.setLayoutParams(params);
        FAImageView avatar = shareView.findViewById(R.id.share_icon);
        avatar.circle(true);
        ((TextView) shareView.findViewById(R.id.share_header_text)).setText(Html.fromHtml(headerTextS));
        ((TextView) shareView.findViewById(R.id.share_bottom_text)).setText(Html.fromHtml(bottomTextS));
        ((TextView) shareView.findViewById(R.id.share_header_description)).setText(Html.fromHtml(header_desription));
        if (childTextTop != null && !childTextTop.isEmpty()) {
            ((TextView) shareView.findViewById(R.id.share_child_text_top)).setText(Html.fromHtml(childTextTop));
            shareView.findViewById(R.id.share_child_text_top).setVisibility(View.VISIBLE);
        }

        if (childTextBottom != null && !childTextBottom.isEmpty()) {
            ((TextView) shareView.findViewById(R.id.share_child_text_bottom)).setText(Html.fromHtml(childTextBottom));
            shareView.findViewById(R.id.share_child_text_bottom).setVisibility(View.VISIBLE);
        }

        // Both onSuccess and onError lead to setUpShareButton, so the share content is built even
        // when the avatar falls back to the default drawable. The snapshot therefore waits until
        // the image load has ended.
        avatar.callback(new FAImageView.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                setUpShareButton();
            }

            @Override
            public void onError() {
                setUpShareButton();
            }
        }).placeholder(R.drawable.ic_avatar_default)
                .error(R.drawable.ic_avatar_default)
                .loadImage(urlAvatar);


        // Applies the new size and texts before the later snapshot.
        shareView.requestLayout();
        shareView.invalidate();

    }

    /**
     * Does nothing once shareView is unbound. Otherwise, 200 ms after posting, it renders
     * shareView to a bitmap with ShareUtils, wraps it as a single-photo share and attaches it to
     * the button.
     */
    private void setUpShareButton() {

        if (shareView != null) {
            shareView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ShareUtils.getBitmapFromView(shareView);
                    SharePhoto sharePhoto = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(sharePhoto)
                            .build();
                    btnShare.setShareContent(content);
                    // Reuses MainActivity's CallbackManager when hosted there, so results that
                    // activity receives reach this callback. Any other host gets a new one, which
                    // is fed by onActivityResult below.
                    if (callbackManager == null) {
                        if (getActivity() instanceof MainActivity)
                            callbackManager = ((MainActivity) getActivity()).getCallbackManager();
                        else callbackManager = CallbackManager.Factory.create();
                    }
                    // Success and cancel are ignored; only errors are printed.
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

    /**
     * Results are forwarded only after setUpShareButton has created the CallbackManager; earlier
     * results are not forwarded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
