/*
 * Supplies a ViewPager with one cover page per BookObj in the list it was given, keeping that list
 * by reference so the page count follows it. Each page shows the book's thumbnail, with a default
 * drawable as placeholder and on error, and an age badge chosen from label_type. A tap opens
 * ComicDetailActivity with the book in the intent. The inflated view itself is the page key, which
 * is how isViewFromObject and destroyItem match pages.
 */
package anim.dqh.tvw.homeScreen.adapterComic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;

import java.io.Serializable;
import java.util.ArrayList;

public class ComicHomeAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<BookObj> listComic = new ArrayList<>();

    /**
     * context must be a BaseActivity, because a tap casts it to one to set the screen transition;
     * any other Context makes the click throw ClassCastException.
     */
    public ComicHomeAdapter(Context context, ArrayList<BookObj> listImage) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.listComic = listImage;
    }

    @Override
    public int getCount() {
        return listComic.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_comic_home, container, false);
        FAImageView imageView = itemView.findViewById(R.id.iv_comic_home);
        ImageView layout_book = itemView.findViewById(R.id.layout_book);
        imageView.placeholder(R.drawable.ic_waka_book_default)
                .error(R.drawable.ic_waka_book_default).loadImage(listComic.get(position).getThumb());

        // Any non-empty label shows the badge: "16+" and "18+" (in any case) get their own
        // drawable, and every other value, for example "13+", falls through to ic_label_detail_20.
        // An empty label hides the badge with GONE so it takes no space.
        if (!StringUtil.isEmpty(listComic.get(position).label_type)) {
            layout_book.setVisibility(View.VISIBLE);
            if (listComic.get(position).label_type.equalsIgnoreCase("16+")) {
                layout_book.setImageResource(R.drawable.ic_label_detail_16);
            } else if (listComic.get(position).label_type.equalsIgnoreCase("18+")) {
                layout_book.setImageResource(R.drawable.ic_label_detail_18);
            } else {
                layout_book.setImageResource(R.drawable.ic_label_detail_20);
            }
        } else {
            layout_book.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The book is read from the list at click time, using the position captured when
                // the page was built, and the cast requires BookObj to be Serializable.
                bundle.putSerializable("bundle book intent", (Serializable) listComic.get(position));
                Intent intent = new Intent(mContext, ComicDetailActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page on
        // notifyDataSetChanged, so changed list contents are redrawn.
        return POSITION_NONE;
    }
}
