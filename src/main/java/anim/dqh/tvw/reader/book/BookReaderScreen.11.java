package anim.dqh.tvw.reader.book;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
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
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BgReaderObject;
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

/**
 * Reader screen for books. It handles sharing a highlighted note as a quote image, editing a
 * note's comment in a dialog, and saving reading progress and read time.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener,
        OnMoreListener {
    private String mCurrentChaptitle;

    @BindView(R.id.layout_background_share)
    RelativeLayout layoutBackgroundShare;
    private Bitmap bitmapQuote;
    private int postionBackgroundShare;
    private int widthLayout;
    private BgReaderObject backgroundShareQuoteClick;
    private int pageIndex;

    private List<BookmarkObj> mListBooknote = new ArrayList<>();
    private String mCurrentNoteIdClick;
    private PopupWindow popupSelector;
    private EditText tvNoteComment;
    private TextView tvNoteText, tvNoteSave;
    private boolean isBackPress;
    private String title;
    private int numberNotifyComment;
    private boolean needShowCommentPopup = false;

    @BindView(R.id.tv_continue_share)
    TextView tvContinueShare;
    @BindView(R.id.rv_background)
    FARecyclerview rvBackgroundShare;
    @BindView(R.id.tv_close_background_share)
    TextView tvCloseShareQuote;
    @BindView(R.id.iv_background_share)
    ImageView ivBackgroundShare;
    @BindView(R.id.layout_audio)
    LinearLayout layoutAudio;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;
    @BindView(R.id.layoutIndexChap)
    LinearLayout layoutIndexChap;


    /**
     * Opens the share-quote panel for the note that was clicked last, or for the given text when
     * no note has that id. It leaves fullscreen while the panel is shown, and the close button
     * restores it.
     */
    private void doShareNote(String text) {
        // Starts with no captured bitmap. Until a background is tapped, the share button shares
        // the live layout instead.
        bitmapQuote = null;
        AnimationUtil.rightToShow(layoutShareNote);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IShareOnline shareUtils = ShareOnlineFactory.getInstance().getShareOnLine(this, 1);
        BookmarkObj bookmarkObj = getNoteByID(mCurrentNoteIdClick);
        NoteShare noteShare;
        // An existing note keeps its own sample text and color tag. Otherwise the selection goes
        // through toggleNote(1) and is shared with tag 1.
        if (bookmarkObj != null) {
            noteShare = new NoteShare(bookmarkObj.text_sample, bookmarkObj.colorTag);
        } else {
            toggleNote(1);
            noteShare = new NoteShare(text, 1);
        }
        popupSelector.dismiss();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthLayout = metrics.widthPixels;
        TextView textContent = (TextView) layoutShareNote.findViewById(R.id.textContent);
        AutoResizeJustifyTextView textAuthor = (AutoResizeJustifyTextView) layoutShareNote.findViewById(R.id.textAuthor);
        textAuthor.setNeedAutoResize(false);
        TextView tv_font_name = (TextView) layoutShareNote.findViewById(R.id.tv_font_name);
        TextView textBanner = (TextView) layoutShareNote.findViewById(R.id.textBanner);
        AutoResizeJustifyTextView textBook = (AutoResizeJustifyTextView) layoutShareNote.findViewById(R.id.textBook);
        textBook.setNeedAutoResize(false);
        String banner = getString(R.string.copy_right_icon);
        String tvWaka = getString(R.string.waka_banner) + " ";
        String stringText = banner + tvWaka;
        SpannableStringBuilder spannable = new SpannableStringBuilder(stringText);
        spannable.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf")), 0, banner.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new CustomTypefaceSpan("", Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf")), banner.length(), banner.length() + tvWaka.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textBanner.setText(spannable);
        Typeface typefaceNoiteContent = Typeface.createFromAsset(getAssets(), "fonts/TrixieText.ttf");
        textAuthor.setTypeface(typefaceNoiteContent);
        textAuthor.setText(mBookObj.author);
        textBook.setTypeface(typefaceNoiteContent);
        StringBuilder bookContent = new StringBuilder();
        String chaTitle = "";
        if (this.mCurrentChaptitle != null) {
            // With pageIndex 3 and chapter title "Intro" this gives "⎯ 3_Intro ⎯ ", and the book
            // title is appended after it. With pageIndex 0 there is no number prefix.
            chaTitle = "⎯ " + (pageIndex > 0 ? (pageIndex + "_") : "") + this.mCurrentChaptitle
                    + " ⎯ ";
        }
        bookContent.append(chaTitle).append(mBookObj.title);
        textBook.setText(bookContent.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uniform auto-size from 7 to 200 in steps of 2, with unit 2
            // (TypedValue.COMPLEX_UNIT_SP). The platform call exists only from API 26, so older
            // devices use the compat helper.
            textContent.setAutoSizeTextTypeUniformWithConfiguration(7, 200, 2, 2);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textContent, 7, 200, 2, 2);
        }
        FaAdapter adapterBgShare = new FaAdapter();

        // Posted so this runs after the share panel has been attached and laid out. The layout
        // params are cast to LinearLayout.LayoutParams, so the parent of layoutBackgroundShare
        // must be a LinearLayout.
        layoutBackgroundShare.post(new Runnable() {
            @Override
            public void run() {
                // Keeps the 1920:1125 ratio of the exported bitmap. Multiplying first keeps
                // precision: a width of 1080 gives 1080 * 1125 / 1920 = 632 after integer
                // division.
                int heightLinearBackgroundShare = widthLayout * 1125 / 1920;
                LinearLayout.LayoutParams paramLinLayBgShare = (LinearLayout.LayoutParams) layoutBackgroundShare.getLayoutParams();
                paramLinLayBgShare.height = heightLinearBackgroundShare;
                rvBackgroundShare.setLayoutManager(new GridLayoutManager(BookReaderScreen.this, 5));
                final List<BgReaderObject> listBgShare = RealmUtil.newInstance().getListBackgroundShare();
                textContent.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NotoSans-Regular.ttf"));
                // Collapses blank lines in pairs. "a\n\nb" becomes "a\nb", but "a\n\n\nb" becomes
                // "a\n\nb", because the matches do not overlap.
                String content = noteShare.getContent().replaceAll("\n\n", "\n");
                textContent.setText(content);
                // With no stored backgrounds, the list, the close button and the continue button
                // get no adapter or listeners.
                if (listBgShare != null && listBgShare.size() > 0) {
                    adapterBgShare.addAllDataObject(listBgShare, true);
                    rvBackgroundShare.setAdapter(adapterBgShare);
                    ivBackgroundShare.setImageResource(R.drawable.bg_share_note);

                    // After 100 ms, marks the first background as selected and records it as the
                    // chosen one for the analytics event.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BgReaderObject backgroundShareItem = listBgShare.get(0);
                            backgroundShareItem.setSelected(true);
                            adapterBgShare.notifyItemChanged(0);
                            backgroundShareQuoteClick = listBgShare.get(0);
                        }
                    }, 100);
                    adapterBgShare.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            BgReaderObject backgroundShare = listBgShare.get(position);
                            backgroundShareQuoteClick = backgroundShare;
                            // Tapping the background that is already selected only records it
                            // again; the image and the bitmap stay as they are.
                            if (!backgroundShare.isSelected()) {
                                // is_vip 0 means any user may pick it. VIP backgrounds are checked
                                // against the account when online, and against
                                // TaskAction.isVipInCurrentPackageV2 when offline.
                                if (backgroundShare.getIs_vip() == 0) {
                                    Bitmap myBitmap = BitmapFactory.decodeFile(listBgShare.get(position).getBackgroundPath());
                                    ivBackgroundShare.setImageBitmap(myBitmap);
                                    // Clears the old selection and remembers its index, so that
                                    // both the old row and the new row are redrawn. If nothing was
                                    // selected, the index from the previous tap is redrawn.
                                    for (int i = 0; i < listBgShare.size(); i++) {
                                        if (listBgShare.get(i).isSelected()) {
                                            postionBackgroundShare = i;
                                            listBgShare.get(i).setSelected(false);
                                        }
                                    }
                                    tv_font_name.setText(backgroundShare.getName());
                                    listBgShare.get(position).setSelected(true);
                                    adapterBgShare.notifyItemChanged(position);
                                    adapterBgShare.notifyItemChanged(postionBackgroundShare);
                                    Bitmap bitmapFromView = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                    // The export is always scaled to 1920x1125 whatever the screen
                                    // size, matching the ratio used for the panel height.
                                    bitmapQuote = Bitmap.createScaledBitmap(bitmapFromView, 1920, 1125, true);
                                } else {
                                    //Neu la vip
                                    if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                                        if (AccountUtil.getInstance().isVip()) {
                                            Bitmap myBitmap = BitmapFactory.decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(myBitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tv_font_name.setText(backgroundShare.getName());
                                            listBgShare.get(position).setSelected(true);
                                            adapterBgShare.notifyItemChanged(position);
                                            adapterBgShare.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bitmapFromView = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bitmapFromView, 1920, 1125, true);

                                        } else {
                                            ToastCompat.makeText(BookReaderScreen.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (TaskAction.isVipInCurrentPackageV2()) {
                                            Bitmap myBitmap = BitmapFactory.decodeFile(listBgShare.get(position).getBackgroundPath());
                                            ivBackgroundShare.setImageBitmap(myBitmap);
                                            for (int i = 0; i < listBgShare.size(); i++) {
                                                if (listBgShare.get(i).isSelected()) {
                                                    postionBackgroundShare = i;
                                                    listBgShare.get(i).setSelected(false);
                                                }
                                            }

                                            tv_font_name.setText(backgroundShare.getName());
                                            listBgShare.get(position).setSelected(true);
                                            adapterBgShare.notifyItemChanged(position);
                                            adapterBgShare.notifyItemChanged(postionBackgroundShare);
                                            Bitmap bitmapFromView = ShareUtils.getBitmapFromView(layoutBackgroundShare);
                                            bitmapQuote = Bitmap.createScaledBitmap(bitmapFromView, 1920, 1125, true);

                                        } else {
                                            ToastCompat.makeText(BookReaderScreen.this, "Nền sharequote này chỉ dành cho tài khoản VIP", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    });
                    tvCloseShareQuote.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bitmapQuote = null;
                            closeSelectionAndDismisPopup();
                            AnimationUtil.hideToRight(layoutShareNote);
                            getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            checkHideNavigation();
                        }
                    });

                    tvContinueShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeSelectionAndDismisPopup();
                            // bitmapQuote is set only after a background tap and is cleared on
                            // open and on close.
                            if (bitmapQuote != null) {
                                shareUtils.shareContentBitmap(noteShare, bitmapQuote);
                            } else {
                                shareUtils.shareContent(noteShare, layoutBackgroundShare);

                            }
                            if (backgroundShareQuoteClick != null) {
                                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendShareQuote(
                                        mBookObj.getTitle(), mBookObj.getCategory_name(), "",
                                        backgroundShareQuoteClick.getName(),
                                        backgroundShareQuoteClick.getIs_vip() == 0 ? "nonvip" : "vip");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the comment dialog for one note and clears the pending flag first.
     */
    private void showCommentPopUp(String sdk_note_id) {
        needShowCommentPopup = false;
        final BookmarkObj itemNote = getNoteByID(sdk_note_id);
        View customView = getLayoutInflater().inflate(R.layout.layout_epub_comment_popup, null);
        // Showing a dialog on a finishing activity fails because its window token is gone.
        if (!isFinishing()) {
            AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
            dialogbuilder.setView(customView);
            final Dialog dialog = dialogbuilder.create();
            // Transparent window background so only the custom layout's own shape is visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            initViewComentPopup(dialog, customView, itemNote);
            dialog.show();
        }
    }

    private void initViewComentPopup(final Dialog dialog, View customView, final BookmarkObj itemNote) {
        if (customView != null && itemNote != null) {
            tvNoteText = (TextView) customView.findViewById(R.id.tv_note_text);
            tvNoteSave = (TextView) customView.findViewById(R.id.tv_note_bt_save);
            View ivClose = customView.findViewById(R.id.iv_comment_close);
            tvNoteComment = (EditText) customView.findViewById(R.id.edt_note_comment);
            tvNoteText.setText("\"" + StringUtil.getStringValue(itemNote.text_sample) + "\"");
            // Cuts the sample to 4 lines and ends it with a quote, so a trimmed sample still looks
            // closed.
            makeTextViewResizable(tvNoteText, 4, "\"");
            tvNoteComment.setText(StringUtil.getStringValue(itemNote.text_note));
            tvNoteSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemNote.text_note = tvNoteComment.getText().toString();
                    updateNote(itemNote);
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Stamps the edit time, syncs the note, and writes it locally on both success and failure, so
     * an edit is kept even when the sync fails.
     */
    private void updateNote(final BookmarkObj item) {
        item.updated_time = StringUtil.getCurrentTimeFormat();
        // status_action is 1 for a note without a note_id and 3 for one that has a note_id.
        if (StringUtil.isEmpty(item.note_id)) {
            item.status_action = 1;
        } else {
            item.status_action = 3;
        }
        TaskSync.updateNote(mBookObj, item, new TaskSync.OnSyncListener() {
            @Override
            public void onSyncSuccess(VegaObject result) {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookObj.getId()));

            }

            @Override
            public void onSyncFail() {
                RealmUtil.newInstance().updateBookNote(item, String.valueOf(mBookObj.getId()));
            }
        });
        for (int i = 1; i < mListBooknote.size(); i++) {
            if (mListBooknote.get(i).sdk_note_id.equalsIgnoreCase(item.sdk_note_id)) {
                // Replacing at the same index keeps the note order. Every matching entry is
                // replaced.
                mListBooknote.remove(i);
                mListBooknote.add(i, item);
            }
        }
        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_READER_NOTE));
    }


    /**
     * Once laid out, trims the text to maxLine lines and appends expandText. A maxLine of 0 or
     * less trims to the first line. Text shorter than maxLine lines is left as it is.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText) {

        // The first call stores the full text in the tag, and later calls leave it untouched.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed before setText so the new text does not trigger a second trim on the
                // next layout.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine <= 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                } else if (tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    // Cuts expandText.length() - 1 characters from the end of that line. For a
                    // one-character quote the whole line is kept and " \"" is appended.
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                }
            }
        });

    }


    /**
     * Saves progress only after the book has rendered. Read time is sent only past 60 seconds and
     * when needSendData is set. Any exception is swallowed and shown as a toast.
     */
    private void saveReadDb() {
        try {
            if (isRenderBookSuccess) {
                // Adds the time since mStartTimes to the running total in milliseconds.
                mTotalReadTimeMilli += Calendar.getInstance().getTimeInMillis() - mStartTimes;
                // Newest stored read time plus 10, so this book sorts as the most recently read.
                mBookObj.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                mBookObj.setTotal_unread(numberNotifyComment);
                mBookObj.setCfi(mPageCFI);
                mBookObj.setRead_percentages(String.valueOf(mPercent));
                RealmUtil.newInstance().saveBookRealm(mBookObj);
                RealmUtil.newInstance().saveReadRealm(mBookObj);
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mBookObj));
                saveReadContent();
                if (mTotalReadTimeSecond > 60 && needSendData) {
                    // Past 900 seconds (15 minutes) the rate-app prompt may also be requested.
                    if (mTotalReadTimeSecond > 15 * 60 && TaskAction.isShowPopupApp()) {
                        sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_RATE_APP));
                    }
                    ReadingContentOffline readingOffline = new ReadingContentOffline(mBookObj.getIdString(),
                            mBookObj.getContent_type(), mBookObj.getTitle()
                            , String.valueOf(mTotalReadTimeSecond / 60), String.valueOf(mTotalTimeListen), "", "");
                    String tmp = mTotalReadTimeSecond + "";
                    updateReadTime();
                    if (isBackPress) {
                        // The flag tells the sync whether the screen is being left by back press.
                        TaskSync.updateReadTime(this, readingOffline, true);
                    } else {
                        TaskSync.updateReadTime(this, readingOffline, false);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Vừa bị crash", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the reading position, time and percentages as read content for this device.
     */
    private void saveReadContent() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        // num_interation scaled to a percent. The format keeps at most 2 decimals and turns a
        // locale comma into a dot, so 0.1234 becomes "12.34" in every locale.
        float percentRead = num_interation * 100.0F;
        ReadedContent readedContent = new ReadedContent(String.valueOf(mBookObj.id), mPageCFI, StringUtil.getEndReadTime(), String.valueOf(mTotalReadTimeMilli), String.valueOf(mPercent), "0", "0", DeviceUtil.getDeviceId(this), formatter.format(percentRead).replace(",", "."), mBookObj.getContent_type());
        readedContent.client_time_now = "";
        if (isBackPress) {
            TaskSync.updateContentRead(this, readedContent, DeviceUtil.getDeviceId(this), true);
        } else {
            TaskSync.updateContentRead(this, readedContent, DeviceUtil.getDeviceId(this), false);
        }
    }

    private void showCaseTutorial() {
        // After 1 second, shows the audio and chapter-index bars and then the tutorial that points
        // at them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutAudio.setVisibility(View.VISIBLE);
                layoutIndexChap.setVisibility(View.VISIBLE);
                showTutorial();
            }
        }, 1000);
    }
}
