/*
 * Shared base for the app's activities. onCreate applies the window flags, sets either the
 * subclass layout or a frame built in code, finds the toolbar and mini player, binds views and
 * only then calls initView, so subclasses can read bound views there. A static counter shared by
 * all instances rises in onStart and falls in onStop, and it drives isRunning. EventBus
 * registration follows isListenOnSleep, and events posted while registered reach handleEvent on
 * the main thread through receiveEvent. The progress dialog and network receiver are released in
 * onDestroy, and the Facebook callback manager, once created, gets results through
 * onActivityResult.
 */
package anim.dqh.tvw;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import anim.dqh.tvw.audioScreen.BottomMiniPlayer;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.TelephonyUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.CallbackManager;
import com.vn.fa.base.callback.OnNetWorkStatusChanged;
import com.vn.fa.base.receiver.NetworkStatusReceiver;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen. Sets the layout of getLayoutId(), or, when that is 0, a frame made of a
 * toolbar, a line, the layout_content container and the mini player. Binds the views, ties
 * EventBus to the lifecycle (see isListenOnSleep), and offers loading, keyboard, storage
 * permission and mini player helpers.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * True while at least one screen of the app is started (visible).
     */
    public static boolean isRunning;
    /**
     * Shared by all instances, this counts screens between onStart and onStop, so isRunning stays
     * true while moving between screens. Example: A starts (1), B starts (2), A stops (1), and
     * isRunning is still true. Clamping at 0 keeps an unmatched onStop from driving the count
     * negative.
     */
    private static int startedScreens;
    /**
     * Ties checkRequestPermission to onRequestPermissionsResult; results with other codes are
     * ignored.
     */
    private static final int REQUEST_WRITE_STORAGE = 1101;

    /**
     * Set by createDefaultContent, or else found by R.id.toolbar in the subclass layout; null if
     * that layout has no such view.
     */
    protected Toolbar toolbar;
    protected View viewLine;
    /**
     * Exists only with the default frame, so with a custom layout getActionBarTextview returns
     * null and titles go to the action bar or toolbar instead.
     */
    private TextView tvTitle;
    /**
     * Null when the layout has no R.id.bottom_player of this type; the mini player helpers then do
     * nothing.
     */
    private BottomMiniPlayer bottomPlayer;
    private Unbinder unbinder;
    /**
     * A single slot: setting a callback replaces the previous one, and permission results that
     * arrive with none set are dropped.
     */
    private PermissionCallBack callBackPermission;
    /**
     * One dialog, created on first use and reused by both the cancelable and non-cancelable
     * variants.
     */
    private ProgressDialog progressDialog;
    /**
     * Created on the first showLoading and then kept; hideLoading only hides it.
     */
    private View loadingView;
    /**
     * Null until getCallbackManager is called, so activity results are forwarded only after that.
     */
    private CallbackManager callbackManager;
    /**
     * At most one receiver at a time; unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver;

    public interface PermissionCallBack {
        void onAccepted();

        void onDenied();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (noFlagLimit()) {
            // Content is drawn under the status bar (detail headers, readers).
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (hideSoftNavigation()) {
            // Hides the navigation bar; with IMMERSIVE_STICKY a swipe shows it only briefly before
            // it hides again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        // Any non-positive id falls back to the default frame, so subclasses return 0 to get the
        // built-in toolbar.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(createDefaultContent());
        }
        // The default frame has already set toolbar, so the lookup matters only for a subclass
        // layout.
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        // The instanceof check covers both a missing view (null) and a view of another type with
        // the same id.
        View player = findViewById(R.id.bottom_player);
        if (player instanceof BottomMiniPlayer) {
            bottomPlayer = (BottomMiniPlayer) player;
        }
        // Must follow setContentView, because ButterKnife looks the views up in the window
        // content; a missing required view throws here.
        unbinder = ButterKnife.bind(this);
        // With isListenOnSleep the screen registers once here and stays registered until
        // onDestroy; onStart then skips registering, because isRegistered is already true.
        if (isListenOnSleep()) {
            EventBus.getDefault().register(this);
        }
        // Called last, so overrides see the content, toolbar, mini player and bound fields.
        initView(savedInstanceState);
    }

    /**
     * Toolbar (hidden unless showToolbar()), a thin line, the layout_content container and the
     * mini player at the bottom.
     */
    private View createDefaultContent() {
        // Vertical stack, top to bottom: toolbar, line, content, mini player.
        LinearLayout frame = new LinearLayout(this);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(Color.WHITE);

        toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        toolbar.setBackgroundColor(Color.WHITE);
        // Zero insets let the centered title span the full width of the toolbar.
        toolbar.setContentInsetsAbsolute(0, 0);
        tvTitle = new TextView(this);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        toolbar.addView(tvTitle, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The height comes from the theme's actionBarSize, as for a standard action bar.
        frame.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarHeight()));

        viewLine = new View(this);
        viewLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // One pixel high, not one dp.
        frame.addView(viewLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.layout_content);
        // Zero height with weight 1 gives the content all the space left after the toolbar, line
        // and mini player.
        frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomPlayer = new BottomMiniPlayer(this);
        bottomPlayer.setId(R.id.bottom_player);
        // Starts GONE; later visibility is left to BottomMiniPlayer through setForceHide and
        // updateInfo.
        bottomPlayer.setVisibility(View.GONE);
        frame.addView(bottomPlayer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The toolbar and line are created even when hidden, so with the default frame toolbar is
        // never null and titles can be set at any time.
        toolbar.setVisibility(showToolbar() ? View.VISIBLE : View.GONE);
        viewLine.setVisibility(showToolbar() ? View.VISIBLE : View.GONE);
        return frame;
    }

    private int getActionBarHeight() {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks actionBarSize. The fallback is 56dp,
        // for example 168 px at density 3.0.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return (int) (56 * getResources().getDisplayMetrics().density);
    }

    /**
     * Layout of the screen; 0 keeps the default frame.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initView(Bundle savedInstanceState) {
        // Subclasses that override initView without calling super skip this mini player setup.
        if (bottomPlayer != null) {
            // Shown only while a chapter is loaded in the player.
            bottomPlayer.setForceHide(false);
            bottomPlayer.updateInfo();
        }
    }

    /**
     * True keeps EventBus registered from onCreate to onDestroy; false only while started.
     */
    protected boolean isListenOnSleep() {
        return false;
    }

    /**
     * True lets the window draw under the status bar.
     */
    public boolean noFlagLimit() {
        return false;
    }

    protected boolean hideSoftNavigation() {
        return false;
    }

    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedScreens++;
        isRunning = true;
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!isListenOnSleep() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, so no event reaches a stopped screen.
        if (!isListenOnSleep() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        startedScreens = Math.max(0, startedScreens - 1);
        isRunning = startedScreens > 0;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the mini player each time the screen returns to the front.
        updatebottomMini();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, since a dialog still showing at destroy leaks its
        // window.
        hideProgress();
        if (networkReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; catching it lets the rest of the teardown run.
                unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            networkReceiver = null;
        }
        // Covers screens registered in onCreate, and any screen destroyed while still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            // Clears the bound view fields, which are null in subclasses afterwards.
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public void sendEvent(Object event) {
        // A null event is rejected here rather than being passed to EventBus.
        if (event == null) throw new IllegalArgumentException("Object message can not be null");
        EventBus.getDefault().post(event);
    }

    /**
     * Subscribing to Object means any posted event reaches this screen, because EventBus matches
     * supertypes by default; handleEvent must check the event's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(Object event) {
        handleEvent(event);
    }

    /**
     * Empty hook for subclasses, always called on the main thread.
     */
    public void handleEvent(Object event) {

    }

    // ---- loading ----

    /**
     * A full-screen overlay with a spinner that also swallows touches.
     */
    public void showLoading() {
        // Skipped while finishing, so no view is added to a closing window.
        if (isFinishing()) return;
        if (loadingView == null) {
            FrameLayout overlay = new FrameLayout(this);
            overlay.setBackgroundColor(Color.parseColor("#33000000"));
            // Clickable, so touches stop at the overlay instead of reaching the views below.
            overlay.setClickable(true);
            ProgressBar progressBar = new ProgressBar(this);
            overlay.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Added to android.R.id.content, so it covers the whole layout, toolbar included.
            ViewGroup decor = findViewById(android.R.id.content);
            decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            loadingView = overlay;
        }
        // Brought to the front on each call, because views added after the overlay would otherwise
        // draw above it.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog() {
        showProgress(true);
    }

    /**
     * Same as showProgressDialog but back and outside taps do not close it.
     */
    public void showProgressNotDismis() {
        showProgress(false);
    }

    private void showProgress(boolean cancelable) {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setMessage(getString(R.string.loading_please));
        }
        // Set on every call because the same dialog serves both variants; a tap outside never
        // closes it.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void showToastMessage(String message) {
        if (message == null) return;
        ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(DialogFragment dialog) {
        if (dialog == null || isFinishing()) return;
        try {
            // The dialog is tagged with its simple class name. An IllegalStateException, such as
            // one thrown after the state is saved, drops the dialog.
            dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        // With nothing focused, the decor view supplies the window token that
        // hideSoftInputFromWindow needs.
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---- toolbar title ----

    public TextView getActionBarTextview() {
        return tvTitle;
    }

    /**
     * Tries the default frame's title view, then the support action bar, then the toolbar; if none
     * exists the title is dropped.
     */
    public void setTitleActionBar(String title) {
        TextView textView = getActionBarTextview();
        if (textView != null) {
            textView.setText(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Left aligns the title (true) or centers it (false).
     */
    public void setLeftTitle(boolean isLeft) {
        TextView textView = getActionBarTextview();
        if (textView != null) {
            // Has no effect with a custom layout, where tvTitle is null.
            textView.setGravity(isLeft ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        }
    }

    // ---- mini player / continue item ----

    public void hideMiniPlayer() {
        if (bottomPlayer != null) {
            // Sets the force-hide flag on BottomMiniPlayer; showMiniPlayer and initView set it
            // back to false.
            bottomPlayer.setForceHide(true);
        }
    }

    public void showMiniPlayer() {
        if (bottomPlayer != null) {
            bottomPlayer.setForceHide(false);
        }
    }

    public void updatebottomMini() {
        if (bottomPlayer != null) {
            bottomPlayer.updateInfo();
        }
    }

    public void hideContinueItem() {
        // Looked up on each call; has no effect on layouts without R.id.continue_item.
        View continueItem = findViewById(R.id.continue_item);
        if (continueItem != null) {
            continueItem.setVisibility(View.GONE);
        }
    }

    // ---- storage permission ----

    public boolean checkWriteExternalPermission() {
        // Scoped storage: from Android 10 the app folders need no grant.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for storage access; the answer goes to the callback set with setCallBackPermission.
     */
    public void checkRequestPermission() {
        // When access is already granted, onAccepted runs at once without a system prompt.
        if (checkWriteExternalPermission()) {
            if (callBackPermission != null) {
                callBackPermission.onAccepted();
            }
            return;
        }
        // Both permissions are requested, but onRequestPermissionsResult decides on the first
        // result only, which is the write permission.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    public void setCallBackPermission(PermissionCallBack callBackPermission) {
        this.callBackPermission = callBackPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super has already run, so fragments still get their results even when this returns
        // early.
        if (requestCode != REQUEST_WRITE_STORAGE || callBackPermission == null) return;
        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callBackPermission.onAccepted();
        } else {
            callBackPermission.onDenied();
        }
    }

    // ---- facebook ----

    public CallbackManager getCallbackManager() {
        // Created on first use and kept for the life of the screen.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after getCallbackManager has created the manager; before that
        // they stop at super.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---- network ----

    /**
     * The listener hears every connectivity change while this screen lives.
     */
    public void setOnNetWorkStatusChanged(OnNetWorkStatusChanged listener) {
        // A second call replaces the listener: the old receiver is unregistered first, so at most
        // one stays registered.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkStatusReceiver(listener);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // ---- phone number / rate ----

    /**
     * Clears the phone numbers kept for the carriers other than the SIM's own.
     */
    public void clearPhoneNumber() {
        // Takes the carrier name from the SIM. A stored number is kept only when that name matches
        // its carrier, ignoring case.
        TelephonyUtils telephonyUtils = new TelephonyUtils(this);
        String operator = telephonyUtils.getSimOperatorName();
        // Example: a SIM whose operator name matches the first carrier keeps that number and
        // clears the other two; an unknown name clears all three.
        if (!"VIETTEL".equalsIgnoreCase(operator)) {
            telephonyUtils.clearPhone(Const.PHONE_NUMBER_VIETTEL);
        }
        if (!"VINAPHONE".equalsIgnoreCase(operator)) {
            telephonyUtils.clearPhone(Const.PHONE_NUMBER_VINAPHONE);
        }
        if (!"MOBIFONE".equalsIgnoreCase(operator)) {
            telephonyUtils.clearPhone(Const.PHONE_NUMBER_MOBIPHONE);
        }
    }

    /**
     * Asks the user to rate the app; agreeing opens its store page.
     */
    public void showPopupRateApp() {
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the confirm dialog layout, so the views are found by that layout's ids.
        dialog.setContentView(R.layout.popup_confirm_delete);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        TextView tvAgree = dialog.findViewById(R.id.tv_argree);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        // A fixed message, not a string resource.
        tvMessage.setText("Bạn thấy ứng dụng hữu ích? Hãy dành một phút đánh giá ứng dụng nhé!");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DataStore dataStore = WakaAplication.get().getDataStore();
                if (dataStore != null) {
                    // The flag is stored before the store page is opened.
                    dataStore.putBoolean(Const.IS_SHOW_RATEAPP, true);
                }
                try {
                    // Tries the store app's scheme first; if no app handles it,
                    // ActivityNotFoundException falls back to the web page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        dialog.show();
    }
}
