/*
 * Binds the eight view fields of BookShelfNewFragment to views in its layout: the tab strip, the
 * pager, the query result list, the suggestion and store search layouts, two text views and the
 * parent frame. Each lookup uses findRequiredViewAsType, so a missing id or a view of another type
 * fails here at binding time, not later as a null field. unbind releases every field and the
 * target so the fragment keeps no views after its layout is gone.
 */
package anim.dqh.tvw.bookShelfScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vn.fa.base.widget.FARecyclerview;

public class BookShelfNewFragment_ViewBinding implements Unbinder {
  private BookShelfNewFragment target;

  @UiThread
  public BookShelfNewFragment_ViewBinding(BookShelfNewFragment target, View source) {
    this.target = target;

    target.tabBookshelf = Utils.findRequiredViewAsType(source, R.id.tab_bookshelf, "field 'tabBookshelf'", TabLayout.class);
    target.viewpagerBookshelf = Utils.findRequiredViewAsType(source, R.id.viewpager_bookshelf, "field 'viewpagerBookshelf'", ViewPager.class);
    target.recycleBookShelfQuerry = Utils.findRequiredViewAsType(source, R.id.recycle_bookshelf_query, "field 'recycleBookShelfQuerry'", FARecyclerview.class);
    target.layoutSearchSuggest = Utils.findRequiredViewAsType(source, R.id.layout_search_suggest, "field 'layoutSearchSuggest'", RelativeLayout.class);
    target.tvNumberSuggest = Utils.findRequiredViewAsType(source, R.id.tv_number_suggest, "field 'tvNumberSuggest'", TextView.class);
    target.tvLabelSuggest = Utils.findRequiredViewAsType(source, R.id.tv_label_suggest_search, "field 'tvLabelSuggest'", TextView.class);
    target.layoutSearchStore = Utils.findRequiredViewAsType(source, R.id.layout_search_store, "field 'layoutSearchStore'", LinearLayout.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfNewFragment target = this.target;
    // Target is cleared on the first unbind, so this guard turns a second call into an
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBookshelf = null;
    target.viewpagerBookshelf = null;
    target.recycleBookShelfQuerry = null;
    target.layoutSearchSuggest = null;
    target.tvNumberSuggest = null;
    target.tvLabelSuggest = null;
    target.layoutSearchStore = null;
    target.layoutParent = null;
  }
}
