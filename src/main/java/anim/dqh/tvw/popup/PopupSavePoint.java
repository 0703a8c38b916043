package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;

/**
 * Shows the user's current points and the points needed to unlock this card's detailed reading.
 * The tap is reported through OnClickListener.
 */
public class PopupSavePoint extends DialogFragmentBase {

    private TextView txtCancel;
    private TextView txtPointCurrent;
    private TextView txtPointChange;
    /**
     * Both values come only from the single constructor and are final.
     */
    private final String changePoint;
    private final String currentPoint; // điểm
    private OnClickListener onClickListener;

    public PopupSavePoint(String currentPoint, String changePoint) {
        setStyle(1, 0);
        this.changePoint = changePoint;
        this.currentPoint = currentPoint;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        txtCancel = (TextView) root.findViewById(R.id.txtCancel);
        txtPointCurrent = (TextView) root.findViewById(R.id.txtPointCurrent);
        txtPointChange = (TextView) root.findViewById(R.id.txtPointChange);
        setListener();
        setContentText();
    }

    public void setListener() {
        // The handler calls the listener without a null check, so setOnClickListener must be
        // called before the user can tap.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onClickListener.onClick();
                dismiss();

            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setContentText() {
        // Both point strings are inserted into HTML as they are, in bold dark text, so any markup
        // they contain is rendered.
        txtPointCurrent.setText(Html.fromHtml("Hiện bạn đang có <font color='#231f20'><b>" + currentPoint + "</b>"));
        txtPointChange.setText(Html.fromHtml("Để có thể xem giải mã chi tiết về công việc, tình yêu," +
                " sức khỏe,... của lá bài này, bạn cần thực hiện đổi <font color='#231f20'><b>" + changePoint + "</b>"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_save_point;
    }

    /**
     * Fired when txtCancel is tapped, just before the dialog dismisses.
     */
    public interface OnClickListener {
        void onClick();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
