package anim.dqh.tvw.reader.bookOak;

import android.view.View;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import com.malinskiy.superrecyclerview.OnMoreListener;

public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {


    private BookObj mBookParent;
    private int numberCommentBook;

    // Loads the next page of notifications when the list asks for more items.
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Pages only once the list holds at least one item, so an empty list never requests more.
        // mBookParent must already be set, or this call throws a NullPointerException.
        if (overallItemsCount > 0) {
            ((BookReaderPresenter) basePresenter).loadListNotify(BookOakReaderActivity.this, mBookParent.getId(), mBookParent.getContent_type(), pageNoNotify);
        }
    }

    /**
     * The first request asks for page 1.
     */
    private int pageNoNotify = 1;


    // Sends an analytics event labelled by how many comments the book has.
    private void addGaUtil() {
        // Buckets are checked in order, each upper bound inclusive: below 1 (zero or negative),
        // 1–5, 6–10, 11–15, 16–20, 21–30, 31–40, 41–50 and 51–100. Anything above 100 gets the
        // last label. For example, 7 comments get the "Trên 5" label.
        if (this.numberCommentBook < 1) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Chưa có bình luận");
        } else if (this.numberCommentBook <= 5) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Ít bình luận");
        } else if (this.numberCommentBook > 5 && this.numberCommentBook <= 10) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 5 bình luận");
        } else if (this.numberCommentBook > 10 && this.numberCommentBook <= 15) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 10 bình luận");
        } else if (this.numberCommentBook > 15 && this.numberCommentBook <= 20) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 15 bình luận");
        } else if (this.numberCommentBook > 20 && this.numberCommentBook <= 30) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 20 bình luận");
        } else if (this.numberCommentBook > 30 && this.numberCommentBook <= 40) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 30 bình luận");
        } else if (this.numberCommentBook > 40 && this.numberCommentBook <= 50) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 40 bình luận");
        } else if (this.numberCommentBook > 50 && this.numberCommentBook <= 100) {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Trên 50 bình luận");
        } else {
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Binhluan tong", "Nhiều  bình luận");
        }
    }
}
