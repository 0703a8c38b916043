/*
 * Binds one BookObj to a grid cell that shows a cover, a title, a rating line and an optional age
 * label, and opens that book's detail on tap. The list framework calls getLayoutResource to pick
 * the layout, newHolder to wrap the inflated view, and bindViewHolder to fill it. The holder sizes
 * its views once, at creation, from the screen width. Taps are rate-limited through
 * mLastClickTime, which is shared by every listener this binder installs.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailFragment;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailTabletFragment;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class ComicRandomViewHolder extends VegaBinderView<BookObj> {

    /**
     * This is the last holder passed to bindViewHolder. The click listener reads it at tap time,
     * not at bind time.
     */
    private ComicRandomItemViewHolder holderItem;

    public ComicRandomViewHolder(BookObj obj){
        super(obj);
    }



    /**
     * Uptime in ms of the last accepted tap. Starting at zero lets the first tap through once the
     * device has been up more than three seconds.
     */
    private long mLastClickTime = 0;

    @Override
    public void bindViewHolder(BinderViewHolder holderV, final int position) {
        holderItem = (ComicRandomItemViewHolder) holderV;
        // With no BookObj the cell keeps whatever it showed before, including any earlier click
        // listener.
        if (data == null){
            return;
        }

        holderItem.imgBookCover.placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default)
                .border(3.0f)
                .loadImage(data.getThumb());
        holderItem.tvTitleBook.setText(data.getTitle());
        // The rating line goes into the author TextView. For example, average 4.5 and 12 ratings
        // give "4.5/5 (12 votes)".
        holderItem.tvNameAuthor.setText(data.getAvg_rate_value() + "/5 (" + data.getTotal_rate_count() + " votes)");

        // Any non-empty label shows the badge. "16+" and "18+" (case ignored) get their own icons,
        // and every other value gets ic_label_20. An empty label uses GONE, so the badge takes no
        // space.
        if (!StringUtil.isEmpty(data.label_type)){
            holderItem.ivLabelBook.setVisibility(View.VISIBLE);
            if (data.label_type.equalsIgnoreCase("16+")){
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_16);
            }else if (data.label_type.equalsIgnoreCase("18+")){
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_18);
            }else {
                holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_20);
            }
        }else {
            holderItem.ivLabelBook.setVisibility(View.GONE);
        }

        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap less than 3000 ms after the last accepted one is ignored, so quick repeat
                // taps cannot open the detail twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Inside ComicDetailActivity the detail is swapped in place, using the tablet
                // fragment when the app-wide isTablet flag is set. Anywhere else, a new
                // ComicDetailActivity is started.
                if (holderItem.getContext() instanceof ComicDetailActivity){
                    GaUtils.getInstant(holderItem.getContext()).sendEvent("Chi ti\u1ebft truy\u1ec7n tranh", "Click button", "Ch\u1ecdn truy\u1ec7n kh\u00e1c");

                    Bundle mBundle = new Bundle();
                    // The cast throws unless BookObj implements Serializable. The same key is used
                    // in both branches.
                    mBundle.putSerializable("bundle book intent", (Serializable) data);
                    if (WakaAplication.isTablet){
                        ((ComicDetailActivity)holderItem.getContext()).showDetailComic(mBundle, new ComicDetailTabletFragment());
                    }else {
                        ((ComicDetailActivity)holderItem.getContext()).showDetailComic(mBundle, new ComicDetailFragment());
                    }
                }else{
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("bundle book intent", (Serializable) data);
                    // The context must also be a BaseActivity, because of the transition cast that
                    // follows startActivity.
                    Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                    intent.putExtras(mBundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // isLowDevice picks item_book_grid_low. Either layout must hold all six ids the binding
        // requires.
        if (WakaAplication.isLowDevice){
            return R.layout.item_book_grid_low;
        }else {
            return R.layout.item_book_grid;
        }
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new ComicRandomViewHolder.ComicRandomItemViewHolder(v);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to the binder that created it.
     */
    public class ComicRandomItemViewHolder extends VegaViewHolder {

        @BindView(R.id.img_book_cover)
        FAImageView imgBookCover;
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;
        @BindView(R.id.tv_title_book)
        TextView tvTitleBook;
        @BindView(R.id.tv_name_author)
        TextView tvNameAuthor;
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;
        @BindView(R.id.layout_item)
        ConstraintLayout layoutItem;

        public ComicRandomItemViewHolder(View itemView) {
            super(itemView);

            // The cast throws unless the holder's context is a BaseActivity. The metrics come from
            // the default display.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int lengColTitle = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            // Example: width 1080 px, lengColTitle 30 px, size_item_grid 3 and size_item_padding
            // 4. The frame width is (1080-30)/3 = 350, and the text width is (1080-120)/3 = 320.0.
            int width = (displayMetrics.widthPixels - lengColTitle)/getContext().getResources().getInteger(R.integer.size_item_grid);
            float widthViewTitle = (float) (displayMetrics.widthPixels - lengColTitle*getContext().getResources().getInteger(R.integer.size_item_padding))/getContext().getResources().getInteger(R.integer.size_item_grid);
            // The frame height follows the text width, not the frame width, so the example gives
            // 320*41/28 = 468 after truncation.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(width, (int) (widthViewTitle * 41/28));
            frameLayout.setLayoutParams(lp);
            ((ConstraintLayout.LayoutParams)tvTitleBook.getLayoutParams()).width = (int) widthViewTitle;
            ((ConstraintLayout.LayoutParams)tvNameAuthor.getLayoutParams()).width = (int) widthViewTitle;
        }
    }
}
