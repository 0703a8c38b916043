/*
 * Fills one list row from a Notification: title, HTML-rendered content, thumbnail, a read/unread
 * background, formatted time and a selection checkbox. newHolder creates the row holder, whose
 * fields are filled by the matching view binding, and bindViewHolder then copies data into it. The
 * static MainActivity.isStatusDeleteNotifi flag switches the row between two modes. In delete
 * mode, taps and checkbox changes mark the item selected or unselected and post events. In normal
 * mode, a tap on an unread item marks it read and lowers the global unread counter, and every tap
 * posts OPEN_NOTIFICATION. The listeners reach the views through the holderItem field, which each
 * bind overwrites.
 */
package anim.dqh.tvw.viewHolder;

import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.MainActivity;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.Notification;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.widget.AutoResizeImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class NotificationViewHolder extends VegaBinderView<Notification> {
    private NotificationItemViewHolder holderItem;
    /**
     * These formats parse the server's updated_time text and produce the text shown in the row.
     * Both use Locale.US, so digits and layout do not depend on the device language.
     */
    private SimpleDateFormat DATE_SERVER_FORMAT = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
    private SimpleDateFormat DATE_PRINT_FORMAT = new SimpleDateFormat("hh:mm - dd/MM/yyyy", Locale.US);

    public NotificationViewHolder(Notification data) {
        super(data);
    }
    
    @Override
    public BinderViewHolder newHolder(View v) {
        return new NotificationItemViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        // The cast throws ClassCastException if the adapter passes a holder of another view type.
        // The null check only covers a null holder.
        holderItem = (NotificationItemViewHolder) holder;
        if (holderItem == null) {
            return;
        }
        if (data == null) {
            return;
        }
        // An empty title or content skips setText, so the view keeps whatever text it already had.
        if (!StringUtil.isEmpty(data.getTitle())) {
            holderItem.tvTitleNotifi.setText(data.getTitle().trim());
        }
        if (!StringUtil.isEmpty(data.getContent())) {
            // Content is treated as HTML markup and shown as styled text.
            holderItem.tvDescription.setText(Html.fromHtml(data.getContent().trim()));
        }
        // With an image URL, the normal background is set before loading and is switched to the
        // default background only if loading fails. Without a URL, a built-in icon and the default
        // background are used.
        if (!StringUtil.isEmpty(data.getUrl_img())) {
            holderItem.ivThumbNotifi.setBackgroundResource(R.drawable.background_image_notifi);
            holderItem.ivThumbNotifi.callback(new FAImageView.Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    holderItem.ivThumbNotifi.setBackgroundResource(R.drawable.background_image_notifi);
                }

                @Override
                public void onError() {
                    holderItem.ivThumbNotifi.setBackgroundResource(R.drawable.background_image_notifi_default);
                }
            }).loadImage(data.getUrl_img());
        } else {
            holderItem.ivThumbNotifi.setImageResource(R.drawable.ic_waka_notifi);
            holderItem.ivThumbNotifi.setBackgroundResource(R.drawable.background_image_notifi_default);
        }

        if (data.getStatus() == 1) {
            // Status 1 gets the color_view_space background. The click handler below treats status
            // 1 as unread and sets it to 0.
            holderItem.layoutItem.setBackgroundColor(holderItem.getContext().getResources().getColor(R.color.color_view_space));
        } else {
            holderItem.layoutItem.setBackgroundColor(holderItem.getContext().getResources().getColor(R.color.white));
        }
        // A ParseException is only printed, so the time view keeps its previous text.
        try {
            Date d = DATE_SERVER_FORMAT.parse(data.getUpdated_time());
            holderItem.tvTimeNotifi.setText(DATE_PRINT_FORMAT.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (MainActivity.isStatusDeleteNotifi) {
            holderItem.checkNotifi.setVisibility(View.VISIBLE);
        } else {
            holderItem.checkNotifi.setVisibility(View.GONE);
        }
        // The checked state is restored from data.isSelected() before this bind attaches its own
        // checkbox listener.
        if (data.isSelected()) {
            holderItem.checkNotifi.setChecked(true);
        } else {
            holderItem.checkNotifi.setChecked(false);
        }
        // Changes made outside delete mode are ignored. In delete mode, the model's selected flag
        // follows the checkbox, and an event carrying the item is posted.
        holderItem.checkNotifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (MainActivity.isStatusDeleteNotifi) {
                    if (b) {
                        data.setSelected(true);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_NOTIFI, data));
                    } else {
                        data.setSelected(false);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_NOTIFI, data));
                    }
                }
            }
        });
        // Marks the holder as not recyclable, so RecyclerView does not reuse these views for
        // another position.
        holderItem.setIsRecyclable(false);
        // In delete mode, a tap only toggles the checkbox, which runs the checkbox listener above.
        // Otherwise, an item with status 1 is set to 0, WakaAplication.numberNotifi drops by one,
        // two events are posted and the adapter redraws. Example: with a count of 5, tapping an
        // unread item gives 4, and tapping it again leaves 4. OPEN_NOTIFICATION is posted on every
        // normal-mode tap.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.isStatusDeleteNotifi) {
                    if (holderItem.checkNotifi.isChecked()) {
                        holderItem.checkNotifi.setChecked(false);
                    } else {
                        holderItem.checkNotifi.setChecked(true);
                    }
                } else {
                    if (data.getStatus() == 1) {
                        data.setStatus(0);
                        WakaAplication.numberNotifi = WakaAplication.numberNotifi - 1;
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.READ_NOTIFICATION));
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.CHANGE_STATUS_NOTIFICATION, data));
                        if (getAdapter() != null) {
                            String ss = getAdapter().getItemCount() + "";
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.OPEN_NOTIFICATION, data));

                }
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // Row layout for this item type. Its ids must match the ones looked up by the view
        // binding.
        return R.layout.item_notification_personal;
    }

    /**
     * The annotated fields are package-private, which lets the binding class in this package
     * assign them directly.
     */
    public class NotificationItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb_notifi)
        AutoResizeImageView ivThumbNotifi;
        @BindView(R.id.tv_title_notifi)
        TextView tvTitleNotifi;
        @BindView(R.id.tv_title_topic)
        TextView tvDescription;
        @BindView(R.id.tv_time_notifi)
        TextView tvTimeNotifi;
        @BindView(R.id.check_delete_notifi)
        CheckBox checkNotifi;
        @BindView(R.id.layout_notifi)
        LinearLayout layoutNotifi;
        @BindView(R.id.layout_item)
        LinearLayout layoutItem;

        public NotificationItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
