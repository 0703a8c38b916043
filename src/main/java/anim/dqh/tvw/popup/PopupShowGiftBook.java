/*
 * Offers a gift book to the user, with its description shown as HTML. Reject only dismisses.
 * Accept takes the book id from the gift value and sends it in a request with the account, a
 * secure code, the OS and the device id. On success it posts an ACCEPT_GIFT_BOOK event on the
 * default EventBus and dismisses. The gift must come through the one-argument constructor, since
 * initView reads mGift directly.
 */
package anim.dqh.tvw.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.model.GiftReceive;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class PopupShowGiftBook extends DialogFragmentBase {

    private GiftReceive mGift;
    private TextView tvClose, tvAccept, tvDescription;

    public PopupShowGiftBook() {
        setStyle(1, 0);
    }

    @SuppressLint("ValidFragment")
    public PopupShowGiftBook(GiftReceive gift) {
        this.mGift = gift;
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvDescription = (TextView) root.findViewById(R.id.tv_message);
        tvClose = (TextView) root.findViewById(R.id.tv_cancel);
        tvAccept = (TextView) root.findViewById(R.id.tv_argree);
        // With an empty description, the message view keeps its layout text.
        if (!StringUtil.isEmpty(mGift.getGiftDescription())) {
            String description = mGift.getGiftDescription();
            tvDescription.setText(Html.fromHtml(description));
        }

        tvClose.setText(getResources().getString(R.string.label_reject));
        tvAccept.setText(getResources().getString(R.string.label_receiving_gifts));

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptGiftBook();
            }
        });
    }

    /**
     * Splits at the first '|' and trims both sides, so "12 | Some title" gives ("12", "Some
     * title") and any later '|' stays in the name. A value with no '|' throws
     * IllegalArgumentException.
     */
    private Pair<String, String> getBookInfo(String value) {
        int separator = value.indexOf('|');
        if (separator == -1) throw new IllegalArgumentException("Gift value wrong format");

        String bookId = value.substring(0, separator).trim();
        String bookName = value.substring(separator + 1).trim();
        return new Pair<String, String>(bookId, bookName);
    }

    /**
     * A gift value that getBookInfo cannot parse throws here, before any request is built.
     */
    private void acceptGiftBook() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is derived from the pre-login token and user, and the same user is sent
        // as the account.
        String securecode = StringUtil.getSecureCode(preLogin.token, preLogin.user);
        String contentId = getBookInfo(mGift.getGiftValue()).first;

        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("content_id", contentId);
        params.put("secure_code", securecode);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(getActivity()));


        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CREATECONTENTUSER)
                .params(params).dataType(new TypeToken<VegaObject>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(VegaObject result) {
                // Only a non-null result with code 0 counts as success. Any other code, or an
                // error, leaves the dialog open.
                if (result != null && result.getCode() == 0) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.ACCEPT_GIFT_BOOK));
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        }).doRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_show_gift;
    }
}
