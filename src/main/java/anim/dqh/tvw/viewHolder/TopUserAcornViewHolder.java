/*
 * Shows one user of a ranking list as a row: avatar, name, join date, rank number on a tiered
 * background, and a books-read count. newHolder builds the holder and getLayoutResource gives its
 * layout. bindViewHolder fills the holder from the UserAcorns item and uses the adapter position
 * for the rank.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.UserAcorns;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class TopUserAcornViewHolder extends VegaBinderView<UserAcorns> {

    private TopUserAcornItemViewHolder holderItem;
    public TopUserAcornViewHolder(UserAcorns data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (TopUserAcornItemViewHolder) holder;
        if (holderItem != null) {
            if (data != null) {
                // The default avatar drawable shows while the image loads and also when loading
                // fails.
                holderItem.ivAvatarUser.placeholder(R.drawable.ic_avatar_default)
                        .error(R.drawable.ic_avatar_default)
                .loadImage(data.getAvatar());
                // The full name is preferred; the account name is used only when the full name is
                // empty.
                if (!StringUtil.isEmpty(data.getFullname())) {
                    holderItem.tvNameUser.setText(data.getFullname());
                } else {
                    holderItem.tvNameUser.setText(data.getAccount_name());
                }

                if (!StringUtil.isEmpty(data.getCreated_time())){
                    // Only the text before the first space is treated as the date. It must split
                    // into at least three dash-separated pieces, read as year, month and day and
                    // rewritten as day/month/year, so "yyyy-MM-dd hh:mm" shows "dd/MM/yyyy".
                    // Otherwise the join text is not set at all.
                    String[] date= data.getCreated_time().split(" ");
                    if (date.length>0){
                       String dt = date[0];
                       String[] dmy = dt.split("-");
                       if (dmy.length>2){
                           dt = dmy[2]+"/"+dmy[1]+"/"+dmy[0];
                           holderItem.tvTimeJoin.setText("Gia nh\u1eadp Sachly: "+dt);
                       }
                    }
                }

                // position is zero-based, so the first row shows "1".
                holderItem.tvTopPosition.setText(""+(position+1));
                holderItem.tvNumberReadBook.setText(holderItem.getContext().getResources().getString(R.string.label_book_read)+" "+data.getTotal_book()+" "+
                       holderItem.getContext().getResources().getString(R.string.label_piece_of).toLowerCase());

                // Positions 0, 1 and 2 each get their own circle. Positions 3 to 8 (ranks 4 to 9)
                // share one background, 9 to 98 (ranks 10 to 99) share another, and every other
                // position gets the last. For example, position 12 shows "13" on the second shared
                // background.
                if (position == 0){
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_one_circle);
                } else if (position == 1){
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_two_circle);
                } else if (position == 2){
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_three_circle);
                }else if (position > 2 && position <9){
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_n_circle);
                } else if (position > 8 && position<99){
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_nn_cicle);
                } else {
                    holderItem.tvTopPosition.setBackgroundResource(R.drawable.background_top_nnn_circle);
                }


            }

        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new TopUserAcornItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_top_user_read_book;
    }

    public class TopUserAcornItemViewHolder extends VegaViewHolder{

        @BindView(R.id.iv_avatar_user)
        FAImageView ivAvatarUser;
        @BindView(R.id.tv_top_position)
        TextView tvTopPosition;
        @BindView(R.id.tv_name_user)
        TextView tvNameUser;
        @BindView(R.id.tv_join)
        TextView tvTimeJoin;
        @BindView(R.id.tv_number_read_book)
        TextView tvNumberReadBook;
        @BindView(R.id.tv_score)
        TextView tvScore;
        public TopUserAcornItemViewHolder(View itemView) {
            super(itemView);
            // The avatar is made circular once per holder. ivAvatarUser must already be bound when
            // super(itemView) returns, or this call fails.
            ivAvatarUser.circle(true);
        }
    }
}
