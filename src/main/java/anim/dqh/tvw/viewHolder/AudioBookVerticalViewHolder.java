/*
 * Shows one audiobook as a vertical list row and lets the user open its detail or add it to or
 * remove it from a wishlist. bindViewHolder fills the row from the bound AudioBookObj and sets two
 * click handlers. The row opens a detail fragment in the hosting activity. The subscribe icon
 * calls doSubscribe with an add or delete action chosen from the current wishlist flag, and asks
 * the user to log in first when needed. doSubscribe sends the request; on success it flips the
 * flag on the same data object, and checkStateSubcribe redraws the icon through the shared
 * holderItem and shows a toast.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailFragmentNew;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;

import me.drakeet.support.toast.ToastCompat;

public class AudioBookVerticalViewHolder extends VegaBinderView<AudioBookObj> {

    public AudioBookVerticalViewHolder(AudioBookObj data) {
        super(data);
    }

    /**
     * Holder from the latest bindViewHolder call; checkStateSubcribe draws into it, so a response
     * that arrives after a rebind updates whichever holder was bound last.
     */
    private AudioBookVerticalItemHolder holderItem;

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new AudioBookVerticalItemHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, final int position) {
        // The cast needs the holder to come from newHolder.
        this.holderItem = (AudioBookVerticalItemHolder) holder;
        if (data != null) {
            holderItem.tvNameAudio.setText(data.getTitle());
            holderItem.ivThumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).loadImage(data.getThumb());
            holderItem.tvNameAuthor.setText(data.getAuthor());
            // The chapter count is shown with a fixed text suffix appended after a space.
            holderItem.tvNumberChap.setText(data.getTotal_chapter() + " chương");
            holderItem.tvNumberListen.setText(StringUtil.prettyCount(data.getView()));
            // Only the value 1 counts as wishlisted; any other value shows the unsubscribed icon.
            if (data.getIn_wistlist() == 1) {
                holderItem.ivStateSubscribe.setImageResource(R.drawable.ic_state_subscribe_audio);
            } else {
                holderItem.ivStateSubscribe.setImageResource(R.drawable.ic_state_unsubscribe_audio);
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The bound object itself goes into the bundle under the key "bundle audio
                    // book intent".
                    bundle.putSerializable("bundle audio book intent", (Serializable) data);
                    // The row's context must be an AudioDetailActivity, or this cast throws
                    // ClassCastException.
                    AudioDetailActivity homeActivitiy = (AudioDetailActivity) holderItem.getContext();
                    homeActivitiy.showDetailAudio(bundle, new AudioDetailFragmentNew());
                }
            });

            holderItem.ivStateSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in user's request goes out at once; otherwise the login prompt runs
                    // first, and the same add-or-delete choice is made only if login succeeds.
                    if (AccountUtil.getInstance().isLogin()) {
                        // A flag of 0 adds and any other value deletes; for example, a flag of 1
                        // sends "delete_wishlist".
                        if (data.getIn_wistlist() == 0) {
                            doSubscribe(holderItem.getContext(), "add_wishlist", String.valueOf(data.getId()), data.getContent_type());
                        } else {
                            doSubscribe(holderItem.getContext(), "delete_wishlist", String.valueOf(data.getId()), data.getContent_type());
                        }
                    } else {
                        WakaLoginImp.showLoginWelcome(holderItem.getContext(),
                                holderItem.getContext().getResources().getString(R.string.action_subscribe_book), new WakaLoginImp.LoginListen() {
                                    @Override
                                    public void onLoginFinish(boolean isSuccess, int result) {
                                        if (isSuccess) {
                                            // The flag is read when login finishes, not when the
                                            // icon was tapped, so the choice reflects its value at
                                            // that moment.
                                            if (data.getIn_wistlist() == 0) {
                                                doSubscribe(holderItem.getContext(), "add_wishlist", String.valueOf(data.getId()), data.getContent_type());
                                            } else {
                                                doSubscribe(holderItem.getContext(), "delete_wishlist", String.valueOf(data.getId()), data.getContent_type());
                                            }
                                        }
                                    }
                                });
                    }
                }
            });

        }
    }

    /**
     * Builds and sends one add or delete wishlist request for an item. An action equal to
     * "delete_wishlist", in any letter case, selects GET_DELETEWISHLIST, and any other string
     * selects GET_ADDWISHLIST. The secure code is derived from the saved login token, user and
     * account type together with bookId, so the call relies on stored login data. Results come
     * back through the callback: a non-null response updates the flag and the icon, and an error
     * only shows a toast.
     */
    public void doSubscribe(final Context ctx, final String action, String bookId, String contentType) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        String secCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, preLogin.account_type, bookId);
        WakaRequestFactory.DemoRequestType status = WakaRequestFactory.DemoRequestType.GET_ADDWISHLIST;
        if (action.equalsIgnoreCase("delete_wishlist")) {
            status = WakaRequestFactory.DemoRequestType.GET_DELETEWISHLIST;
        }
        // LinkedHashMap keeps the parameters in the order they are put.
        LinkedHashMap<String, String> parram = new LinkedHashMap<>();
        parram.put("account", preLogin.user);
        parram.put("account_type", preLogin.account_type);
        parram.put("content_type", contentType);
        parram.put("item_id", bookId);
        parram.put("secure_code", secCode);
        parram.put("os", "android");
        // The device id from DeviceUtil is sent under the key "id".
        parram.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(status).params(parram).dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject listMenuBar) {
                        // A null response leaves the flag and the icon unchanged and shows no
                        // message.
                        if (listMenuBar != null) {
                            // The new flag follows the action that was sent, not any field of the
                            // reply: delete sets 0 and add sets 1.
                            if (action.equalsIgnoreCase("delete_wishlist")) {
                                data.setIn_wistlist(0);
                            } else {
                                data.setIn_wistlist(1);
                            }
                            checkStateSubcribe();

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the flag stays as it was, so the next tap sends the same
                        // action again.
                        if (ctx != null) {
                            ToastCompat.makeText(ctx, ctx.getString(R.string.label_rate_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).doRequest();
    }

    /**
     * Redraws the subscribe icon from the current flag and shows a toast confirming the addition
     * or the removal; it uses holderItem, so bindViewHolder must have run first.
     */
    private void checkStateSubcribe () {
        if (data.getIn_wistlist() == 1) {
            this.holderItem.ivStateSubscribe.setImageResource(R.drawable.ic_favorite_audio_selected);
            ToastCompat.makeText(this.holderItem.getContext(), this.holderItem.getContext().getResources().getString(R.string.label_add_subcribe_audio), Toast.LENGTH_SHORT).show();
        } else {
            this.holderItem.ivStateSubscribe.setImageResource(R.drawable.ic_favorite_audio_default);
            ToastCompat.makeText(this.holderItem.getContext(), this.holderItem.getContext().getResources().getString(R.string.label_unlike_audio_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_audio_vertical;
    }

    /**
     * Row views filled by id through the ButterKnife annotations; the matching binding class
     * assigns these fields.
     */
    public class AudioBookVerticalItemHolder extends VegaViewHolder {
        @BindView(R.id.cardThumb)
        CardView cardThumb;
        @BindView(R.id.ivThumb)
        FAImageView ivThumb;
        @BindView(R.id.tvNameAudio)
        TextView tvNameAudio;
        @BindView(R.id.tvNameAuthor)
        TextView tvNameAuthor;
        @BindView(R.id.tvNumberChap)
        TextView tvNumberChap;
        @BindView(R.id.ivStateSubscribe)
        ImageView ivStateSubscribe;
        @BindView(R.id.tvNumberListen)
        TextView tvNumberListen;

        public AudioBookVerticalItemHolder(View view) {
            super(view);
        }
    }
}
