/*
 * Draws one day of a bar chart: a day label coloured by selection, a total-points label, and a bar
 * whose height is a share of its container's height. bindViewHolder stores the holder and then
 * runs setTextView and setValue, both of which read holderItem rather than taking the holder as an
 * argument. Bar sizing is posted 50 ms later through a Handler so that the container has been
 * measured. The per-day points label and the active-day icon appear only when the computed bar is
 * taller than 60 px. The item holder looks up its six views with findViewById.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.TrendObj;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class TrendChartViewHolder extends VegaBinderView<TrendObj> {
    /**
     * Written on every bind and read by the delayed runnable when it runs, not when it is posted.
     */
    private TrendChartItemViewHolder holderItem;

    public TrendChartViewHolder(TrendObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (TrendChartItemViewHolder) holder;
        if (holderItem != null && data != null) {
            setTextView(data);
            setValue(data);
        }
    }

    private void setTextView(TrendObj item)
    {
        holderItem.tvDate.setVisibility(View.VISIBLE);
        // Example: total_point 15 shows "+15 điểm" on the highlighted background; zero or below
        // uses the normal background and hides the label with INVISIBLE, so it still takes up
        // space.
        if (item.total_point>0) {
            holderItem.tv_total_point.setVisibility(View.VISIBLE);
            holderItem.tv_total_point.setText("+"+item.total_point+ " điểm");
            holderItem.progressValue.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.background_item_chart));
        }
        else {
            holderItem.progressValue.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.background_item_chart_normal));
            holderItem.tv_total_point.setVisibility(View.INVISIBLE);
        }
        // Skips setText when the label already shows the day text.
        if (!holderItem.tvDate.getText().toString().equals(item.getDay()))
            holderItem.tvDate.setText(String.valueOf(item.getDay()));

        // Selected days get white text and others black; the current colour is compared first so
        // setTextColor runs only on a change.
        if (item.isSelected()) {
            if (holderItem.tvDate.getCurrentTextColor() != holderItem.getContext().getResources().getColor(R.color.white))
                holderItem.tvDate.setTextColor(holderItem.getContext().getResources().getColor(R.color.white));
        } else {
            if (holderItem.tvDate.getCurrentTextColor() != holderItem.getContext().getResources().getColor(R.color.black))
                holderItem.tvDate.setTextColor(holderItem.getContext().getResources().getColor(R.color.black));
        }
    }

    private void setValue(final TrendObj item) {
        // Without values the bar and its container are hidden; with values they are sized and made
        // visible after the delay.
        if (item.values != null) {
            // The no-argument Handler uses the calling thread's Looper, so setValue must run on
            // the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The result is assigned to an int without a cast, so the division is integer
                    // and truncates; example: container 300 px, 20 minutes, max 60 gives 100 px. A
                    // max of 0 throws ArithmeticException.
                    int h = (holderItem.layout_progress.getHeight() * item.values.getMinute()) / item.getMaxProcess();

                    ViewGroup.LayoutParams progressParams = holderItem.progressValue.getLayoutParams();
                    progressParams.height = h;
                    holderItem.progressValue.setLayoutParams(progressParams);
                    // Bars of 60 px or less never show the points label or the icon, whatever the
                    // data says.
                    if (h > 60) {

                        // Example: point_by_day 4 shows "+4".
                        if (item.point_by_day > 0) {
                            holderItem.tv_point_by_day.setVisibility(View.VISIBLE);
                            holderItem.tv_point_by_day.setText("+" + item.point_by_day);
                        } else {
                            holderItem.tv_point_by_day.setVisibility(View.INVISIBLE);
                        }

                        if (item.active_day > 0) {
                            holderItem.iv_active_day.setVisibility(View.VISIBLE);
                        } else {
                            holderItem.iv_active_day.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holderItem.tv_point_by_day.setVisibility(View.INVISIBLE);
                        holderItem.iv_active_day.setVisibility(View.INVISIBLE);
                    }

                    // Visibility is restored here because a previous bind with null values may
                    // have hidden both views.
                    holderItem.progressValue.setVisibility(View.VISIBLE);
                    holderItem.layout_progress.setVisibility(View.VISIBLE);
                }
            }, 50);
        } else {
            holderItem.progressValue.setVisibility(View.INVISIBLE);
            holderItem.layout_progress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new TrendChartItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_trend_chart;
    }

    /**
     * Holder that looks up its views itself with findViewById rather than through a binding class.
     */
    public class TrendChartItemViewHolder extends VegaViewHolder {

        private TextView tvDate;
        private View progressValue;
        private RelativeLayout layout_progress;
        private ImageView iv_active_day;
        private TextView tv_point_by_day;
        private TextView tv_total_point;

        public TrendChartItemViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            progressValue = itemView.findViewById(R.id.item_popular_chart_value);
            layout_progress = itemView.findViewById(R.id.layout_progress);
            iv_active_day = itemView.findViewById(R.id.iv_active_day);
            tv_point_by_day = itemView.findViewById(R.id.tv_point_by_day);
            tv_total_point = itemView.findViewById(R.id.tv_total_point);
        }

    }


}
