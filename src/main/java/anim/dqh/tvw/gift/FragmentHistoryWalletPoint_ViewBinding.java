/*
 * Fills FragmentHistoryWalletPoint's recycler view and empty-title field from its layout root, and
 * nulls them on unbind, following butterknife's Unbinder contract.
 */
package anim.dqh.tvw.gift;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.WakaRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentHistoryWalletPoint_ViewBinding implements Unbinder {
  private FragmentHistoryWalletPoint target;

  @UiThread
  public FragmentHistoryWalletPoint_ViewBinding(FragmentHistoryWalletPoint target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or of another type, and names the quoted
    // field in its error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_history_wallet_point, "field 'recyclerView'", WakaRecyclerView.class);
    target.tv_empty_title = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tv_empty_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHistoryWalletPoint target = this.target;
    // Unbinding twice throws; target is cleared first so the fragment is no longer referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_empty_title = null;
  }
}
