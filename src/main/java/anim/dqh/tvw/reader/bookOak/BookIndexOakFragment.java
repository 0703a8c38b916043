/*
 * Shows a book's chapter index and starts reading or buying the chapter the user taps. setObject
 * must be called before the view is set up, because initView reads bookObj and the current
 * chapter. When online, chapters come from the server in pages of 50. Each page is marked, saved
 * to Realm and added to mListChapter and the adapter in the same order, so a tapped position finds
 * its chapter. Offline, the whole list comes from Realm in one go. When online, a tap checks the
 * purchase on the server and then posts a reader event, asks to buy the chapter, or offers a
 * recharge.
 */
package anim.dqh.tvw.reader.bookOak;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.customview.WakaRecyclerView;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.util.NetworkUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookIndexOakFragment extends BaseFragment implements OnMoreListener {
    /**
     * The chapter tapped most recently.
     */
    private BookChapter bookChapter;
    private FaAdapter adapter;
    /**
     * Next page to request, starting at 1; getListChapter advances it after every response that
     * has data, even an empty one.
     */
    private int pageNo = 1;
    /**
     * Click positions are looked up here, so entries must be added in the same order as the
     * adapter's. loadChapDb replaces the whole list instead of appending.
     */
    private List<BookChapter> mListChapter = new ArrayList<>();
    @BindView(R.id.list_item) WakaRecyclerView listItem;
    /**
     * The chapter that is currently open, given through setObject; the matching entry in the list
     * is marked selected.
     */
    private BookChapter mBookChapter;
    private BookObj bookObj;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_base;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        adapter = new FaAdapter();
        listItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        listItem.setOnMoreListener(this);
        // Uses the server only when there is a connection and a known book; otherwise it uses the
        // chapters stored locally.
        if (NetworkUtil.isConnected(getActivity()) && bookObj != null)
            loadListChapter(getActivity(), bookObj.getId(), "1", pageNo);
        else
            loadChapDb();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // pos indexes mListChapter, which matches the adapter because both are filled in
                // the same order.
                bookChapter = mListChapter.get(pos);
                if (NetworkUtil.isConnected(getActivity()))
                    checkBoughtItem(getActivity(), bookChapter, bookObj.getId(), bookChapter.getId());
                else
                    checkDatabase(bookChapter.getId());
            }
        });
    }

    /**
     * Does nothing if there is no book or no stored chapter. Otherwise it marks each chapter like
     * a server page does, then calls endData at once, because no further pages will come.
     */
    private void loadChapDb() {
        if (bookObj != null) {
            mListChapter = RealmUtil.newInstance().getListBookChapter(bookObj);
            if (mListChapter != null && mListChapter.size() > 0) {
                for (int i = 0; i < mListChapter.size(); i++) {
                    mListChapter.get(i).setParent(bookObj);
                    mListChapter.get(i).setThumb(bookObj.getThumb());
                    mListChapter.get(i).setTypeChapter(BookChapter.TypeChapter.TYPE_INDEX);
                    if (mBookChapter != null && mListChapter.get(i).getId() == mBookChapter.getId())
                        mListChapter.get(i).setSelected(true);
                }
                adapter.addAllDataObject((List) mListChapter, true);
                listItem.setAdapter(adapter);
                listItem.endData();
            }
        }

    }

    /**
     * Offline path: a stored book without a book_path counts as unreadable and shows the
     * no-internet message. Unlike the other paths, the event carries a BookObj rather than a
     * BookChapter, so receivers must handle both.
     */
    private void checkDatabase(int id) {
        BookObj result = RealmUtil.newInstance().getBookChapterId(id);

        if (result==null|| StringUtil.isEmpty(result.book_path)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.label_not_internet), Toast.LENGTH_SHORT).show();
            return;
        }

        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, result));
    }

    /**
     * Returns this so it can be chained right after construction, before the fragment's view
     * exists.
     */
    public BookIndexOakFragment setObject(BookChapter bookChapter, BookObj mBookObj) {
        mBookChapter = bookChapter;
        bookObj = mBookObj;
        return this;
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Only asks for more once something is listed, and uses pageNo, which getListChapter has
        // already moved to the next page.
        if (overallItemsCount > 0)
            loadListChapter(getActivity(), bookObj.getId(), "1", pageNo);
    }

    /**
     * The page size is fixed at 50 in both the secure code and the params, and the secure code is
     * built from the same values that are sent. onStart and onError do nothing, so a failed
     * request leaves the list and pageNo unchanged.
     */
    public void loadListChapter(Context ctx, int book_id, String filter_id, int pageIndex) {
        PreLogin account = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(account.token, account.user, String.valueOf(book_id), filter_id, String.valueOf(pageIndex), String.valueOf(50));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("book_id", String.valueOf(book_id));
        params.put("filter_id", filter_id);
        params.put("secure_code", secure_code);
        params.put("page_no", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(50));
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LOADLISTCHAPBOOKOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<BookChapter>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<BookChapter>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject<List<BookChapter>> result) {
                        // A response without data is ignored, so pageNo does not move and the same
                        // page is asked for again on the next scroll.
                        if (result.getData() != null) {
                            getListChapter(result.getData());
                        }
                    }
                }).doRequest();
    }

    /**
     * Example: page 1 returns 50 chapters, so pageNo becomes 2, the adapter holds 50 and gets
     * attached, and 50 is not below 50, so more loading stays on. Page 2 returns 20, so the
     * adapter holds 70, is not attached again, and endData stops paging. If the first page returns
     * 30, the list is attached and ended at once.
     */
    private void getListChapter(List<BookChapter> listChap) {
        ++pageNo;
        for (int i = 0; i < listChap.size(); i++) {
            listChap.get(i).setParent(bookObj);
            listChap.get(i).setThumb(bookObj.getThumb());
            listChap.get(i).setTypeChapter(BookChapter.TypeChapter.TYPE_INDEX);
            // Marks the open chapter so the list can highlight it.
            if (mBookChapter != null && listChap.get(i).getId() == mBookChapter.getId())
                listChap.get(i).setSelected(true);
        }

        // Each chapter is stored under the book's id string, which is how loadChapDb finds it
        // later when offline.
        for (int i = 0; i < listChap.size(); i++)
            RealmUtil.newInstance().saveBookChapterRealmNotTime(listChap.get(i),bookObj.getIdString());

        // Appended before the adapter so tap positions stay in step with the rows shown.
        mListChapter.addAll(listChap);
        if (listChap.size() > 0) {
            adapter.addAllDataObject((List) listChap, true);

            // Only true after the first page (at most 50 rows plus nothing before), so later pages
            // just grow the adapter that is already attached.
            if (adapter.size() < 51) {
                listItem.setAdapter(adapter);
            }

            if (listChap.size() < 50) {
                listItem.endData();
            }
        }
    }

    /**
     * ctx must be a BaseActivity, because the loading indicator is shown on start and hidden on
     * error or finish. A response without data just hides it, and nothing else happens.
     */
    public void checkBoughtItem(Context ctx, BookChapter bookChapter, int book_id, int chapter_id) {
        PreLogin account = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(account.token, account.user, String.valueOf(book_id), String.valueOf(chapter_id));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("book_id", String.valueOf(book_id));
        params.put("chapter_id", String.valueOf(chapter_id));
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity) ctx).showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) ctx).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> result) {
                        ((BaseActivity) ctx).hideLoading();
                        if (result.getData() != null) {
                            checkBought(result.getData(), bookChapter);
                        }
                    }
                }).doRequest();
    }

    /**
     * Three cases: the chapter is already readable, the balance is strictly above the price, or
     * otherwise. Because the check is strict, a balance of 10 against a price of 10 goes to the
     * recharge dialog, not the buy dialog.
     */
    public void checkBought(BoughtItem boughtItem, BookChapter chapterBook) {
        if (boughtItem.isRead()) {
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, chapterBook));
        } else if (AccountUtil.getInstance().getAccount().getTotal_nut() > chapterBook.getOur_price()) {
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_request_buy_chapter);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvChapterTitle = (TextView) dialogConfirm.findViewById(R.id.tv_chapter_title);
            TextView tvPriceChap = (TextView) dialogConfirm.findViewById(R.id.tv_price_chap);
            TextView tvMyAcorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            TextView tvHeader = (TextView) dialogConfirm.findViewById(R.id.tv_header);
            tvHeader.setText(bookObj.getTitle());
            tvChapterTitle.setText(chapterBook.getName());
            // The price and the balance are shown without decimals inside a colored font tag that
            // Html.fromHtml turns into styled text.
            tvPriceChap.setText(Html.fromHtml("Giá: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(chapterBook.getOur_price()) + " Hạt sồi</font>"));
            tvMyAcorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi</font>"));

            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes at once; the result comes later through buyChapterSuccess,
                    // which posts the reader event or shows the server's message.
                    buyChapterBook(getActivity(), chapterBook, bookObj.getId(), chapterBook.getId());
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        } else {
            // The balance is too low, so this dialog offers a recharge instead of buying.
            final Dialog dialogConfirm = new Dialog(getActivity());
            dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogConfirm.setContentView(R.layout.popup_request_recharge_oak);
            dialogConfirm.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tvNumberOakToBuy = (TextView) dialogConfirm.findViewById(R.id.tv_number_oak_to_buy);
            TextView tvMyAcorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
            TextView tvArgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
            tvNumberOakToBuy.setText(Html.fromHtml("Để đọc chương này bạn cần trả: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(chapterBook.getOur_price()) + " Hạt sồi</font>"));
            tvMyAcorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi</font>"));
            tvArgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(i);
                    dialogConfirm.dismiss();
                }
            });
            dialogConfirm.show();
        }
    }

    /**
     * Parsed as a plain VegaObject, because only its code and message are read. Empty start and
     * error callbacks mean a failed purchase shows nothing to the user.
     */
    public void buyChapterBook(final Context ctx, final BookChapter chapterBook, int book_id, int chapter_id) {
        PreLogin account = AccountUtil.getPreLogin();
        String secure_code = StringUtil.getSecureCode(account.token, account.user, String.valueOf(book_id), String.valueOf(chapter_id));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account.user);
        params.put("book_id", String.valueOf(book_id));
        params.put("chapter_id", String.valueOf(chapter_id));
        params.put("secure_code", secure_code);
        params.put("os", "android");
        params.put("id", DeviceUtil.getDeviceId(ctx));

        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onFinish(VegaObject result) {
                        if (result != null) {
                            buyChapterSuccess(result, chapterBook);
                        }
                    }
                }).doRequest();
    }

    /**
     * On a non-zero code the server's message is shown if present; without one the failure is
     * silent.
     */
    public void buyChapterSuccess(VegaObject result, BookChapter chapterBook) {
        if (result.getCode() == 0) {// buy book success
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, chapterBook));
        } else {
            if (result.getMessage() != null) {
                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }
}
