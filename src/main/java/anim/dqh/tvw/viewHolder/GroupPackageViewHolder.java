/*
 * Shows one GroupPackage as a three-column grid of Package items inside a single row from
 * item_group_package. Each bind builds a fresh FaAdapter over the group's package list and
 * preselects the package labelled "phổ biến" when no other package is selected. It also installs a
 * click handler that leaves exactly one package selected. Selection lives in the Package objects
 * themselves, so it survives rebinding, and changes are announced through EventBus NotifyEvent
 * posts.
 */
package anim.dqh.tvw.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.GroupPackage;
import anim.dqh.tvw.model.Package;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupPackageViewHolder extends VegaBinderView<GroupPackage> {
	private GroupPackageItemViewHolder holderItem;
	public GroupPackageViewHolder(GroupPackage t) {
		super(t);
	}


	@Override
	public void bindViewHolder(BinderViewHolder holder, final int position) {
		this.holderItem = (GroupPackageItemViewHolder) holder;
		if (holderItem != null && data != null){
            // A new three-span GridLayoutManager is attached on every bind, replacing any previous
            // one.
            holderItem.recyclePackage.setLayoutManager(new GridLayoutManager(holderItem.getContext(), 3));
            // On tablets both spacers are hidden. On phones the end padding shows and the divider
            // is hidden only for the last adapter position: with 4 rows, position 3 hides it and
            // the other positions leave it unchanged.
            if (WakaAplication.isTablet){
                holderItem.viewLine.setVisibility(View.GONE);
                holderItem.viewPaddingEnd.setVisibility(View.GONE);
            }else {
                holderItem.viewPaddingEnd.setVisibility(View.VISIBLE);
                if (position == getAdapter().getItemCount() -1){
                    holderItem.viewLine.setVisibility(View.GONE);
                }
            }
            final List<Package> packageList = data.getList();

            final FaAdapter adapter = new FaAdapter();
            adapter.addAllDataObject(packageList,true);
            holderItem.recyclePackage.setAdapter(adapter);

            // Every package labelled "phổ biến" (case-insensitive) is preselected and announced,
            // unless another package is already selected. This runs on each bind, so rebinding
            // posts the event again while the popular package stays selected.
            boolean otherSelected = false;
            // This first pass only records whether some package without the popular label is
            // already selected; the second pass needs it to be complete.
            for (Package pk : packageList) {
                if (pk.isSelected() && !"phổ biến".equalsIgnoreCase(pk.getLabel())){
                    otherSelected = true;
                }
            }
            for (Package pk : packageList) {
                if (!StringUtil.isEmpty(pk.getLabel())){
                    if (!otherSelected && "phổ biến".equalsIgnoreCase(pk.getLabel())){
                        pk.setSelected(true);
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.AUTO_FOCUS_PACKAGE_POPULAR, pk));
                    }
                }
            }

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // pos indexes packageList directly, which relies on the adapter holding the
                    // list in the same order.
                    final Package pk = packageList.get(pos);
                    // Tapping the already selected package does nothing. Otherwise, say A is
                    // selected and B is tapped: A is cleared, B is set, the grid is redrawn and
                    // one CHECK_SHOW_BUY_PACKAGE event is posted for B.
                    if (!pk.isSelected()){
                        for (Package pk0 : packageList) {
                            if (pk0.isSelected()){
                                pk0.setSelected(false);
                            }
                        }
                        pk.setSelected(true);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.CHECK_SHOW_BUY_PACKAGE, pk));
                    }
                }
            });
		}
	}

	@Override
	public BinderViewHolder newHolder(View v) {

		return new GroupPackageItemViewHolder(v);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_group_package;
	}

	public class GroupPackageItemViewHolder extends VegaViewHolder{

		@BindView(R.id.recycle_package) RecyclerView recyclePackage;
        @BindView(R.id.viewLine) View viewLine;
        @BindView(R.id.viewPaddingEnd) View viewPaddingEnd;
		public GroupPackageItemViewHolder(View itemView) {
			super(itemView);
		}
	}
}
