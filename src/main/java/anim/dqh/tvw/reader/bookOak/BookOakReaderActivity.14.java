package anim.dqh.tvw.reader.bookOak;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout.PanelState;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.GiftReceive;
import anim.waka.app.model.Package;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.popup.PopupShowGiftBook;
import anim.dqh.tvw.popup.PopupShowGiftCode;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.reader.epub.Book;
import vn.com.mimenix.reader.render.book.BookRenderer;
import vn.com.mimenix.reader.render.views.BookWebView;

/**
 * Reader screen for one book. It also hosts a sliding comment panel, gift popups, the purchase
 * flow for another book, and the comment-notification list. Comment fragments live in
 * R.id.dragView, and the panel's scrollable view must be re-pointed whenever the fragment there
 * changes.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    @BindView(R.id.bookWebView)
    BookWebView bookWebView;

    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;

    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;

    @BindView(R.id.layout_notify_comment_light)
    FrameLayout layoutNotifyCommentLight;

    @BindView(R.id.layout_refresh_notify)
    SwipeRefreshLayout layoutRefreshNotify;

    @BindView(R.id.tv_empty_notify)
    TextView tvEmptyNotify;

    @BindView(R.id.view_black_transparent)
    View viewShadowReader;

    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;

    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;

    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBook;

    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;

    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;

    @BindView(R.id.epub_reader_buttom_bar)
    LinearLayout layoutBottomBar;

    private BookRenderer mBookRenderer;
    private Book book;

    private SlidingUpPanelLayout mLayoutReader;

    private boolean isLandCape, isOpenBook, isKeyboardShow, isBackPress, isShowComment;

    private BookChapter mBookChapter;
    private BookObj mBookParent, mBookOther;

    private Package mPackage;
    private String mChapterHref = "", mCurrentChaptitle;
    private List<CommentObject> listComment = new ArrayList<>();

    private FaAdapter adapterNotify = new FaAdapter();
    /**
     * Paging state for the notification list. isEndData stays true once a load fails.
     */
    private boolean isLoading;
    private boolean isEndData;


    private void showComment(String start, String end, String chapterContent) {
        FirebaseAnalyticsLogEvent.newInstance(this).sendNewReaderFunction("binh_luan");

        layoutSearch.setVisibility(View.GONE);
        layoutSettingFont.setVisibility(View.GONE);
        layoutRefreshNotify.setVisibility(View.GONE);
        layoutNotifyCommentLight.setVisibility(View.INVISIBLE);
        viewShadowReader.setVisibility(View.GONE);

        // The panel switch waits 200 ms. Orientation is read before setPortrait() so isLandCape
        // keeps the real orientation. Panel touch stays off in landscape so the forced-portrait
        // panel cannot be dragged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutReader.setTouchEnabled(false);
                    isLandCape = true;
                } else {
                    isLandCape = false;
                    mLayoutReader.setTouchEnabled(true);
                }
                setPortrait();
                isShowComment = true;
                mLayoutReader.setPanelState(PanelState.EXPANDED);

                CommentObject commentObject = new CommentObject();
                commentObject.setContent_type(mBookChapter.getContent_type());
                commentObject.setContent_id(mBookChapter.getId());
                commentObject.setBook_parent(mBookParent);

                // Prefers the parent book's title and falls back to the chapter title. If both are
                // empty, no title is set. mBookParent and mBookChapter must be non-null here.
                if (!StringUtil.isEmpty(mBookParent.getTitle())) {
                    commentObject.setTitle(mBookParent.getTitle());
                } else if (!StringUtil.isEmpty(mBookChapter.getTitle())) {
                    commentObject.setTitle(mBookChapter.getTitle());
                }


                // An empty start means a whole-book comment: blank href and status 0. A non-empty
                // start anchors the comment to the current chapter with status 1.
                if (StringUtil.isEmpty(start)) {
                    commentObject.setChapter_href("");
                    commentObject.setTypeStatusComment(0);
                } else {
                    commentObject.setChapter_href(mChapterHref);
                    commentObject.setTypeStatusComment(1);
                }

                commentObject.setChapter_title(mCurrentChaptitle);
                commentObject.setDepcription(chapterContent);
                commentObject.setStart(start);
                commentObject.setEnd(end);

                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle comment object", commentObject);
                Fragment fragment = new CommentBookFragment();
                showCommentFragment(fragment, bundle);

                // Waits 500 ms so the new fragment is attached before it is looked up. The panel
                // then scrolls that fragment's list instead of dragging the panel.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragmentScroll = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragmentScroll != null && fragmentScroll instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragmentScroll).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);

                if (layoutBottomBar.getVisibility() == View.VISIBLE) {
                    hideMenu();
                }
                closeSelectionAndDismisPopup();
            }
        }, 200);

    }

    @Override
    public void showGift(GiftReceive gift) {
        // Gift type 21 opens the book popup. Every other type, including unknown ones, opens the
        // gift-code popup.
        if (gift.getGiftType() == 21) {
            showPopupGiftBook(gift);
        } else {
            showPopupGiftCode(gift);
        }
    }

    /**
     * Restarts read-time counting from now, with both counters cleared.
     */
    @Override
    public void updateReadTime() {
        mTotalReadTimeSecond = 0;
        mTotalReadTimeMilli = 0;
        mStartTimes = Calendar.getInstance().getTimeInMillis();
    }

    private void showPopupGiftBook(GiftReceive gift) {
        PopupShowGiftBook popup = new PopupShowGiftBook(gift);
        popup.show(getSupportFragmentManager(), PopupShowGiftBook.class.getName());
    }

    private void showPopupGiftCode(GiftReceive gift) {
        PopupShowGiftCode popup = new PopupShowGiftCode(gift);
        popup.show(getSupportFragmentManager(), PopupShowGiftCode.class.getName());
    }

    /**
     * If the item is readable, the purchase data is copied onto mBookOther, and the book opens
     * only for a logged-in user. Otherwise the fallbacks run in order: store popup if a VIP
     * package is known, buy flow if the price is above 0, else a toast with the server message.
     */
    @Override
    public void checkBoughtItem(BoughtItem boughtItem) {
        if (boughtItem.isRead()) {
            mBookOther.setBit_code(boughtItem.getBit_code());
            mBookOther.setOwner(boughtItem.getOwner());
            if (AccountUtil.getInstance().isLogin()) {
                showOtherBookScreen(mBookOther);
            }
        } else {
            // A null package in this response keeps the package from an earlier call.
            if (boughtItem.getPackage_vip() != null) {
                mPackage = boughtItem.getPackage_vip();
            }
            String message = boughtItem.getMessage();
            if (AccountUtil.getInstance().isVip()) {
                // A VIP account must have at least one package. Only the first package's owner is
                // checked.
                Package packageObj = (Package) AccountUtil.getInstance().getAccount().getPackageName().get(0);
                String owner = packageObj.owner;
                if (!TextUtils.isEmpty(owner) && owner.equalsIgnoreCase("VINAPHONE")) {
                    showVipVina();
                } else {
                    if (mPackage != null) {
                        showPopupStore(message);
                    } else if (boughtItem.getOur_price() > 0) {
                        WakaAplication.isBuyInReader = true;
                        TaskAction.checkShowBuyPackage(this, mBookOther);
                    } else {
                        ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (mPackage != null) {
                    showPopupStore(message);
                } else if (boughtItem.getOur_price() > 0) {
                    WakaAplication.isBuyInReader = true;
                    TaskAction.checkShowBuyPackage(this, mBookOther);
                } else {
                    ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showPopupStore(String messageError) {
        final Dialog dialogConfirm = new Dialog(BookOakReaderActivity.this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_register_store);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogConfirm.setCancelable(false);

        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);

        tvMessage.setText(messageError);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                buyPerchanSDK(mPackage, BookOakReaderActivity.this);
            }
        });
        dialogConfirm.show();
    }

    /**
     * Starts the store purchase for the given package and does nothing if the package or context
     * is null. Ids and types are turned into strings by concatenation, so a numeric id of 42 is
     * sent as "42".
     */
    private void buyPerchanSDK(final Package packageObj, final Context context) {
        if (null != packageObj && context != null) {
            SDKProductObject productObject = new SDKProductObject();
            productObject.setProductId("" + packageObj.getId());
            productObject.setProductType("" + packageObj.getItemmType());
            productObject.setProductName(packageObj.getItemname());
            productObject.setProductRequestPrice(packageObj.getItemMount());

            productObject.setAmountCompare(packageObj.getAmount_compare());
            productObject.setHasSub(false);

            // Purchase display mode 2 is set only when the VIP flag is on. It is reset to 0 on
            // every payment result, whether the payment succeeded or failed.
            if (WakaAplication.get().isEnableFlagVip()) {
                SDKHelper.setEnableShowPurchase(2);
            }

            SDKHelper.callGoogle(this, productObject, new OnVegaIdPaymentListener() {
                @Override
                public void onPayment(int resultCode, String resultMsg, SDKHelper.VegaIDPaymentWay suportPayment, int responseCode) {
                    try {
                        SDKHelper.setEnableShowPurchase(0);
                        // The one-argument decode uses the platform default charset. Any exception
                        // here or below is caught, so a bad message never aborts the callback.
                        resultMsg = URLDecoder.decode(resultMsg);
                        // A result code of 0 counts as success. The other book opens 2 seconds
                        // later; any other code shows the decoded message if it is not empty.
                        if (resultCode == 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showOtherBookScreen(mBookOther);
                                }
                            }, 2000);
                        } else {
                            if (!StringUtil.isEmpty(resultMsg)) {
                                ToastCompat.makeText(BookOakReaderActivity.this, resultMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reopens this activity for another book. It copies the current intent so the existing extras
     * carry over and the new book replaces the "bundle book intent" extra. The screen finishes
     * first so that only one reader instance remains.
     */
    private void showOtherBookScreen(BookObj data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", data);
        Intent intent = new Intent(getIntent());
        intent.putExtras(bundle);
        finish();
        startActivity(intent);
    }

    /**
     * With more than one back-stack entry, back is passed to the visible comment fragment instead
     * of popping. With exactly one, it pops and collapses the panel. With none, the first visible
     * overlay in the order below is closed. The reader itself exits only when no overlay is open.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                if (fragmentManager.getBackStackEntryCount() > 1) {
                    List<Fragment> fragments = getSupportFragmentManager().getFragments();
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.isVisible() && fragment instanceof CommentReplyFragment) {
                            ((CommentReplyFragment) fragment).clickBackComment();
                        } else if (fragment != null && fragment.isVisible() && fragment instanceof CommentBookFragment) {
                            onBackCommentTopic();
                        }
                    }
                } else {
                    fragmentManager.popBackStack();
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(PanelState.COLLAPSED);
                    }
                }
            } else {
                if (layoutIndexDetail.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutIndexDetail);
                } else if (layoutOtherBook.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutOtherBook);
                    // Auto-rotation comes back 1 second after the panel hides, and only when
                    // rotation is not locked.
                    if (!ReaderSetting.getLockRotate()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setAutoRotate();
                            }
                        }, 1000);
                    }
                } else if (layoutSearchDetail.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutSearchDetail);
                } else if (layoutShareNote.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutShareNote);
                    // Closing the share-note panel restores full screen.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    checkHideNavigation();
                } else if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToBottom(layoutSelectFont);
                    viewPaddingListFontHori.setVisibility(View.GONE);
                } else if (layoutSettingFont != null && layoutSettingFont.getVisibility() == View.VISIBLE) {
                    AnimationUtil.hideToRight(layoutSettingFont);
                } else {
                    isBackPress = true;
                    checkSendLogOffline();
                }
            }
        }
    }

    @Override
    public void loadError(DemoRequestType request) {
        try {
            // Any failure in this handler is caught and only printed. That includes the cast of
            // mBookObj and a null mBookParent.
            if (request == DemoRequestType.GET_DOWNLOADIEMOAK) {
                showDownloadError();
                BookObj bookObj = mBookObj;
                if (bookObj != null) {
                    mBookChapter = (BookChapter) bookObj;
                    if (mBookChapter != null) {
                        FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendLoadEpubError(
                                "retail_book_chapter",
                                mBookChapter.getId(),
                                mBookChapter.getName(),
                                (!StringUtil.isEmpty(mBookParent.getCategory_name()) ? mBookParent.getCategory_name() : "null category"),
                                "lỗi download sách");
                    }
                }
            } else if (request == DemoRequestType.GET_LISTNOTIFYCOMMENT) {
                // An in-flight page load drops the last row. If nothing remains, the empty text
                // shows. Any error also ends paging through isEndData.
                if (isLoading) {
                    isLoading = false;
                    if (adapterNotify.size() > 0) {
                        adapterNotify.remove(adapterNotify.size() - 1);
                        adapterNotify.notifyItemChanged(adapterNotify.size());
                    } else {
                        tvEmptyNotify.setVisibility(View.VISIBLE);
                    }
                }
                isEndData = true;
                if (adapterNotify.size() < 1) {
                    tvEmptyNotify.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The book is released before the destroyed flag is set and before the super call.
        closeBook();
        isDestroyReader = true;
        super.onDestroy();
    }

    @Override
    public void onCloseReader() {
        super.onCloseReader();
        closeBook();
    }

    /**
     * The two steps are guarded separately so a WebView failure cannot skip closing the book. When
     * the book was never opened, finishAct() runs instead of close(). This method runs from both
     * onCloseReader() and onDestroy(), so it can run twice.
     */
    private void closeBook() {
        try {
            if (bookWebView != null) {
                bookWebView.destroy();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (book != null && isOpenBook) {
                book.close();
            } else {
                finishAct();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickHide() {
        if (mLayoutReader != null) {
            mLayoutReader.setPanelState(PanelState.COLLAPSED);
        }
    }

    @Override
    public void onBackCommentReply(final int postion, final int number) {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();

                // Waits 500 ms for the pop to finish. Then it posts the reply count for this
                // position and re-points panel scrolling at the topic list now shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUNDLE_NUMBER_REPLY, postion, number));

                        Fragment fragmentScroll = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragmentScroll != null && fragmentScroll instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragmentScroll).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(PanelState.COLLAPSED);
                }
            }
        }
    }

    @Override
    public void updateNumberComment(final CommentObject commentObject, boolean isSendComment) {

        // Only an is_comment value of 1 marks the range as commented; every other value passes 0.
        if (commentObject.getIs_comment() == 1) {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(),
                    commentObject.getEnd(), 1);
        } else {
            mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(),
                    commentObject.getEnd(), 0);
        }

        // Updates every cached entry whose start matches, ignoring case. A sent comment is
        // appended even when an entry with the same start already exists. commentObject.getStart()
        // must be non-null.
        for (int i = 0; i < listComment.size(); i++) {
            if (commentObject.getStart().equalsIgnoreCase(listComment.get(i).getStart())) {
                listComment.get(i).setTotal_comment(commentObject.getTotal_comment());
                listComment.get(i).setIs_comment(commentObject.getIs_comment());
            }
        }

        if (isSendComment) {
            listComment.add(commentObject);
        }
    }

    @Override
    public void updateNumberCommentBook(int total) {

        // Badge example: 150 shows "99+" on the wide background, 42 shows "42", and 0 or less
        // hides it. The total is posted on the event bus in every case.
        if (total > 0) {
            if (total > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberCommentBook.setText("" + total);
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SEND_TOTAL_COMMENT, total));
    }

    @Override
    public void onKeyBoardShow() {
        // Panel touch stays off while the keyboard is up, so typing cannot drag the panel closed.
        isKeyboardShow = true;
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(false);
        }
    }

    @Override
    public void onBackCommentTopic() {
        if (mLayoutReader != null) {
            mLayoutReader.setTouchEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Fragment fragmentScroll = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragmentScroll != null && fragmentScroll instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragmentScroll).getRecycleView().getRecyclerView());
                        }
                    }
                }, 500);
            } else {
                if (mLayoutReader != null) {
                    mLayoutReader.setPanelState(PanelState.COLLAPSED);
                }
            }
        }
    }

}
