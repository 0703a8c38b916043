package anim.dqh.tvw.reader.book;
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

public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener,
        OnMoreListener {
    @BindView(R.id.view_space_font)
    View viewSpaceFont;
    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;
    @BindView(R.id.rv_list_font)
    RecyclerView rvListFont;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;
    private NoteCollection mNoteCollections;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;

    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    private LinearLayoutManager layoutManagerFont;
    private String mCurrentNoteIdClick;
    private BookmarkObj itemBookmark;
    private ImageView ivNextFont, ivPreFont;
    private ImageView ivFontSpaceMax, ivFontSpaceNormal, ivFontSpaceMin, tvIncreaseSize, tvDecreaseSize;
    private String noteText, noteFromCfi, noteToCFI;
    private boolean needShowCommentPopup;
    @BindView(R.id.layout_header_reader)
    RelativeLayout layoutHeaderReader;
    private RecyclerView.SmoothScroller smoothScroller;
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;
    private int orientationReader;
    private BookRenderer mBookRenderer;
    private String mChapterCfi;
    private String mChapterTitle;
    private double mCurrentFontSize;
    private PopupWindow popupSelector;
    private TextView tvNameFont;
    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    /**
     * Sizes run from 0.5 to 2.0 in steps of 0.1, which is 15 steps and 16 sizes.
     */
    private double FONT_STEP_SIZE = 0.1;
    private double FONT_MAX_SIZE = 2.0;
    private double FONT_MIN_SIZE = 0.5;
    private List<LoadingLoadMore> list = new ArrayList<>();
    /**
     * Starting at 0 lets the first tap through, unless the device booted less than 4 s ago.
     */
    private long mLastClickFont = 0L;

    private void addListFont() {
        final FaAdapter adapterFont = new FaAdapter();
        layoutManagerFont = new LinearLayoutManager(this);
        smoothScroller = new CenterSmoothScroller(this);
        rvListFont.setLayoutManager(layoutManagerFont);

        // add datalist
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

        String currentFont = ReaderSetting.getCurrentFont(mBookObj);
        // The returned index points into the list built above. The order of the font entries there
        // must match what getPositionFontCurent returns, or the wrong item is marked or get() goes
        // out of range.
        final int position = ReaderSetting.getPositionFontCurent(currentFont);
        ((FontReaderObj) list.get(position)).setSelected(true);
        adapterFont.addAllDataObject(list, true);
        rvListFont.setAdapter(adapterFont);
        // The scroll to the selected font is delayed by 500 ms so the adapter has laid out its
        // items first. A plain Handler here posts to this thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                smoothScroller.setTargetPosition(position);
                layoutManagerFont.startSmoothScroll(smoothScroller);
            }
        }, 500);

        // item click
        adapterFont.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Taps less than 4000 ms after the last accepted tap are ignored. The time is
                // stamped only on accepted taps, and elapsedRealtime is not affected by wall-clock
                // changes.
                if (SystemClock.elapsedRealtime() - mLastClickFont < 4 * 1000)
                    return;
                mLastClickFont = SystemClock.elapsedRealtime();
                FontReaderObj obj = (FontReaderObj) adapterFont.getItemData(pos);
                obj.setSelected(true);
                // The old position is read from the saved current font, so it must be read before
                // setFontType on the next lines overwrites that setting.
                int position = ReaderSetting.getPositionFontCurent(ReaderSetting.getCurrentFont(mBookObj));
                ((FontReaderObj) adapterFont.getItemData(position)).setSelected(false);
                adapterFont.notifyDataSetChanged();
                AnimationUtil.hideToBottom(layoutSelectFont);
                setFontType(ReaderSetting.getFontReader(obj.getNameFont()));
                orientationReader = getScreenOrientation();
                // On a tablet in portrait the spinner is hidden, on a phone in landscape the
                // horizontal spinner is shown, and in every other case the normal spinner is
                // shown.
                if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) { // portrait
                    loadingFontReader.setVisibility(View.GONE);
                } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) { // landscape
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
            public void onClick(View v) {
                // While the header menu is showing, a tap only hides the menu. Otherwise it clears
                // both spinners and slides the font settings panel away.
                if (layoutHeaderReader != null && layoutHeaderReader.getVisibility() == View.VISIBLE) {
                    hideMenu();
                } else {
                    loadingFontReader.setVisibility(View.GONE);
                    progressLoadingHori.setVisibility(View.GONE);
                    AnimationUtil.hideToRight(layoutSettingFont);
                }
            }
        });
        viewPaddingListFontHori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPaddingListFontHori.setVisibility(View.GONE);
                if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                }
            }
        });
    }

    private void setFontType(String fontDefault) {
        // The page is saved before the renderer changes font, so the position is captured before
        // the text reflows.
        savePageToReturn();
        // An empty value is passed to the renderer as "". The setting below stores the value as
        // given.
        mBookRenderer.setReaderFont(StringUtil.isEmpty(fontDefault) ? "" : fontDefault);
        ReaderSetting.setCurrentFont(fontDefault);
        if (tvNameFont != null) {
            tvNameFont.setText(ReaderSetting.getFontDisplayName(fontDefault));
        }

    }

    private void decreaseFontSize() {
        // An exact == works only because every step is clamped to FONT_MIN_SIZE and rounded, so
        // the lowest size is stored as exactly 0.5.
        if (mCurrentFontSize == FONT_MIN_SIZE) return;

        if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) { // portrait
            loadingFontReader.setVisibility(View.GONE);
        } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) { // landscape
            progressLoadingHori.setVisibility(View.VISIBLE);
        } else {
            loadingFontReader.setVisibility(View.VISIBLE);
        }
        savePageToReturn();
        tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        mCurrentFontSize = Math.max(mCurrentFontSize - FONT_STEP_SIZE, FONT_MIN_SIZE);
        // Rounding to two decimals drops the binary error that 0.1 steps pile up, so the bound
        // check above and the saved string stay exact. For example, 1.1 + 0.1 is
        // 1.2000000000000002, which rounds to 1.2.
        mCurrentFontSize = Math.round(mCurrentFontSize * 100.0) / 100.0;
        if (mCurrentFontSize == FONT_MIN_SIZE)
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
        else tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);

        mBookRenderer.setReaderZoom(mCurrentFontSize);
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(mCurrentFontSize));
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh font size");
        GaUtils.getInstant(this).sendEvent("New Reader", "Click Fontsize", "Gi\u1ea3m");
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderStatus("giam_co_chu");
        ReaderSetting.setCurrentFontSize(String.valueOf(mCurrentFontSize));
    }

    private void showLoadingProgress() {
        if (layoutLoadingProgress != null) {
            layoutLoadingProgress.setVisibility(View.VISIBLE);
        }
    }

    private void initEnableViewFont() {
        tvIncreaseSize.setEnabled(true);
        tvDecreaseSize.setEnabled(true);
        ivFontSpaceMin.setEnabled(true);
        ivFontSpaceMinx2.setEnabled(true);
        ivFontSpaceNormal.setEnabled(true);
        ivFontSpaceMedium.setEnabled(true);
        ivFontSpaceMax.setEnabled(true);
        ivNextFont.setEnabled(true);
        ivPreFont.setEnabled(true);
    }

    private void increaseFontSize() {
        // An exact == works only because every step is clamped to FONT_MAX_SIZE and rounded, so
        // the highest size is stored as exactly 2.0.
        if (mCurrentFontSize == FONT_MAX_SIZE) return;

        if (WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_PORTRAIT) { // portrait
            loadingFontReader.setVisibility(View.GONE);
        } else if (!WakaAplication.isTablet && orientationReader == Configuration.ORIENTATION_LANDSCAPE) { // landscape
            progressLoadingHori.setVisibility(View.VISIBLE);
        } else {
            loadingFontReader.setVisibility(View.VISIBLE);
        }
        savePageToReturn();
        tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
        mCurrentFontSize = Math.min(mCurrentFontSize + FONT_STEP_SIZE, FONT_MAX_SIZE);
        // This is the same two-decimal rounding as in decreaseFontSize. Without it, the saved size
        // and the FONT_MAX_SIZE check would drift.
        mCurrentFontSize = Math.round(mCurrentFontSize * 100.0) / 100.0;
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

    private void setSpaceLine(String spaceLine) {
        // The page is saved even when the spacing turns out unchanged. The renderer, the setting
        // and the analytics are touched only when the new value differs, ignoring case.
        savePageToReturn();
        String line = ReaderSetting.getLineSpace();
        if (!spaceLine.equalsIgnoreCase(line)) {
            mBookRenderer.setReaderLineHeight(spaceLine);
            ReaderSetting.saveLineSpace(spaceLine);
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Tool", "Ch\u1ec9nh gi\u00e3n d\u00f2ng");
            GaUtils.getInstant(this).sendEvent("New Reader", "Click Giandong", spaceLine);
        }
    }

    // 1 = add a new note, 2 = remove the clicked note, 3 = change the clicked note's color
    private int getActionWithNote(int noteColorTag) {
        // A note is added when no note is clicked or when the clicked id no longer matches a
        // stored note.
        if (StringUtil.isEmpty(mCurrentNoteIdClick))
            return 1;
        BookmarkObj bookmarkObj = getNoteByID(mCurrentNoteIdClick);
        if (bookmarkObj == null) {
            return 1;
        } else {
            // Choosing the colour the note already has removes the note. Any other colour
            // recolours it.
            if (bookmarkObj.colorTag == noteColorTag) return 2;
            else return 3;
        }
    }

    private void toggleNote(int noteRed) {
        int actionNote = getActionWithNote(noteRed);
        switch (actionNote) {
            case 1: // add
                doAddNote(noteRed, "");
                break;
            case 2: // remove
                doRemoveNote();
                break;
            case 3: // modify
                doModifyNote(noteRed);
                break;
        }
        // The selection is cleared and the popup dismissed after every action, so popupSelector
        // must already exist.
        mBookRenderer.clearSelection();
        popupSelector.dismiss();
    }

    private void doModifyNote(int color) {
        // This is reached only through action 3, where getNoteByID has just returned non-null for
        // the same id.
        itemBookmark = getNoteByID(mCurrentNoteIdClick);
        itemBookmark.colorTag = color;
        itemBookmark.updated_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();
        if (mNoteCollections != null) {
            List<Note> notes = mNoteCollections.getNotes();
            Note note = null;
            if (notes != null) {
                for (int i = 0; i < notes.size(); i++) {
                    Note noteCompare = notes.get(i);
                    String newS = noteCompare.getText();
                    String s = "NOTE: " + newS;
                    // Ids are compared as strings. Only the first match is cloned with the new
                    // colour and written back.
                    if (noteCompare.getId().equals(String.valueOf(mCurrentNoteIdClick))) {
                        note = noteCompare.cloneWithNewColor(itemBookmark.getColor());
                        break;
                    }
                }
            }
            if (note != null) {
                mNoteCollections.updateNote(note);
            }
        }
    }

    private void doAddNote(int noteColorTag, String comment) {
        // The new bookmark is kept in itemBookmark and takes its text and CFI range from the last
        // selection fields.
        itemBookmark = new BookmarkObj();
        itemBookmark.chapter_cfi = mChapterCfi;
        itemBookmark.chapter_title = mChapterTitle;
        itemBookmark.colorTag = noteColorTag;
        itemBookmark.cfi = noteFromCfi;
        itemBookmark.end_cfi = noteToCFI;
        itemBookmark.text_sample = noteText;
        itemBookmark.isNote = 1;
        itemBookmark.created_time = StringUtil.getCurrentTimeFormat();
        itemBookmark.text_note = comment;
        mNoteCollections.addNote(itemBookmark.text_sample, itemBookmark.cfi, itemBookmark.end_cfi, comment, itemBookmark.getColor());
    }

    private void doRemoveNote() {
        mNoteCollections.removeNote(mCurrentNoteIdClick);
    }

    private void syncNoteToServer(final Note note, final BookmarkObj item, final boolean isAddNote) {
        item.sdk_note_id = note.getId();
        String categoryName = mBookObj.getTitle();
        // A non-zero status_action is logged as OFFLINE and 0 as ONLINE, before the API call.
        if (item.status_action != 0) {
            //send Google Analytics Tracker
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-" + "OFFLINE");
        } else {
            GaUtils.getInstant(this).sendEventTechnology(this, "\u0110\u1ea9y note - Tr\u01b0\u1edbc API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-" + "ONLINE");
        }
        if (isAddNote) {
            TaskSync.addNote(this, mBookObj, item, new TaskSync.OnSyncListener() {
                @Override
                public void onSyncSuccess(VegaObject response) {
                    // The first element of the response data is read as a Double and kept as a
                    // whole-number string. For example, 1234.0 becomes "1234".
                    List list = (List) response.getData();
                    Double d = (Double) list.get(0);
                    int i = (int) d.doubleValue();
                    item.note_id = String.valueOf(i);
                    // status_action 0 marks the note as synced.
                    item.status_action = 0;
                    addNoteToData(item);
                    // The comment popup opens after either outcome, using the id of the note held
                    // by the note collection.
                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }

                @Override
                public void onSyncFail() {
                    // On failure the note is still stored locally, with status_action 1 so it is
                    // tagged OFFLINE.
                    item.status_action = 1;
                    addNoteToData(item);
                    String noteName = item.text_sample;
                    if (mBookObj != null && item != null) {
                        GaUtils.getInstant(BookReaderScreen.this).sendEventTechnology(BookReaderScreen.this, "\u0110\u1ea9y note - Sau API", categoryName + "-" + mBookObj.getId() + "-" + item.getBookMarkCFI() + "-" + item.getChapter_cfi() + "-" + "OFFLINE");
                    }
                    if (needShowCommentPopup) {
                        showCommentPopUp(note.getId());
                    }
                }
            });
        } else { //update
            updateNote(item);
        }
    }

    private void addNoteToData(BookmarkObj item) {
        // The note is saved under this book's id. It is then put at the front of the in-memory
        // list so the newest note comes first, and listeners are told the reader notes changed.
        RealmUtil.newInstance().saveBookNote(item, String.valueOf(mBookObj.getId()));
        mListBooknote.add(0, item);
        String nameNote = item.text_sample;
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }
}
