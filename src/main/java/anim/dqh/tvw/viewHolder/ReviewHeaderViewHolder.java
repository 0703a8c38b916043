/*
 * Shows a review's HTML content as a full-width header cell in a staggered grid, under a fixed
 * title. bindViewHolder wraps the unescaped content in an HTML page whose images scale to the page
 * width, loads that page into the WebView, and then animates the item view from 1 pixel up to its
 * measured height. The holder marks itself full span when it is created. That requires the item's
 * layout params to be StaggeredGridLayoutManager params.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.ReviewObject;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class ReviewHeaderViewHolder extends VegaBinderView<ReviewObject> {
    public ReviewHeaderViewHolder(ReviewObject data) {
        super(data);
    }

    private ReviewHeaderItemViewHolder holderItem;

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (ReviewHeaderItemViewHolder) holder;
        if (data != null) {
            // JavaScript is switched on again at every bind, before the page is loaded.
            holderItem.webContent.getSettings().setJavaScriptEnabled(true);
            String mimeType = "text/html";
            String encoding = "utf-8";

            String template = "<html><head><style>img{width: 100% ; height: auto;}</style><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/></head><body bgcolor=\"#FFFFFF\">";
            template += "<div style=\"text-align:justify\">";
            template += "<font color='#333333' size=\"3\">";
            // Content that getStringValue turns into a string is unescaped and placed directly
            // inside the page markup.
            template += StringUtil.unescapeHtml3(StringUtil.getStringValue(data.getContent()));
            template += "</font>";
            template += "</div>";
            template += "</body></html>";

            // The base URL and the history URL are both null, so the page is loaded from the
            // string alone.
            holderItem.webContent.loadDataWithBaseURL(null, template, mimeType, encoding, null);

            expand(holderItem.itemView);
        }
    }

    /**
     * Grows the view from a 1-pixel height up to its measured height by changing its layout height
     * on every animation frame.
     */
    private static void expand(final View v) {
        // layout param constants are passed directly as measure specs
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This measured height is the size the animation grows toward.
        final int targetHeight = v.getMeasuredHeight();

        // The view starts 1 pixel tall and visible, so the animation begins from a collapsed
        // state.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);

        v.requestLayout();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At an interpolated time of 0.5 with a target of 400, the height is 200. At
                // exactly 1 it switches to WRAP_CONTENT, so the final height follows the content
                // instead of the earlier measurement.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true marks this animation as one that changes the view's bounds.
                return true;
            }
        };

        v.startAnimation(a);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new ReviewHeaderItemViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_new_header;
    }

    // ViewHolder
    public class ReviewHeaderItemViewHolder extends VegaViewHolder {
        @BindView(R.id.web_content)
        WebView webContent;
        @BindView(R.id.tv_name_header)
        TextView tvNameHeader;

        public ReviewHeaderItemViewHolder(View itemView) {
            super(itemView);
            // The header is made clickable.
            itemView.setClickable(true);

            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams())
                    .setFullSpan(true);

            // Scrollbars in the web view are drawn over its content.
            webContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            // The header title is a fixed string that does not depend on the bound review.
            tvNameHeader.setText("Cafe truyện khác");
        }
    }
}
