/*
 * Renders one entry of a font picker list. newHolder wraps the item_font_reader layout.
 * bindViewHolder colours the name and sample by the entry's selected flag and shows the check icon
 * only when selected. It then loads a typeface from the app's assets to draw a fixed sample
 * string, and toggles spacer views at the two ends of the list. Each bind reads the adapter's
 * current item count, so the spacers follow the list size at bind time.
 */
package anim.dqh.tvw.viewHolder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.FontReaderObj;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class FontReaderViewHolder extends VegaBinderView<FontReaderObj> {

    private FontReaderItemViewHoler holderItem;

    public FontReaderViewHolder(FontReaderObj fontObj) {
        super(fontObj);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new FontReaderItemViewHoler(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_font_reader;
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (FontReaderItemViewHoler) holder;
        // These checks guard the whole body, so a null data leaves the recycled row showing its
        // earlier content.
        if (data != null && holderItem != null) {
            // The same selected and unselected colour pair is applied to both text views, so they
            // always change together.
            holderItem.tvNameFont.setTextColor(data.isSelected() ? holderItem.getContext().getResources().getColor(R.color.font_default_selected) : holderItem.getContext().getResources().getColor(R.color.font_default_unselected));
            holderItem.tvExampleFont.setTextColor(data.isSelected() ? holderItem.getContext().getResources().getColor(R.color.font_default_selected) : holderItem.getContext().getResources().getColor(R.color.font_default_unselected));
            holderItem.ivSelected.setVisibility(data.isSelected() ? View.VISIBLE : View.INVISIBLE);

            Typeface typeface;
            // The name is matched case-insensitively against a fixed set of font names, each
            // mapped to one asset file. getNameFont() must not be null, since the first comparison
            // dereferences it.
            if (data.getNameFont().equalsIgnoreCase("Bookerly")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/Bookerly-Regular.ttf");
            } else if (data.getNameFont().equalsIgnoreCase("Minion")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/MinionPro-Regular.otf");
            } else if (data.getNameFont().equalsIgnoreCase("Noto Serif")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/NotoSerif-Regular.ttf");
            } else if (data.getNameFont().equalsIgnoreCase("Roboto")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/Roboto-Regular.ttf");
            }else if (data.getNameFont().equalsIgnoreCase("Times New Roman")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/Times_New_Roman_Normal.ttf");
            }else if (data.getNameFont().equalsIgnoreCase("Helvetica Neue")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/SVN-HELVETICA-NEUE-REGULAR.TTF");
            }else if (data.getNameFont().equalsIgnoreCase("Quicksand")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/QUICKSAND-REGULAR.TTF");
            }else if (data.getNameFont().equalsIgnoreCase("Trixi Pro")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/TRIXI PRO REGULAR.TTF");
            }else if (data.getNameFont().equalsIgnoreCase("P22 Typewriter")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/P22-Typewriter-Regular.ttf");
            }else if (data.getNameFont().equalsIgnoreCase("Icieldomainetext")) {
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/ICIELDOMAINETEXT-REGULAR.TTF");
            } else {
                // Any name not listed above falls back to the same Noto Serif file used for its
                // own entry, so every row gets a typeface.
                typeface = Typeface.createFromAsset(holderItem.getContext().getAssets(), "fonts/NotoSerif-Regular.ttf");
            }
            holderItem.tvExampleFont.setTypeface(typeface);
            // Only the sample line uses the loaded typeface; the name line keeps its layout font
            // and shows the raw name.
            holderItem.tvExampleFont.setText("Waka ebook");

            holderItem.tvNameFont.setText(data.getNameFont());


            // With 5 items, position 0 shows paddingTop and position 4 shows paddingLast, while
            // the rest show neither; a single item shows both. GONE removes the spacer's space
            // entirely.
            holderItem.paddingLast.setVisibility(position == getAdapter().getItemCount() - 1 ? View.VISIBLE : View.GONE);
            holderItem.paddingTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public class FontReaderItemViewHoler extends VegaViewHolder {

        @BindView(R.id.iv_selected)
        ImageView ivSelected;
        @BindView(R.id.tv_name_font)
        TextView tvNameFont;
        @BindView(R.id.tv_example_font)
        TextView tvExampleFont;
        @BindView(R.id.padding_last)
        View paddingLast;
        @BindView(R.id.padding_top)
        View paddingTop;

        public FontReaderItemViewHoler(View itemView) {
            super(itemView);
        }
        
    }
}
