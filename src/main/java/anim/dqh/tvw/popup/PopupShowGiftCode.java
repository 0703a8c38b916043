/*
 * Shows a gift code and lets the user go on to enter it. The message is the gift's description
 * followed by the code, placed in bold colored text through the label_vip_code_code string. Insert
 * opens PopupEnterVipCode with the code through BaseActivity.showDialog and closes this dialog
 * half a second later. Close only dismisses.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.GiftReceive;

public class PopupShowGiftCode extends DialogFragmentBase {

    private TextView tvClose, tvAccept, tvDescription;
    private GiftReceive mGift;

    public PopupShowGiftCode() {
        setStyle(1, 0);
    }

    @SuppressLint("ValidFragment")
    public PopupShowGiftCode(GiftReceive gift) {
        this.mGift = gift;
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvDescription = (TextView) root.findViewById(R.id.tv_message);
        tvClose = (TextView) root.findViewById(R.id.tv_cancel);
        tvAccept = (TextView) root.findViewById(R.id.tv_argree);

        tvClose.setText(getResources().getString(R.string.label_close));
        tvAccept.setText(getResources().getString(R.string.label_insert));

        String giftDes = mGift.getGiftDescription();
        // The raw code is wrapped in bold and font color tags before it goes into the string
        // resource, so it stands out once Html.fromHtml renders the message.
        String giftValue = String.format("<b><font color='#1b9f84'>%s</font></b>", mGift.getGiftValue());
        String msgDetail = giftDes + "\n" + getResources().getString(R.string.label_vip_code_code, giftValue);
        tvDescription.setText(Html.fromHtml(msgDetail));

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).showDialog(PopupEnterVipCode.newInstance(mGift.getGiftValue()));
                // The Handler is bound to the thread that runs the click, and dismiss runs there
                // 500 ms after the next dialog is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 500);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_show_gift;
    }
}
