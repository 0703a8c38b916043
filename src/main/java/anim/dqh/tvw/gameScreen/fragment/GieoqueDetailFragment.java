/*
 * Drives a five-coin casting screen whose progress lives in the sides buffer. A tap calls one of
 * the showCoin methods, which records a random side and plays a two-turn flip animation. The
 * animation's end action shows the coin's side and moves the pointer over the next coin; after the
 * fifth coin it sends the request. The server's answer replaces the coins with a picture, a name
 * and the share row, and the stored link feeds the share chooser.
 */
package anim.dqh.tvw.gameScreen.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.gameScreen.GameHolidayActivity;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.ResultXinsachObj;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Random;

import me.drakeet.support.toast.ToastCompat;

/**
 * Casting a hexagram for the name and birthday entered on GieoqueFragment ("NameUser",
 * "Birthday"). The five coins are tossed in order, one tap each; every toss flips the coin and
 * lands it heads or tails at random. After the fifth, the casting (name, birthday and the five
 * sides) is sent with GET_HEXAGREAMS and the answer's picture and text are shown, with a link to
 * share. "View other" goes back to a new casting.
 */
public class GieoqueDetailFragment extends BaseFragment {
    /**
     * Number of coins in a casting; sides reaches exactly this length when the casting is
     * complete.
     */
    private static final int NUMBER_COIN = 5;

    @BindView(R.id.layoutCoin)
    LinearLayout layoutCoin;
    @BindView(R.id.layoutParent)
    RelativeLayout layoutParent;
    @BindView(R.id.bgHeader)
    ImageView bgHeader;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.layoutHeader)
    FrameLayout layoutHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.layoutInfo)
    LinearLayout layoutInfo;
    @BindView(R.id.ivCoinOne)
    ImageView ivCoinOne;
    @BindView(R.id.ivCoinTwo)
    ImageView ivCoinTwo;
    @BindView(R.id.ivCoinThree)
    ImageView ivCoinThree;
    @BindView(R.id.ivCoinFour)
    ImageView ivCoinFour;
    @BindView(R.id.ivCoinFive)
    ImageView ivCoinFive;
    @BindView(R.id.ivPointer)
    ImageView ivPointer;
    @BindView(R.id.tvSlogan)
    TextView tvSlogan;
    @BindView(R.id.ivCoinFlip)
    ImageView ivCoinFlip;
    @BindView(R.id.tvViewOther)
    TextView tvViewOther;
    @BindView(R.id.tvShare)
    TextView tvShare;
    @BindView(R.id.layoutShare)
    LinearLayout layoutShare;
    @BindView(R.id.ivDetailQue)
    FAImageView ivDetailQue;
    @BindView(R.id.cardThumbQue)
    CardView cardThumbQue;
    @BindView(R.id.tvNote)
    TextView tvNote;

    private final Random random = new Random();
    /**
     * Side of each tossed coin: '1' heads, '0' tails.
     */
    private final StringBuilder sides = new StringBuilder();
    private String nameUser = "";
    private String birthday = "";
    /**
     * Set from the server result and null until one arrives; shareQueListener does nothing while
     * it is empty.
     */
    private String linkShare;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gieoque_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The defaulted getString keeps both fields non-null when a key is absent, so the
            // labels and request parameters never receive null.
            nameUser = bundle.getString("NameUser", "");
            birthday = bundle.getString("Birthday", "");
        }
        tvName.setText(nameUser);
        tvBirthday.setText(birthday);
        // The result views start hidden and showResult reveals them. With sides still empty,
        // movePointer places the pointer over the first coin.
        ivCoinFlip.setVisibility(View.GONE);
        cardThumbQue.setVisibility(View.GONE);
        layoutShare.setVisibility(View.GONE);
        tvNote.setVisibility(View.GONE);
        movePointer();
    }

    /**
     * Each showCoin method maps one coin view to its fixed position in the toss order.
     */
    public void showCoin1() {
        tossCoin(0, ivCoinOne);
    }

    public void showCoin2() {
        tossCoin(1, ivCoinTwo);
    }

    public void showCoin3() {
        tossCoin(2, ivCoinThree);
    }

    public void showCoin4() {
        tossCoin(3, ivCoinFour);
    }

    public void showCoin5() {
        tossCoin(4, ivCoinFive);
    }

    /**
     * Only the next coin in order can be tossed, once.
     */
    private void tossCoin(int index, final ImageView coin) {
        // With two coins tossed, only index 2 matches; taps on coins 0 and 1, or on 3 and 4,
        // return here.
        if (index != sides.length()) return;
        final boolean heads = random.nextBoolean();
        // The side is recorded at tap time, ahead of the animation, so sides.length() already
        // counts this coin when the end action checks for the fifth.
        sides.append(heads ? '1' : '0');
        ivCoinFlip.setVisibility(View.VISIBLE);
        ivCoinFlip.setRotationY(0f);
        // The flip view spins 720 degrees, two full turns, in 600 ms; only after that is the real
        // coin updated.
        ivCoinFlip.animate().rotationY(720f).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Skips the update if the bound view fields have been cleared before the animation
                // ends.
                if (ivCoinFlip == null) return;
                ivCoinFlip.setVisibility(View.GONE);
                // Tails leave the coin turned 180 degrees and dimmed to 0.6 alpha, while heads
                // keep it face up and opaque.
                coin.setRotationY(heads ? 0f : 180f);
                coin.setAlpha(heads ? 1f : 0.6f);
                movePointer();
                if (sides.length() == NUMBER_COIN) {
                    loadHexagram(getActivity());
                }
            }
        }).start();
    }

    private void movePointer() {
        ImageView[] coins = {ivCoinOne, ivCoinTwo, ivCoinThree, ivCoinFour, ivCoinFive};
        // Once all five are tossed there is no next coin, so the pointer and slogan are hidden
        // instead.
        if (sides.length() >= NUMBER_COIN) {
            ivPointer.setVisibility(View.GONE);
            tvSlogan.setVisibility(View.GONE);
            return;
        }
        final ImageView next = coins[sides.length()];
        // Posted so the coin has been laid out and has a real position and width. The pointer is
        // centred over the coin, offset by the row's own x. With the row at 40, the coin at 120
        // and 80 wide, and the pointer 30 wide, x is 40 + 120 + 25 = 185.
        next.post(new Runnable() {
            @Override
            public void run() {
                if (ivPointer == null) return;
                ivPointer.setX(next.getX() + layoutCoin.getX() + (next.getWidth() - ivPointer.getWidth()) / 2f);
            }
        });
    }

    private void loadHexagram(Context context) {
        // Null when the fragment is no longer attached to an activity; in that case no request is
        // made.
        if (context == null) return;
        showLoading();
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is derived from the account's token and user together with the
        // five-digit side string, such as 10110.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, sides.toString());
        // LinkedHashMap keeps the parameters in this insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("name", nameUser);
        params.put("birthday", birthday);
        params.put("hexagram", sides.toString());
        params.put("secure_code", secureCode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(context));
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_HEXAGREAMS)
                .params(params)
                .dataType(new TypeToken<VegaObject<ResultXinsachObj>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<ResultXinsachObj>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<ResultXinsachObj> result) {
                        hideLoading();
                        // A null tvNote means the views are gone, so the answer is dropped.
                        if (tvNote == null) return;
                        // Only a code of 0 with data counts as success; any other answer shows the
                        // common error message.
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            showResult(result.getData());
                        } else if (getActivity() != null) {
                            ToastCompat.makeText(getActivity(), getString(R.string.label_error_common), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both outcomes hide the loading state, and a thrown error is reported as
                        // no network.
                        hideLoading();
                        if (getActivity() != null) {
                            ToastCompat.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .doRequest();
    }

    private void showResult(ResultXinsachObj result) {
        // Kept for shareQueListener; with an empty link the share button stays hidden.
        linkShare = result.getLink();
        layoutCoin.setVisibility(View.GONE);
        cardThumbQue.setVisibility(View.VISIBLE);
        // Shows the default slide image while the picture loads or if it fails to load.
        ivDetailQue.placeholder(R.drawable.ic_default_slide).error(R.drawable.ic_default_slide).loadImage(result.getThumb());
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(result.getName());
        layoutShare.setVisibility(View.VISIBLE);
        tvShare.setVisibility(StringUtil.isEmpty(linkShare) ? View.GONE : View.VISIBLE);
    }

    public void backListener() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void viewOtherListener() {
        // Acts only inside GameHolidayActivity; in any other activity the tap does nothing.
        if (getActivity() instanceof GameHolidayActivity) {
            ((GameHolidayActivity) getActivity()).showGieoQueFragment();
        }
    }

    public void shareQueListener() {
        if (StringUtil.isEmpty(linkShare)) return;
        // Sends the link as plain text through the system chooser.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, linkShare);
        startActivity(Intent.createChooser(sharingIntent, "Chia sẻ quẻ"));
    }
}
