/*
 * Connects a PersonalTargetedDetailFragment to its inflated layout by looking up eight views in a
 * root view and storing them in the fragment's fields. unbind later clears those fields. The
 * constructor has to run on the UI thread after inflation, and each binding can be unbound only
 * once.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.facebook.share.widget.ShareButton;

public class PersonalTargetedDetailFragment_ViewBinding implements Unbinder {
  /**
   * This field holds the fragment only until unbind; once it is null, the binding is spent.
   */
  private PersonalTargetedDetailFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from source or the view
   * has the wrong type, so the layout must contain all eight ids.
   */
  @UiThread
  public PersonalTargetedDetailFragment_ViewBinding(PersonalTargetedDetailFragment target,
      View source) {
    this.target = target;

    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", LinearLayout.class);
    target.tvTitleAchievement = Utils.findRequiredViewAsType(source, R.id.tv_title_achievement, "field 'tvTitleAchievement'", TextView.class);
    target.tvTimeReader = Utils.findRequiredViewAsType(source, R.id.tv_time_reader, "field 'tvTimeReader'", TextView.class);
    target.tvNumberPage = Utils.findRequiredViewAsType(source, R.id.tv_number_page, "field 'tvNumberPage'", TextView.class);
    target.tvDescriptionReader = Utils.findRequiredViewAsType(source, R.id.tv_description_reader, "field 'tvDescriptionReader'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share_read_max, "field 'btnShare'", ShareButton.class);
    target.ivThumbAchievement = Utils.findRequiredViewAsType(source, R.id.iv_thumb_achievement, "field 'ivThumbAchievement'", FAImageView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalTargetedDetailFragment target = this.target;
    // A second unbind call ends up here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareView = null;
    target.tvTitleAchievement = null;
    target.tvTimeReader = null;
    target.tvNumberPage = null;
    target.tvDescriptionReader = null;
    target.btnShare = null;
    target.ivThumbAchievement = null;
    target.mainContent = null;
  }
}
