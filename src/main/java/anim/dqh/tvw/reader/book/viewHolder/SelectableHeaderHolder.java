/*
 * Builds the view for one node of a selectable tree. It fills the node's text, tags the row with
 * the item's cfi value and hands every click to one shared listener. It hides the arrow on leaf
 * nodes and wires a checkbox whose changes mark the node and each direct child as selected. Call
 * setColorID before createNodeView, because the text color of a selected item is read there. If
 * colorID is still 0, setTextColor(0) makes the text fully transparent.
 */
package anim.dqh.tvw.reader.book.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.model.IconTreeItem;

import com.unnamed.b.atv.model.TreeNode;

public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItem> {
    private TextView tvValue;
    private CheckBox nodeSelector;
    private ImageView arrowView;
    private View root;
    private int colorID;

    /**
     * One listener serves every row this holder builds, so it tells rows apart by the root view's
     * tag.
     */
    private final View.OnClickListener mOnClick;

    public SelectableHeaderHolder(Context context, View.OnClickListener onClickListener) {
        super(context);
        mOnClick = onClickListener;
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_selectable_header, null, false);
        root = view.findViewById(R.id.root);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        if (value.selected)
            tvValue.setTextColor(getColor());
        tvValue.setText(value.text);

        // The shared click listener can get the entry's cfi back through view.getTag().
        root.setTag(value.cfi);

        root.setOnClickListener(mOnClick);

        arrowView = (ImageView) view.findViewById(R.id.arrow_icon);
        if (node.isLeaf()) {
            arrowView.setVisibility(View.GONE);
        }

        nodeSelector = (CheckBox) view.findViewById(R.id.node_selector);
        // The listener is set before the first setChecked below, so if the inflated box state
        // differs from the node's state, this callback runs once and passes the selection down to
        // the children.
        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
                // Only the direct children are passed here; selectNode on the tree view decides
                // what happens to each of them.
                for(TreeNode n : node.getChildren()) {
                    getTreeView().selectNode(n, isChecked);
                }
            }
        });
        nodeSelector.setChecked(node.isSelected());
        return view;
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        nodeSelector.setVisibility(editModeEnabled ? View.VISIBLE : View.GONE);
        // mNode comes from the base holder; this re-syncs the box with the node's state each time
        // edit mode changes.
        nodeSelector.setChecked(mNode.isSelected());
    }

    @Override
    public void toggle(boolean active) {
    }

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public int getColor() {
        return colorID;
    }
}
