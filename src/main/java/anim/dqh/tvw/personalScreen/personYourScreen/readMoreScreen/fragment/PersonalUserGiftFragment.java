/*
 * Fetches the signed-in user's gift achievements from the server and pages through them one at a
 * time, each shown in a child detail fragment inside the content frame. initView wires the two
 * arrow buttons and starts the request, and the response fills listAchievement and shows item 0.
 * The arrow listeners move indexAchivement through that list, swap the arrow icons at either end
 * and call showContentNew, which updates the date label and replaces the child fragment. The share
 * menu action captures the share layout as a bitmap and offers it through a system chooser.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.AchievementObject;
import anim.dqh.tvw.model.EventObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.share.ShareUtils;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Content Item Gift.
 */
public class PersonalUserGiftFragment extends BaseFragment {
    /**
     * Prefix for shared image file names; genFileNameShare appends a timestamp and the extension.
     */
    public static final String FILE_NAME = "waka_share_capture";
    private static final String TAG = PersonalUserGiftFragment.class.getSimpleName();
    private LinearLayout layout_share;
    private FrameLayout layout_content;
    private TextView tv_dateTime;
    private ImageView iv_next_time, iv_pre_time;
    /**
     * Child detail fragment now in the content frame; a new one replaces it on every page change.
     */
    private PersonalUserGiftDetaiLFragment fragment;
    private List<AchievementObject> listAchievement;
    /**
     * Position in listAchievement of the item on screen, where 0 is the first item of the server
     * list; the arrow listeners keep it between 0 and size - 1.
     */
    private int indexAchivement = 0;
    private List<EventObject> listEvent;
    /**
     * Stays true until the first showContentNew call, which places the child fragment without an
     * animation.
     */
    private boolean firstShow = true;

    @Override
    public void updateTitle() {
        // Clears the inherited nameFragment before the base class applies the title, so this
        // screen gets an empty name.
        nameFragment = "";
        super.updateTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_target;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the share action does not appear.
        setHasOptionsMenu(true);
        layout_share = (LinearLayout) root.findViewById(R.id.layout_share);
        layout_content = (FrameLayout) root.findViewById(R.id.content_targeted);
        tv_dateTime = (TextView) root.findViewById(R.id.tv_date_receive);
        iv_next_time = (ImageView) root.findViewById(R.id.iv_next_time);
        iv_pre_time = (ImageView) root.findViewById(R.id.iv_pre_time);
        // The listener fields are set by field initializers at construction, so they are already
        // non-null here.
        iv_pre_time.setOnClickListener(preClickListener);
        iv_next_time.setOnClickListener(nextClickListener);
        // Runs last, after the arrows and date label it writes to have been looked up.
        getUserGift();
    }

    private void getUserGift() {
        showLoading();
        PreLogin pre = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(pre.token,
                pre.user);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", pre.user);
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(getActivity()));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERGIFTS)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<AchievementObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<AchievementObject>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<List<AchievementObject>> result) {
                        hideLoading();
                        // Non-null data wins even when the list is empty; only when data is
                        // missing are codes 100 and 101 sent to sendEventTimeOut, and any other
                        // outcome leaves the screen empty.
                        if (result != null && result.getData() != null) {
                            listAchievement = result.getData();
                            // With two or more items the pre arrow shows its active icon; with
                            // zero or one it shows the end icon because there is nowhere to move.
                            if (listAchievement.size() > 1) {
                                iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                            } else {
                                iv_pre_time.setImageResource(R.drawable.ic_pre_time_max);
                            }
                            // An empty list leaves the content frame and the date label untouched.
                            if (!listAchievement.isEmpty()) {
                                showContentNew(listAchievement.get(0), 0);
                            }
                        } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                            sendEventTimeOut();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Only the spinner is dismissed; the user sees no message on a network
                        // failure.
                        hideLoading();
                    }
                }).doRequest();
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Moves toward index 0 and slides the new page in from the left (type 1). Example with
            // 3 items at index 2: one tap goes to 1, a second tap goes to 0, and the next arrow
            // then takes its end icon.
            if (indexAchivement > 0) {
                indexAchivement--;
                showContentNew(listAchievement.get(indexAchivement), 1);
                iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                if (indexAchivement == 0) {
                    iv_next_time.setImageResource(R.drawable.ic_next_time_max);
                }
            }
        }
    };

    private View.OnClickListener preClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignores clicks before the list has loaded and stops at the last item. Example with 3
            // items: taps move index 0 to 1 to 2, the pre arrow switches to its end icon at 2, and
            // further taps do nothing.
            if (listAchievement != null && indexAchivement >= 0
                    && indexAchivement < listAchievement.size() - 1) {
                indexAchivement++;
                showContentNew(listAchievement.get(indexAchivement), 0);
                iv_next_time.setImageResource(R.drawable.ic_next_time);
                if (indexAchivement == listAchievement.size() - 1) {
                    iv_pre_time.setImageResource(R.drawable.ic_pre_time_max);
                }
            }
        }
    };


    private void showContentNew(AchievementObject object, int type) {
        // Expects end_time to hold a space-separated first part with at least three dash-separated
        // fields; the label shows the third field, then the literal month word, then the second
        // field.
        String[] start_time = object.getEnd_time().split(" ");
        String[] temp = start_time[0].split("-");
        tv_dateTime.setText(temp[2] + " tháng " + temp[1]);
        // Every call builds a fresh detail fragment that carries the object as a Serializable
        // argument. Only the first one is placed without an animation.
        if (firstShow) {
            firstShow = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle achievement object", object);
            fragment = new PersonalUserGiftDetaiLFragment();
            fragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.content_targeted, fragment)
                    .commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle achievement object", object);
            fragment = new PersonalUserGiftDetaiLFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Type 0, used by the initial load and the pre arrow, slides the page in from the
            // right; any other value slides it in from the left.
            if (type == 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
            } else {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                        R.anim.enter_from_right, R.anim.exit_to_right);
            }

            transaction.replace(R.id.content_targeted, fragment)
                    .commit();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_share: {
                // Assumes the host is MainActivity. Without write permission the tap only requests
                // it and shares nothing, so the user must tap again.
                if (((MainActivity) getActivity()).checkWriteExternalPermission()) {
                    shareImage(ShareUtils.getBitmapFromView(layout_share));
                } else {
                    ((MainActivity) getActivity()).checkRequestPermission();
                }
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
        // The share item counts as handled even when only a permission request was made.
        return true;
    }

    /**
     * Shares the given bitmap as an image through a chooser.
     */
    private void shareImage(Bitmap bitmap) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri uri = null;
        // A NullPointerException while saving the image ends the share silently.
        try {
            uri = ShareUtils.getImageUri(getActivity(), bitmap, genFileNameShare(FILE_NAME));
        } catch (NullPointerException e) {
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // When no app can handle the chooser, the tap does nothing.
        try {
            startActivity(Intent.createChooser(share, getResources().getString(
                    R.string.label_share_image)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Name is unique per millisecond. Example: FILE_NAME at clock value 123 gives
     * "waka_share_capture_123.jpeg".
     */
    public static String genFileNameShare(String fileName) {
        return fileName + "_" + System.currentTimeMillis() + ".jpeg";
    }
}
