/*
 * Hosts the points and gift screens and lets the user share a snapshot of them. On creation it
 * places a FragmentMyPoint in layout_content, using the intent extras as its arguments. Later
 * screens are pushed through showFragmentMyPoint, and onBackPressed pops them until only the first
 * remains. The share button checks the WRITE_EXTERNAL_STORAGE permission; once it is granted, the
 * content layout is drawn into a bitmap, saved under a timestamped name and offered through a
 * chooser. The static isRefreshGift and TEST flags are shared with FragmentGiftChangePoint, which
 * reads and changes them.
 */
package anim.dqh.tvw.gift;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.share.ShareUtils;

import butterknife.BindView;

import com.vn.fa.base.helper.FragmentTransactionBuilder;

import me.drakeet.support.toast.ToastCompat;

public class MyPointActivity extends BaseActivity {
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_container_all)
    LinearLayout layoutContainer;
    @BindView(R.id.btnShare)
    ImageView btnShare;
    @BindView(R.id.layout_toolbar)
    RelativeLayout toolbar;
    /**
     * Request code passed with the WRITE_EXTERNAL_STORAGE permission request.
     */
    private static final int REQUEST_READ_WRITE_STORAGE = 112;
    public static final String FILE_NAME="waka_share_gift";
    /**
     * Static, so it is shared across instances; FragmentGiftChangePoint reloads its list in
     * onResume while this is true and clears it 200 ms later.
     */
    public static boolean isRefreshGift;
    public static final String EXTENSION_FILE = ".jpeg";
    /**
     * Flipped by TEST_BROADCAST events in FragmentGiftChangePoint.
     */
    public static boolean TEST = false;
    /**
     * elapsedRealtime of the last share that was let through; initShare ignores taps less than
     * 1000 ms after it.
     */
    private long mLastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_point;
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras no fragment is added, and layout_content stays empty.
        if (extras != null) {
            showFragmentMyPoint(extras, new FragmentMyPoint());
        }
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    processCheckRequestPermission();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Replaces the content with the fragment and adds the transaction to the back stack. Because
     * the first fragment is added the same way, the stack count is 1 while only that screen is
     * shown, and onBackPressed depends on this.
     */
    public void showFragmentMyPoint(Bundle bundle, Fragment fragment) {
        new FragmentTransactionBuilder(R.id.layout_content,
                getSupportFragmentManager(),
                fragment).setAgument(bundle).setType(FragmentTransactionBuilder.TransactionType.REPLACE).addToBackStack().commit();
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        // Example: FragmentMyPoint plus one detail screen gives a count of 2, so the detail is
        // popped. With a count of 1, popping would leave an empty container, so the activity posts
        // SHOW_MENU_CATEGORY and closes instead.
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_MENU_CATEGORY));
            finish();
        }

    }

    public void processCheckRequestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //Check if never ask again
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //show again
                requestPermissionRedPhoneState();
            } else {
                showAlertAcceptPermission();
            }
        } else {
            // The permission is already held, so sharing starts at once.
            initShare();
        }
    }

    private void initShare() {
        try {
            // Example: a tap at 5000 ms followed by one at 5600 ms is ignored because 600 < 1000;
            // a tap at 6100 ms is 1100 ms after the first and goes through.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            shareImage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void shareImage() {
        // Only layoutContainer is captured, not the toolbar.
        Bitmap bitmap = loadBitmapFromView(layoutContainer);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Uri uri;
        try {
            // Only a NullPointerException is caught here; it shows the error toast and no chooser
            // opens.
            uri = ShareUtils.getImageUri(this, bitmap, genFileNameShare(FILE_NAME));
        } catch (NullPointerException e) {
            ToastCompat.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The saved image's Uri is attached as the stream that receiving apps read.
        share.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(share,
                    getResources().getString(R.string.title_share_image)));
        } catch (android.content.ActivityNotFoundException ex) {
        }
    }

    private void requestPermissionRedPhoneState() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, REQUEST_READ_WRITE_STORAGE);
    }

    /**
     * Destroys the old drawing cache so that the rebuilt one shows the current content, then
     * returns the cached bitmap of layoutContainer. The returned bitmap can be null if no cache
     * could be built.
     */
    public Bitmap loadBitmapFromView(View v) {
        layoutContainer.destroyDrawingCache();
        layoutContainer.setDrawingCacheEnabled(false);
        layoutContainer.buildDrawingCache(false);
        Bitmap returnedBitmap = layoutContainer.getDrawingCache();
        return returnedBitmap;
    }

    /**
     * generate file name from the given name, a timestamp and EXTENSION_FILE
     */
    public static String genFileNameShare(String nameFileWithOutExtension) {
        // Example: if currentTimeMillis returned 123, the name "waka_share_gift" would become
        // "waka_share_gift_123.jpeg".
        return nameFileWithOutExtension + "_" + System.currentTimeMillis() + EXTENSION_FILE;
    }
    /**
     * Built lazily on first use and then kept, so each later show() creates a new dialog from the
     * same setup.
     */
    private AlertDialog.Builder mBuilder;

    private void showAlertAcceptPermission() {
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this);
            mBuilder.setTitle(R.string.notify)
                    .setMessage(R.string.request_permission_to_read_and_write_share)
                    .setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(getString(R.string.label_argree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Opens this package's app details page in system settings, where the
                            // permission can be granted by hand.
                            Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivity(myIntent);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                }
            });
        }
        mBuilder.show();
    }

    /**
     * Public so that hosted fragments can hide or show the toolbar; GONE also frees the toolbar's
     * space in the layout.
     */
    public void isShowToolbar(boolean isShow) {
        if (isShow) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent)
        {
            NotifyEvent notifyEvent = (NotifyEvent)event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                // A session timeout closes the screen after 200 ms with a slide-to-bottom exit
                // animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        overridePendingTransition(R.anim.alway_stand, R.anim.exit_to_bottom);
                    }
                }, 200);
            }
            // These two event types close the screen at once, with no custom animation.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION || notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.CHANGE_SHOW_BOOKOFFLINE) {
                finish();
            }
        }
    }

}
