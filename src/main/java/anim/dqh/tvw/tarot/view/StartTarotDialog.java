/*
 * Full-screen translucent dialog that inflates its layout and binds its views in the constructor,
 * so setTxtTitle can be used before show. Its flip and cancel buttons both record the tarot click
 * in shared preferences and dismiss the dialog. Only the flip button then calls the listener
 * passed to setOnClickListener.
 */
package anim.dqh.tvw.tarot.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import anim.dqh.tvw.R;
import anim.dqh.tvw.utils.SharePreferenceUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

public class StartTarotDialog extends Dialog {
    @BindView(R.id.btnCancel)
    ImageView btnCancel;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgFlip)
    ImageView imgFlip;

    public interface OnClickListener {
        void onClicked();
    }

    private StartTarotDialog.OnClickListener onClickListener;

    public StartTarotDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        getWindow().setWindowAnimations(android.R.style.Theme_Translucent_NoTitleBar);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_start_tarot, null);
        setContentView(view);
        view.setFocusableInTouchMode(true);
        view.setClickable(true);
        ButterKnife.bind(this);
    }

    public void setTxtTitle(String s) {
        txtTitle.setText(s);
    }

    /**
     * Listeners are attached here, on first show, rather than in the constructor, and
     * onClickListener must be set before the flip button is tapped because the flip handler calls
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgFlip.setOnClickListener(view -> {
            SharePreferenceUtils.saveTarotClick(true, getContext());
            // Dismissed before the callback, so the listener runs with the dialog already closing.
            dismiss();
            onClickListener.onClicked();
        });
        btnCancel.setOnClickListener(view -> {
            SharePreferenceUtils.saveTarotClick(true, getContext());
            dismiss();
        });
    }

    public void setOnClickListener(StartTarotDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
