/*
 * Shows one background choice in a five-column grid of quote-sharing backgrounds. newHolder builds
 * the inner holder, and its constructor sizes the cell, a square card and the selection overlay
 * from the screen width. bindViewHolder then loads a small background image from a file path into
 * that holder and toggles the selected marker and the VIP badge from the bound object's flags. The
 * holder must come from newHolder, since bindViewHolder casts it to the inner type.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class BgReaderShareQuoteViewHolder extends VegaBinderView<BgReaderObject> {

  /**
   * Keeps the holder from the most recent bindViewHolder call; each bind overwrites it.
   */
  private BgReaderShareItemViewHolder holderItem;

  public BgReaderShareQuoteViewHolder(BgReaderObject data) {
    super(data);
  }

  @Override
  public BinderViewHolder newHolder(View itemView) {
    return new BgReaderShareItemViewHolder(itemView);
  }

  @Override
  public void bindViewHolder(BinderViewHolder holder, int position) {
    holderItem = (BgReaderShareItemViewHolder) holder;
    // A null holder passes the cast above as null, so this returns before any view is touched.
    if (this.data == null || holderItem == null) {
      return;
    }

    // Any exception while decoding or updating views is printed and swallowed, which can leave the
    // row partly updated.
    try {
      // BitmapFactory.decodeFile returns null when the file cannot be decoded, and a null bitmap
      // clears the image view.
      Bitmap bitmap = BitmapFactory.decodeFile(data.getBackgroundPathSmall());
      holderItem.ivBackground.setImageBitmap(bitmap);
      if (this.data.isSelected()) {
        holderItem.ivSelectedBackground.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the marker's space in the layout, unlike the GONE used for the VIP badge
        // below.
        holderItem.ivSelectedBackground.setVisibility(View.INVISIBLE);
      }

      // Only an is_vip value of exactly 0 hides the badge; any other value shows it.
      if (this.data.getIs_vip() == 0) {
        holderItem.ivVipBackground.setVisibility(View.GONE);
      } else {
        holderItem.ivVipBackground.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutResource() {
    return R.layout.item_background_sharequote;
  }

  public class BgReaderShareItemViewHolder extends VegaViewHolder {

    @BindView(R.id.layoutItem)
    RelativeLayout layoutItem;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.card_background)
    CardView cardBackground;
    @BindView(R.id.iv_vip_background)
    ImageView ivVipBackground;
    @BindView(R.id.iv_selected_background)
    ImageView ivSelectedBackground;
    @BindView(R.id.layout_selected)
    LinearLayout layoutSelected;

    public BgReaderShareItemViewHolder(View itemView) {
      super(itemView);
      // The host context must be a BaseActivity, or this cast throws while the holder is being
      // created.
      DisplayMetrics metrics = new DisplayMetrics();
      ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

      int padding = Converter.dpiToPx(getContext(), 10);
      int marginBottom = Converter.dpiToPx(getContext(), 5);
      int heightTitle = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));

      // The cell takes one fifth of the screen width after padding, e.g. width 1080 px and padding
      // 30 px give (1080 - 30) / 5 = 210 px.
      float w_item_grid = ((float) (metrics.widthPixels - padding) / 5.0f);

      // This cast works only when the item root is laid out by a GridLayoutManager.
      GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) layoutItem.getLayoutParams();
      layoutParams.width = (int) w_item_grid;

      // The card's side is the cell width minus the margin and title height, e.g. 210 - 15 - 120 =
      // 75 px. The same value is used for both width and height, which makes the card square.
      float w_card = w_item_grid - (float) marginBottom - (float) heightTitle;

      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) w_card, (int) w_card);
      cardBackground.setLayoutParams(params);

      // Gives the selection overlay the same width as the card so it lines up over it.
      RelativeLayout.LayoutParams params_2 = (RelativeLayout.LayoutParams) layoutSelected.getLayoutParams();
      params_2.width = (int) w_card;
    }
  }
}
