package anim.dqh.tvw.reader.bookOak;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import anim.dqh.tvw.R;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.AutoResizeJustifyTextView;
import anim.dqh.tvw.customview.CustomTypefaceSpan;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookChapterRealm;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BgReaderObject;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.ReadedContent;
import anim.dqh.tvw.model.ReadingContentOffline;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.share.ShareOnlineFactory;
import anim.dqh.tvw.share.IShareOnline;
import anim.dqh.tvw.share.NoteShare;
import anim.dqh.tvw.share.ShareUtils;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;

import io.realm.Realm;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

/**
 * Reader screen for bookOak chapters. It shares highlighted notes as images, edits note comments
 * in a dialog, and saves reading progress and time.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements OnClickListener, OnClickCommentListener, OnMoreListener{

    @BindView(R.id.layout_share_note) LinearLayout layoutShareNote;
    @BindView(R.id.layout_background_share) RelativeLayout layoutBackgroundShare;
    @BindView(R.id.rv_background) FARecyclerview rvBackgroundShare;
    @BindView(R.id.iv_background_share) ImageView ivBackgroundShare;
    @BindView(R.id.tv_close_background_share) TextView tvCloseShareQuote;
    @BindView(R.id.tv_continue_share) TextView tvContinueShare;

    private TextView tvNoteText;
    private TextView tvNoteSave;
    private EditText tvNoteComment;

    private PopupWindow popupSelector;

    private boolean isBackPress;

    private BookChapter mBookChapter;
    private String mCurrentChaptitle;

    private String mCurrentNoteIdClick;

    private BookObj mBookParent;
    private String title;

    private boolean needShowCommentPopup;
    private List<BookmarkObj> mListBooknote = new ArrayList<>();

    private int numberNotifyComment = 0;
    private int postionBackgroundShare;
    private Bitmap bitmapQuote;
    private BgReaderObject backgroundShareQuoteClick;
    private int widthLayout;
    private int pageIndex;

    private void doShareNote(String text) {
        // Clears any bitmap left from an earlier share.
        bitmapQuote = null;
        AnimationUtil.rightToShow(layoutShareNote);
        // Fullscreen is turned off while the share panel is open. The close button turns it back
        // on.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IShareOnline iShareOnline = ShareOnlineFactory.getInstance().getShareOnLine(this, 1);

        NoteShare noteShare;

        BookmarkObj mNoteIdByID = getNoteByID(mCurrentNoteIdClick);

        // An existing note is shared with its stored text and colour. Otherwise the selection is
        // first marked with toggleNote(1) and shared with colour 1.
        if (mNoteIdByID != null) {
            noteShare = new NoteShare(mNoteIdByID.text_sample, mNoteIdByID.colorTag);
        } else {
            toggleNote(1);
            noteShare = new NoteShare(text, 1);
        }

        popupSelector.dismiss();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        widthLayout = displayMetrics.widthPixels;

        final TextView textView = layoutShareNote.findViewById(R.id.textContent);
        final AutoResizeJustifyTextView tvAuthor = layoutShareNote.findViewById(R.id.textAuthor);
        tvAuthor.setNeedAutoResize(false);
        final TextView tvFontName = layoutShareNote.findViewById(R.id.tv_font_name);
        final TextView tvApp = layoutShareNote.findViewById(R.id.textBanner);
        final AutoResizeJustifyTextView tvBook = layoutShareNote.findViewById(R.id.textBook);
        tvBook.setNeedAutoResize(false);

        String iconCopyRight = getString(R.string.copy_right_icon);
        String banner = getString(R.string.waka_banner) + " ";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(
                iconCopyRight + banner);

        Typeface miniIcon = Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf");
        spannableString.setSpan(new CustomTypefaceSpan("", miniIcon), 0, iconCopyRight.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        Typeface banners = Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf");
        spannableString.setSpan(new CustomTypefaceSpan("", banners), iconCopyRight.length(),
                iconCopyRight.length() + banner.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvApp.setText(spannableString);

        tvAuthor.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf"));
        tvAuthor.setText(mBookObj.author);
        tvBook.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf"));
        String title = "";

        if (mCurrentChaptitle != null) {
            // With pageIndex 3 and chapter "Intro", the line reads "⎯ 3_Intro ⎯ " followed by the
            // book title. A pageIndex of 0 or less drops the "3_" part.
            title = "\u23af " + ((pageIndex > 0) ? (pageIndex + "_") : "") + mCurrentChaptitle
                    + " \u23af ";
        }
        tvBook.setText(title + mBookObj.title);

        // The platform method needs API 26. Older devices use the compat call. The arguments are 7
        // to 200 in steps of 2, with unit 2 (TypedValue.COMPLEX_UNIT_SP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setAutoSizeTextTypeUniformWithConfiguration(7, 200, 2, 2);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 7, 200, 2, 2);
        }

        FaAdapter faAdapter = new FaAdapter();
        NoteShare finalNoteShare = noteShare;
        layoutBackgroundShare.post(new Runnable() {
            @Override
            public void run() {
                // Keeps the preview at the same 1920:1125 ratio as the bitmap that is shared
                // later. Integer division truncates: a width of 1080 px gives 1080 * 1125 / 1920 =
                // 632 px. It runs inside post() so that the layout params already exist.
                int height = widthLayout * 1125 / 1920;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutBackgroundShare
                        .getLayoutParams();
                params.height = height;
                // Backgrounds are laid out five per row.
                rvBackgroundShare.setLayoutManager(new GridLayoutManager(BookOakReaderActivity.this, 5));
                final List<BgReaderObject> listBgShare = RealmUtil.newInstance()
                        .getListBackgroundShare();

                textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf"));

                // Each non-overlapping pair of newlines becomes one, so a blank line shrinks to a
                // plain line break. Three newlines in a row still leave two.
                String content = finalNoteShare.getContent().replaceAll("\n\n", "\n");

                textView.setText(content);

                // With no stored backgrounds, no adapter is set and the close and continue buttons
                // get no listeners here.
                if (listBgShare != null && listBgShare.size() > 0) {
                    faAdapter.addAllDataObject(listBgShare, true);
                    rvBackgroundShare.setAdapter(faAdapter);
                    ivBackgroundShare.setImageResource(R.drawable.bg_share_note);
                    // Marks the first background as selected 100 ms after setAdapter. It also
                    // records that background for analytics even if the user never taps one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listBgShare.get(0).setSelected(true);
                            faAdapter.notifyItemChanged(0);
                            backgroundShareQuoteClick = listBgShare.get(0);
                        }
                    }, 100);

                    faAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            BgReaderObject bgReaderObject = listBgShare.get(position);
                            backgroundShareQuoteClick = bgReaderObject;
                            // Tapping the background that is already selected changes nothing on
                            // screen. The field above is still updated, so analytics report the
                            // tapped item.
                            if (!bgReaderObject.isSelected()) {
                                // Backgrounds with is_vip 0 are free. Others need a VIP account,
                                // checked online through AccountUtil and offline through
                                // TaskAction.
                                if (bgReaderObject.getIs_vip() == 0) {
                                    Bitmap bitmap = BitmapFactory
                                            .decodeFile(listBgShare.get(position).getBackgroundPath());
                                    ivBackgroundShare.setImageBitmap(bitmap);
                                    // Clears every selected row and remembers the last one, so
                                    // both the old and the new row get refreshed below. If no row
                                    // was selected, postionBackgroundShare keeps its earlier
                                    // value.
                                    for (int i = 0; i < listBgShare.size(); i++) {
                                        if (listBgShare.get(i).isSelected()) {
                                            postionBackgroundShare = i;
                                            listBgShare.get(i).setSelected(false);
                                        }
                                    }

                                    tvFontName.setText(bgReaderObject.getName());
                                    listBgShare.get(position).setSelected(true);

                                    faAdapter.notifyItemChanged(position);
                                    faAdapter.notifyItemChanged(postionBackgroundShare);
                                    // The snapshot is scaled to 1920x1125 and reused on continue.
                                    // Until the user taps a background, bitmapQuote stays null and
                                    // the live layout is shared instead.
                                    Bitmap bm = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                    bitmapQuote = Bitmap.createScaledBitmap(bm, 1920, 1125, true);
                                } else {
                                    if (NetworkUtil.isConnected(BookOakReaderActivity.this)) {
                                        if (AccountUtil.getInstance().isVip()) {

                                            Bitmap bitmap = BitmapFactory
                                                    .decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(bitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tvFontName.setText(bgReaderObject.getName());
                                            listBgShare.get(position).setSelected(true);

                                            faAdapter.notifyItemChanged(position);
                                            faAdapter.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bm = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bm, 1920, 1125, true);
                                        } else {
                                            ToastCompat.makeText(BookOakReaderActivity.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (TaskAction.isVipInCurrentPackageV2()) {

                                            Bitmap bitmap = BitmapFactory
                                                    .decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(bitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tvFontName.setText(bgReaderObject.getName());
                                            listBgShare.get(position).setSelected(true);

                                            faAdapter.notifyItemChanged(position);
                                            faAdapter.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bm = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bm, 1920, 1125, true);
                                        } else {
                                            ToastCompat.makeText(BookOakReaderActivity.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }
                        }
                    });
                    tvCloseShareQuote.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing drops the prepared bitmap, so the next share starts from the
                            // live layout.
                            bitmapQuote = null;
                            closeSelectionAndDismisPopup();
                            AnimationUtil.hideToRight(layoutShareNote);
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            checkHideNavigation();
                        }
                    });


                    tvContinueShare.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeSelectionAndDismisPopup();
                            if (bitmapQuote != null) {
                                iShareOnline.shareContentBitmap(finalNoteShare, bitmapQuote);
                            } else {
                                iShareOnline.shareContent(finalNoteShare, layoutBackgroundShare);
                            }
                            // Analytics are sent only when a background has been selected. It is
                            // labelled "vip" when is_vip is not 0.
                            if (backgroundShareQuoteClick != null) {
                                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendShareQuote(mBookObj.getTitle(), mBookObj.getCategory_name(), "", backgroundShareQuoteClick.getName(), backgroundShareQuoteClick.getIs_vip() == 0 ? "nonvip" : "vip");
                            }
                        }
                    });

                }
            }
        });
    }

    private void showCommentPopUp(String idNote) {
        needShowCommentPopup = false;
        BookmarkObj itemClick = getNoteByID(idNote);
        LayoutInflater inflater = getLayoutInflater();
        View customerView = inflater.inflate(R.layout.layout_epub_comment_popup,
                null);
        // No dialog is built once the activity is finishing, since showing one then can fail with
        // a window token error.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(customerView);
            final Dialog dialog = builder.create();
            // A transparent window background lets the custom layout's own shape show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            initViewComentPopup(dialog, customerView, itemClick);
            dialog.show();
        }
    }

    private void initViewComentPopup(final Dialog dialog, View customerView,
                                     final BookmarkObj item) {
        // Views are bound only when both the view and the note exist.
        if (customerView != null && item != null) {
            tvNoteText = (TextView) customerView.findViewById(R.id.tv_note_text);
            tvNoteSave = (TextView) customerView.findViewById(R.id.tv_note_bt_save);
            View tvClose = customerView.findViewById(R.id.iv_comment_close);
            tvNoteComment = (EditText) customerView.findViewById(R.id.edt_note_comment);
            tvNoteText.setText("\"" + StringUtil.getStringValue(item.text_sample) + "\"");
            // Limits the quoted text to 4 lines, ending with a closing quote.
            makeTextViewResizable(tvNoteText, 4, "\"");
            tvNoteComment.setText(StringUtil.getStringValue(item.text_note));

            tvNoteSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment is written onto the same note object before it is saved.
                    item.text_note = tvNoteComment.getText().toString();
                    updateNote(item);
                    dialog.dismiss();
                }
            });

            tvClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.dismiss();
        }
    }

    private void updateNote(final BookmarkObj item) {
        item.updated_time = StringUtil.getCurrentTimeFormat();
        // status_action is 1 while the note has no note_id and 3 once it has one.
        if (StringUtil.isEmpty(item.note_id)) {
            item.status_action = 1;
        } else {
            item.status_action = 3;
        }
        // The note is written to Realm in both callbacks, so a local edit is kept whatever the
        // sync result.
        TaskSync.updateNote(mBookObj, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject response) {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookParent.getId()));
            }

            @Override
            public void onSyncFail() {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookParent.getId()));
            }
        });

        // Removing and re-adding at the same index keeps the list order while swapping in the
        // edited object.
        for (int i = 1; i < mListBooknote.size(); i++) {
            if (mListBooknote.get(i).sdk_note_id.equalsIgnoreCase(item.sdk_note_id)) {
                mListBooknote.remove(i);
                mListBooknote.add(i, item);
            }
        }
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }

    public void makeTextViewResizable(final TextView tv,
                                      final int maxLine, final String expandText) {
        // The first call stores the full text in the tag. Later calls leave that tag unchanged.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself before setText, so the relayout it triggers does not
                // run the truncation again.
                obs.removeGlobalOnLayoutListener(this);
                // A maxLine of 0 or less cuts the text after the first line.
                if (maxLine <= 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(
                            0);
                    String text = tv.getText().subSequence(0,
                            lineEndIndex - expandText.length() + 1)
                            + " " + expandText;
                    tv.setText(text);
                } else if (tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(
                            maxLine - 1);
                    // Cuts at the end of line maxLine and appends a space and expandText. With
                    // maxLine 4, the fourth line ending at index 120 and expandText one char long,
                    // the text becomes chars 0 to 119 plus " \"".
                    String text = tv.getText().subSequence(0,
                            lineEndIndex - expandText.length() + 1)
                            + " " + expandText;
                    tv.setText(text);
                }

            }
        });
    }


    private void saveReadDb() {
        try {
            if (isRenderBookSuccess) {
                // Adds the time since mStartTimes to the running total in milliseconds.
                mTotalReadTimeMilli = mTotalReadTimeMilli
                        + Calendar.getInstance().getTimeInMillis() - mStartTimes;
                Realm realm = RealmUtil.newInstance().getRealm();
                // A transaction left open would make executeTransaction below throw, so it is
                // cancelled first.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                // Progress is stored per chapter id and per account. If no row matches, the Realm
                // update is skipped, but the steps below still run.
                final BookChapterRealm bookRealm = realm.where(BookChapterRealm.class)
                        .equalTo("id", mBookChapter.getId())
                        .equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();

                if (bookRealm != null) {

                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            bookRealm.realmSet$cfi(mPageCFI);
                            bookRealm.realmSet$file_version(mBookChapter.getFile_version());
                            // Going 10 past the newest last_read value makes this book the most
                            // recent one.
                            bookRealm.realmSet$last_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                            bookRealm.realmSet$book_path(mBookObj.getBook_path());
                        }
                    });
                }
                // Stores time and comment count for the parent book and refreshes the bookshelf
                // 500 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        RealmUtil.newInstance().saveTimeBookOak(mBookParent.getId(), numberNotifyComment);
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mBookParent));
                    }
                }, 500);

                saveReadContent();
                // Read time is only reported after more than 60 seconds. The rate-app prompt needs
                // more than 15 * 60 = 900 seconds.
                if (mTotalReadTimeSecond > 60 && needSendData) {
                    if (mTotalReadTimeSecond > 15 * 60) {
                        if (TaskAction.isShowPopupApp()) {
                            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_RATE_APP));
                        }
                    }

                    // The label is the chapter name, then the title, then an empty string.
                    String mLabel = "";
                    if (!StringUtil.isEmpty(mBookChapter.getName())) {
                        mLabel = mBookChapter.getName();
                    } else if (!StringUtil.isEmpty(mBookChapter.getTitle())) {
                        mLabel = mBookChapter.getTitle();
                    }
                    // Minutes come from integer division: 130 seconds is sent as "2".
                    ReadingContentOffline readingContentOffline = new ReadingContentOffline(
                            mBookObj.getIdString(), mBookChapter.getParent().getContent_type(), mLabel,
                            mTotalReadTimeSecond / 60 + "", mTotalTimeListen + "", "",
                            "");
                    // isBackPress is passed through to the sync call as its flag.
                    if (isBackPress) {
                        TaskSync.updateReadTime(this, readingContentOffline, true);
                    } else {
                        TaskSync.updateReadTime(this, readingContentOffline, false);
                    }

                    updateReadTime();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Vừa bị crash", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveReadContent() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        // num_interation is scaled to a percentage and formatted with at most two fraction digits.
        // 0.12345 becomes "12.35". A locale decimal comma is turned into a dot.
        float progress = num_interation * 100.0F;
        ReadedContent readedContent = new ReadedContent(mBookObj.id + "", mPageCFI,
                StringUtil.getEndReadTime(), mTotalReadTimeMilli + "", mPercent + "", "0", "0",
                DeviceUtil.getDeviceId(this), formatter.format(progress).replace(",", "."),
                mBookChapter.getParent().getContent_type());
        // client_time_now is always sent as an empty string.
        readedContent.client_time_now = "";
        if (isBackPress) {
            TaskSync.updateContentRead(this, readedContent, DeviceUtil.getDeviceId(this), true);
        } else {
            TaskSync.updateContentRead(this, readedContent,
                    DeviceUtil.getDeviceId(this), false);
        }


    }


}
