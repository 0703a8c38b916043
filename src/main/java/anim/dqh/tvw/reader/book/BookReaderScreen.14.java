package anim.dqh.tvw.reader.book;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.WakaRequestFactory.DemoRequestType;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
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
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.util.NetworkUtil;
import com.vn.fa.base.widget.FARecyclerview;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;

/**
 * Book reader screen that adds a related-books carousel, a local chapter list fallback, the
 * purchase flow and back navigation across the reader's overlay panels.
 */
public class BookReaderScreen extends WakaReaderScreen
        implements View.OnClickListener, OnClickCommentListener, OnMoreListener {



    private boolean isBackPress;
    private SlidingUpPanelLayout mLayoutReader;
    private FaAdapter adapterNotify = new FaAdapter();
    private boolean isLoading;
    private boolean isEndData;

    private FaAdapter adapterListOther;
    private BookObj mBookOther;
    /**
     * mAllPixels is the list's scroll offset in pixels, divided by mItemWidth to pick the selected
     * item. indexOldItem is the index currently selected, and numberErrorOther counts failed
     * related-book loads.
     */
    private int mAllPixels, indexOldItem, numberErrorOther;
    private float mItemWidth;
    private List<BookObj> arrBookOther = new ArrayList<>();



    @BindView(R.id.layout_other_xbol)
    RelativeLayout layoutOtherXbol;
    @BindView(R.id.sv_depcription)
    NestedScrollView scrollViewDepcription;
    @BindView(R.id.tv_title_book_other)
    TextView tvTitleBookOther;
    @BindView(R.id.tv_title_author_other)
    TextView tvTitleAuthorOther;
    @BindView(R.id.tv_vote)
    TextView tvVoteOther;
    @BindView(R.id.tv_button_read)
    TextView tvButtonReadOther;
    @BindView(R.id.tv_info_book)
    TextView tvInfoBookOther;
    @BindView(R.id.list_other_book)
    FARecyclerview rvListOtherBook;

    @BindView(R.id.layout_other_book_unXbol)
    RelativeLayout layoutOtherBookUnXbol;




    @BindView(R.id.tv_empty_notify)
    TextView tvEmptyNotify;


    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.tv_price_book)
    TextView tvPriceBookOther;



    @BindView(R.id.rvListDownload)
    FARecyclerview rvListDownload;

    @BindView(R.id.tvNameBookDownload)
    TextView tvNameBookDownload;
    private List<BookObj> listChapterDownload;
    private boolean showIndexChap = false;
    private int positionScroll;
    @BindView(R.id.layoutListChapterDownload)
    RelativeLayout layoutListChapterDownload;
    @BindView(R.id.layout_setting_font)
    RelativeLayout layoutSettingFont;


    @BindView(R.id.layout_search_detail)
    LinearLayout layoutSearchDetail;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.layout_select_font)
    RelativeLayout layoutSelectFont;
    @BindView(R.id.view_padding_list_font_hori)
    View viewPaddingListFontHori;


    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;


    /*******************************************************
     *          set value item other book
     *******************************************************/
    private void resetListOther() {
        try {
            // Zeroing the offset and the index makes the next setValue compute item 0. Clearing
            // theFirst forces that selection to be applied.
            mAllPixels = 0;
            indexOldItem = 0;
            theFirst = false;
            if (adapterListOther != null) {
                adapterListOther.clear();
                // Selection and padding flags are cleared on every book before the list is
                // re-added.
                for (int i = 0; i < arrBookOther.size(); i++) {
                    arrBookOther.get(i).setSelected(false);
                    arrBookOther.get(i).setLeftPadding(false);
                }
                adapterListOther.addAllDataObject((List) arrBookOther, true);
                rvListOtherBook.setAdapter(adapterListOther);
                setColorThemeOtherBook();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollListToPosition(rvListOtherBook.getRecyclerView(), 0);
                    }
                }, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean theFirst;

    private void setValue() {
        try {

            // Float division rounded half up: with mItemWidth 200, an offset of 450 px gives 2.25
            // and selects item 2, while 500 px gives 2.5 and selects item 3. A zero width gives
            // Infinity and index Integer.MAX_VALUE, or NaN and index 0 when the offset is also 0.
            // An out-of-range index throws and is swallowed below, and indexOldItem stays
            // unchanged.
            int pos = Math.round(mAllPixels / mItemWidth);
            String value = "curent Item: " + pos + " - old Item: " + indexOldItem;

            // The first call after a reset always applies, even when pos equals indexOldItem (both
            // 0), so item 0 ends up selected. Later calls with an unchanged index return without
            // touching the list.
            if (!theFirst) {
                theFirst = true;
            } else if (indexOldItem == pos) {
                return;
            }

            ((BookObj) adapterListOther.getItemData(indexOldItem)).setSelected(false);
            ((BookObj) adapterListOther.getItemData(pos)).setSelected(true);
            adapterListOther.notifyItemChanged(indexOldItem);
            adapterListOther.notifyItemChanged(pos);
            // For pos > 0 every item before the selected one gets left padding and every item from
            // it onward loses it. The second loop rebinds only items whose flag actually flips.
            if (pos > 0) {
                for (int i = 0; i < pos; i++) {
                    ((BookObj) adapterListOther.getItemData(i)).setLeftPadding(true);
                    adapterListOther.notifyItemChanged(i);
                }
                for (int i = pos; i < arrBookOther.size(); i++) {
                    if (((BookObj) adapterListOther.getItemData(i)).isLeftPadding()) {
                        ((BookObj) adapterListOther.getItemData(i)).setLeftPadding(false);
                        adapterListOther.notifyItemChanged(i);
                    }
                }
            } else {
                // With pos 0, only items from index 1 onward are cleared.
                for (int i = 1; i < arrBookOther.size(); i++) {
                    if (((BookObj) adapterListOther.getItemData(i)).isLeftPadding()) {
                        ((BookObj) adapterListOther.getItemData(i)).setLeftPadding(false);
                        adapterListOther.notifyItemChanged(i);
                    }
                }
            }
            // Must be set before updateInfoBookOther, which reads the book at indexOldItem.
            indexOldItem = pos;
            updateInfoBookOther();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void updateInfoBookOther() {
        // Reads indexOldItem, so callers update that index first.
        mBookOther = arrBookOther.get(indexOldItem);
        tvTitleBookOther.setText(mBookOther.getTitle());
        tvTitleAuthorOther.setText(mBookOther.getAuthor());
        scrollViewDepcription.scrollTo(0, 0);
        tvVoteOther.setText(Html.fromHtml(getString(R.string.label_score_vote) + " <font color='#1ba085'>" + mBookOther.getAvg_rate_value() + "</font>/5 " + "("
                + mBookOther.getTotal_rate_count() + " " + getString(R.string.label_vote)
                + ")"));

        // A price of 0 or less is treated as free.
        if (mBookOther.getOur_price() > 0) {
            tvButtonReadOther.setText(getString(R.string.label_read_book));
            tvPriceBookOther.setText(getResources().getString(R.string.label_retail_price) + " "
                    + StringUtil.doubleToStringNoDecimal(mBookOther.getOur_price())
                    + getResources().getString(R.string.label_vnd));
        } else {
            tvButtonReadOther.setText(getString(R.string.label_read_book_free));
            tvPriceBookOther.setText(getResources().getString(R.string.label_free_price));
        }
        tvInfoBookOther.setText(Html.fromHtml(mBookOther.getDescription()));
        if (tvButtonReadOther != null) {
            // The listener reads the field mBookOther at tap time, so it acts on the book shown
            // last, not the one current when the listener was set. Without a connection it only
            // shows a toast.
            tvButtonReadOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtil.isConnected(BookReaderScreen.this)) {
                        ((BookReaderPresenter) basePresenter).checkBoughtItem(BookReaderScreen.this, mBookOther);
                    } else {
                        ToastCompat.makeText(BookReaderScreen.this,
                                getResources().getString(R.string.label_not_connected),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


    }

    /**
     * Starts at 0, so the first chapter tap is accepted.
     */
    private long mLastClickOther = 0;

    /*******************************************************
     *           show popup buy sdk
     *******************************************************/
    @Override
    public void checkBoughtItem(BoughtItem boughtItem) {
        // For a readable item, bit_code and owner are copied onto mBookOther before the book
        // reopens. The book opens only for a logged-in user; otherwise nothing visible happens.
        if (boughtItem.isRead()) {
            mBookOther.setBit_code(boughtItem.getBit_code());
            mBookOther.setOwner(boughtItem.getOwner());
            if (AccountUtil.getInstance().isLogin()) {
                showOtherBookScreen(mBookOther);
            }
        } else {
            // mPackage is overwritten only by a non-null package, so a package from an earlier
            // check stays in effect.
            if (boughtItem.getPackage_vip() != null) {
                mPackage = boughtItem.getPackage_vip();
            }
            String message = boughtItem.getMessage();
            // VIP accounts whose first package owner is VINAPHONE (in any case) get a
            // no-permission notice instead of a purchase path.
            if (AccountUtil.getInstance().isVip()) {
                // check vip vina
                String mOwner = ((anim.dqh.tvw.model.Package) AccountUtil.getInstance().getAccount().getPackageName()
                        .get(0)).owner;
                if (!TextUtils.isEmpty(mOwner) && mOwner.equalsIgnoreCase("VINAPHONE")) {
                    showVipVina();
                } else {
                    // Order: the store popup when a package exists, otherwise a paid item starts
                    // the package purchase flow, otherwise the server message is shown as a toast.
                    if (mPackage != null) {
                        showPopupStore(message);
                    } else if (boughtItem.getOur_price() > 0) {
                        // The flag is set before the purchase flow starts.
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

    private void showVipVina() {
        final Dialog dialogConfirm = new Dialog(BookReaderScreen.this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_show_message);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog cannot be cancelled, so only the two buttons close it, and both just dismiss
        // it.
        dialogConfirm.setCancelable(false);
        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
        tvHeader.setText(getString(R.string.label_notifi));

        tvMessage.setText(getString(R.string.label_vip_not_permission));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        dialogConfirm.show();
    }

    private void showPopupStore(String messageError) {
        final Dialog dialogConfirm = new Dialog(BookReaderScreen.this);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_register_store);
        dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogConfirm.setCancelable(false);

        TextView tvMessage = (TextView) dialogConfirm.findViewById(R.id.tv_message);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);
        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        tvMessage.setText(messageError);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });
        // mPackage is read when the button is tapped, not when the popup is built.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
                buyPerchanSDK(mPackage, BookReaderScreen.this);
            }
        });
        dialogConfirm.show();

    }

    private void buyPerchanSDK(anim.dqh.tvw.model.Package item, Context mContext) {
        // Nothing happens without a package or a context.
        if (item == null || mContext == null) {
            return;
        }
        SDKProductObject product = new SDKProductObject();
        product.setProductId("" + item.getId());
        product.setProductType(item.getItemmType() + "");
        product.setProductName(item.getItemname());
        product.setProductRequestPrice(item.getItemMount());
        product.setAmountCompare(item.getAmount_compare());
        product.setHasSub(false);
        // Purchase display mode 2 is switched on only while the VIP flag is enabled. A payment
        // with requestCode 0 resets it to 0.
        if (WakaAplication.get().isEnableFlagVip()) {
            SDKHelper.setEnableShowPurchase(2);
        }
        SDKHelper.callGoogle(BookReaderScreen.this, product, new OnVegaIdPaymentListener() {
            @Override
            public void onPayment(int requestCode, String responseCode, SDKHelper.VegaIDPaymentWay paymentMethod, int unitPrice) {
                try {
                    // A malformed percent escape throws IllegalArgumentException, which is caught
                    // below, so no toast appears.
                    String reqCode = URLDecoder.decode(responseCode);
                    // requestCode 0 is the success path: the new book opens after a 2 s delay. Any
                    // other code shows the decoded response text, if it is not empty, as a long
                    // toast.
                    if (requestCode == 0) {
                        SDKHelper.setEnableShowPurchase(0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showOtherBookScreen(mBookOther);
                            }
                        }, 2000);
                    } else {
                        if (!StringUtil.isEmpty(reqCode)) {
                            ToastCompat.makeText(BookReaderScreen.this, reqCode, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the package offered by the last purchase check that returned one, and is used when the
     * store popup is confirmed.
     */
    private anim.dqh.tvw.model.Package mPackage;



    /*******************************************************
     *          open new book
     *******************************************************/
    private void showOtherBookScreen(BookObj book) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle book intent", book);
        // Copying the launching intent keeps its other extras and flags, and only the book under
        // "bundle book intent" is replaced. This instance finishes and a new one starts with that
        // book.
        Intent intent = new Intent(getIntent());
        intent.putExtras(bundle);
        finish();
        startActivity(intent);
    }


    // back press
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            // Fragments are handled first, then overlay panels in a fixed order. Each press closes
            // only the first visible panel.
            int count = fm.getBackStackEntryCount();
            if (count > 0) {
                // With more than one fragment stacked, the visible comment fragment handles the
                // back step itself, and the back stack is not popped here.
                if (count > 1) {
                    for (Fragment fragment : getSupportFragmentManager().getFragments())
                        if (fragment != null && fragment.isVisible() && fragment instanceof CommentReplyFragment) {
                            ((CommentReplyFragment) fragment).clickBackComment();
                        } else if (fragment != null && fragment.isVisible() && fragment instanceof CommentBookFragment) {
                            onBackCommentTopic();
                        }
                } else {
                    // For the last fragment, pop it and collapse the sliding panel.
                    getSupportFragmentManager().popBackStack();
                    if (mLayoutReader != null) {
                        mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            } else if (layoutIndexDetail.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutIndexDetail);
            } else if (layoutOtherBookUnXbol.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutOtherBookUnXbol);
                // Closing these panels restores auto-rotation unless rotation is locked.
                checkSetRotate();
            } else if (layoutOtherXbol.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutOtherXbol);
                checkSetRotate();
            } else if (layoutListChapterDownload.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutListChapterDownload);
                checkSetRotate();
            } else if (layoutSearchDetail.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutSearchDetail);
            } else if (layoutShareNote.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutShareNote);
                // Leaving the share-note panel returns to fullscreen with navigation hidden.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                checkHideNavigation();
            } else if (layoutSelectFont != null && layoutSelectFont.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToBottom(layoutSelectFont);
                viewPaddingListFontHori.setVisibility(View.GONE);
            } else if (layoutSettingFont != null && layoutSettingFont.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideToRight(layoutSettingFont);
            } else {
                // When nothing is open, this only sets isBackPress and calls checkSendLogOffline.
                // super.onBackPressed is never called in this method.
                isBackPress = true;
                checkSendLogOffline();
            }

        }
    }

    private void checkSetRotate() {
        if (!ReaderSetting.getLockRotate()) {
            // Auto-rotation is turned back on 1 s after the hide animation starts.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAutoRotate();
                }
            }, 1000);

        }
    }


    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        try {
            if (requestType == DemoRequestType.GETDOWNLOADITEM) {
                showDownloadError();

            } else if (requestType == DemoRequestType.GET_RELATEBOOK) {
                // Pre-increment: failures 1 and 2 retry the request. The third and every later
                // failure fall back to the local chapter list.
                if (++numberErrorOther < 3) {
                    ((BookReaderPresenter) basePresenter).loadRelatedBook(mBookObj, this);
                } else {
                    try {
                        if (mBookObj.getParent_xbol_id() > 0) {
                            // Only the text before the first "-" goes into the header. A title
                            // with no "-" is used whole.
                            String[] title = mBookObj.getTitle().split("-");
                            tvNameBookDownload.setText(getString(R.string.choise_a_chapter_download, title[0]));
                        }
                        listChapterDownload = RealmUtil.newInstance().getAllBookInXbol(mBookObj.getParent_xbol_id());
                        // Chapters come from the local database under the parent id. If no chapter
                        // matches the current book id, positionScroll keeps its earlier value.
                        if (listChapterDownload != null && listChapterDownload.size() > 0) {
                            showIndexChap = true;
                            final FaAdapter adapterChapter = new FaAdapter();
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                            rvListDownload.setLayoutManager(mLayoutManager);
                            for (int i = 0; i < listChapterDownload.size(); i++) {
                                listChapterDownload.get(i).setTypeBook(BookObj.TypeBook.BOOK_DOWNLOAD_CHAPTER);
                                if (listChapterDownload.get(i).getId() == mBookObj.getId()) {
                                    listChapterDownload.get(i).setSelected(true);
                                    positionScroll = i;
                                }
                            }
                            adapterChapter.addAllDataObject((List) listChapterDownload, true);
                            rvListDownload.setAdapter(adapterChapter);
                            adapterChapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    final BookObj book = (BookObj) adapterChapter.getItemData(position);
                                    // Tapping the book already open only shows a toast and does
                                    // not reload it.
                                    if (book.getId() == mBookObj.getId()) {
                                        ToastCompat.makeText(BookReaderScreen.this, "Bạn đang đọc nội dung này", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Taps on other chapters within 3 s of the last accepted
                                        // tap are dropped. elapsedRealtime is monotonic, so
                                        // changes to the wall clock do not affect this window.
                                        if (SystemClock.elapsedRealtime() - mLastClickOther < 3000) {
                                            return;
                                        }
                                        mLastClickOther = SystemClock.elapsedRealtime();
                                        checkExpireVip(book);
                                    }
                                }
                            });
                            mLayoutManager.scrollToPosition(positionScroll);
                        }
                    } catch (Exception e) {
                        // Any exception while building the chapter list, from the split or the
                        // database, falls back to showing the plain title.
                        tvBookTitle.setText(mBookObj.getTitle());
                    }
                }
            } else if (requestType == DemoRequestType.GET_LISTNOTIFYCOMMENT) {
                // While a page is loading, the last row is removed before paging is marked as
                // finished.
                if (isLoading) {
                    isLoading = false;
                    if (adapterNotify.size() > 0) {
                        adapterNotify.remove(adapterNotify.size() - 1);
                        adapterNotify.notifyItemChanged(adapterNotify.size());
                    }

                }
                // Paging is marked finished even after a failed first page. An empty list then
                // shows the empty label.
                isEndData = true;
                if (adapterNotify.size() < 1) {
                    tvEmptyNotify.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }






}
