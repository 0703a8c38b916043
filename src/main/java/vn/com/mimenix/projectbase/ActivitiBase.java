/*
 * Gives activities one reusable progress dialog and guarded toasts. showProgressDialog creates the
 * dialog lazily and reconfigures it on each call, hideProgressDialog dismisses it, and onDestroy
 * hides it so it does not outlive the activity.
 */
package vn.com.mimenix.projectbase;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity with a single progress dialog and short toasts.
 */
public class ActivitiBase extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    public void showToast(String message) {
        // Null or empty text, or a finishing activity, shows nothing.
        if (message != null && !message.isEmpty() && !isFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        if (isFinishing()) {
            return;
        }
        // The same dialog is reused across calls, so a later call only updates its message,
        // cancelability and cancel listener.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setOnCancelListener(onCancel);
        // show is called only while the dialog is hidden, so repeated calls keep one visible
        // dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
