/*
 * Renders a news item's description and content as one HTML page in a WebView, then animates the
 * row open. bindViewHolder builds the page with a StringBuilder, wrapping both texts in a
 * justified div separated by a horizontal rule. It loads the page with loadDataWithBaseURL and
 * finally calls expand on the row's itemView.
 */
package anim.dqh.tvw.viewHolder;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.LinearLayout;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class NewHeaderViewHolder extends VegaBinderView<NewObject> {
    public NewHeaderViewHolder(NewObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new NewHeaderItemView(v);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_new_header;
    }

    private NewHeaderItemView holdeItem;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holdeItem = (NewHeaderItemView) holder;
        if (data != null) {
            // JavaScript is turned on for each bound page before the HTML is loaded.
            holdeItem.webContent.getSettings().setJavaScriptEnabled(true);
            // The style rule scales every image to the page width with proportional height, and
            // the meta tag declares UTF-8.
            StringBuilder ss = (new StringBuilder("<html><head>")
                    .append("<style>img{width: 100% ; height: auto;}</style>")
                    .append(
                            "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"/>")
                    .append("</head>").append("<body bgcolor=\"#FFFFFF\">")
            );
            ss.append("<div style=\"text-align:justify\">");

            ss.append(
                    StringUtil.unescapeHtml3(StringUtil
                            .getStringValue(data.getDescription())))
                    .append("</b>").append("</font></p>");
            ss.append("<hr>");
            ss.append("<font color='#333333' size=\"3\">");
            // Each text goes through getStringValue and then unescapeHtml3 before it is appended
            // as markup.
            ss.append(
                    StringUtil
                            .unescapeHtml3(StringUtil.getStringValue(data.getContent())))
                    .append("</font>");
            ss.append("</div>")
                    .append("</body></html>");

            holdeItem.webContent.loadDataWithBaseURL(null, ss.toString(), "text/html",
                    "utf-8", null);

            expand(holdeItem.itemView);
        }
    }

    /**
     * Grows v from nearly zero to its measured height. It measures the target height first,
     * collapses v to 1 px and makes it visible. Each animation frame then sets the height to
     * targetHeight times the interpolated time, for example 400 * 0.25 = 100 px.
     */
    private static void expand(final View v) {
        v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        v.requestLayout();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the height switches to WRAP_CONTENT, so the view follows its
                // content size instead of staying at the measured number.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that this animation changes the view's bounds.
                return true;
            }
        };

        v.startAnimation(a);
    }

    public class NewHeaderItemView extends VegaViewHolder {
        @BindView(R.id.web_content)
        WebView webContent;

        public NewHeaderItemView(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            webContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }
    }
}
