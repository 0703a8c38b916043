/*
 * Draws one column of a trend row from its own layout, sizing it the same way as the normal trend
 * item. Width is the screen width minus padding on both sides, divided by the number of trend
 * items. The bar height is scaled from its parent's height by process over max process, and that
 * change is posted 50 ms later so the parent is measured first. The context must be a
 * BaseActivity, and the holder fields are filled by the matching _ViewBinding class.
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

public class TrendSpecialViewHolder extends VegaBinderView<TrendObj> {
    private TrendSpecialItemViewHolder holderItem;
    public TrendSpecialViewHolder(TrendObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (TrendSpecialItemViewHolder) holder;
        if(holderItem != null && data != null){
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity)holderItem.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Converts the integer resource, read as dp, into pixels.
            int paddingTitle = Converter.dpiToPx(holderItem.getContext(), holderItem.getContext().getResources().getInteger(R.integer.dimen_height_title));
            // Example: 720 px screen, 30 px padding and 4 items give 660 / 4 = 165.0, stored as
            // 165 px.
            float widthScreenWithMargin = ((float)(metrics.widthPixels - (paddingTitle * 2)) / data.getNumberTrend());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderItem.layoutItem.getLayoutParams();
            params.width = (int) widthScreenWithMargin;
            // Process of zero or less hides the bar but keeps its space.
            if(data.getProcess() > 0){
                holderItem.progressBar.setVisibility(View.VISIBLE);
                // The Handler attaches to the calling thread's Looper, so binding must happen on
                // the UI thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: parent 180 px, process 1, max 3 gives 60 px; holderItem and
                        // data are read when the runnable fires.
                        int h = (int) ((holderItem.progressParent.getHeight() * data.getProcess())/ data.getMaxProcess());
                        ViewGroup.LayoutParams progressParams = holderItem.progressBar.getLayoutParams();
                        progressParams.height = h;

                        // Setting the params again triggers a relayout so the new height shows.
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
        return new TrendSpecialItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_trend_special;
    }

    /**
     * Fields are filled by the matching _ViewBinding class.
     */
    public class TrendSpecialItemViewHolder extends VegaViewHolder {
        @BindView(R.id.pb)
        View progressBar;
        @BindView(R.id.parent_pb)
        FrameLayout progressParent;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;
        public TrendSpecialItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
