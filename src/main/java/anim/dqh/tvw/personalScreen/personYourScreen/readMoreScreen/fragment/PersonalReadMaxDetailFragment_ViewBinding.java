/*
 * ButterKnife binding for PersonalReadMaxDetailFragment: the constructor looks up seven views in
 * source, including a Facebook ShareButton, and writes them into the fragment's fields. unbind
 * nulls each field and may run only once.
 */
package anim.dqh.tvw.personalScreen.personYourScreen.readMoreScreen.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.LinearLayout;
import android.widget.TextView;
import anim.dqh.tvw.R;
import com.facebook.share.widget.ShareButton;

public class PersonalReadMaxDetailFragment_ViewBinding implements Unbinder {
  private PersonalReadMaxDetailFragment target;

  @UiThread
  public PersonalReadMaxDetailFragment_ViewBinding(PersonalReadMaxDetailFragment target, View source) {
    this.target = target;

    target.tvTimeReader = Utils.findRequiredViewAsType(source, R.id.tv_time_reader, "field 'tvTimeReader'", TextView.class);
    target.tvDescriptionReader = Utils.findRequiredViewAsType(source, R.id.tv_description_reader, "field 'tvDescriptionReader'", TextView.class);
    // The field name and the id differ here: btnShare is the view with id btn_share_read_max. It
    // must be a ShareButton from the Facebook SDK, or the lookup throws.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share_read_max, "field 'btnShare'", ShareButton.class);
    target.tvNumberPage = Utils.findRequiredViewAsType(source, R.id.tv_number_page, "field 'tvNumberPage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalReadMaxDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind throws instead of nulling them
    // again.
    this.target = null;

    target.tvTimeReader = null;
    target.tvDescriptionReader = null;
    target.btnShare = null;
    target.tvNumberPage = null;
    target.tvDate = null;
    target.mainContent = null;
    target.shareView = null;
  }
}
