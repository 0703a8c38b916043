/*
 * Renders one GroupTranslateObject as a highlighted group row from item_group_highlight and opens
 * GroupTranslateDetailActivity when the row is tapped. newHolder creates the item holder, whose
 * constructor makes the thumbnail circular. bindViewHolder then fills the thumbnail, name,
 * translated-word count, divider visibility and a join date reformatted from the created time. The
 * row's data is passed to the detail screen as a Serializable extra under the key "bundle group
 * translate".
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.groupScreen.detail.GroupTranslateDetailActivity;
import anim.dqh.tvw.model.GroupTranslateObject;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class GroupHighlightViewHolder extends VegaBinderView<GroupTranslateObject>{

    private GroupHighlightItemViewHolder holderItem;
    public GroupHighlightViewHolder(GroupTranslateObject t) {
        super(t);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        this.holderItem = (GroupHighlightItemViewHolder) holder;
        if (holderItem != null && data != null){
            // The default avatar is shown both while the thumb loads and if loading it fails.
            holderItem.ivThumbGroup.placeholder(R.drawable.ic_avatar_default).error(R.drawable.ic_avatar_default).loadImage(data.getThumb());
            // An empty name leaves tvNameGroup untouched, so a reused row keeps whatever text it
            // last showed.
            if (!StringUtil.isEmpty(data.getName())){
                holderItem.tvNameGroup.setText(data.getName());
            }
            holderItem.tvNumberBook.setText("Đã dịch: " + StringUtil.doubleToStringNoDecimal(data.getTotal_word()) +" chữ");
            // Visibility is set in both branches, so a reused row does not keep the divider state
            // of its previous item.
            if (data.isHideLine()){
                holderItem.viewLine.setVisibility(View.GONE);
            }else {
                holderItem.viewLine.setVisibility(View.VISIBLE);
            }
            try {
                if (!StringUtil.isEmpty(data.getCreated_time())){
                    // The date part is the text before the first space, split on '-' and reversed:
                    // a created time shaped "Y-M-D h:m:s" becomes "D/M/Y". With fewer than three
                    // '-' parts, tvJoin is not changed.
                    String[] arrSplit = data.getCreated_time().split(" ");
                    if (arrSplit.length > 0){
                        String date = arrSplit[0];
                        String[] arrDate = date.split("-");
                        if (arrDate.length > 2){
                            String day = arrDate[2];
                            String month = arrDate[1];
                            String year = arrDate[0];
                            String ddmmyyyy = day + "/" + month + "/" + year;
                            holderItem.tvJoin.setText("Gia nhập Folio: " + ddmmyyyy);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(holderItem.getContext(), GroupTranslateDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The cast throws ClassCastException at tap time if the model object is not
                    // Serializable.
                    bundle.putSerializable("bundle group translate", (Serializable) data);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new GroupHighlightItemViewHolder(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_group_highlight;
    }

    public class GroupHighlightItemViewHolder extends VegaViewHolder{

        @BindView(R.id.iv_thumb_group) FAImageView ivThumbGroup;
        @BindView(R.id.tv_name_group) TextView tvNameGroup;
        @BindView(R.id.tv_number_book) TextView tvNumberBook;
        @BindView(R.id.tvJoin) TextView tvJoin;
        @BindView(R.id.view_line) View viewLine;
        public GroupHighlightItemViewHolder(View itemView) {
            super(itemView);
            ivThumbGroup.circle(true);

        }
    }
}
