/*
 * Renders one comic chapter as a row in the phone chapter list; newHolder and getLayoutResource
 * supply the holder and the item_comic_chapter layout. bindViewHolder shows the title, upload time
 * and view count. It then chooses between a price label and a read icon, using the chapter's
 * content status and a record stored in Realm for the current account. Unlike the tablet version,
 * it draws no head line for the first rows.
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

public class ComicChapterViewHolder extends VegaBinderView<ComicChapter> {

  public  class ComicChapterItemViewHolder extends VegaViewHolder {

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

        public ComicChapterItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ComicChapterItemViewHolder holderItem;
    public ComicChapterViewHolder(ComicChapter data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        holderItem = (ComicChapterItemViewHolder) vh;
        if(holderItem != null && data != null){
            // Titles over 25 characters are cut to 25 and end in "...". For example, a
            // 40-character title becomes 25 characters plus the dots.
            if(data.getTitle().length() > 25){
                String title = data.getTitle().substring(0,25);
                holderItem.tvChapterName.setText(title + "...");
            } else {
                holderItem.tvChapterName.setText(data.getTitle());
            }
            // Queries the default Realm for this user's record of this chapter id; the result is
            // null when none is stored.
            ComicChapterRealm comicChapterRealm = Realm.getDefaultInstance().where(ComicChapterRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("id",data.getId()).findFirst();
            if (data.getContent_status() != null && data.getContent_status().equalsIgnoreCase("LOCKED")){
                holderItem.ivStateRead.setVisibility(View.GONE);
                holderItem.tvPriceComic.setVisibility(View.VISIBLE);
                holderItem.tvPriceComic.setText(holderItem.getContext().getResources().getString(R.string.label_pending_copyright).toUpperCase());
            } else {
                // The price is shown when no record or book path is stored: a positive price is
                // written without decimals and followed by "đ", and zero or less shows FREE. A
                // stored book path hides the price and shows the read icon.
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
            // Concatenating with an empty string turns the view count into text; calling setText
            // with a bare int would treat it as a resource id.
            holderItem.tvViewCount.setText(data.getView() + "");
        }
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ComicChapterItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_comic_chapter;
    }
}
