/*
 * Binds the views of the book detail fragment's layout into that fragment's fields, and later
 * clears them. The constructor looks up each view by resource id under the given root and stores
 * it in the matching field on the target. unbind() sets every one of those fields to null and
 * drops the target. The two calls pair up: bind once when the view hierarchy exists, unbind once
 * when it is torn down. After unbind() the fragment's view fields hold null and must not be used.
 */
package anim.dqh.tvw.acornsScreen.bookOakScreen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.R;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.RealtimeBlurView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BookOakDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind() sets this to null, and that null is how a
     * second unbind() is detected.
     */
    private BookOakDetailFragment target;

    /**
     * Runs on the main thread because it reads views. source must be the root that holds every id
     * below, and target receives the views.
     */
    @UiThread
    public BookOakDetailFragment_ViewBinding(BookOakDetailFragment target, View source) {
        this.target = target;

        // Each lookup here is required. If an id is not found under source, or the view found is
        // not of the given class, Utils throws an IllegalStateException whose message includes the
        // quoted field description. A layout that drops or retypes one of these ids therefore
        // fails at bind time instead of leaving a null field.
        target.layoutBookOakDetail = Utils.findRequiredViewAsType(source, R.id.layout_book_oad_detail, "field 'layoutBookOakDetail'", FrameLayout.class);
        target.toolBarAuthor = Utils.findRequiredViewAsType(source, R.id.tool_bar_author, "field 'toolBarAuthor'", Toolbar.class);
        target.backgroundBook = Utils.findRequiredViewAsType(source, R.id.background_book, "field 'backgroundBook'", FAImageView.class);
        target.blurrView = Utils.findRequiredViewAsType(source, R.id.blurr_view, "field 'blurrView'", RealtimeBlurView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.layoutWave = Utils.findRequiredViewAsType(source, R.id.layout_wave, "field 'layoutWave'", LinearLayout.class);
        target.ivThumbBook = Utils.findRequiredViewAsType(source, R.id.iv_thumb_book, "field 'ivThumbBook'", FAImageView.class);
        target.tvLabelBook = Utils.findRequiredViewAsType(source, R.id.tv_label_book, "field 'tvLabelBook'", TextView.class);
        target.cardImage = Utils.findRequiredViewAsType(source, R.id.card_image, "field 'cardImage'", CardView.class);
        target.tvTitleBook = Utils.findRequiredViewAsType(source, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvStatusBook = Utils.findRequiredViewAsType(source, R.id.tv_status_book, "field 'tvStatusBook'", TextView.class);
        target.tvNumberChapter = Utils.findRequiredViewAsType(source, R.id.tv_number_chapter, "field 'tvNumberChapter'", TextView.class);
        target.tvNumberLength = Utils.findRequiredViewAsType(source, R.id.tv_number_length, "field 'tvNumberLength'", TextView.class);
        target.layoutInfoBook = Utils.findRequiredViewAsType(source, R.id.layout_info_book, "field 'layoutInfoBook'", LinearLayout.class);
        target.layoutCollap = Utils.findRequiredViewAsType(source, R.id.layout_collap, "field 'layoutCollap'", LinearLayout.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        // tvDescription is typed as the custom AutoResizeJustifyTextView, so the view at
        // tv_description_book must be that class or a subclass, or the cast check throws.
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description_book, "field 'tvDescription'", AutoResizeJustifyTextView.class);
        target.ivShowFull = Utils.findRequiredViewAsType(source, R.id.iv_show_full, "field 'ivShowFull'", ImageView.class);
        target.tvAppoint = Utils.findRequiredViewAsType(source, R.id.tv_appoint, "field 'tvAppoint'", TextView.class);
        // Field and id names do not always match: here tv_chapter_name feeds tvNameChapter, and
        // likewise tv_read_now feeds tvReadBookNow. Renaming either side means editing the
        // matching line.
        target.tvNameChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'tvNameChapter'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNumberText = Utils.findRequiredViewAsType(source, R.id.tv_number_text, "field 'tvNumberText'", TextView.class);
        target.tvTimeUpdate = Utils.findRequiredViewAsType(source, R.id.tv_time_update, "field 'tvTimeUpdate'", TextView.class);
        // viewLine uses the untyped lookup, so any View class is accepted and no cast check is
        // made.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'tvNameGroup'", TextView.class);
        target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", RecyclerView.class);
        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", NestedScrollView.class);
        target.tvFollowBook = Utils.findRequiredViewAsType(source, R.id.tv_follow_book, "field 'tvFollowBook'", TextView.class);
        target.layoutChapterNew = Utils.findRequiredViewAsType(source, R.id.layout_chapter, "field 'layoutChapterNew'", ConstraintLayout.class);
        target.tvReadBookNow = Utils.findRequiredViewAsType(source, R.id.tv_read_now, "field 'tvReadBookNow'", TextView.class);
        target.tvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filter_name, "field 'tvFilterName'", TextView.class);
        target.layoutFilterChap = Utils.findRequiredViewAsType(source, R.id.layout_filter_chapter, "field 'layoutFilterChap'", LinearLayout.class);
        target.layoutGroupView = Utils.findRequiredViewAsType(source, R.id.layout_group_view, "field 'layoutGroupView'", LinearLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.tvRenewStatus = Utils.findRequiredViewAsType(source, R.id.tv_renew_status, "field 'tvRenewStatus'", TextView.class);
        target.tvCommentBook = Utils.findRequiredViewAsType(source, R.id.tv_comment_book, "field 'tvCommentBook'", TextView.class);
        target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layout_category, "field 'layoutCategory'", LinearLayout.class);
        target.tvTypeBook = Utils.findRequiredViewAsType(source, R.id.tv_type_book, "field 'tvTypeBook'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so the instance field can be cleared first and the local
        // still used to null the fragment's fields.
        BookOakDetailFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is reset here, in the same order, so the fragment
        // keeps no references to the destroyed views. A field added to the constructor must also
        // be added here.
        target.layoutBookOakDetail = null;
        target.toolBarAuthor = null;
        target.backgroundBook = null;
        target.blurrView = null;
        target.tvTitle = null;
        target.ivShare = null;
        target.ivBack = null;
        target.layoutWave = null;
        target.ivThumbBook = null;
        target.tvLabelBook = null;
        target.cardImage = null;
        target.tvTitleBook = null;
        target.tvAuthor = null;
        target.tvStatusBook = null;
        target.tvNumberChapter = null;
        target.tvNumberLength = null;
        target.layoutInfoBook = null;
        target.layoutCollap = null;
        target.layoutHeader = null;
        target.appBarLayout = null;
        target.tvDescription = null;
        target.ivShowFull = null;
        target.tvAppoint = null;
        target.tvNameChapter = null;
        target.tvPrice = null;
        target.tvNumberText = null;
        target.tvTimeUpdate = null;
        target.viewLine = null;
        target.tvNameGroup = null;
        target.listContent = null;
        target.scrollLayout = null;
        target.tvFollowBook = null;
        target.layoutChapterNew = null;
        target.tvReadBookNow = null;
        target.tvFilterName = null;
        target.layoutFilterChap = null;
        target.layoutGroupView = null;
        target.coordinatorLayout = null;
        target.tvRenewStatus = null;
        target.tvCommentBook = null;
        target.layoutCategory = null;
        target.tvTypeBook = null;
    }
}
