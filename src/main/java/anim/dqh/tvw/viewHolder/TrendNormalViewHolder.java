/*
 * Draws one column of a trend row: the item width is an equal share of the screen width minus
 * padding on both sides, and the bar height is a share of its parent's height given by process
 * over max process. bindViewHolder sets the width at once and posts the height change 50 ms later,
 * once the parent has a measured height. A process of zero or less hides the bar instead. The
 * holder fields are filled by the matching _ViewBinding class, and the context must be a
 * BaseActivity for the screen-metrics lookup.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TrendObj;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class TrendNormalViewHolder extends VegaBinderView<TrendObj> {
    private TrendNormalItemViewHolder holderItem;
    public TrendNormalViewHolder(TrendObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (TrendNormalItemViewHolder) holder;
        if(holderItem != null && data != null){
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity)holderItem.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The integer resource is treated as a dp value and converted to pixels for the
            // current screen density.
            int paddingTitle = Converter.dpiToPx(holderItem.getContext(), holderItem.getContext().getResources().getInteger(R.integer.dimen_height_title));
            // Example: 1080 px screen, 40 px padding and 5 trend items give (1080 - 80) / 5 =
            // 200.0, stored as 200 px.
            float widthScreenWithMargin = ((float)(metrics.widthPixels - (paddingTitle * 2)) / data.getNumberTrend());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderItem.layoutItem.getLayoutParams();
            // Only the existing params object is changed, so the width is applied at the next
            // layout pass.
            params.width = (int) widthScreenWithMargin;
            // A bar hidden with INVISIBLE still takes up space, so the columns stay aligned.
            if(data.getProcess() > 0){
                holderItem.progressBar.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: parent 200 px, process 30, max 60 gives 100 px. The runnable
                        // reads holderItem and data when it runs.
                        int h = (int) ((holderItem.progressParent.getHeight() * data.getProcess())/ data.getMaxProcess());
                        ViewGroup.LayoutParams progressParams = holderItem.progressBar.getLayoutParams();
                        progressParams.height = h;

                        // setLayoutParams requests a new layout, which is needed because the view
                        // is already laid out by the time this runs.
                        holderItem.progressBar.setLayoutParams(progressParams);
                    }
                }, 50);
            }
            else {
                holderItem.progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TrendNormalItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_trend_normal;
    }

    /**
     * Fields are filled by the matching _ViewBinding class.
     */
    public class TrendNormalItemViewHolder extends VegaViewHolder {
        @BindView(R.id.pb)
        View progressBar;
        @BindView(R.id.parent_pb)
        FrameLayout progressParent;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        public TrendNormalItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
