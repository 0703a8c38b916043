/*
 * Launch screen that sends the user to MainActivity, carrying deep-link details as extras when
 * there are any. initView sets the default playback speed and autoplay state on the application
 * object, initializes the Facebook SDK and requests deferred app link data, while a seven-second
 * CountDownTimer runs alongside. The link handler cancels the timer and, unless the timer has
 * already fired, turns the link target or the launch intent's data into a Bundle through
 * parseDeepLink, progressWebToApp and pushBundle. Those paths end in showHome, which opens
 * MainActivity after a short delay and finishes this screen. If the timer fires first, it opens
 * MainActivity without extras and the handler drops the late result.
 */
package anim.dqh.tvw.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.audioScreen.detailScreen.StateAutoPlay;
import anim.dqh.tvw.model.SpeedAudioObj;
import anim.dqh.tvw.utils.StringUtil;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;

import java.security.MessageDigest;
import java.util.List;

public class SplashActivity extends BaseActivity {

  private static final String TAG = SplashActivity.class.getSimpleName();
  /**
   * Set when this launch only brought an already running task forward; initView then skips all of
   * its setup.
   */
  private boolean isResumApp;
  /**
   * Static, so every instance shares it. initView resets it to false at each fresh start, and the
   * timer sets it to true so that a late link result returns without navigating.
   */
  private static boolean isTimeOut;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_splash;
  }

  /**
   * Fallback timer created in initView; it stays null until then, which cancelTimer allows for.
   */
  private CountDownTimer cTimer = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A launcher MAIN intent on an activity that is not the task root means the app is already
    // open underneath. This copy therefore finishes so the existing task resumes instead of
    // restarting the splash flow. The flag is set before super.onCreate so it is already in place
    // for the rest of setup.
    if (!isTaskRoot()
        && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
        && getIntent().getAction() != null
        && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
      isResumApp = true;
      finish();
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);

    if (isResumApp) {
      return;
    }

    // Reset here because the static value may still be true from an earlier splash that timed out.
    isTimeOut = false;
    setDefaultSpeed();
    setDefaultStateAutoPlay();
    printHashKey(this);
    // The SDK is brought up before the deferred app link fetch that follows.
    FacebookSdk.setAutoInitEnabled(true);
    FacebookSdk.fullyInitialize();
    AppLinkData.fetchDeferredAppLinkData(this, "anim.dqh.tvw",
        new AppLinkData.CompletionHandler() {
          @Override
          public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            try {
              // The timer is cancelled first so it cannot also open MainActivity. If it has
              // already fired, isTimeOut is true and this result is discarded.
              cancelTimer();
              if (isTimeOut) {
                return;
              }
              if (appLinkData != null) {
                appLinkData.toString();
              }
              if (appLinkData != null) {
                // A target Uri from the link takes priority; it is re-parsed from its string form
                // and handled like any deep link. Without one, MainActivity opens with the launch
                // intent's extras.
                Uri targetUri = appLinkData.getTargetUri();
                if (targetUri != null) {
                  parseDeepLink(Uri.parse(targetUri.toString()));
                } else {
                  Bundle mBundle = getIntent().getExtras();
                  showHome(mBundle);
                }
              } else {
                // Fall back to the launch intent's data
                if (getIntent() != null && getIntent().getData() != null) {
                  // With no deferred link, the launch intent's own data Uri is parsed instead,
                  // provided it is non-empty.
                  String uri = getIntent().getData().toString();
                  if (!uri.isEmpty()) {
                    parseDeepLink(Uri.parse(uri));
                  } else {
                    // uri empty
                    Bundle mBundle = getIntent().getExtras();
                    showHome(mBundle);
                  }
                } else {
                  // no uri
                  Bundle mBundle = getIntent().getExtras();
                  showHome(mBundle);
                }
              }
            } catch (Exception ex) {
              // Any failure while routing still sends the user to MainActivity with the launch
              // extras, so the splash does not stay on screen.
              Bundle mBundle = getIntent().getExtras();
              showHome(mBundle);
            }
          }
        });

    // 7000 ms in total with 1000 ms ticks; the ticks do nothing and only onFinish matters. If the
    // link fetch has not answered by then, MainActivity opens with no extras.
    cTimer = new CountDownTimer(7000, 1000) {
      public void onTick(long millisUntilFinished) {
      }

      public void onFinish() {
        isTimeOut = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
      }
    };
    cTimer.start();
  }

  public void setDefaultSpeed() {
    // default read speed in (1x, Normal Mode)
    SpeedAudioObj currentSpeed = new SpeedAudioObj(1.0f, "1,0x", false);
    WakaAplication.get().setSpeedCurrent(currentSpeed);
    String log = "setCurrentSpeed11: " + WakaAplication.get().getSpeedCurrent().getSpeed();
  }

  public void setDefaultStateAutoPlay() {
    WakaAplication.get().setStateAutoPlayCurrent(StateAutoPlay.AUTO_PLAY);
  }

  @Override
  protected void onDestroy() {
    // Stops the timer so onFinish cannot start MainActivity after this screen is destroyed, for
    // example when the user backs out.
    cancelTimer();
    super.onDestroy();
  }

  /**
   * Computes a SHA digest of each signing certificate and Base64-encodes it. Flag 0 is
   * Base64.DEFAULT, so the text ends with a newline. Any failure, such as an unknown package name
   * or digest algorithm, is swallowed.
   */
  public void printHashKey(Context pContext) {
    try {
      PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
      for (Signature signature : info.signatures) {
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(signature.toByteArray());
        String log = "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), 0));
      }
    } catch (Exception e) {
    }
  }

  /**
   * The null check covers a cancel before initView has created the timer, such as onDestroy after
   * the resume-app finish in onCreate.
   */
  private void cancelTimer() {
    if (cTimer != null) {
      cTimer.cancel();
    }
  }

  private void parseDeepLink(Uri data) {

    String log = "parseDeepLink: " + data;
    try {
      String param_type = "";
      String param_data = "";
      String param_title = "";
      String param_is_xbol = "";
      String param_collection_name = "";
      String param_pi = "";
      String param_book_id = "";
      // getQueryParameter returns null for an absent key. On an opaque Uri it throws
      // UnsupportedOperationException, which the catch below turns into a plain home launch.
      param_type = data.getQueryParameter("type");
      param_data = data.getQueryParameter("data");
      param_title = data.getQueryParameter("title");
      param_is_xbol = data.getQueryParameter("is_xbol");
      param_collection_name = data.getQueryParameter("collection_name");
      param_pi = data.getQueryParameter("pi");
      param_book_id = data.getQueryParameter("book_id");

      // Any non-empty pi sets the NetPlusAccount flag on the application object before routing,
      // whatever else the link carries.
      if (!StringUtil.isEmpty(param_pi)) {
        WakaAplication.get().setNetPlusAccount(true);
      }

      // Links carrying both type and data, such as ?type=1&data=123, are passed on as they are.
      // Anything else is treated as a website URL and mapped from its host and path.
      if (StringUtil.isEmpty(param_type) || StringUtil.isEmpty(param_data)) {
        progressWebToApp(data);
      } else {
        pushBundle(param_type, param_data, param_title, param_is_xbol, param_collection_name, param_pi, param_book_id);
      }
    } catch (Exception ex) {
      Bundle mBundle = getIntent().getExtras();
      showHome(mBundle);
    }
  }

  /**
   * Stores the seven values under their Const keys, nulls included, and opens MainActivity with
   * them.
   */
  private void pushBundle(String param_type, String param_data,
                          String param_title, String param_is_xbol,
                          String param_collection_name, String param_pi, String book_id) {
    Bundle bundle = new Bundle();
    bundle.putString(Const.BUNDLE_NOTIFY_TYPE, param_type);
    bundle.putString(Const.BUNDLE_NOTIFY_DATA, param_data);
    bundle.putString(Const.BUNDLE_NOTIFY_TITLE, param_title);
    bundle.putString(Const.BUNDLE_NOTIFY_IS_XBOL,
        param_is_xbol);
    bundle.putString(Const.BUNDLE_NOTIFY_IS_COLLECTION_NAME,
        param_collection_name);
    bundle.putString(Const.BUNDLE_PI_DATA, param_pi);
    bundle.putString(Const.BUNDLE_DATA_ID, book_id);
    showHome(bundle);
  }

  private void progressWebToApp(Uri data) {
    if (data != null) {
      List<String> params = data.getPathSegments();
      String host = data.getHost();
      if (host != null && (host.equalsIgnoreCase("ebook.bookstore.example")
          || host.toLowerCase().endsWith(".ebook.bookstore.example"))) {
        String param_type = "50";
        String param_data = data.toString();
        String param_title = "";
        String param_is_xbol = "";
        String param_collection_name = "";
        String param_pi = "";
        String param_book_id = "";
        pushBundle(param_type, param_data, param_title, param_is_xbol,
            param_collection_name, param_pi, param_book_id);
        return;
      }
      // A bare host with no path has nothing to map, so home opens with the launch extras.
      if (params == null || params.size() == 0) {
        Bundle mBundle = getIntent().getExtras();
        showHome(mBundle);
      } else {
        String str_end_last = params.get(params.size() - 1);
        String data_id = "";
        try {
          // The id is the last segment up to its first dot, so 123.html gives 123. A last segment
          // with no dot makes substring throw and the catch opens home, so every route below needs
          // a dot there, even the routes that use other segments.
          data_id = str_end_last.substring(0, str_end_last.indexOf("."));
          String param_type;
          String param_data;
          String param_title;
          String param_is_xbol;
          String param_collection_name;
          String param_pi;
          // The first segment picks the route, ignoring case. /the-loai/x/123.html (three
          // segments) gives type 3 with data 123, and /the-loai/x/y/45.html (four segments) gives
          // type 1 with data 45. Any other length falls through to the remaining checks.
          if (params.get(0).equalsIgnoreCase("the-loai") && params.size() == 3) {
            param_type = "3";
            param_data = data_id;
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol, param_collection_name, param_pi, "");
          } else if (params.get(0).equalsIgnoreCase("the-loai") && params.size() == 4) {
            param_type = "1";
            param_data = data_id;
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol, param_collection_name, param_pi, "");
          } else if (params.get(0).equalsIgnoreCase("doc-sach-le")
              && params.size() == 3) {
            // This route and the ones after it send the second path segment unchanged instead of
            // the dot-trimmed id. doc-sach-le matches only with exactly three segments; so
            // /doc-sach-le/abc/1.html sends abc.
            param_type = "31";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol,
                param_collection_name, param_pi, "");
          } else if (params.get(0).equalsIgnoreCase("doc-sach")) { // book
            param_type = "1";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol,
                param_collection_name, param_pi, "");
          } else if (params.get(0).equalsIgnoreCase("doc-tap-chi")) { // magazine
            param_type = "1";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol,
                param_collection_name, param_pi, "");
          } else if (params.get(0).equalsIgnoreCase("doc-truyen")) { // comic book
            param_type = "17";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol,
                param_collection_name, param_pi, "");

          } else if (params.get(0).equalsIgnoreCase("nghe-sach")) { // audio book
            param_type = "24";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol, param_collection_name, param_pi, "");

          } else if (params.get(0).equalsIgnoreCase("list-package")) { // package product
            param_type = "19";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = "";
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol, param_collection_name, param_pi, "");

          } else if (params.get(0).equalsIgnoreCase("tuyen-tap")) {
            // tuyen-tap also sends the third segment as is_xbol, so it needs at least three
            // segments. With fewer, get(2) throws and the catch opens home.
            param_type = "11";
            param_data = params.get(1);
            param_title = "";
            param_is_xbol = params.get(2);
            param_collection_name = "";
            param_pi = "";
            pushBundle(param_type, param_data, param_title, param_is_xbol, param_collection_name, param_pi, "");
          } else {
            // An unrecognised first segment opens home with the launch extras.
            Bundle mBundle = getIntent().getExtras();
            showHome(mBundle);
          }
        } catch (Exception e) {
          e.printStackTrace();
          Bundle mBundle = getIntent().getExtras();
          showHome(mBundle);
        }
      }
    }
  }

  private void showHome(final Bundle mBundle) {
    // Posted to the main looper so it works the same from the link handler's thread or the UI
    // thread; MainActivity starts after 400 ms.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

      @Override
      public void run() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // A null bundle, such as a launch with no extras, starts MainActivity with no extras.
        if (mBundle != null) {
          intent.putExtras(mBundle);
        }
        startActivity(intent);
        // finish removes the splash so that going back from MainActivity does not return to it.
        finish();
      }
    }, 400);
  }
}
