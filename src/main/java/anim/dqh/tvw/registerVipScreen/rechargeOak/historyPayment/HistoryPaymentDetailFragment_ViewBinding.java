/*
 * Binds the single list view of HistoryPaymentDetailFragment and releases it again. Both layouts
 * that the fragment can choose must contain rv_listPayment as an FARecyclerview, because
 * findRequiredViewAsType throws otherwise.
 */
package anim.dqh.tvw.registerVipScreen.rechargeOak.historyPayment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

public class HistoryPaymentDetailFragment_ViewBinding implements Unbinder {
    private HistoryPaymentDetailFragment target;

    @UiThread
    public HistoryPaymentDetailFragment_ViewBinding(HistoryPaymentDetailFragment target, View source) {
        this.target = target;

        target.rvListPayment = Utils.findRequiredViewAsType(source, R.id.rv_listPayment, "field 'rvListPayment'", FARecyclerview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryPaymentDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes any second unbind throw.
        this.target = null;

        target.rvListPayment = null;
    }
}
