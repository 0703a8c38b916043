package anim.dqh.tvw.acornsScreen.homeOak;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.bookOakScreen.BookOakDetailActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.model.BookObj;

import com.fa.loader.widget.FAImageView;

import java.util.List;

/**
 * Covers of the books a friend is reading, as pages of the acorn home's friend carousel. A tap
 * opens the book: a retail (acorn) book in its acorn detail screen, any other in the book detail.
 */
public class BookHomeOakAdapter extends PagerAdapter {
    private final Context context;
    private final List<BookObj> listBook;
    private long mLastClickTime;

    public BookHomeOakAdapter(Context context, List<BookObj> listBook) {
        this.context = context;
        this.listBook = listBook;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BookObj book = listBook.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_home_oak, container, false);
        FAImageView ivBook = view.findViewById(R.id.iv_book);
        ivBook.placeholder(R.drawable.ic_waka_book_default).error(R.drawable.ic_waka_book_default).border(3).loadImage(book.getThumb());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();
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
                context.startActivity(intent);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).overridePendingTransition(R.anim_2.enter_from_bottom, R.anim_2.alway_stand);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return listBook == null ? 0 : listBook.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
