/*
 * Binds the comic reader screen's views into the screen's fields and clears them again on unbind.
 * The one-argument constructor looks views up from the window's decor view, and the two-argument
 * one from any root it is given. Both run the superclass binding first, then assign each field by
 * id. The binding keeps the target until unbind, which nulls every field, then lets the superclass
 * clear its own fields, and rejects any later call.
 */
package anim.dqh.tvw.reader.comic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import anim.dqh.tvw.R;
import anim.dqh.tvw.reader.WakaReaderScreen_ViewBinding;

import butterknife.internal.Utils;

import com.vn.fa.base.widget.FARecyclerview;

import vn.com.mimenix.reader.render.views.ComicListView;

public class ComicReaderScreen_ViewBinding extends WakaReaderScreen_ViewBinding {
    /**
     * Screen whose fields were filled. Unbind uses it to clear them, then sets it to null to mark
     * this binding as spent.
     */
    private ComicReaderScreen target;

    @UiThread
    public ComicReaderScreen_ViewBinding(ComicReaderScreen comicReaderScreen) {
        // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
        // screen's whole window.
        this(comicReaderScreen, comicReaderScreen.getWindow().getDecorView());
    }

    @UiThread
    public ComicReaderScreen_ViewBinding(ComicReaderScreen comicReaderScreen, View view) {
        // The superclass binds the shared reader fields first, from the same root view used by the
        // lookups below.
        super(comicReaderScreen, view);
        this.target = comicReaderScreen;
        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // root or the view is not of the requested class. A layout change that drops or retypes
        // one of these views therefore breaks construction.
        comicReaderScreen.mComicListView = Utils.findRequiredViewAsType(view, R.id.comicListView, "field 'mComicListView'", ComicListView.class);
        comicReaderScreen.ivBackReader = Utils.findRequiredViewAsType(view, R.id.iv_back_reader, "field 'ivBackReader'", ImageView.class);
        comicReaderScreen.ivIndexReader = Utils.findRequiredViewAsType(view, R.id.iv_index_reader, "field 'ivIndexReader'", ImageView.class);
        comicReaderScreen.ivLockReader = Utils.findRequiredViewAsType(view, R.id.iv_lock_reader, "field 'ivLockReader'", ImageView.class);
        comicReaderScreen.layoutHeader = Utils.findRequiredViewAsType(view, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        comicReaderScreen.layoutHeaderReader = Utils.findRequiredViewAsType(view, R.id.layout_header_reader, "field 'layoutHeaderReader'", RelativeLayout.class);
        comicReaderScreen.tvBookTitle = Utils.findRequiredViewAsType(view, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
        // Field and id names differ here: ivPreviousChapter is bound to ic_back_chapter, and
        // ivNextChapter to ic_next_chapter.
        comicReaderScreen.ivPreviousChapter = Utils.findRequiredViewAsType(view, R.id.ic_back_chapter, "field 'ivPreviousChapter'", ImageView.class);
        comicReaderScreen.tvChapter = Utils.findRequiredViewAsType(view, R.id.tvChapter, "field 'tvChapter'", TextView.class);
        comicReaderScreen.ivNextChapter = Utils.findRequiredViewAsType(view, R.id.ic_next_chapter, "field 'ivNextChapter'", ImageView.class);
        comicReaderScreen.layoutBottomComic = Utils.findRequiredViewAsType(view, R.id.layout_bottom_comic, "field 'layoutBottomComic'", LinearLayout.class);
        comicReaderScreen.progressLoadingNextChap = Utils.findRequiredViewAsType(view, R.id.progressLoadingNextChap, "field 'progressLoadingNextChap'", ProgressBar.class);
        comicReaderScreen.ivBackIndex = Utils.findRequiredViewAsType(view, R.id.iv_back_index, "field 'ivBackIndex'", ImageView.class);
        comicReaderScreen.tvTitleBook = Utils.findRequiredViewAsType(view, R.id.tv_title_book, "field 'tvTitleBook'", TextView.class);
        comicReaderScreen.recyleChapter = Utils.findRequiredViewAsType(view, R.id.recyle_chapter, "field 'recyleChapter'", FARecyclerview.class);
        comicReaderScreen.layoutIndexDetail = Utils.findRequiredViewAsType(view, R.id.layout_index_detail, "field 'layoutIndexDetail'", LinearLayout.class);
        comicReaderScreen.layoutProgress = Utils.findRequiredViewAsType(view, R.id.layout_progress, "field 'layoutProgress'", FrameLayout.class);
        comicReaderScreen.tv_phone_support = Utils.findRequiredViewAsType(view, R.id.tv_phone_support, "field 'tv_phone_support'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local so the fields can still be cleared after the target field
        // is nulled.
        ComicReaderScreen comicReaderScreen = this.target;
        if (comicReaderScreen != null) {
            this.target = null;
            comicReaderScreen.mComicListView = null;
            comicReaderScreen.ivBackReader = null;
            comicReaderScreen.ivIndexReader = null;
            comicReaderScreen.ivLockReader = null;
            comicReaderScreen.layoutHeader = null;
            comicReaderScreen.layoutHeaderReader = null;
            comicReaderScreen.tvBookTitle = null;
            comicReaderScreen.ivPreviousChapter = null;
            comicReaderScreen.tvChapter = null;
            comicReaderScreen.ivNextChapter = null;
            comicReaderScreen.layoutBottomComic = null;
            comicReaderScreen.progressLoadingNextChap = null;
            comicReaderScreen.ivBackIndex = null;
            comicReaderScreen.tvTitleBook = null;
            comicReaderScreen.recyleChapter = null;
            comicReaderScreen.layoutIndexDetail = null;
            comicReaderScreen.layoutProgress = null;
            comicReaderScreen.tv_phone_support = null;
            // The superclass's fields are cleared only after this class's own, and only on the
            // first call.
            super.unbind();
            return;
        }
        // Reached when target is already null, which is the case on every call after the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
