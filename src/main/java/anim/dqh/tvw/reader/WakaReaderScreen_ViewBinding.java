/*
 * Connects the reader screen's loading and cover views to fields of the screen. Each view is
 * looked up by resource id under a root view and stored with its expected type. All binding
 * happens in the constructor. unbind later sets the same fields back to null and drops the
 * reference to the screen, after which the binding cannot be used again.
 */
package anim.dqh.tvw.reader;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

public class WakaReaderScreen_ViewBinding implements Unbinder {
    /**
     * Holds the screen until unbind; a null value afterwards marks the bindings as cleared.
     */
    private WakaReaderScreen target;

    @UiThread
    public WakaReaderScreen_ViewBinding(WakaReaderScreen target) {
        // Uses the window's decor view as the root, so the content view must already be set, or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WakaReaderScreen_ViewBinding(WakaReaderScreen target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent under the root or the view is not of the given
        // class, and the message names the field. Any layout change must keep all thirteen ids.
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", FAImageView.class);
        target.viewShadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'viewShadow'", ImageView.class);
        target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurr_view, "field 'blurrView'", RealtimeBlurView.class);
        target.ivBookThumb = Utils.findRequiredViewAsType(source, R.id.iv_book_thumb, "field 'ivBookThumb'", FAImageView.class);
        target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progressDownload, "field 'progressDownload'", ProgressBar.class);
        target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressBar.class);
        target.progressLoadingLow = Utils.findRequiredViewAsType(source, R.id.progressLoadingLow, "field 'progressLoadingLow'", ProgressBar.class);
        target.tvStatusDownload = Utils.findRequiredViewAsType(source, R.id.tv_status_download, "field 'tvStatusDownload'", TextView.class);
        target.tvPhoneSupport = Utils.findRequiredViewAsType(source, R.id.tv_phone_support, "field 'tvPhoneSupport'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvRetryOpen = Utils.findRequiredViewAsType(source, R.id.tv_retry_open, "field 'tvRetryOpen'", TextView.class);
        target.tvCloseReader = Utils.findRequiredViewAsType(source, R.id.tv_close_reader, "field 'tvCloseReader'", TextView.class);
        target.layoutLoadingBook = Utils.findRequiredViewAsType(source, R.id.layout_loading_book, "field 'layoutLoadingBook'", FrameLayout.class);
    }

    /**
     * Subclasses that override this must call through to it so that these fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        WakaReaderScreen target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes a second call throw instead of repeating
        // the work.
        this.target = null;

        // Nulling the fields lets the views be released while the screen object lives on.
        target.ivBackground = null;
        target.viewShadow = null;
        target.blurrView = null;
        target.ivBookThumb = null;
        target.progressDownload = null;
        target.progressLoading = null;
        target.progressLoadingLow = null;
        target.tvStatusDownload = null;
        target.tvPhoneSupport = null;
        target.tvCancel = null;
        target.tvRetryOpen = null;
        target.tvCloseReader = null;
        target.layoutLoadingBook = null;
    }
}
