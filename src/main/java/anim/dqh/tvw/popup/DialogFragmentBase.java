package anim.dqh.tvw.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import anim.dqh.tvw.R;

import com.vn.fa.base.ui.FaDialogFragment;

/**
 * Base of the app's popups: the layout of getLayoutId() shown as a dialog on a transparent
 * window, as wide as the screen, with the app's dialog animation.
 */
public abstract class DialogFragmentBase extends FaDialogFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
