/*
 * Renders one logged-in device in a selectable list and reports selection changes through the
 * default EventBus. bindViewHolder fills in the name, a relative last-login time and an OS logo,
 * then restores the checkbox from the selected flag kept on this binder object. Tapping the row or
 * the checkbox flips the box, and the checkbox listener stores the new state and posts
 * SELECTED_DEVICE or UNSELECTED_DEVICE with the device model.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.DeviceObj;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance per device model; selection lives here rather than in the holder, because holders
 * are reused for other rows.
 */
public class DeviceLoginViewHolder extends VegaBinderView<DeviceObj> {
    private DeviceItemViewHolder holderItem;
    /**
     * Checked state for this device; it starts false and is updated only by the checkbox listener.
     */
    private boolean selected;

    public DeviceLoginViewHolder(DeviceObj data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (DeviceItemViewHolder) holder;
        if (holderItem == null || data == null) {
            return;
        }
        holderItem.tvNameDevice.setText(data.getDevice_name());
        // The time text is set only when a last-login value exists; the string is parsed to
        // milliseconds and then shown as elapsed time.
        if (!StringUtil.isEmpty(data.getLast_login_time())) {
            String str = StringUtil.getTimeAgo(StringUtil.getDateInMillis(data.getLast_login_time()));
            holderItem.tvTimeLogin.setText(str);
        }
        // getOs must not be null; "android" and "ios" match without case, and any other value
        // falls back to the PC logo.
        if (data.getOs().equalsIgnoreCase("android")) {
            holderItem.ivThumbDevice.setImageResource(R.drawable.ic_logo_android);
        } else if (data.getOs().equalsIgnoreCase("ios")) {
            holderItem.ivThumbDevice.setImageResource(R.drawable.ic_logo_ios);
        } else {
            holderItem.ivThumbDevice.setImageResource(R.drawable.ic_logo_pc);
        }

        // Restore this device's own checked state without posting an event.
        holderItem.checkDevice.setOnCheckedChangeListener(null);
        // Runs while the listener is detached, so a reused holder that was checked for another
        // device cannot post an unselect event for this one.
        holderItem.checkDevice.setChecked(selected);

        // Attached after the state is restored so that only user-driven changes reach subscribers.
        holderItem.checkDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored before posting so that a rebind during event handling sees the new state.
                selected = b;
                if (b) {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SELECTED_DEVICE, (Object) data));
                } else {
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.UNSELECTED_DEVICE, (Object) data));
                }
            }
        });

        // A row tap only toggles the checkbox; the event is posted by the checkbox listener it
        // triggers, so there is never a second post.
        holderItem.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holderItem.checkDevice.isChecked()) {
                    holderItem.checkDevice.setChecked(false);
                } else {
                    holderItem.checkDevice.setChecked(true);
                }
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View parent) {
        return new DeviceItemViewHolder(parent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_device_prevent;
    }

    public class DeviceItemViewHolder extends VegaViewHolder {
        @BindView(R.id.check_device)
        CheckBox checkDevice;
        @BindView(R.id.iv_thumb_device)
        ImageView ivThumbDevice;
        @BindView(R.id.tv_name_device)
        TextView tvNameDevice;
        @BindView(R.id.tv_time_login)
        TextView tvTimeLogin;

        public DeviceItemViewHolder(View view) {
            super(view);
        }
    }
}
