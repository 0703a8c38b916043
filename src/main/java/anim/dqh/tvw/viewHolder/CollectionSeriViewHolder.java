/*
 * Shows one CollectionSeri as a thumbnail tile and opens its detail on tap. The holder's
 * constructor sizes the tile from the screen width and resource integers. bindViewHolder then
 * loads the thumbnail, shows the collection name as text when the image fails, fills the
 * chapter-count label and installs the click handler. A tap inside CollectionDetailActivity swaps
 * the fragment shown there; from anywhere else it starts that activity with the same bundle.
 */
package anim.dqh.tvw.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionNormalFragment;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionXbolFragment;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.CollectionSeri;
import anim.dqh.tvw.utils.Converter;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

public class CollectionSeriViewHolder extends VegaBinderView<CollectionSeri> {

    private CollectionSeriItemViewHolder holderItem;

    public CollectionSeriViewHolder(CollectionSeri data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (CollectionSeriItemViewHolder) holder;
        // Returns before touching any view, so null data leaves whatever an earlier binding set.
        if (holderItem == null || data == null)
            return;
        // The same drawable serves as placeholder and error image, so a failed load still shows a
        // tile.
        holderItem.iv_thumb.placeholder(R.drawable.ic_waka_default_collection)
                .error(R.drawable.ic_waka_default_collection).border(3.0F).loadImage(data.getCollection_thumbnail());
        holderItem.iv_thumb.callback(new FAImageView.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                holderItem.tvTitleCollection.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                holderItem.tvTitleCollection.setVisibility(View.VISIBLE);
                holderItem.tvTitleCollection.setText(data.getName());
            }
        });
        // For xbol collections the label gets either the complete badge or "current/total" with
        // current coloured, e.g. 3 and 10 give "3/10". Other collections have no label.
        if (data.getIs_xbol() == 1) {
            if (data.isIs_complete()) {
                holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_label_complete));
                holderItem.tvNumberBook.setText("");
            } else {
                holderItem.tvNumberBook.setBackground(holderItem.getContext().getResources().getDrawable(R.drawable.ic_background_label_collection_xbol));
                holderItem.tvNumberBook.setText(Html.fromHtml("<font color='#1ba085'>" + data.getCurrent_number_chapter() + "</font>" + "/" + data.getNumber_chapter()));
            }
            holderItem.tvNumberBook.setVisibility(View.VISIBLE);
        } else
            holderItem.tvNumberBook.setVisibility(View.GONE);
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside CollectionDetailActivity the detail is shown in place. The fragment is
                // picked by is_xbol: 1 gives CollectionXbolFragment, any other value gives
                // CollectionNormalFragment. A GaUtils event is sent only in the first case.
                if (holderItem.getContext() instanceof CollectionDetailActivity) {
                    Bundle bundle = new Bundle();
                    // Both branches put the same two keys, so renaming a key means changing it in
                    // each branch.
                    bundle.putInt("bundle collection id", data.getId());
                    bundle.putInt("bundle collection xbol", data.getIs_xbol());
                    if (data.getIs_xbol() == 1) {
                        GaUtils.getInstant(holderItem.getContext()).sendEvent("TT XBOL", "Click button", "Chọn tuyển tập khác");
                        ((CollectionDetailActivity) holderItem.getContext()).showDetailCollection(bundle, new CollectionXbolFragment());
                    } else
                        ((CollectionDetailActivity) holderItem.getContext()).showDetailCollection(bundle, new CollectionNormalFragment());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle collection id", data.getId());
                    bundle.putInt("bundle collection xbol", data.getIs_xbol());
                    Intent intent = new Intent(holderItem.getContext(), CollectionDetailActivity.class);
                    intent.putExtras(bundle);
                    holderItem.getContext().startActivity(intent);
                    ((BaseActivity) holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // Low devices get item_collection_low. Either layout must hold all four views the holder
        // binds.
        if (WakaAplication.isLowDevice)
            return R.layout.item_collection_low;
        else
            return R.layout.item_collection;
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new CollectionSeriItemViewHolder(view);
    }

    public class CollectionSeriItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb)
        FAImageView iv_thumb;
        @BindView(R.id.tv_title_collection)
        TextView tvTitleCollection;
        @BindView(R.id.tv_number_book)
        TextView tvNumberBook;
        @BindView(R.id.layout_item)
        FrameLayout layout_item;

        public CollectionSeriItemViewHolder(View itemView) {
            super(itemView);
            // getContext() must be a BaseActivity, and layout_item and tvTitleCollection must be
            // bound by the time super returns.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            ((BaseActivity) getContext()).getWindowManager()
                    .getDefaultDisplay().getMetrics(displaymetrics);
            // Traced with sample values: a 1080 px screen, decorRes 40 px, size_item_collection 2
            // and size_item_padding_collection 3 give itemWith (1080 - 40) / 2 = 520. They also
            // give padding 1080 - 40 * 3 = 960, imageWidth 960 / 2 = 480, and imageHeight 480 *
            // 229 / 465 ≈ 236.
            int decorRes = Converter.dpiToPx(getContext(), getContext().getResources().getInteger(R.integer.dimen_height_title));
            int widthIamge = displaymetrics.widthPixels - decorRes;
            float itemWith = (float) widthIamge / (float) getContext().getResources().getInteger(R.integer.size_item_collection);
            float padding = (float) (displaymetrics.widthPixels - decorRes * getContext().getResources().getInteger(R.integer.size_item_padding_collection));
            float imageWidth = padding / (float) getContext().getResources().getInteger(R.integer.size_item_collection);
            float imageHeight = (imageWidth * 229) / 465;
            // The frame takes the item width but the image height, keeping the image area at a
            // 465:229 width-to-height ratio.
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) itemWith, (int) imageHeight);
            layout_item.setLayoutParams(param);

            // The title is narrowed to the image width by changing its current params object
            // directly.
            FrameLayout.LayoutParams itemTitle = (FrameLayout.LayoutParams) tvTitleCollection.getLayoutParams();
            itemTitle.width = (int) imageWidth;
        }
    }
}
