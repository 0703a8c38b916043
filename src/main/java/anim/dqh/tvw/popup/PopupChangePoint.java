/*
 * Shows a confirmation dialog that cannot be cancelled by back or outside touches, with the user's
 * current point balance and the number of points to exchange, and reports a confirm tap to an
 * OnChangeListener. The two point strings are put into the fragment arguments by the constructor
 * and read back in initView. initView then finds the views, wires the buttons and fills the texts,
 * in that order. The listener lives only in a field, so the caller sets it through
 * setOnChangeListener after construction.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;

public class PopupChangePoint extends DialogFragmentBase {

    private TextView txtCancel;
    private TextView txtChange;
    private TextView txtPointCurrent;
    private TextView txtPointChange;


    private OnChangeListener onChangeListener;
    /**
     * Time of the last accepted confirm tap, in elapsedRealtime milliseconds.
     */
    private long mLastClickTime = 0;
    private String changePoint;
    private String currentPoint;

    public PopupChangePoint() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * Keeps both values in the arguments bundle rather than in fields, so a fragment rebuilt by
     * the framework can read them again in initView.
     */
    public PopupChangePoint(String currentPoint, String changePoint) {
        setStyle(STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString("current point", currentPoint);
        args.putString("change point", changePoint);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_change_point;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // With the no-arg constructor both strings stay null, and the texts then show the word
        // null in their place.
        if (getArguments() != null) {
            changePoint = getArguments().getString("change point");
            currentPoint = getArguments().getString("current point");
        }
        txtCancel = root.findViewById(R.id.txtCancel);
        txtChange = root.findViewById(R.id.txtChange);
        txtPointCurrent = root.findViewById(R.id.txtPointCurrent);
        txtPointChange = root.findViewById(R.id.txtPointChange);
        // Both calls use the four views, so the lookups must come first.
        setListener();
        setContentText();

    }

    public void setListener() {
        // Only the two buttons close the dialog.
        setCancelable(false);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops further taps from being delivered while this
                // one is handled.
                txtChange.setClickable(false);
                txtChange.setEnabled(false);
                // Drops taps within 1000 ms of the last accepted one; mLastClickTime starts at 0,
                // so the first tap passes. Example: accepted at 5000 ms, then a tap at 5400 gives
                // 400 < 1000 and returns.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Dismissal is requested before the listener runs. A popup rebuilt after a restore
                // has no listener, so its tap only dismisses.
                dismiss();
                if (onChangeListener != null) {
                    onChangeListener.onChange();
                }
                mLastClickTime = SystemClock.elapsedRealtime();
            }
        });
    }


    @SuppressLint("SetTextI18n")
    public void setContentText() {
        //bold bằng 'text' <b>, và 'đen' bằng <font color='#231f20'>
        txtPointCurrent.setText(Html.fromHtml("Hiện bạn đang có <font color='#231f20'><b>" + currentPoint + "</b>"));
        txtPointChange.setText(Html.fromHtml("Để có thể xem giải mã chi tiết về công việc, tình yêu, sức khỏe,... của lá bài này, bạn cần thực hiện đổi <font color='#231f20'><b>" + changePoint + "</b>"));
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
