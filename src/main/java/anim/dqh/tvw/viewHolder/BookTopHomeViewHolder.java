/*
 * Shows one book in a grid cell and decides where a tap on it leads. The binder picks the item
 * layout and creates the holder, whose constructor sizes the cover frame and text widths from the
 * screen width. bindViewHolder then fills the title, author, cover, age label and freelancer
 * badge, and installs a click listener. The listener routes by content type and by the hosting
 * screen to a comic, audio, retail or regular book detail screen, or swaps in a detail fragment
 * when already on a book detail screen, logging analytics events on some paths. The last bound
 * holder and the last click time are kept in fields that the listener reads.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailFragment;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookTopHomeViewHolder extends VegaBinderView<BookObj> {

    /**
     * Reassigned on every bind; the click listener reads this field when it fires, so it acts on
     * the holder most recently bound by this binder.
     */
    private BookTopItemViewHolder holderItem;

    public BookTopHomeViewHolder(BookObj data) {
        super(data);
    }

    /**
     * Elapsed-realtime time of the last accepted tap, shared by every listener this binder
     * installs; starting at zero lets any tap through once the device has been up three seconds.
     */
    private long mLastClickTime = 0;

    @Override
    public void bindViewHolder(BinderViewHolder binderViewHolder, int i) {
        holderItem = (BookTopItemViewHolder) binderViewHolder;
        // A missing book or holder returns before anything is set, leaving the views and listener
        // from a previous bind in place.
        if (data == null || holderItem == null) return;
        try {
            holderItem.titleBook.setText(data.getTitle());
            // On an author detail screen the author line is removed from the layout rather than
            // filled.
            if (holderItem.getContext() instanceof AuthorDetalActivity) {
                holderItem.nameAuthor.setVisibility(View.GONE);
            } else
                holderItem.nameAuthor.setText(data.getAuthor());
            // The default book drawable is shown both while the cover loads and if loading fails.
            holderItem.book_thumb.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3).loadImage(data.getThumb());
            // An empty label hides the badge. Any other value shows it and is matched ignoring
            // case: "16+" picks the 16 icon, "18+" the 18 icon, and anything else, such as "13+",
            // falls through to the 20 icon.
            if (!StringUtil.isEmpty(data.label_type)) {
                holderItem.ivLabelBook.setVisibility(View.VISIBLE);
                if (data.label_type.equalsIgnoreCase("16+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_16);
                } else if (data.label_type.equalsIgnoreCase("18+")) {
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_18);
                } else {
                    // mac dinh la  20+
                    holderItem.ivLabelBook.setImageResource(R.drawable.ic_label_20);
                }
            } else {
                holderItem.ivLabelBook.setVisibility(View.GONE);
            }
            // Only an is_freelancer value of exactly 1 shows the badge; every other value hides
            // it, which also resets a recycled cell.
            if (data.getIs_freelancer() == 1) {
                holderItem.ivFreeLancer.setVisibility(View.VISIBLE);
            } else
                holderItem.ivFreeLancer.setVisibility(View.GONE);


            // Each bind installs a fresh listener that replaces the previous one.
            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preventing multiple clicks, using threshold of 3 seconds

                    if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    //comic type
                    if (data.getContent_type().equalsIgnoreCase("comic")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle item id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), ComicDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (data.getContent_type().equalsIgnoreCase("audio_book")) {
                        //audio type
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle audio id", data.getId());
                        Intent intent = new Intent(holderItem.getContext(), AudioDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (holderItem.getContext() instanceof BookDetailActivity) {// day neu book detail  de show chi tiet cua  co the ban thich
                        // xu ly khi click vao co the ban thich - chi khi o man hinh book detail

                        GaUtils.getInstant(holderItem.getContext()).sendEvent("Chi tiết sách",
                                "Click Có thể bạn thích", data.getCategory_name());
                        // The detail fragment replaces content inside the current
                        // BookDetailActivity with the tapped book, instead of starting another
                        // activity.
                        Bundle bd = new Bundle();
                        bd.putSerializable("bundle book intent", data);
                        ((BookDetailActivity) holderItem.getContext()).showDetailBook(bd, new BookDetailFragment());
                    } else {
                        // ga for book detail
                        if (holderItem.getContext() instanceof SearchActivity) {
                            GaUtils.getInstant(holderItem.getContext()).sendEvent("Kết quả tìm kiếm",
                                    "Click button", "Chọn sách");
                        } else if (holderItem.getContext() instanceof AuthorDetalActivity) {
                            GaUtils.getInstant(holderItem.getContext()).sendEvent("Tác giả",
                                    "Click button", "Chọn sách");
                        }
                        // This event is logged independently of the host event, so a single tap
                        // can send two events.
                        if (data.isBookForYou()) {
                            GaUtils.getInstant(holderItem.getContext()).sendEvent("Canhan",
                                    "Click Sách dành riêng cho bạn", data.getCategory_name());
                        }
                        // neu la retail book
                        if (data.getContent_type().equalsIgnoreCase("book_retail")) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", data);
                            Intent intent = new Intent(holderItem.getContext(), BookOakDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bundle book intent", data);
                            bundle.putSerializable("bundle book type", data.getContent_type());
                            Intent intent = new Intent(holderItem.getContext(), BookDetailActivity.class);
                            intent.putExtras(bundle);
                            holderItem.getContext().startActivity(intent);
                            ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);

                        }
                    }


                }
            });

        } catch (Exception e) {
            // Any exception during binding is printed and the remaining steps are skipped, so an
            // early failure can leave the badges or the click listener unset.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        // Low-end devices get a separate grid layout; both layouts must hold every id the binding
        // looks up.
        if (WakaAplication.isLowDevice) {
            return R.layout.item_book_grid_low;
        }
        return R.layout.item_book_grid;
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        // Receives the view inflated from getLayoutResource; the holder sizes its children during
        // construction.
        return new BookTopItemViewHolder(v);
    }


    public class BookTopItemViewHolder extends VegaViewHolder {


        @BindView(R.id.tv_title_book)
        TextView titleBook;
        @BindView(R.id.tv_name_author)
        TextView nameAuthor;
        @BindView(R.id.img_book_cover)
        FAImageView book_thumb;
        @BindView(R.id.iv_label_book)
        ImageView ivLabelBook;
        @BindView(R.id.layout_item)
        View layout_item;
        /**
         * This field has no binding annotation, so the constructor finds it directly, and it stays
         * null if the layout lacks the id.
         */
        ImageView ivFreeLancer;
        @BindView(R.id.frameLayout)
        View layout_img;

        public BookTopItemViewHolder(View v) {
            super(v);
            ivFreeLancer = v.findViewById(R.id.ivLabelFreelancer);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The integer resource is a dp count, converted to pixels and used as the horizontal
            // margin.
            int marginLeft = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int widthScreen = displayMetrics.widthPixels - marginLeft;
            float widthItem = widthScreen / ((float) getContext().getResources().getInteger(R.integer.size_item_grid));
            // The text width subtracts the margin size_item_padding times, while the cover frame
            // subtracts it once. With a 1080 px screen, a 40 px margin, a padding factor of 2 and
            // 3 columns, the frame is (1080-40)/3 ≈ 346 px and the text is (1080-80)/3 ≈ 333 px.
            float widthLayout = (float) (displayMetrics.widthPixels
                    - getContext().getResources()
                    .getInteger(R.integer.size_item_padding) * marginLeft)
                    / (float) getContext().getResources().getInteger(R.integer.size_item_grid);
            // Keeps a 28:41 width-to-height ratio, so a 333.3 px width gives about 488 px of
            // height.
            float heightLayout = 41 * widthLayout / 28;
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) widthItem, (int) heightLayout);
            // The new params carry no constraints, so any the layout set on this frame are
            // replaced.
            layout_img.setLayoutParams(layoutParams);
            ((ConstraintLayout.LayoutParams) titleBook.getLayoutParams()).width = (int) widthLayout;
            ((ConstraintLayout.LayoutParams) nameAuthor.getLayoutParams()).width = (int) widthLayout;
        }

    }

}
