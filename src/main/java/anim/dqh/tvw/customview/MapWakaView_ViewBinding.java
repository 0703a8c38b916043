/*
 * Connects each annotated field of MapWakaView to its child view by resource id, and clears the
 * fields again on unbind. ButterKnife.bind in MapWakaView builds this with the view as both target
 * and source, so every lookup searches inside that view. unbind may be called only once per
 * instance.
 */
package anim.dqh.tvw.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import anim.dqh.tvw.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MapWakaView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here marks the bindings as cleared.
     */
    private MapWakaView target;

    @UiThread
    public MapWakaView_ViewBinding(MapWakaView target) {
        // The single-argument form searches the target's own view hierarchy.
        this(target, target);
    }

    @UiThread
    public MapWakaView_ViewBinding(MapWakaView target, View source) {
        this.target = target;

        // Each lookup requires the id to be present and of the stated type. A missing or
        // mismatched view fails here with an error naming the field, so the layout must keep all
        // of these ids.
        target.tvPercentTop1 = Utils.findRequiredViewAsType(source, R.id.tvPercentTop1, "field 'tvPercentTop1'", TextView.class);
        target.tvPercentTop2 = Utils.findRequiredViewAsType(source, R.id.tvPercentTop2, "field 'tvPercentTop2'", TextView.class);
        target.tvPercentTop3 = Utils.findRequiredViewAsType(source, R.id.tvPercentTop3, "field 'tvPercentTop3'", TextView.class);
        target.tvPercentTop4 = Utils.findRequiredViewAsType(source, R.id.tvPercentTop4, "field 'tvPercentTop4'", TextView.class);
        target.frameContent = Utils.findRequiredViewAsType(source, R.id.frameContent, "field 'frameContent'", FrameLayout.class);
        target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", TextView.class);
        target.tvYouAreHere = Utils.findRequiredViewAsType(source, R.id.tvYouAreHere, "field 'tvYouAreHere'", TextView.class);

        // Field names differ from the ids here: tvTop1 to tvTop4 are bound to tvContentTop1 to
        // tvContentTop4.
        target.tvTop1 = Utils.findRequiredViewAsType(source, R.id.tvContentTop1, "field 'tvTop1'", TextView.class);
        target.tvTop2 = Utils.findRequiredViewAsType(source, R.id.tvContentTop2, "field 'tvTop2'", TextView.class);
        target.tvTop3 = Utils.findRequiredViewAsType(source, R.id.tvContentTop3, "field 'tvTop3'", TextView.class);
        target.tvTop4 = Utils.findRequiredViewAsType(source, R.id.tvContentTop4, "field 'tvTop4'", TextView.class);


        target.ivTop1 = Utils.findRequiredViewAsType(source, R.id.ivIconTop1, "field 'ivTop1'", ImageView.class);
        target.ivTop2 = Utils.findRequiredViewAsType(source, R.id.ivIconTop2, "field 'ivTop2'", ImageView.class);
        target.ivTop3 = Utils.findRequiredViewAsType(source, R.id.ivIconTop3, "field 'ivTop3'", ImageView.class);
        target.ivTop4 = Utils.findRequiredViewAsType(source, R.id.ivIconTop4, "field 'ivTop4'", ImageView.class);


        // The field ivCrow is bound to the id iv_crown.
        target.ivCrow = Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrow'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MapWakaView target = this.target;
        // A second unbind throws instead of nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind on this instance hits the check above.
        this.target = null;

        // After these assignments the MapWakaView fields hold null, so methods that touch them,
        // such as setYouAreHere, must not run after unbind.
        target.tvPercentTop1 = null;
        target.tvPercentTop2 = null;
        target.tvPercentTop3 = null;
        target.tvPercentTop4 = null;
        target.frameContent = null;
        target.tvNotFound = null;
        target.tvYouAreHere = null;

        target.tvTop1 = null;
        target.tvTop2 = null;
        target.tvTop3 = null;
        target.tvTop4 = null;

        target.ivTop1 = null;
        target.ivTop2 = null;
        target.ivTop3 = null;
        target.ivTop4 = null;

        target.ivCrow = null;
    }
}
