/*
 * Shows the app version, the device id and the stored push registration id in a dialog, and wires
 * its taps. Tapping the push id row copies that id to the clipboard. The ivMinistry image opens a
 * fixed page through TaskAction.gotoLink and then closes the dialog, and the close icon only
 * dismisses. All shown values are read once in initView, after the views are looked up in root.
 */
package anim.dqh.tvw.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import anim.dqh.tvw.R;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.FcmSharePreferenceUtil;
import anim.dqh.tvw.utils.StringUtil;

import com.vn.fa.base.util.DeviceUtil;

import me.drakeet.support.toast.ToastCompat;

public class PopupInfoApp extends DialogFragmentBase {

    private static final String TAG = PopupInfoApp.class.getSimpleName();

    private ImageView ivClose;
    private LinearLayout layoutVersion;
    private LinearLayout layoutDeviceId;
    private LinearLayout layoutPushId;
    private TextView tvVersionApp;
    private TextView tvDeviceId;
    private TextView tvPushId;
    private ImageView ivMinistry;

    public PopupInfoApp() {
        setStyle(1, 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivClose = (ImageView) this.root.findViewById(R.id.iv_close);
        layoutVersion = (LinearLayout) this.root.findViewById(R.id.layout_version_app);
        layoutDeviceId = (LinearLayout) this.root.findViewById(R.id.layout_device_id);
        layoutPushId = (LinearLayout) this.root.findViewById(R.id.layout_push_id);
        tvVersionApp = (TextView) this.root.findViewById(R.id.tv_name_version);
        tvDeviceId = (TextView) this.root.findViewById(R.id.tv_device_id);
        tvPushId = (TextView) this.root.findViewById(R.id.tv_push_id);
        ivMinistry = (ImageView) this.root.findViewById(R.id.iv_ministry);

        // Read once here and captured by the row's click listener, so a tap copies the id as it
        // was when the view was built, not any later value.
        final String identificationNoti = FcmSharePreferenceUtil.getRegistrationId(getActivity());
        tvPushId.setText(identificationNoti);
        layoutPushId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops when the fragment is no longer attached, since getActivity is needed for
                // the clipboard service, or when there is no id to copy.
                if (getActivity() == null || identificationNoti.isEmpty()) return;
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.label_push_id), identificationNoti);
                clipboard.setPrimaryClip(clip);
                // The clipboard is set on every API level; the confirmation toast is shown only
                // above level 19, that is from level 20 on.
                if(Build.VERSION.SDK_INT > 19) {
                    ToastCompat.makeText(getContext(), "Đã sao chép",Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvVersionApp.setText(StringUtil.getVesionApp(getActivity()));
        tvDeviceId.setText(DeviceUtil.getDeviceId(getActivity()));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivMinistry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is fixed in code; the dialog closes right after handing it to
                // TaskAction.gotoLink.
                TaskAction.gotoLink(getActivity(),"http://online.gov.vn/Home/AppDetails/998");
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_info_app;
    }
}
