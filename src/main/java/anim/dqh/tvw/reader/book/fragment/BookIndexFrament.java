/*
 * Shows a book's table of contents as an expandable tree and sends the reader to an entry when it
 * is tapped. fillFolder turns the NavPoint chain stored by setObject into TreeNodes. Each node is
 * marked current when its src matches the href from the arguments. The tree is placed in the
 * container and fully expanded. An UPDATE_READER_INDEX event rebuilds the tree from the stored
 * NavPoint, with the event's message as the new current href.
 */
package anim.dqh.tvw.reader.book.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.model.IconTreeItem;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.book.BookReaderScreen;
import anim.dqh.tvw.reader.book.viewHolder.SelectableHeaderHolder;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import vn.com.mimenix.reader.epub.nav.NavPoint;

public class BookIndexFrament extends BaseFragment {
    private AndroidTreeView tView;
    private ViewGroup containerView;
    /**
     * Head of the navigation chain, read by initView; if it is still null when the view is built,
     * the tree is simply empty.
     */
    private NavPoint navPoint;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        containerView = (ViewGroup) root.findViewById(R.id.container);
        initContenIndex(navPoint, getcurrentHref());
    }

    private void initContenIndex(NavPoint navPoint, String currentHref) {
        TreeNode root = TreeNode.root();
        fillFolder(root, navPoint, currentHref);
        tView = new AndroidTreeView(getActivity(), root);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        containerView.addView(tView.getView());
        tView.expandAll();

    }

    /**
     * Requires the fragment to have arguments; a missing key falls back to the empty default.
     */
    private String getcurrentHref() {
        return getArguments().getString("bundle current chapter", "");
    }

    /**
     * Adds navPoint and each following sibling as children of root, in order, and recurses into
     * each entry's first child so the nesting mirrors the NavPoint tree; e.g. A (children A1, A2)
     * then B gives root→A,B and A→A1,A2.
     */
    private void fillFolder(TreeNode root, NavPoint navPoint, String currentHref) {
        while (navPoint != null) {
            // An entry is flagged current by a case-insensitive match of its src with currentHref.
            final TreeNode temp = new TreeNode(new IconTreeItem(navPoint.getLabel(), navPoint.getSrc(), navPoint.getSrc().equalsIgnoreCase(currentHref)));
            SelectableHeaderHolder selectableHeaderHolder = new SelectableHeaderHolder(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The href is read from the clicked view's tag, and the host activity must be
                    // a BookReaderScreen or the cast fails.
                    String current = (String) v.getTag();
                    BookReaderScreen bookReaderScreen = (BookReaderScreen) getActivity();
                    bookReaderScreen.gotoHref(current);
                }
            });
            selectableHeaderHolder.setColorID(getResources().getColor(R.color.base_color));
            temp.setViewHolder(selectableHeaderHolder);
            root.addChildren(temp);
            fillFolder(temp,navPoint.getFirstChild(),currentHref);
            navPoint = navPoint.getNextSibling();
        }
    }

    /**
     * Discards the old tree view and builds a new one, so containerView must already exist from
     * initView. A stored NavPoint is kept and mNavPoint is taken only when none is stored, which
     * lets handleEvent pass null.
     */
    public void updateObject(NavPoint mNavPoint,String currentHref) {
        if (navPoint==null)navPoint = mNavPoint;
        TreeNode root = TreeNode.root();
        fillFolder(root, navPoint, currentHref);
        tView = new AndroidTreeView(getActivity(), root);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        containerView.removeAllViews();
        containerView.addView(tView.getView());
        tView.expandAll();
    }


    public BookIndexFrament setObject(NavPoint mNavPoint) {
        this.navPoint = mNavPoint;
        return this;
    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.UPDATE_READER_INDEX) {
                updateObject(null,notifyEvent.getMessage());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reader_index;
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }
}
