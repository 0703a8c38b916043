/*
 * Connects the four views of HistoryPaymentOakFragment from the inflated layout and releases them
 * again under Butter Knife's Unbinder contract. Each view is looked up by id with
 * findRequiredViewAsType, which throws if fragment_history_payment_oak lacks that id or holds a
 * different view type there. Any change to the layout must therefore keep all four views with
 * their types.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class HistoryPaymentOakFragment_ViewBinding implements Unbinder {
    private HistoryPaymentOakFragment target;

    @UiThread
    public HistoryPaymentOakFragment_ViewBinding(HistoryPaymentOakFragment target, View source) {
        this.target = target;

        target.ivCloseFragment = Utils.findRequiredViewAsType(source, R.id.iv_close_fragment, "field 'ivCloseFragment'", ImageView.class);
        target.rvFilterTab = Utils.findRequiredViewAsType(source, R.id.rv_filter_tab, "field 'rvFilterTab'", FARecyclerview.class);
        target.pagerHistoryPayment = Utils.findRequiredViewAsType(source, R.id.pager_history_payment, "field 'pagerHistoryPayment'", ViewPager.class);
        target.tvNameHeader = Utils.findRequiredViewAsType(source, R.id.tv_name_header, "field 'tvNameHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryPaymentOakFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before clearing the fields makes a second unbind throw instead of
        // touching the fragment again.
        this.target = null;

        target.ivCloseFragment = null;
        target.rvFilterTab = null;
        target.pagerHistoryPayment = null;
        target.tvNameHeader = null;
    }
}
