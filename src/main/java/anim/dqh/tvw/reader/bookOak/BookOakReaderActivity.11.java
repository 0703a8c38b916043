package anim.dqh.tvw.reader.bookOak;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.CenterSmoothScroller;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.FontReaderObj;
import anim.dqh.tvw.model.LoadingLoadMore;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import java.util.ArrayList;
import java.util.List;
import vn.com.mimenix.reader.epub.note.Note;
import vn.com.mimenix.reader.epub.note.NoteCollection;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for a book. It handles font, size and line-spacing settings and adds, recolors and
 * removes highlight notes.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private RecyclerView.SmoothScroller smoothScroller;
    private long mLastClickFont = 0;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    @BindView(R.id.rv_list_font)
    RecyclerView rvListFont;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;
    @BindView(R.id.view_space_font)
    View viewSpaceFont;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    private BookChapter mBookChapter;
    private BookObj mBookParent;
    private BookRenderer mBookRenderer;
    private  NoteCollection mNoteCollections ;
    private PopupWindow popupSelector;
    private boolean needShowCommentPopup = false;
    private String noteText, noteToCFI, noteFromCfi;
    private BookmarkObj itemBookmark;
    private String mCurrentNoteIdClick;
    private int orientationReader;
    private ImageView tvIncreaseSize;
    private ImageView tvDecreaseSize;
    private TextView tvNameFont;
    /**
     * Font zoom runs from 0.5 to 2.0 in steps of 0.1, which gives 16 levels.
     */
    private double FONT_STEP_SIZE = 0.1;
    private double FONT_MAX_SIZE = 2.0;
    private double FONT_MIN_SIZE = 0.5;
    private double mCurrentFontSize;
    private String mChapterCfi, mChapterTitle;
    private List<LoadingLoadMore> list = new ArrayList<>();
    private LinearLayoutManager layoutManagerFont;

    /**
     * Builds the font picker. It marks the saved font, scrolls it into view and wires the taps
     * that close the picker and loading overlays.
     */
    private void addListFont() {
        final FaAdapter adapterFont = new FaAdapter();
        layoutManagerFont = new LinearLayoutManager(this);
        smoothScroller = new CenterSmoothScroller(this);
        rvListFont.setLayoutManager(layoutManagerFont);
        List<IViewBinder> list = new ArrayList<>();
        list.add(new FontReaderObj("Bookerly"));
        list.add(new FontReaderObj("Minion"));
        list.add(new FontReaderObj("Noto Serif"));
        list.add(new FontReaderObj("Roboto"));
        list.add(new FontReaderObj("Times New Roman"));
        list.add(new FontReaderObj("Helvetica Neue"));
        list.add(new FontReaderObj("Quicksand"));
        list.add(new FontReaderObj("Trixi Pro"));
        list.add(new FontReaderObj("P22 Typewriter"));
        list.add(new FontReaderObj("Icieldomainetext"));
        // The saved font's index is used directly into the ten-entry list below, so it must be
        // between 0 and 9.
        final int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
        ((FontReaderObj) list.get(position)).setSelected(true);
        adapterFont.addAllDataObject(list, true);
        rvListFont.setAdapter(adapterFont);
        // The scroll waits 500 ms after the adapter is set, then centers the saved font in the
        // list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScroller.setTargetPosition(position);
                layoutManagerFont.startSmoothScroll(smoothScroller);
            }
        }, 500);
        adapterFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Font clicks within 4000 ms of the last accepted one are ignored while the
                // renderer reloads with the new font.
                if (SystemClock.elapsedRealtime() - mLastClickFont < 4000) {
                    return;
                }
                mLastClickFont = SystemClock.elapsedRealtime();

                FontReaderObj fontSelected = (FontReaderObj) adapterFont.getItemData(pos);
                fontSelected.setSelected(true);
                // The old position is read before setFontType saves the new font, so it still
                // points at the previously selected item.
                int positionFontCurrent = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                ((FontReaderObj) adapterFont.getItemData(positionFontCurrent)).setSelected(false);
                adapterFont.notifyDataSetChanged();

                AnimationUtil.hideToBottom(layoutSelectFont);
                setFontType(ReaderSetting.getFontReader(fontSelected.getNameFont()));
                orientationReader = getScreenOrientation();
                // The loading indicator depends on device type and orientation. A tablet in
                // portrait hides it, and a phone in landscape uses the horizontal one.
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) {
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) {
                    progressLoadingHori.setVisibility(View.VISIBLE);
                } else {
                    loadingFontReader.setVisibility(View.VISIBLE);
                }
            }
        });

        viewSpaceFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                    viewPaddingListFontHori.setVisibility(View.GONE);
                }
            }
        });

        layoutLoadingHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    loadingFontReader.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });

        viewPaddingListFontHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPaddingListFontHori.setVisibility(View.GONE);
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);

                }
            }
        });
    }

    private void setFontType(String addressFontFile) {
        // The reading position is saved before the renderer is changed, as in every other setting
        // change here.
        savePageToReturn();
        // An empty path reaches the renderer as null. The raw value is still saved as the current
        // font.
        mBookRenderer.setReaderFont(StringUtil.isEmpty(addressFontFile) ? null : addressFontFile);
        ReaderSetting.setCurrentFont(addressFontFile);

        if (tvNameFont != null)
            tvNameFont.setText(ReaderSetting.getFontDisplayName(addressFontFile));
    }

    /**
     * Lowers the zoom by one step and stops at FONT_MIN_SIZE. It updates the icons, the sample
     * label, analytics and the saved size.
     */
    private void decreaseFontSize() {
        // Exact equality on doubles works here because every stored size has been rounded to two
        // decimals and clamped with Math.max to exactly FONT_MIN_SIZE.
        if (mCurrentFontSize == FONT_MIN_SIZE) return;
        savePageToReturn();
        // Stepping down always leaves room to grow, so the increase icon returns to its normal
        // state.
        tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        mCurrentFontSize = Math.max(mCurrentFontSize - FONT_STEP_SIZE, FONT_MIN_SIZE);
        // Rounding to two decimals stops step error from building up. For example, 1.1 + 0.1 gives
        // 1.2000000000000002, which rounds back to 1.2, so the size can land exactly on a limit.
        mCurrentFontSize = Math.round(mCurrentFontSize * 100) / 100.0;
        if (mCurrentFontSize == FONT_MIN_SIZE)
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
        else tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
        mBookRenderer.setReaderZoom(mCurrentFontSize);
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(mCurrentFontSize));

        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh font size");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontsize", "Gi\u1ea3m");

        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("giam_co_chu");

        // The size is saved as its string form, for example "1.2".
        ReaderSetting.setCurrentFontSize(String.valueOf(mCurrentFontSize));
    }

    /**
     * Raises the zoom by one step and stops at FONT_MAX_SIZE. It mirrors decreaseFontSize.
     */
    private void increaseFontSize() {
        if (mCurrentFontSize == FONT_MAX_SIZE) return;
        savePageToReturn();
        // Stepping up always leaves room to shrink, so the decrease icon returns to its normal
        // state.
        tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
        mCurrentFontSize = Math.min(mCurrentFontSize + FONT_STEP_SIZE, FONT_MAX_SIZE);
        mCurrentFontSize = Math.round(mCurrentFontSize * 100) / 100.0;
        if (mCurrentFontSize == FONT_MAX_SIZE)
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size_max);
        else tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        mBookRenderer.setReaderZoom(mCurrentFontSize);

        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(mCurrentFontSize));

        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh font size");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontsize", "T\u0103ng");

        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("tang_co_chu");

        ReaderSetting.setCurrentFontSize(String.valueOf(mCurrentFontSize));
    }

    private void setSpaceLine(String mSpaceLine) {
        savePageToReturn();
        // The page is saved first even when the spacing is unchanged. An equal value, ignoring
        // case, then returns without touching the renderer.
        if (mSpaceLine.equalsIgnoreCase(ReaderSetting.getLineSpace()))
            return;

        mBookRenderer.setReaderLineHeight(mSpaceLine);
        ReaderSetting.saveLineSpace(mSpaceLine);
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh gi\u00e3n d\u00f2ng");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Giandong", mSpaceLine);
    }

    /**
     * Changes the clicked note's color and resets its timestamps, then swaps the matching
     * collection note for a recolored copy.
     */
    private void doModifyNote(int colorNoteTag) {
        // This is only reached from toggleNote when getActionWithNote has already found this note,
        // so the lookup is non-null there.
        itemBookmark = getNoteByID(mCurrentNoteIdClick);
        itemBookmark.colorTag = colorNoteTag;
        itemBookmark.updated_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();

        if (mNoteCollections != null) {
            List<Note> list = mNoteCollections.getNotes();
            Note colorNote = null;
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Note mNote = list.get(i);
                    String a = "NOTE: " + mNote.getText();
                    // Ids are compared as strings, and only the first matching note is recolored.
                    if (mNote.getId().equals(String.valueOf(mCurrentNoteIdClick))) {
                        colorNote = mNote.cloneWithNewColor(itemBookmark.getColor());
                        break;
                    }
                }
            }
            // If no note in the collection matches, only the bookmark's fields change.
            if (colorNote != null)
                mNoteCollections.updateNote(colorNote);
        }
    }

    private void doRemoveNote() {
        mNoteCollections.removeNote(mCurrentNoteIdClick);

    }

    /**
     * Builds a bookmark from the current selection range and chapter, then adds it to the note
     * collection. This needs mBookChapter and mNoteCollections to be set.
     */
    private void doAddNote(int noteColorTag, String comment) {
        itemBookmark = new BookmarkObj();

        itemBookmark.chapter_id = mBookChapter.getId();
        itemBookmark.chapter_cfi = mChapterCfi;
        itemBookmark.chapter_title = mChapterTitle;
        itemBookmark.colorTag = noteColorTag;

        itemBookmark.cfi = noteFromCfi;
        itemBookmark.end_cfi = noteToCFI;
        itemBookmark.text_sample = noteText;
        itemBookmark.isNote = 1;
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.text_note = comment;

        mNoteCollections.addNote(itemBookmark.text_sample,
                itemBookmark.cfi,
                itemBookmark.end_cfi,
                comment,
                itemBookmark.getColor());
    }

    /**
     * Returns 1 to add a new note, 2 to remove the clicked note (same color)
     * or 3 to change the clicked note's color.
     */
    private int getActionWithNote(int noteTag) {

        // With no clicked note id, the selection always becomes a new note.
        if (StringUtil.isEmpty(mCurrentNoteIdClick)) {
            return 1;
        }

        BookmarkObj mCurentNote = getNoteByID(mCurrentNoteIdClick);
        if (mCurentNote == null) {
            return 1;
        }

        // Picking the same color removes the clicked note, and a different color recolors it.
        return (mCurentNote.colorTag == noteTag) ? 2 : 3;
    }

    /**
     * Adds, removes or recolors the note for the current selection,
     * then clears the selection and closes the selector popup.
     */
    private void toggleNote(int noteColorTag) {
        int action = getActionWithNote(noteColorTag);
        switch (action) {
            case 1:
                doAddNote(noteColorTag, "");
                break;
            case 2:
                doRemoveNote();
                break;
            case 3:
                doModifyNote(noteColorTag);
                break;
            default:
                break;
        }

        // The selection is cleared and the popup closed whatever action was taken.
        mBookRenderer.clearSelection();
        popupSelector.dismiss();
    }

    /**
     * Sends a new note to the server and stores it locally, or updates
     * an existing one.
     */
    private void syncNoteToServer(final Note note, final BookmarkObj item, final boolean isAddNote) {
        // The renderer's note id is linked to the bookmark before any sync, so the stored record
        // maps back to the collection note.
        item.sdk_note_id = note.getId();
        final String categoryName = mBookParent.getTitle();

        // A nonzero status_action is tagged OFFLINE in the pre-API event, and zero is tagged
        // ONLINE.
        if (item.status_action != 0) {
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookParent.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi()+"-OFFLINE");
        }else {
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookParent.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi()+"-ONLINE");

        }

        if (isAddNote) {
            TaskSync.addNote(this, mBookChapter, item, new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject data) {
                    // The first element of the returned list is read as a Double and truncated to
                    // int, so 1234.0 is stored as "1234". An empty list or a non-Double first
                    // element throws here.
                    int noteid = (int) ((Double) ((List) data.getData()).get(0)).doubleValue();
                    item.note_id = String.valueOf(noteid);
                    item.status_action = 0; // synced to the server
                    addNoteToData(item);
                    // The comment popup opens after the note is stored, on success and on failure
                    // alike.
                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }

                @Override
                public void onSyncFail() {
                    // A failed sync still stores the note locally, with status_action 1 marking it
                    // as not yet on the server, so the note is kept either way.
                    item.status_action = 1;
                    addNoteToData(item);

                    String summary = item.text_sample;
                    if (mBookParent != null && item != null) {
                        GaUtils.getInstant(BookOakReaderActivity.this).sendEventTechnology(BookOakReaderActivity.this, "\u0110\u1ea9y note - Sau API", categoryName + "-" + mBookParent.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi()+"-OFFLINE");
                    }

                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }
            });
        } else {
            // Existing notes are only updated and are not added to local storage or the list here.
            updateNote(item);
        }
    }

    /**
     * Persists the note, inserts it into the list, then posts an event so note views refresh.
     */
    private void addNoteToData(BookmarkObj item) {
        RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookParent.getId()));
        // The newest note goes to the head of the in-memory list, after it is saved under the
        // parent book's id.
        mListBooknote.add(0, item);

        String summary = item.text_sample;

        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }

}
