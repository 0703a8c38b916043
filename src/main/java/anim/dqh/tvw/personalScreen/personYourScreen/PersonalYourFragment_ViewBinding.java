/*
 * Connects PersonalYourFragment's view fields to the views of an inflated layout and later
 * disconnects them. The constructor finds each view by resource id inside the given root, checks
 * it against the field's type, and writes it straight into the fragment's field. unbind reverses
 * this by nulling the same fields and the stored target, so a binding can be released only once,
 * and reads of these fields after that call give null.
 */
package anim.dqh.tvw.personalScreen.personYourScreen;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.customview.MapWakaView;
import anim.dqh.tvw.customview.RealtimeBlurView;
import anim.dqh.tvw.customview.WakaCircleProgressCustom;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;

/**
 * Implements Butterknife's Unbinder, so the code that creates the binding keeps this object in
 * order to release the fields later through unbind.
 */
public class PersonalYourFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is non-null from construction until the first
     * unbind and null afterwards, which is how unbind detects a second call.
     */
    private PersonalYourFragment target;

    /**
     * Must run on the main thread with a source view that contains every id listed below, each of
     * the expected class. A missing or mismatched view makes findRequiredViewAsType throw, and the
     * quoted field text is used in that exception's message.
     */
    @UiThread
    public PersonalYourFragment_ViewBinding(PersonalYourFragment target, View source) {
        this.target = target;

        // Assignments run in order and each one is independent. If a lookup throws, the fields
        // assigned before it stay set and the fields after it keep their previous values.
        target.circleReadBook = Utils.findRequiredViewAsType(source, R.id.circleReadBook, "field 'circleReadBook'", WakaCircleProgressCustom.class);
        target.recycleTrend = Utils.findRequiredViewAsType(source, R.id.recycle_trend, "field 'recycleTrend'", RecyclerView.class);
        target.layoutTrend = Utils.findRequiredViewAsType(source, R.id.layout_trend, "field 'layoutTrend'", LinearLayout.class);
        target.layoutDateChart = Utils.findRequiredViewAsType(source, R.id.layout_date_chart, "field 'layoutDateChart'", LinearLayout.class);
        target.mapWaka = Utils.findRequiredViewAsType(source, R.id.map_waka, "field 'mapWaka'", MapWakaView.class);
        target.btnViewMore = Utils.findRequiredViewAsType(source, R.id.btn_view_more, "field 'btnViewMore'", Button.class);
        target.tvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'tvUserDescription'", TextView.class);
        target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'profileLayout'", FrameLayout.class);
        target.tvViewInfo = Utils.findRequiredViewAsType(source, R.id.tv_view_info, "field 'tvViewInfo'", TextView.class);
        target.layoutInfoAccount = Utils.findRequiredViewAsType(source, R.id.layout_info_account, "field 'layoutInfoAccount'", CardView.class);
        target.tvViewCode = Utils.findRequiredViewAsType(source, R.id.tv_view_code, "field 'tvViewCode'", TextView.class);
        target.layoutEnterCode = Utils.findRequiredViewAsType(source, R.id.layout_enter_code, "field 'layoutEnterCode'", CardView.class);
        target.tvNumberNotifi = Utils.findRequiredViewAsType(source, R.id.tv_number_notifi, "field 'tvNumberNotifi'", TextView.class);
        target.tvViewNotifi = Utils.findRequiredViewAsType(source, R.id.tv_view_notifi, "field 'tvViewNotifi'", TextView.class);
        target.layoutNotifi = Utils.findRequiredViewAsType(source, R.id.layout_notifi, "field 'layoutNotifi'", CardView.class);
        // This field and the next use the same custom class but distinct ids, so swapping the two
        // ids in the layout would swap their contents without any type error.
        target.recyleRecommend = Utils.findRequiredViewAsType(source, R.id.recyle_recommend, "field 'recyleRecommend'", HomeCategoryNotRefresh.class);
        target.recyleCare = Utils.findRequiredViewAsType(source, R.id.recyle_care, "field 'recyleCare'", HomeCategoryNotRefresh.class);
        target.ivThumbAccount = Utils.findRequiredViewAsType(source, R.id.iv_thumb_account, "field 'ivThumbAccount'", ImageView.class);
        target.nestedScrollUser = Utils.findRequiredViewAsType(source, R.id.nested_scroll_user, "field 'nestedScrollUser'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvRankingMonth = Utils.findRequiredViewAsType(source, R.id.tv_ranking_month, "field 'tvRankingMonth'", TextView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
        // The field name says button, but the id is layout_acc_point and the type is
        // RelativeLayout. A layout change must keep that id and that class, not switch to a
        // Button.
        target.btnPoint = Utils.findRequiredViewAsType(source, R.id.layout_acc_point, "field 'btnPoint'", RelativeLayout.class);
        target.ivChart = Utils.findRequiredViewAsType(source, R.id.iv_chart, "field 'ivChart'", ImageView.class);
        target.tvChart = Utils.findRequiredViewAsType(source, R.id.tv_chart, "field 'tvChart'", TextView.class);
        target.tvViewRanking = Utils.findRequiredViewAsType(source, R.id.tv_view_ranking, "field 'tvViewRanking'", TextView.class);
        target.cardViewRanking = Utils.findRequiredViewAsType(source, R.id.card_view_ranking, "field 'cardViewRanking'", CardView.class);
        // Looked up as the loader library's FAImageView rather than a plain ImageView, so the
        // layout element must be that class or a subclass. The same applies to ivGift below.
        target.ivBackgroundAccountHeader = Utils.findRequiredViewAsType(source, R.id.iv_background_account_header, "field 'ivBackgroundAccountHeader'", FAImageView.class);
        // RealtimeBlurView, like MapWakaView, WakaCircleProgressCustom and HomeCategoryNotRefresh
        // above, comes from the app's customview package, so the layout must declare that class or
        // a subclass of it.
        target.blurrViewHeader = Utils.findRequiredViewAsType(source, R.id.blurr_view_header, "field 'blurrViewHeader'", RealtimeBlurView.class);
        target.ivShadowHeader = Utils.findRequiredViewAsType(source, R.id.iv_shadow_header, "field 'ivShadowHeader'", ImageView.class);
        target.ivThumbAccountHeader = Utils.findRequiredViewAsType(source, R.id.iv_thumb_account_header, "field 'ivThumbAccountHeader'", ImageView.class);
        target.tvNameAccountHeader = Utils.findRequiredViewAsType(source, R.id.tv_name_account_header, "field 'tvNameAccountHeader'", TextView.class);
        target.tvPointAccountHeader = Utils.findRequiredViewAsType(source, R.id.tv_point_account_header, "field 'tvPointAccountHeader'", TextView.class);
        target.layoutAccountHeader = Utils.findRequiredViewAsType(source, R.id.layout_account_header, "field 'layoutAccountHeader'", LinearLayout.class);
        target.layoutVipPoint = Utils.findRequiredViewAsType(source, R.id.layout_vip_point, "field 'layoutVipPoint'", LinearLayout.class);
        target.layoutNumberOak = Utils.findRequiredViewAsType(source, R.id.layout_number_oak, "field 'layoutNumberOak'", LinearLayout.class);
        target.tvNumberOak = Utils.findRequiredViewAsType(source, R.id.tv_number_oak, "field 'tvNumberOak'", TextView.class);
        target.layoutNumberLeaf = Utils.findRequiredViewAsType(source, R.id.layout_number_leaf, "field 'layoutNumberLeaf'", LinearLayout.class);
        target.tvNumberLeaf = Utils.findRequiredViewAsType(source, R.id.tv_number_leaf, "field 'tvNumberLeaf'", TextView.class);
        target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", FAImageView.class);
        target.tvGiftCode = Utils.findRequiredViewAsType(source, R.id.tv_gift_code, "field 'tvGiftCode'", TextView.class);
        target.layoutGiftCode = Utils.findRequiredViewAsType(source, R.id.layout_gift_code, "field 'layoutGiftCode'", CardView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target into a local first, so the field can be cleared before the view fields are
        // nulled through the local.
        PersonalYourFragment target = this.target;
        // A second unbind finds target null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the 43 fields the constructor set, in the same order. A binding added to
        // the constructor needs its own line here, otherwise the fragment keeps a reference to
        // that view after unbind.
        target.circleReadBook = null;
        target.recycleTrend = null;
        target.layoutTrend = null;
        target.layoutDateChart = null;
        target.mapWaka = null;
        target.btnViewMore = null;
        target.tvUserDescription = null;
        target.profileLayout = null;
        target.tvViewInfo = null;
        target.layoutInfoAccount = null;
        target.tvViewCode = null;
        target.layoutEnterCode = null;
        target.tvNumberNotifi = null;
        target.tvViewNotifi = null;
        target.layoutNotifi = null;
        target.recyleRecommend = null;
        target.recyleCare = null;
        target.ivThumbAccount = null;
        target.nestedScrollUser = null;
        target.refreshLayout = null;
        target.tvRankingMonth = null;
        target.tvPoint = null;
        target.btnPoint = null;
        target.ivChart = null;
        target.tvChart = null;
        target.tvViewRanking = null;
        target.cardViewRanking = null;
        target.ivBackgroundAccountHeader = null;
        target.blurrViewHeader = null;
        target.ivShadowHeader = null;
        target.ivThumbAccountHeader = null;
        target.tvNameAccountHeader = null;
        target.tvPointAccountHeader = null;
        target.layoutAccountHeader = null;
        target.layoutVipPoint = null;
        target.layoutNumberOak = null;
        target.tvNumberOak = null;
        target.layoutNumberLeaf = null;
        target.tvNumberLeaf = null;
        target.ivDetail = null;
        target.ivGift = null;
        target.tvGiftCode = null;
        target.layoutGiftCode = null;
    }
}
