/*
 * Shows one category group with a round thumbnail, its name with a book count, and a tag row for
 * its subcategories. Tapping the title row opens the type detail screen with an "all" category.
 * Tapping a tag opens the same screen with that subcategory. Both paths log analytics events and
 * pass the group in the bundle. The bound holder is kept in holderItem, which initKeyFilter and
 * the listeners use.
 */
package anim.dqh.tvw.viewHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.acornsScreen.typeScreen.TypeDetailFragmentOak;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.GroupListType;
import anim.dqh.tvw.utils.NavUtils;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.base.holder.VegaBinderView;
import com.vn.fa.base.holder.VegaViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

public class GroupTypeListViewHolder extends VegaBinderView<GroupListType> {
    private GroupListTypeItemViewHolder holderItem;

    public GroupTypeListViewHolder(GroupListType data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        holderItem = (GroupListTypeItemViewHolder) holder;
        if (holderItem != null && data != null) {
            holderItem.ivThumb.placeholder(R.drawable.ic_type_for_male).error(R.drawable.ic_type_for_male)
                    .loadImage(data.getThumb());
            // The book total is formatted with no decimal part and shown in parentheses after the
            // name.
            holderItem.tvName.setText(data.getName() + " (" + StringUtil.doubleToStringNoDecimal(data.getTotal_book()) + ")");
            // initKeyFilter reads holderItem, so holderItem must be assigned above before this
            // call.
            initKeyFilter(data.getData());
            holderItem.layoutTitleFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    GaUtils.getInstant(holderItem.getContext())
                            .sendEvent("Danh mục thể loại_HS", "Click thể loại",
                                    data.getName());
                    Bundle bundle = new Bundle();
                    // This Category is built in code to stand for all subcategories. It is passed
                    // under the same key that a tag tap uses for a real subcategory.
                    Category currentCategory = new Category(0, "Tất cả", "Tất cả", 0, null);
                    bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, currentCategory);
                    bundle.putSerializable("bundle group type", (Serializable) data);
                    TypeDetailFragmentOak typeDetailFragmentOak = new TypeDetailFragmentOak();
                    NavUtils.showDetailFragment(holderItem.getContext(), typeDetailFragmentOak, bundle);
                }
            });
        }
    }

    /**
     * A new TagAdapter and click listener are installed on each bind, so a reused holder shows the
     * subcategories of the group it was bound to last.
     */
    private void initKeyFilter(final List<Category> allCategory) {
        final LayoutInflater mInflater = LayoutInflater.from(holderItem.getContext());
        holderItem.listFilter.setAdapter(new TagAdapter<Category>(allCategory) {
            @Override
            public View getView(FlowLayout parent, int position, Category category) {
                // Each tag view is inflated with the flow layout as parent but not attached, and
                // the flow layout adds it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_text_filter_type_oak, holderItem.listFilter, false);
                tv.setText(category.getName());
                return tv;
            }
        });

        holderItem.listFilter.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Analytics calls are wrapped so that a failure, or an index the list lacks, is
                // printed and does not stop navigation. The bundle lookup below is not wrapped.
                try {
                    GaUtils.getInstant(holderItem.getContext())
                            .sendEvent("Danh mục thể loại_HS", "Click thể loại",
                                    data.getData().get(position).getName());
                    FirebaseAnalyticsLogEvent.newInstance(holderItem.getContext())
                            .sendChonTheLoai(data.getData().get(position).getName(), "from Catalogue List");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                // The tapped position indexes the group's subcategory list, the same list the
                // adapter was built from.
                bundle.putSerializable(Const.BUNDLE_CATEGORY_INTENT, (Serializable) data.getData().get(position));
                bundle.putSerializable("bundle group type", (Serializable) data);
                TypeDetailFragmentOak typeDetailFragmentOak = new TypeDetailFragmentOak();
                NavUtils.showDetailFragment(holderItem.getContext(), typeDetailFragmentOak, bundle);
                // Returning true tells TagFlowLayout that the tap was handled.
                return true;
            }
        });
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new GroupListTypeItemViewHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_type_group_book_aok;
    }

    public class GroupListTypeItemViewHolder extends VegaViewHolder {
        @BindView(R.id.iv_thumb)
        FAImageView ivThumb;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.layout_title_full)
        LinearLayout layoutTitleFull;
        @BindView(R.id.list_filter)
        TagFlowLayout listFilter;

        public GroupListTypeItemViewHolder(View view) {
            super(view);
            // The thumbnail is made circular once when the holder is created, and later binds keep
            // that shape.
            ivThumb.circle(true);
        }
    }
}
