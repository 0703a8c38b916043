/*
 * Binds the seven annotated view fields of PersonalUserGiftDetaiLFragment to views in an inflated
 * layout. The constructor looks each one up by id through Utils.findRequiredViewAsType, which
 * fails when a view is absent or of another type. unbind sets every field back to null and
 * releases the target, and it can succeed only once per instance.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.share.widget.ShareButton;

public class PersonalUserGiftDetaiLFragment_ViewBinding implements Unbinder {
  private PersonalUserGiftDetaiLFragment target;

  /**
   * Runs on the UI thread with source being the inflated root. Because btnShare and shareView are
   * looked up here, the fragment's share setup depends on the layout containing both ids.
   */
  @UiThread
  public PersonalUserGiftDetaiLFragment_ViewBinding(PersonalUserGiftDetaiLFragment target,
      View source) {
    this.target = target;

    target.tvTitleAchievement = Utils.findRequiredViewAsType(source, R.id.tv_title_achievement, "field 'tvTitleAchievement'", TextView.class);
    target.ivTitleAchievement = Utils.findRequiredViewAsType(source, R.id.iv_title_achievement, "field 'ivTitleAchievement'", ImageView.class);
    target.timeReader = Utils.findRequiredViewAsType(source, R.id.time_reader, "field 'timeReader'", TextView.class);
    target.numberPage = Utils.findRequiredViewAsType(source, R.id.number_page, "field 'numberPage'", TextView.class);
    target.descriptionReader = Utils.findRequiredViewAsType(source, R.id.description_reader, "field 'descriptionReader'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", ShareButton.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalUserGiftDetaiLFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; setUpShareButton checks shareView for that
    // case before posting.
    target.tvTitleAchievement = null;
    target.ivTitleAchievement = null;
    target.timeReader = null;
    target.numberPage = null;
    target.descriptionReader = null;
    target.btnShare = null;
    target.shareView = null;
  }
}
