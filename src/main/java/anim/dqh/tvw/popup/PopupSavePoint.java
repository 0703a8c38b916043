/*
 * Tells the user how many points they have and how many a conversion costs, each as bold dark text
 * inside a fixed message rendered with Html.fromHtml. Its one button, txtCancel, runs an optional
 * callback and then dismisses. Both values come from the arguments and are read in initView before
 * the text is set.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;

public class PopupSavePoint extends DialogFragmentBase {

    private TextView txtCancel;
    private TextView txtPointCurrent;
    private TextView txtPointChange;
    /**
     * Both values are kept in the arguments by the two-argument constructor, so a popup rebuilt
     * after a restore reads them back in initView.
     */
    private String changePoint;
    private String currentPoint; // điểm
    private OnClickListener onClickListener;

    public PopupSavePoint() {
        setStyle(1, 0);
    }

    public PopupSavePoint(String currentPoint, String changePoint) {
        setStyle(1, 0);
        Bundle args = new Bundle();
        // These keys must match the ones read back in initView.
        args.putString("current point", currentPoint);
        args.putString("change point", changePoint);
        setArguments(args);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            changePoint = getArguments().getString("change point");
            currentPoint = getArguments().getString("current point");
        }
        txtCancel = (TextView) root.findViewById(R.id.txtCancel);
        txtPointCurrent = (TextView) root.findViewById(R.id.txtPointCurrent);
        txtPointChange = (TextView) root.findViewById(R.id.txtPointChange);
        // Listener and text are set only after the three views are looked up, since both methods
        // use them.
        setListener();
        setContentText();
    }

    public void setListener() {
        // A popup rebuilt after a restore has no listener until setOnClickListener is called
        // again; its tap then only dismisses.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    onClickListener.onClick();
                }
                dismiss();

            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setContentText() {
        // Each value is wrapped in bold tags with a dark font color inside its message.
        txtPointCurrent.setText(Html.fromHtml("Hiện bạn đang có <font color='#231f20'><b>" + currentPoint + "</b>"));
        txtPointChange.setText(Html.fromHtml("Để có thể xem giải mã chi tiết về công việc, tình yêu," +
                " sức khỏe,... của lá bài này, bạn cần thực hiện đổi <font color='#231f20'><b>" + changePoint + "</b>"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_save_point;
    }

    /**
     * Callback that the button runs before the dialog dismisses.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * The click listener reads this field at tap time, so it can be set before or after the view
     * is built.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
