/*
 * Binds eleven views of an inflated search layout onto SearchFragment's package-visible fields and
 * releases them in unbind. The constructor must run on the UI thread. unbind nulls the target
 * reference first, so a second call throws IllegalStateException instead of clearing twice. Each
 * field is then set back to null, so the fragment no longer holds the views.
 */
package anim.dqh.tvw.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.HomeCategoryItem;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source. The typed lookups also throw if the
    // view has a different class.
    target.mySearch = Utils.findRequiredViewAsType(source, R.id.my_search, "field 'mySearch'", SearchView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.listRecommend = Utils.findRequiredViewAsType(source, R.id.list_recommend, "field 'listRecommend'", HomeCategoryNotRefresh.class);
    target.listSearchWord = Utils.findRequiredViewAsType(source, R.id.list_search_word, "field 'listSearchWord'", TagFlowLayout.class);
    target.listSearchItem = Utils.findRequiredViewAsType(source, R.id.list_search_item, "field 'listSearchItem'", HomeCategoryItem.class);
    // These three are bound as plain View through findRequiredView, so nothing is checked beyond
    // the view existing.
    target.view_space = Utils.findRequiredView(source, R.id.view_space, "field 'view_space'");
    target.view_search_relate = Utils.findRequiredView(source, R.id.view_search_relate, "field 'view_search_relate'");
    target.view_search_word = Utils.findRequiredView(source, R.id.view_search_word, "field 'view_search_word'");
    target.ivDeleteWord = Utils.findRequiredViewAsType(source, R.id.iv_delete_word, "field 'ivDeleteWord'", ImageView.class);
    target.layoutSearchWord = Utils.findRequiredViewAsType(source, R.id.layout_search_word, "field 'layoutSearchWord'", LinearLayout.class);
    // The field name differs from its id: recycleListSuggest is filled from list_suggest.
    target.recycleListSuggest = Utils.findRequiredViewAsType(source, R.id.list_suggest, "field 'recycleListSuggest'", FARecyclerview.class);
  }

  /**
   * A subclass overriding unbind must call this implementation so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySearch = null;
    target.tv_back = null;
    target.listRecommend = null;
    target.listSearchWord = null;
    target.listSearchItem = null;
    target.view_space = null;
    target.view_search_relate = null;
    target.view_search_word = null;
    target.ivDeleteWord = null;
    target.layoutSearchWord = null;
    target.recycleListSuggest = null;
  }
}
