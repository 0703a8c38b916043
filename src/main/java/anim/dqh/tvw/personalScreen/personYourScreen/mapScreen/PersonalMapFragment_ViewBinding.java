/*
 * Binds the tab layout and pager of the map fragment by resource id and sets both fields back to
 * null on unbind.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.mapScreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

/**
 * The constructor requires both views under source with the right classes; otherwise ButterKnife
 * throws, naming the field.
 */
public class PersonalMapFragment_ViewBinding implements Unbinder {
  private PersonalMapFragment target;

  @UiThread
  public PersonalMapFragment_ViewBinding(PersonalMapFragment target, View source) {
    this.target = target;

    target.tabPersional = Utils.findRequiredViewAsType(source, R.id.tab_persional, "field 'tabPersional'", TabLayout.class);
    target.pagerPersional = Utils.findRequiredViewAsType(source, R.id.pager_persional, "field 'pagerPersional'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMapFragment target = this.target;
    // unbind runs once: the target is dropped here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPersional = null;
    target.pagerPersional = null;
  }
}
