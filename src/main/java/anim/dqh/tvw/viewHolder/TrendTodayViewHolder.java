/*
 * Draws one column of a "trend today" chart. The column width is an equal share of the screen
 * width, and the bar height is the item's process scaled against its max process. bindViewHolder
 * sets the width at once. For positive process, it posts a short delayed task that sizes the bar
 * from the parent frame's measured height.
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

public class TrendTodayViewHolder extends VegaBinderView<TrendObj> {

  private TrendTodayItemViewHolder   holderItem;

  public TrendTodayViewHolder(TrendObj data) {
    super(data);
  }

  @Override
  public void bindViewHolder(BinderViewHolder viewHolder, int position) {
    holderItem = (TrendTodayItemViewHolder) viewHolder;
    if (holderItem == null) return;
    if (data == null) return;
    // Reads the screen width from the activity's default display; the cast requires the context to
    // be a BaseActivity.
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ((BaseActivity)holderItem.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

    // The R.integer.dimen_height_title value, passed through Converter.dpiToPx, is used as padding
    // on each side.
    int paddingRight = Converter.dpiToPx(holderItem.getContext(), holderItem.getContext().getResources().getInteger(R.integer.dimen_height_title));

    // Example: a 1080px-wide screen, 48px padding and 3 trends give (1080 - 96) / 3 = 328px per
    // column. The next line writes this width into the item's LinearLayout params.
    float widthItem = ((float) displayMetrics.widthPixels - (float) (paddingRight * 2)) / data.getNumberTrend();

    ((LinearLayout.LayoutParams) holderItem.layoutItem.getLayoutParams()).width = (int) widthItem;

    // Zero or negative process hides the bar but keeps its space, since it uses INVISIBLE rather
    // than GONE.
    if(data.getProcess() >0){
      holderItem.progressBar.setVisibility(View.VISIBLE);
      // The 50 ms delay gives layout a chance to run, because getHeight returns 0 before the
      // parent is laid out. The Handler posts to the looper of the thread that binds.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          // Bar height is the process share of the parent's height
          float heightPre = (data.getProcess() * holderItem.progressParent.getHeight()) / data.getMaxProcess();
          // Example: process 30, max 100 and a parent 200px tall give a bar 60px tall.
          ViewGroup.LayoutParams layoutParams = holderItem.progressBar.getLayoutParams();
          layoutParams.height = (int) heightPre;
          // Setting the params again requests a new layout, so the new height is applied.
          holderItem.progressBar.setLayoutParams(layoutParams);
        }
      }, 50);
    }else{
      holderItem.progressBar.setVisibility(View.INVISIBLE);
    }


  }

  @Override
  public BinderViewHolder newHolder(View view) {
    return new TrendTodayItemViewHolder(view);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_trend_today;
  }

  public class TrendTodayItemViewHolder extends VegaViewHolder {
    @BindView(R.id.pb)
    View progressBar;
    @BindView(R.id.parent_pb)
    FrameLayout progressParent;
    @BindView(R.id.layout_item)
    LinearLayout layoutItem;

    public TrendTodayItemViewHolder(View view) {
      super(view);
    }
  }
}
