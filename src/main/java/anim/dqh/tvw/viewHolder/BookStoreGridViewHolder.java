/*
 * Shows a BookStore as a grid cell with a thumbnail, a title with its item count, and an HTML
 * description. A tap leads to one of three destinations depending on the store type. The holder
 * constructor sizes the cell, card and text widths from the screen width and integer resources, so
 * the cells divide the row evenly. bindViewHolder fills the views and attaches the click handler.
 * For type 2 the handler calls showPopupInfo, which builds a dialog with the HTML description and
 * a link that opens a web page.
 */
package anim.dqh.tvw.viewHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.bookStoreScreen.detailScreen.BookStoreDetailFragment;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.model.BookStore;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.NavUtils;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.io.Serializable;

public class BookStoreGridViewHolder extends VegaBinderView<BookStore> {

    /**
     * Each bind replaces this holder. The click handler reads the field when the click happens.
     */
    private BookStoreItemGridViewHolder holderItem;

    public BookStoreGridViewHolder(BookStore data) {
        super(data);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, int position) {
        holderItem = (BookStoreItemGridViewHolder) holder;
        if(holderItem != null && data != null){
            holderItem.ivBookstoreThumb.placeholder(R.drawable.ic_waka_default_collection).
                    error(R.drawable.ic_waka_default_collection).
                    loadImage(data.getImage_url());

            // The title is followed by the item count in parentheses and a fixed word.
            holderItem.tvNameBookstore.setText(data.getTitle() + " (" + data.getNum_items() + " sách)");
            // A null description becomes an empty string before Html.fromHtml, so the view is
            // cleared and no stale text is left.
            holderItem.tvDescription.setText(Html.fromHtml(data.getOther_description() != null ?  data.getOther_description() : ""));

            holderItem.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens the store detail fragment, type 1 opens the collection
                    // activity, and type 2 shows the info popup. Any other value does nothing.
                    if(data.getType_store() == 0){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book store intent", (Serializable) data);
                        NavUtils.showDetailFragment(holderItem.getContext(), new BookStoreDetailFragment(), bundle);
                    }else if(data.getType_store() == 1){
                        Bundle bundle = new Bundle();
                        // The collection screen receives the store id as its collection id, 0
                        // under the "xbol" key, and the booklinked flag set to true.
                        bundle.putInt("bundle collection id",data.getId());
                        bundle.putInt("bundle collection xbol",0);
                        bundle.putBoolean("bundle booklinked",true);

                        Intent intent = new Intent(holderItem.getContext(),CollectionDetailActivity.class);
                        intent.putExtras(bundle);
                        holderItem.getContext().startActivity(intent);
                        ((BaseActivity)holderItem.getContext()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }else if(data.getType_store() == 2){
                        showPopupInfo(holderItem.getContext(),data);
                    }


                }
            });
        }
    }

    /**
     * Builds and shows a dialog with no title bar. Its message comes from the store's description
     * field, not from the other_description field that the cell shows.
     */
    private void showPopupInfo(final Context context, final BookStore data) {
        final Dialog dialogConfirm = new Dialog(context);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_bookstore_info);
        // The window animation is set before show, so it applies when the dialog opens.
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvMoreInfo = (TextView) dialogConfirm.findViewById(R.id.tv_more_info);

        tvMessage.setText(Html.fromHtml(data.getDescription() != null ? data.getDescription() : ""));

        tvMoreInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed before the browser intent is sent, so it is closed even
                // if starting the activity fails.
                dialogConfirm.dismiss();
                // An ACTION_VIEW intent throws if no app can handle it. The exception is caught
                // and printed, so a tap does not crash the app.
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookstore.example/policy-android-app"));
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialogConfirm.show();
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new BookStoreItemGridViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_bookstore_grid;
    }

    public class BookStoreItemGridViewHolder extends VegaViewHolder {

        @BindView(R.id.tv_name_bookstore)TextView tvNameBookstore;
        @BindView(R.id.tv_title_topic)TextView tvDescription;
        @BindView(R.id.iv_bookstore_thumb)FAImageView ivBookstoreThumb;
        @BindView(R.id.cardView) CardView cardView;
        @BindView(R.id.layout_item) View layout_item;

        public BookStoreItemGridViewHolder(View view) {
            super(view);
            DisplayMetrics metrics = new DisplayMetrics();
            ((BaseActivity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The margin comes from an integer resource interpreted as dp and converted to pixels.
            int mMarginLeft = Converter.dpiToPx(getContext(),getContext().getResources().getInteger(R.integer.dimen_height_title));
            int mWidthPixels = metrics.widthPixels;
            float size_item = (float) (mWidthPixels - mMarginLeft) / getContext().getResources().getInteger(R.integer.size_item_collection);
            // With width 1080, margin 48, column count 2 and padding factor 3, the item width is
            // (1080-48)/2 = 516. The card width is (1080-144)/2 = 468, and the card height is
            // 468*62/109 = 266.
            float size_card_view = (float) (mWidthPixels - mMarginLeft * getContext().getResources().getInteger(R.integer.size_item_padding_collection)) / getContext().getResources().getInteger(R.integer.size_item_collection);

            // This cast requires the item view to be laid out by a GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams_item = (GridLayoutManager.LayoutParams)layout_item.getLayoutParams();
            layoutParams_item.width = (int) size_item;

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = (int) size_card_view;
            layoutParams.height = (int) (size_card_view * 62 /109);

            // Both text views get the card's width so they line up with the card above them.
            ConstraintLayout.LayoutParams layoutParams_name = (ConstraintLayout.LayoutParams) tvNameBookstore.getLayoutParams();
            layoutParams_name.width = (int) size_card_view;

            ConstraintLayout.LayoutParams layoutParams_des = (ConstraintLayout.LayoutParams) tvDescription.getLayoutParams();
            layoutParams_des.width = (int) size_card_view;
        }
    }
}
