/*
 * Binds one TopUsers entry to a ranking row: a two-digit rank, a partly masked name, reading and
 * listening figures without decimals, and an avatar. bindViewHolder casts its holder to the type
 * newHolder builds, then fills each view. Masking drops up to three trailing characters and puts
 * *** in their place, either on the whole name or on the part before @ when the name parses as an
 * e-mail.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TopUsers;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class TopRankingNormalViewHolder extends VegaBinderView<TopUsers> {
    public TopRankingNormalViewHolder(TopUsers data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (TopRankingNormalItemViewHolder) holder;
        if (holderItem == null || data == null)
            return;
        // The adapter position is offset by three and zero-padded to two digits: position 0 shows
        // 03 and position 7 shows 10.
        holderItem.tvPosition.setText(String.format("%02d", position + 3));
        // This plain full name is the default text; the branches below overwrite it. If the full
        // name is empty and the username is empty too, it stays as set here.
        holderItem.tvNameUser.setText(data.getFullname());
        // Mask the last three characters of the shown name (or of an e-mail's local part)
        if (data.getFullname() != null && !data.getFullname().equals("")){
            if (StringUtil.isEmailValid(data.getFullname())){
                String [] part = data.getFullname().split("@");
                String part0 = part[0];
                int length = part0.length();
                // Math.max keeps the end index at zero or above. A local part of seven characters
                // such as abcdefg keeps abcd, while one of two characters keeps nothing and shows
                // only *** before the @.
                String sub = part0.substring(0, Math.max(0, length - 3));
                holderItem.tvNameUser.setText(sub+"***@"+part[1]);
            }else if (!StringUtil.isEmpty(data.getUsername())){

                // A full name that matches the username, ignoring case, is masked as a username.
                // For example, reader01 becomes reader***. Any other non-e-mail full name is shown
                // unmasked.
                if( data.getFullname().equalsIgnoreCase(data.getUsername()) ){
                    String sub1 = data.getUsername().substring(0, Math.max(0, data.getUsername().length() - 3));
                    holderItem.tvNameUser.setText(sub1+"***");
                }else {
                    holderItem.tvNameUser.setText(data.getFullname());
                }
            }else {
                holderItem.tvNameUser.setText(data.getFullname());
            }
        }else if (!StringUtil.isEmpty(data.getUsername())) {
            // With no full name, the username is masked the same way: as an e-mail, keeping the
            // domain, or else whole.
            if(StringUtil.isEmailValid(data.getUsername())){
                String [] part = data.getUsername().split("@");
                String part0 = part[0];
                int length = part0.length();
                String sub = part0.substring(0, Math.max(0, length - 3));
                holderItem.tvNameUser.setText(sub+"***@"+part[1]);
            }else {
                String sub1 = data.getUsername().substring(0, Math.max(0, data.getUsername().length() - 3));
                holderItem.tvNameUser.setText(sub1+"***");
            }
        }

        // Both figures go through doubleToStringNoDecimal so that no fractional part is shown.
        holderItem.tvTimeRead.setText(StringUtil.doubleToStringNoDecimal(data.getMetric().getReading_times()));
        holderItem.tvTimeListen.setText(StringUtil.doubleToStringNoDecimal(data.getMetric().getListening_times()));
        // The avatar's name argument falls back to the username when the full name is empty.
        SDKHelper.setupAvatar(holderItem.getContext(), data.getAvatar(), !StringUtil.isEmpty(data.getFullname()) ? data.getFullname() : data.getUsername(), holderItem.ivThumbUser);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_ranking_normal;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TopRankingNormalItemViewHolder(view);
    }

    public class TopRankingNormalItemViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.iv_thumb_user)
        ImageView ivThumbUser;
        @BindView(R.id.tv_name_user)
        TextView tvNameUser;
        @BindView(R.id.tv_time_read)
        TextView tvTimeRead;
        @BindView(R.id.tv_time_listen)
        TextView tvTimeListen;

        public TopRankingNormalItemViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Replaced on every bind, so it only refers to the most recently bound row.
     */
    private TopRankingNormalItemViewHolder holderItem;
}
