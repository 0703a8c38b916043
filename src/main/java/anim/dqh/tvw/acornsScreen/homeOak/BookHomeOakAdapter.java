package anim.dqh.tvw.acornsScreen.homeOak;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.homeScreen.ComboBookHomeAdapter;
import anim.dqh.tvw.model.BookObj;

import com.fa.loader.widget.FAImageView;

import java.util.List;

/**
 * Covers of the books a friend is reading, as pages of the acorn home's friend carousel (paged
 * like the store home's combos). A tap opens the book: a retail (acorn) book in its acorn detail
 * screen, any other in the book detail.
 */
public class BookHomeOakAdapter extends ComboBookHomeAdapter {

    public BookHomeOakAdapter(Context context, List<BookObj> listBook) {
        super(context, listBook, R.layout.item_book_home_oak);
    }

    @Override
    protected void bind(View view, Object item) {
        FAImageView ivBook = view.findViewById(R.id.iv_book);
        ivBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3).loadImage(((BookObj) item).getThumb());
    }

    @Override
    protected Intent open(Object item) {
        BookObj book = (BookObj) item;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", book);
        Intent intent;
        if ("book_retail".equalsIgnoreCase(book.getContent_type())) {
            intent = new Intent(context, BookOakDetailActivity.class);
        } else {
            bundle.putSerializable("bundle book type", book.getContent_type());
            intent = new Intent(context, BookDetailActivity.class);
        }
        intent.putExtras(bundle);
        return intent;
    }
}
