/*
 * Renders one comic chapter as a row in the tablet chapter list. newHolder creates the row holder,
 * and getLayoutResource names the layout it is built from. bindViewHolder fills the row from the
 * ComicChapter given to the constructor. Binding reads a record for the current user from the
 * default Realm to decide whether the row shows a price or a read-state icon. holderItem always
 * points at the holder bound most recently.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.database.table.ComicChapterRealm;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import io.realm.Realm;

public class ComicChapterTabletViewHolder extends VegaBinderView<ComicChapter> {

    public  class ComicChapterItemTabletViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.tv_price_comic)
        TextView tvPriceComic;
        @BindView(R.id.iv_state_read)
        ImageView ivStateRead;
        @BindView(R.id.tv_date_upload)
        TextView tvDateUpload;
        @BindView(R.id.layout_info_chap)
        LinearLayout layoutInfoChap;
        @BindView(R.id.tv_view_count)
        TextView tvViewCount;
        @BindView(R.id.view_line_head)
        View viewLineHead;

        public ComicChapterItemTabletViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ComicChapterItemTabletViewHolder holderItem;
    public ComicChapterTabletViewHolder(ComicChapter data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        holderItem = (ComicChapterItemTabletViewHolder) vh;
        if(holderItem != null && data != null){
            // Titles longer than 25 characters keep their first 25 and get "..." added, so a
            // 30-character title shows as 28 characters. A title of exactly 25 characters is shown
            // unchanged.
            if(data.getTitle().length() > 25){
                String title = data.getTitle().substring(0,25);
                holderItem.tvChapterName.setText(title + "...");
            } else {
                holderItem.tvChapterName.setText(data.getTitle());
            }
            // Only rows at positions 0 and 1 show the head line. Both branches set the visibility,
            // so a row never keeps the value from an earlier bind.
            if(position < 2) {
                holderItem.viewLineHead.setVisibility(View.VISIBLE);
            } else  {
                holderItem.viewLineHead.setVisibility(View.GONE);
            }
            // Finds the record stored for this account and this chapter id. findFirst gives null
            // when there is no such record.
            ComicChapterRealm comicChapterRealm = Realm.getDefaultInstance().where(ComicChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id",data.getId()).findFirst();
            if (data.getContent_status() != null && data.getContent_status().equalsIgnoreCase("LOCKED")){
                holderItem.ivStateRead.setVisibility(View.GONE);
                holderItem.tvPriceComic.setVisibility(View.VISIBLE);
                holderItem.tvPriceComic.setText(holderItem.getContext().getResources().getString(R.string.label_pending_copyright).toUpperCase());
            } else {
                // With no record or an empty book path, the price shows. A positive price is
                // written without decimals plus "đ", for example 5000.0 becomes "5000đ"; zero or
                // less shows FREE. With a book path, only the read icon shows.
                if(comicChapterRealm == null || StringUtil.isEmpty(comicChapterRealm.realmGet$book_path())){
                    holderItem.ivStateRead.setVisibility(View.GONE);
                    holderItem.tvPriceComic.setVisibility(View.VISIBLE);
                    if(data.getOur_price() > 0){
                        holderItem.tvPriceComic.setText(StringUtil.doubleToStringNoDecimal(data.getOur_price()) + "đ");
                    } else {
                        holderItem.tvPriceComic.setText("FREE");
                    }
                } else {
                    holderItem.tvPriceComic.setVisibility(View.GONE);
                    holderItem.ivStateRead.setVisibility(View.VISIBLE);
                }
            }
            holderItem.tvDateUpload.setText(data.getUpdated_time());
            holderItem.tvViewCount.setText(data.getView() + "");
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ComicChapterItemTabletViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_comic_chapter_tablet;
    }
}
