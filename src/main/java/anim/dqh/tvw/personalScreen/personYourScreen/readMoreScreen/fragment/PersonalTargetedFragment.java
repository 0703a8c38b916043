/*
 * Shows a user's achievements one at a time, grouped by event, with arrow buttons to page through
 * them and a menu action that shares a capture of the share area. initView wires up the arrows and
 * calls loadData, which fetches the event list. That list's first event then has its achievements
 * fetched, and the last achievement is shown. The click listeners move through listAchievement
 * and, at either end, move indexEvent and fetch that event's achievements. Each item is shown by
 * swapping a child fragment into the content container. The lists, the two indexes and firstShow
 * are shared state that the callbacks read and write.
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

import androidx.fragment.app.Fragment;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class PersonalTargetedFragment extends BaseFragment {
    private static final String TAG = PersonalTargetedFragment.class.getSimpleName();
    /**
     * Base name for captured images; genFileNameShare appends a timestamp and an extension.
     */
    public static final String FILE_NAME = "waka_share_capture";

    private TextView tv_dateTime;
    private ImageView iv_next_time;
    private ImageView iv_pre_time;
    private FrameLayout layout_content;
    private TextView tv_nodata;
    private LinearLayout layout_share;
    private PersonalTargetedDetailFragment fragment;

    private List<EventObject> listEvent;
    private List<AchievementObject> listAchievement;
    /**
     * Position in listEvent of the event whose achievements are loaded. The pre arrow raises it,
     * the next arrow lowers it, and the first fetch uses 0.
     */
    private int indexEvent = 0;
    /**
     * Position in listAchievement of the item on screen. It is set to the last item after
     * loadArchievement and to 0 after loadArchievementNext.
     */
    private int indexAchivement;
    /**
     * True until the first child fragment is placed, so that first replace runs without slide
     * animations.
     */
    private boolean firstShow = true;

    @Override
    public void updateTitle() {
        // Clearing the name before the base call makes the base class apply an empty title;
        // onResume repeats this each time the fragment comes back.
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
        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true);

        layout_content = (FrameLayout) root.findViewById(R.id.content_targeted);
        layout_share = (LinearLayout) root.findViewById(R.id.layout_share);
        tv_dateTime = (TextView) root.findViewById(R.id.tv_date_receive);
        iv_next_time = (ImageView) root.findViewById(R.id.iv_next_time);
        iv_pre_time = (ImageView) root.findViewById(R.id.iv_pre_time);
        tv_nodata = (TextView) root.findViewById(R.id.tv_no_data);

        iv_pre_time.setOnClickListener(preClickListener);
        iv_next_time.setOnClickListener(nextClickListener);
        // Loading starts only after the views and listeners exist, because the callbacks write to
        // these views.
        loadData();
    }

    private void loadData() {
        showLoading();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String userName = preLogin.user;
        // The secure code is derived from the saved token and user name. Every request here builds
        // the same parameter set, and the achievement calls add event_id.
        String secureCode = StringUtil.getSecureCode(token, userName);
        LinkedHashMap<String, String> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("account", userName);
        paramsRequest.put("secure_code", secureCode);
        paramsRequest.put("os", "android");
        paramsRequest.put("id", DeviceUtil.getDeviceId(getActivity()));
        // The TypeToken keeps the full generic type VegaObject<List<EventObject>>, so the response
        // can be parsed into it despite type erasure.
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTEVENT).params(paramsRequest)
                .dataType(new TypeToken<VegaObject<List<EventObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<EventObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable message) {
                hideLoading();
            }

            @Override
            public void onFinish(VegaObject<List<EventObject>> result) {
                hideLoading();
                if (result != null && result.getData() != null) {
                    listEvent = result.getData();
                    // An empty list stops here: no achievement request is made and the content
                    // area stays as it is.
                    if (!listEvent.isEmpty()) {
                        // Fetching the first event matches indexEvent's starting value of 0.
                        loadArchievement(listEvent.get(0).getId());
                    }
                } else if (result != null && result.getCode() == 101) {
                    sendEventTimeOut();
                }
            }
        }).doRequest();
    }

    /**
     * Fetches one event's achievements and shows the last one. This runs at start and when the pre
     * arrow moves to a higher indexEvent, so paging backward enters an event at its end.
     */
    private void loadArchievement(String id) {
        showLoading();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String userName = preLogin.user;
        String secureCode = StringUtil.getSecureCode(token, userName);
        LinkedHashMap<String, String> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("account", userName);
        paramsRequest.put("secure_code", secureCode);
        paramsRequest.put("os", "android");
        paramsRequest.put("event_id", id);
        paramsRequest.put("id", DeviceUtil.getDeviceId(getActivity()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERACHIEVEMENTS).params(paramsRequest)
                .dataType(new TypeToken<VegaObject<List<AchievementObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<AchievementObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable message) {
                hideLoading();
                // After a failed fetch, both arrows are hidden, which stops further paging.
                iv_next_time.setVisibility(View.GONE);
                iv_pre_time.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(VegaObject<List<AchievementObject>> result) {
                hideLoading();
                if (result != null && result.getData() != null) {
                    listAchievement = result.getData();

                    // With two or more items, the pre arrow uses the normal icon because pre can
                    // still step back inside this list. Otherwise it gets the max icon only when
                    // this is the last event in listEvent.
                    if (listAchievement.size() > 1) {
                        iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                    } else {
                        if (indexEvent != (listEvent.size() - 1)) {
                            iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                        } else {
                            iv_pre_time.setImageResource(R.drawable.ic_pre_time_max);
                        }
                    }
                    if (listAchievement.size() > 0) {
                        // Example: three achievements give indexAchivement 2, and the third one is
                        // shown with slide position 1.
                        indexAchivement = listAchievement.size() - 1;
                        showContentNew(listAchievement.get(indexAchivement), 1);
                    } else {
                        indexAchivement = 0;
                        // With zero achievements, the event itself goes to the empty-state
                        // fragment and indexAchivement stays 0, so the next pre click moves on to
                        // another event.
                        showNoData(listEvent.get(indexEvent), 0);
                    }

                } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                    sendEventTimeOut();
                }
            }
        }).doRequest();
    }

    /**
     * Sends the same request as loadArchievement, but is used by the next arrow when moving to a
     * lower indexEvent, and it shows the first item instead of the last.
     */
    private void loadArchievementNext(String id) {
        showLoading();
        PreLogin preLogin = AccountUtil.getPreLogin();
        String token = preLogin.token;
        String userName = preLogin.user;
        String secureCode = StringUtil.getSecureCode(token, userName);
        LinkedHashMap<String, String> paramsRequest = new LinkedHashMap<>();
        paramsRequest.put("account", userName);
        paramsRequest.put("secure_code", secureCode);
        paramsRequest.put("os", "android");
        paramsRequest.put("event_id", id);
        paramsRequest.put("id", DeviceUtil.getDeviceId(getActivity()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_USERACHIEVEMENTS).params(paramsRequest)
                .dataType(new TypeToken<VegaObject<List<AchievementObject>>>() {
                }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<AchievementObject>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable message) {
                hideLoading();
                iv_next_time.setVisibility(View.GONE);
                iv_pre_time.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(VegaObject<List<AchievementObject>> result) {
                hideLoading();
                if (result != null && result.getData() != null) {
                    listAchievement = result.getData();

                    if (listAchievement.size() > 1) {
                        iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                    } else {
                        // With at most one item, this branch sets the next arrow's icon, using the
                        // max icon when indexEvent is 0.
                        if (indexEvent != 0) {
                            iv_next_time.setImageResource(R.drawable.ic_next_time);
                        } else {
                            iv_next_time.setImageResource(R.drawable.ic_next_time_max);
                        }
                    }
                    // Starting at 0 lets later next clicks walk forward through this list.
                    indexAchivement = 0;
                    if (listAchievement.size() > 0) {
                        showContentNew(listAchievement.get(indexAchivement), 0);
                    } else {
                        showNoData(listEvent.get(indexEvent), 0);
                    }

                } else if ((result != null && result.getCode() == 101) || (result != null && result.getCode() == 100)) {
                    sendEventTimeOut();
                }
            }
        }).doRequest();
    }

    /**
     * Shows the empty-state fragment for an event and clears the date label. A postion of 0 slides
     * the new fragment in from the right and any other value slides it in from the left, except on
     * the very first show, which has no animation.
     */
    private void showNoData(EventObject object, int postion) {
        tv_dateTime.setText("");
        if (firstShow) {
            firstShow = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle date achievement", object);
            Fragment fragment = new PersonalAchievementEmptyFragment();
            fragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.content_targeted, fragment).commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle date achievement", object);
            Fragment fragment = new PersonalAchievementEmptyFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            if (postion == 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            } else {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_left, R.anim.exit_to_right);
            }
            transaction.replace(R.id.content_targeted, fragment).commit();
        }
    }

    private void showContentNew(AchievementObject obj, int position) {
        try {
            // parse reads only the leading yyyy-MM-dd part, so a value followed by a time still
            // parses. A bad value throws, is logged, and leaves the label with its old text, while
            // the fragment below is still swapped.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(obj.getUpdated_time());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            String dayOfWeek = "";
            String[] daysOfWeek = {"CN", "T.2", "T.3", "T.4", "T.5", "T.6", "T.7"};
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the array index:
            // Sunday maps to "CN" and Monday (2) maps to "T.2".
            int index = c.get(Calendar.DAY_OF_WEEK) - 1;
            dayOfWeek = daysOfWeek[index];

            // Day and month are taken straight from the string: a date part ending in -03-05
            // produces "05 tháng 03" after the weekday label.
            String[] times = obj.getUpdated_time().split(" ")[0].split("-");
            tv_dateTime.setText(dayOfWeek + ", " + times[2] + " tháng " + times[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (firstShow) {
            firstShow = false;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle achievement object", obj);
            // The field keeps only the most recently created detail fragment.
            fragment = new PersonalTargetedDetailFragment();
            fragment.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(R.id.content_targeted, fragment).commit();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle achievement object", obj);
            fragment = new PersonalTargetedDetailFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

            // Position 0 (forward, from the next arrow) slides in from the right; 1 (backward)
            // slides in from the left.
            if (position == 0) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            } else {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right);
            }
            transaction.replace(R.id.content_targeted, fragment).commit();
        }
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Steps forward within the list up to the last item. A click before
                // listAchievement is set throws inside the try and is only logged.
                if (indexAchivement >= 0 && indexAchivement < (listAchievement.size() - 1)) {
                    indexAchivement++;

                    showContentNew(listAchievement.get(indexAchivement), 0);
                    iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                    // Reaching the last item means the next click will leave this event, so the
                    // next icon shows whether a lower-indexed event remains.
                    if (indexAchivement == (listAchievement.size() - 1)) {
                        if (indexEvent != 0) {
                            iv_next_time.setImageResource(R.drawable.ic_next_time);
                        } else {
                            iv_next_time.setImageResource(R.drawable.ic_next_time_max);
                        }
                    }
                } else {
                    // At the end of the list, this moves to the lower entry in listEvent and loads
                    // it from its first item. At indexEvent 0 the click does nothing.
                    if (indexEvent != 0) {
                        indexEvent--;
                        loadArchievementNext(listEvent.get(indexEvent).getId());
                        iv_pre_time.setImageResource(R.drawable.ic_pre_time);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener preClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Mirrors the next arrow: it steps backward within the list, and past index 0 it
                // moves to the higher event index.
                if (indexAchivement > 0) {
                    indexAchivement--;

                    showContentNew(listAchievement.get(indexAchivement), 1);
                    iv_next_time.setImageResource(R.drawable.ic_next_time);
                    if (indexAchivement == 0) {
                        // At index 0, the pre icon uses the max variant only when no higher event
                        // index is left.
                        if (indexEvent != (listEvent.size() - 1)) {
                            iv_pre_time.setImageResource(R.drawable.ic_pre_time);
                        } else {
                            iv_pre_time.setImageResource(R.drawable.ic_pre_time_max);
                        }
                    }
                } else {
                    // Example: with three events and indexEvent 1, a pre click at item 0 sets
                    // indexEvent to 2 and loads that event, ending at its last item.
                    if (indexEvent != (listEvent.size() - 1)) {
                        indexEvent++;
                        loadArchievement(listEvent.get(indexEvent).getId());
                        iv_next_time.setImageResource(R.drawable.ic_next_time);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                // The host activity must be a MainActivity for these casts to work. Without write
                // permission, only the permission request starts and nothing is shared; the item
                // returns true either way.
                if (((MainActivity) getActivity()).checkWriteExternalPermission()) {
                    // Only layout_share is drawn into the bitmap, not the whole screen.
                    Bitmap bitmap = ShareUtils.getBitmapFromView(layout_share);
                    shareImage(bitmap);
                } else {
                    ((MainActivity) getActivity()).checkRequestPermission();
                }
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
    }

    private void shareImage(Bitmap bitmap) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");

        Uri photoURI = null;
        try {
            // A NullPointerException while building the Uri ends the share without any message.
            photoURI = ShareUtils.getImageUri(getActivity(), bitmap,  PersonalTargetedFragment.genFileNameShare(FILE_NAME));
        } catch (NullPointerException e) {
            return;
        }
        sharingIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        // If no app can handle the chooser, the exception is swallowed and nothing happens.
        try {
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.label_share_image)));
        } catch (ActivityNotFoundException robe) {
        }
    }

    public static String genFileNameShare(String nameFileWithOutExtension) {
        // Example: at millis 123 the name becomes "waka_share_capture_123.jpeg". The millisecond
        // stamp gives captures made at different times different names.
        return nameFileWithOutExtension + "_" + System.currentTimeMillis() + ".jpeg";
    }

}
