/*
 * Builds one inflated page per list item for a ViewPager and hands each page's view back as its
 * key. Each page is filled by bind and, when tapped, opens the Intent from open, with a shared
 * one-second guard against repeated taps. The base versions of both methods cast the item to
 * ComboBook, so a subclass with other items must override both.
 */
package anim.dqh.tvw.homeScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.comboBook.detail.ComboDetailActivity;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.ComboBook;
import anim.dqh.tvw.utils.StringUtil;

import com.fa.loader.widget.FAImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the store home's combo carousel: each combo's cover, name and original price with its
 * discount. A tap opens the combo's detail screen. A subclass pages other items in its own layout
 * through bind and open.
 */
public class ComboBookHomeAdapter extends PagerAdapter {
    protected final Context context;
    private final List<?> listItem;
    private final int layoutId;
    /**
     * Shared by every page, so a tap on any page blocks taps on all of them for the next second.
     */
    private long mLastClickTime;

    public ComboBookHomeAdapter(Context context, ArrayList<ComboBook> listCombo) {
        this(context, listCombo, R.layout.item_combo_book_grid);
    }

    protected ComboBookHomeAdapter(Context context, List<?> listItem, int layoutId) {
        this.context = context;
        this.listItem = listItem;
        this.layoutId = layoutId;
    }

    /** Fills a page's view with its item. */
    protected void bind(View view, Object item) {
        ComboBook combo = (ComboBook) item;
        FAImageView ivThumb = view.findViewById(R.id.iv_thumb_combo);
        TextView tvTitle = view.findViewById(R.id.tv_title_combo);
        TextView tvDiscount = view.findViewById(R.id.tv_discount);
        ivThumb.placeholder(R.drawable.ic_combo_default).error(R.drawable.ic_combo_default).loadImage(combo.getThumb());
        tvTitle.setText(combo.getName());
        // The discount part is wrapped in a font tag so that Html.fromHtml shows it in red after
        // the plain original price.
        tvDiscount.setText(Html.fromHtml("Giá gốc: " + StringUtil.doubleToStringNoDecimal(combo.getOriginal_price())
                + "đ" + "<font color='#ed1c24'> -" + combo.getPromotion_percent() + "%</font>"));
    }

    /** The screen a tap on the item's page opens. */
    protected Intent open(Object item) {
        ComboBook combo = (ComboBook) item;
        // The analytics event is sent before the Intent is built, once for each accepted tap.
        GaUtils.getInstant(context).sendEvent("Home", "Click Combo", combo.getName());
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle extra data", combo);
        Intent intent = new Intent(context, ComboDetailActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Object item = listItem.get(position);
        View view = LayoutInflater.from(context).inflate(layoutId, container, false);
        bind(view, item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 1000 ms apart are dropped: after a tap at 5000 ms, one at 5600 is
                // ignored and one at 6100 goes through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return;
                mLastClickTime = SystemClock.elapsedRealtime();
                context.startActivity(open(item));
                // The custom transition is applied only when the context is a BaseActivity.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            }
        });
        // The pager keeps the returned view as the page key; isViewFromObject matches it by
        // identity, and destroyItem removes that same view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than failing.
        return listItem == null ? 0 : listItem.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
