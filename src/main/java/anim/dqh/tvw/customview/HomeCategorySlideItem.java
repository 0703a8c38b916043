/*
 * Builds a category row made of a label header and a ViewPager whose page transitions go through
 * CustPagerTransformer. Outside the layout editor, the constructors inflate home_category_comic
 * and cache the pager, the clickable label area, the label text and the bottom divider. The other
 * methods toggle those views or restyle the label. Clicking the label area reports this whole item
 * to the registered category listener. When the view is detached, an optional detach listener
 * receives the ViewPager.
 */
package anim.dqh.tvw.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.fragment.ComicHomeFragment;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCategorySlideItem extends LinearLayout {

    private static final String TAG = HomeCategorySlideItem.class.getSimpleName();

    private ViewPager viewPager;
    /**
     * setListFragment only appends to this list and nothing in this class clears it, so repeated
     * calls keep growing it.
     */
    private List<ComicHomeFragment> fragments = new ArrayList<>();

    private TextView tvLabel, tvLabelNumber;

    /**
     * initLayout assigns only divider_end among these, so divider_end_space and layoutLabel stay
     * null here. hideContent checks divider_end_space for null for this reason.
     */
    private View divider_end, divider_end_space,layoutLabel;
    private View layoutLabelFull;


    private onClickCategoryListener mCatagoryListener;

    private Context mContext;
    private int heightItem;
    private OnClickListener onDetachListener = null;

    public HomeCategorySlideItem(Context context) {
        super(context);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public HomeCategorySlideItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    @SuppressLint("NewApi")
    public HomeCategorySlideItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        if (!isInEditMode()) {
            initLayout(context);
        }
    }

    public void initLayout(Context context) {
        if (context == null) return;

        LayoutInflater.from(context).inflate(R.layout.home_category_comic, this);

        viewPager = (ViewPager) findViewById(R.id.hlv_book);
        viewPager.setFocusable(false);
        // With reverseDrawingOrder set to false, pages are drawn in their normal order while the
        // transformer is applied.
        viewPager.setPageTransformer(false, new CustPagerTransformer(getContext()));

        layoutLabelFull = findViewById(R.id.layoutLabelFull);
        tvLabel = (TextView) findViewById(R.id.tv_category_label);
        divider_end = findViewById(R.id.divider_bottom);
    }


    /**
     * divider_end is assigned only in initLayout. GONE removes the divider from layout instead of
     * just hiding it.
     */
    public void hideDivideEnd(boolean hide) {
        divider_end.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hideLabel(boolean hide) {
        layoutLabelFull.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void hideDivideEndSpace(boolean hide) {
        divider_end.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * The text is passed through StringUtil.capitalWordInSentences before it is shown.
     */
    public void setLabel(String label) {
        tvLabel.setText(StringUtil.capitalWordInSentences(label));
    }

    public void setLabelColor(int color) {
        tvLabel.setTextColor(color);
    }

    public void setLabelNumber(String number) {
        // tvLabelNumber is not looked up in initLayout, so this guard returns early unless the
        // field holds a view. When it does, the text is set and the view is made visible.
        if (tvLabelNumber == null) return;
        tvLabelNumber.setText(number);
        tvLabelNumber.setVisibility(View.VISIBLE);
    }

    public void setLaybalColor(int color) {
    }






    /**
     * For a non-null, non-empty list this appends exactly ten new ComicHomeFragment instances,
     * whatever data.size() is. A list of three books still adds ten. The BookObj items are not
     * passed to the fragments, and a null or empty list adds nothing.
     */
    public void setListFragment(final List<BookObj> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < 10; i++) {
                fragments.add(new ComicHomeFragment());
            }
        }
    }



    public void hideDivider() {
        divider_end.setVisibility(View.GONE);
    }
    /**
     * divider_end_space is checked for null because initLayout never assigns it.
     */
    public void hideContent() {
        divider_end.setVisibility(View.GONE);
        if (divider_end_space != null) {
            divider_end_space.setVisibility(View.GONE);
        }
    }

    public void showLabelShowAll(boolean showLabelShowFull) {
        View viewLabelShowFull = HomeCategorySlideItem.this.findViewById(R.id.tv_show_full);
        if (viewLabelShowFull != null) {
            viewLabelShowFull.setVisibility(showLabelShowFull ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The click handler reads mCatagoryListener when the click happens and passes this whole item,
     * not the tapped label area. Each call replaces the label area's click handler.
     */
    public void setOnClickCategoryListener(onClickCategoryListener listener) {
        mCatagoryListener = listener;
        layoutLabelFull.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCatagoryListener.onClickCategory(HomeCategorySlideItem.this);
            }

        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getOnDetachListener() != null) {
            onDetachListener.onClick(viewPager);
        }
    }

    public OnClickListener getOnDetachListener() {
        return onDetachListener;
    }

    public void setOnDetachListener(OnClickListener onDetachListener) {
        this.onDetachListener = onDetachListener;
    }

    /**
     * Receives the whole category item view that was clicked.
     */
    public interface onClickCategoryListener {
        public void onClickCategory(View viewItem);
    }
}
