package anim.dqh.tvw.reader.bookOak;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.slidinguppanel.SlidingUpPanelLayout;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ComicChapter;
import anim.dqh.tvw.model.CommentLevelOne;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.reader.fragment.CommentBookFragment;
import anim.dqh.tvw.reader.fragment.CommentReplyFragment;
import anim.dqh.tvw.registerVipScreen.rechargeOak.RechargeActivity;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener,
        OnClickCommentListener,  OnMoreListener {


    private boolean isKeyboardShow;
    @BindView(R.id.layout_share_note)
    LinearLayout layoutShareNote;

    /**
     * Splits a CFI into its steps on any of ( / ! : ), trimming each and dropping empties, so
     * "/6/4!/4/10:3" gives [6, 4, 4, 10, 3].
     */
    private static final Splitter CFI_SPLITTER = Splitter.on(CharMatcher.anyOf("(/!:)"))
            .trimResults().omitEmptyStrings();
    private SlidingUpPanelLayout mLayoutReader;
    private BookObj mBookParent;
    private BookChapter mBookChapter;

    private boolean isFirstLoadNotify = true;

    private boolean isShowComment;
    private String mCurrentChaptitle;
    private boolean isLoadingPageSuccess;



    @Override
    public void onKeyBoardHide() {
        isKeyboardShow = false;
        // Touch returns to the panel only after the page has loaded successfully; before that it
        // stays as it was.
        if (mLayoutReader != null && isLoadingPageSuccess) {
            mLayoutReader.setTouchEnabled(true);
        }
    }

    @Override
    public void sendComment() {

        GaUtils.getInstant(this).sendEvent(
                "New Reader", "Click Binhluan Doanvan",
                mBookParent.getTitle());
    }




    /**
     * ctx must be a BaseActivity, since every callback casts it to show or hide the loading
     * indicator.
     */
    public void checkBoughtItem(final Context ctx, final BookChapter bookChapter, int book_id, int chapter_id) {

        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from the same book and chapter ids that are sent as parameters,
        // so both must come from the same values.
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(book_id), String.valueOf(chapter_id));
        String account = preLogin.user;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("book_id", String.valueOf(book_id));
        params.put("chapter_id", String.valueOf(chapter_id));
        params.put("secure_code", secureCode);
        params.put("os", "android");

        String idDev = DeviceUtil.getDeviceId(ctx);
        params.put("id", idDev);
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKBOUGHTCHAPOAk)
                .params(params)
                .dataType(new TypeToken<VegaObject<BoughtItem>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<BoughtItem>>() {
                    @Override
                    public void onStart() {
                        ((BaseActivity)ctx).showLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ((BaseActivity)ctx).hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<BoughtItem> object) {
                        ((BaseActivity) ctx).hideLoading();
                        // A response with no data opens neither dialog and shows no message.
                        if (object.getData() != null) {
                            BookOakReaderActivity.this.checkBought(object.getData(), bookChapter);
                        } else {
                            if (object.getCode() == 101) {
                            }
                        }
                    }
                })
                .doRequest();


    }

    public void checkBought(BoughtItem object, BookChapter chapterBook) {
        // An already-readable chapter skips the purchase flow; it reuses the success event that
        // handleEvent turns into opening the chapter.
        if (object.isRead()) {
            // Chapter is already readable: notify so the reader opens it
            EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES, chapterBook));
        } else {
            // A balance above the chapter price opens the purchase prompt; the else branch offers
            // a recharge instead.
            if (AccountUtil.getInstance().getAccount().getTotal_nut() > chapterBook.getOur_price()) {
                final Dialog dialogConfirm = new Dialog(this);
                // Android requires window features to be requested before setContentView, so this
                // order must stay.
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_buy_chapter);

                WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                // A transparent window background lets the popup layout draw its own shape instead
                // of the default dialog frame.
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                TextView tv_chapter_title = (TextView) dialogConfirm.findViewById(R.id.tv_chapter_title);
                TextView tv_price_chap = (TextView) dialogConfirm.findViewById(R.id.tv_price_chap);
                TextView tv_my_acorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
                TextView tv_header = (TextView)dialogConfirm.findViewById(R.id.tv_header);
                tv_header.setText(mBookParent.getTitle());
                tv_chapter_title.setText(((BookChapter) chapterBook).getName());
                // Html.fromHtml is used only to color the amount; the price is printed without
                // decimals.
                tv_price_chap.setText(Html.fromHtml("Giá: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(((BookChapter) chapterBook).getOur_price()) + " Hạt sồi" + "</font>"));
                tv_my_acorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi" + "</font>"));


                tv_argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The buy request reads book and chapter ids here, at click time, not when
                       // the dialog was built.
                       buyChapterBook(BookOakReaderActivity.this, chapterBook, mBookParent.getId(), chapterBook.getId());
                        dialogConfirm.dismiss();
                    }
                });

                dialogConfirm.show();
            } else {
                // Not enough balance: offer to recharge
                final Dialog dialogConfirm = new Dialog(this);
                dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogConfirm.setContentView(R.layout.popup_request_recharge_oak);

                WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
                wmlp.windowAnimations = R.style.DialogAnimation;
                dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                TextView tv_number_oak_to_buy = (TextView) dialogConfirm.findViewById(R.id.tv_number_oak_to_buy);
                TextView tv_my_acorn = (TextView) dialogConfirm.findViewById(R.id.tv_my_acorn);
                TextView tv_argree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
                tv_number_oak_to_buy.setText(Html.fromHtml("Để đọc chương này bạn cần trả: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(chapterBook.getOur_price()) + " Hạt sồi" + "</font>"));
                tv_my_acorn.setText(Html.fromHtml("Bạn hiện có: <font color='#ff9934'>" + StringUtil.doubleToStringNoDecimal(AccountUtil.getInstance().getAccount().getTotal_nut()) + " Hạt sồi" + "</font>"));
                tv_argree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BookOakReaderActivity.this, RechargeActivity.class);
                        startActivity(intent);
                        dialogConfirm.dismiss();
                    }
                });
                dialogConfirm.show();
            }
        }
    }

    /**
     * Unlike checkBoughtItem, this shows no loading indicator, and a network error or null
     * response is dropped without feedback.
     */
    public void buyChapterBook(Context ctx, final BookChapter bookChapter, int book_id, int chapote_id) {


        PreLogin preLogin = AccountUtil.getPreLogin();
        String secureCode = StringUtil.getSecureCode(preLogin.token, preLogin.user, String.valueOf(book_id), String.valueOf(chapote_id));
        String account = preLogin.user;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", account);
        params.put("book_id", String.valueOf(book_id));
        params.put("chapter_id", String.valueOf(chapote_id));
        params.put("secure_code", secureCode);
        params.put("os", "android");

        String idDev = DeviceUtil.getDeviceId(ctx);
        params.put("id", idDev);
        WakaRequestFactory.getInstance()
                .getRequest(WakaRequestFactory.DemoRequestType.GET_BUYCHAPTERBOOKOAK)
                .params(params)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        if (object != null) {
                            BookOakReaderActivity.this.buyChapterSuccess(object, bookChapter);
                        }
                    }
                })
                .doRequest();


    }

    public void buyChapterSuccess(VegaObject object, BookChapter chapterBook) {
        // Code 0 is success; any other code shows the server message, if one is present.
        if (object.getCode() == 0) {
            //success
            TaskAction.loadInfoAccount(this);

            // The chapter needs its parent book and thumbnail set before showOtherBookScreen opens
            // it.
            chapterBook.parent = mBookParent;
            chapterBook.thumb = chapterBook.parent.thumb;
            showOtherBookScreen( chapterBook);

        } else {
            if (object.getMessage() != null) {
                Toast.makeText(this, object.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void handleEvent(Object object) {

        // Event types are checked with separate ifs, so every block below is tested for each
        // event.
        if (object instanceof NotifyEvent) {

            NotifyEvent event = (NotifyEvent) object;

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.BUY_BOOK_IN_READER_SUCCES) {
                TaskAction.loadInfoAccount(this);

                BookChapter chapterBook = (BookChapter) event.getPayLoad();
                chapterBook.parent = mBookParent;
                chapterBook.thumb = chapterBook.parent.thumb;
                showOtherBookScreen(chapterBook);
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SESSIONTIMEOUT) {
                closeBook();
            }
            if (event.getTypeEvent() == NotifyEvent.TypeEvent.EXIT_APP) {
                finish();
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) event.getPayLoad();

                Bundle bundle = new Bundle();
                bundle.putInt("bundle position", event.getPosition());
                bundle.putSerializable("bundle comment object level one", commentLevelOne);
                showCommentFragmentAnim(new CommentReplyFragment(), bundle);

                // The delay gives the fragment shown just above time to be attached; if it is not
                // there yet, or is another type, the panel keeps its previous scrollable view.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragment != null && fragment instanceof CommentReplyFragment) {
                            if (mLayoutReader != null) {
                                // Handing the list to the panel lets the list scroll inside the
                                // panel instead of dragging the panel itself.
                                mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }
                    }

                }, 500L);

            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC) {
                CommentLevelOne commentLevelOne = (CommentLevelOne) event.getPayLoad();

                CommentObject object1 = new CommentObject();
                object1.setContent_type(mBookChapter.getContent_type());
                object1.setContent_id(commentLevelOne.getContent_chapter_id());
                object1.setBook_parent(mBookParent);
                object1.setTitle(mBookParent.getTitle());
                object1.setChapter_href(commentLevelOne.getChapter_href());
                object1.setChapter_title(mCurrentChaptitle);
                object1.setDepcription(commentLevelOne.getContent_topic());
                object1.setStart(commentLevelOne.getStart());
                object1.setTypeStatusComment(1);
                object1.setEnd(commentLevelOne.getEnd());
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("bundle comment object", object1);
                bundle1.putBoolean("bundle show comment topic", true);
                showCommentFragment(new CommentBookFragment(), bundle1);

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                        if (fragment != null && fragment instanceof CommentBookFragment) {
                            mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());

                        }
                    }

                }, 500L);
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.COMMENT_LEVEL_ONE_TOPIC_TAB) {
                // Touch on the panel is disabled when this event arrives outside portrait, before
                // setPortrait switches orientation.
                if (getScreenOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    mLayoutReader.setTouchEnabled(false);
                } else {
                    mLayoutReader.setTouchEnabled(true);
                }
                setPortrait();
                isShowComment = true;
                mLayoutReader.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                CommentLevelOne commentLevelOne = (CommentLevelOne) event.getPayLoad();

                // A positive comment id opens the replies to that comment; otherwise the comment
                // list for the content is opened.
                if (commentLevelOne.getComment_id() > 0) {
                    if (commentLevelOne.getTopic_id() > 0) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic",
                                "cap2");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap2");
                    }

                    Bundle bundle = new Bundle();
                    // The reply screen reads the id, so comment_id is copied into it first.
                    commentLevelOne.setId(commentLevelOne.getComment_id());
                    commentLevelOne.setTypeStatusComment(2);
                    bundle.putBoolean("bundle show comment topic", true);
                    bundle.putSerializable("bundle comment object level one", commentLevelOne);
                    showCommentFragment(new CommentReplyFragment(), bundle);

                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentReplyFragment) {
                                mLayoutReader.setScrollableView(((CommentReplyFragment) fragment).getRecycleView().getRecyclerView());
                            }
                        }

                    }, 500L);
                } else {
                    CommentObject object1 = new CommentObject();
                    object1.setContent_type(mBookChapter.getContent_type());
                    object1.setContent_id(commentLevelOne.getContent_chapter_id());
                    object1.setBook_parent(mBookParent);
                    object1.setTitle(mBookParent.getTitle());
                    object1.setChapter_href(commentLevelOne.getChapter_href());
                    object1.setChapter_title(mCurrentChaptitle);
                    object1.setDepcription(commentLevelOne.getContent_topic());
                    object1.setStart(commentLevelOne.getStart());
                    object1.setEnd(commentLevelOne.getEnd());
                    object1.setTypeStatusComment(2);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle comment object", object1);
                    bundle.putBoolean("bundle show comment topic", false);
                    if (!StringUtil.isEmpty(object1.getChapter_href())) {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "topic",
                                "cap1");
                    } else {
                        FirebaseAnalyticsLogEvent.newInstance(this).sendViewComment("from_category", "owner", "nontopic", "cap1");
                    }
                    showCommentFragment(new CommentBookFragment(), bundle);

                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.dragView);
                            if (fragment != null && fragment instanceof CommentBookFragment) {
                                mLayoutReader.setScrollableView(((CommentBookFragment) fragment).getRecycleView().getRecyclerView());

                            }
                        }

                    }, 500L);


                }
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_READER_NOTIFY) {
                Bundle bundle = (Bundle) event.getPayLoad();
                String data = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                // The notify data must have at least two '-'-separated fields, and the second must
                // be an integer book id; for "a-42", 42 is compared with the open book's id.
                // Otherwise Integer.valueOf or the index throws.
                String[] split = data.split("-");
                if (mBookParent.getId() == Integer.valueOf(split[1])) {
                    // Resetting the flag lets the presenter treat the next notify load as a first
                    // load.
                    isFirstLoadNotify = true;
                    ((BookReaderPresenter) basePresenter).readCommentNotify(this,
                            bundle.getString(Const.BUNDLE_NOTIFY_DATA));
                } else {
                    // A notification for another book is forwarded as a message event and this
                    // reader closes.
                    EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.DISPLAY_MESSAGE_ACTION, bundle));
                    finish();
                }


            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SHOW_TOTAL_NOTIFY) {
                Bundle bundle = (Bundle) event.getPayLoad();
                String data = bundle.getString(Const.BUNDLE_NOTIFY_DATA);
                String[] split = data.split("-");
                // The notify count is refreshed only when the notification concerns the open book.
                if (mBookParent.getId() == Integer.valueOf(split[1])) {
                    ((BookReaderPresenter) basePresenter).getNumberNotify(this, mBookParent.getId(), mBookParent.getContent_type());
                }
            }

            if (event.getTypeEvent() == NotifyEvent.TypeEvent.SHARE_QUOTE_READER) {
                closeSelectionAndDismisPopup();
                AnimationUtil.hideToRight(layoutShareNote);
            }
        }
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    /**
     * True when testCFI sorts no earlier than the first bound and no later than the second, using
     * compare below; a CFI equal to either bound counts as inside.
     */
    public static boolean between(String testCFI, String exclusiveBeginCFI, String
            inclusiveEndCFI) {
        return  (compare(exclusiveBeginCFI, testCFI) <= 0
                && compare(testCFI, inclusiveEndCFI) <= 0);
    }

    public static int compare(String cfi1, String cfi2) {
        return compare(CFI_SPLITTER.splitToList(cfi1), CFI_SPLITTER.splitToList(cfi2));
    }


    // Compares CFI steps one by one, ignoring bracketed assertions; shorter steps sort first
    private static int compare(List<String> cfi1Parts, List<String> cfi2Parts) {
        int length = Math.min(cfi1Parts.size(), cfi2Parts.size());
        for (int i = 0; i < length; i++) {
            String part1 = cfi1Parts.get(i);
            // Drops a bracketed assertion so "4[chap1]" and "4" compare as the same step.
            if(part1.contains("[")){
                part1 = part1.substring(0,part1.indexOf("["));
            }

            String part2 = cfi2Parts.get(i);
            if(part2.contains("[")){
                part2 = part2.substring(0,part2.indexOf("["));
            }

            // Steps are compared as numbers by length first, so "9" sorts before "10"; this holds
            // only for digit steps without leading zeros.
            if (part1.length() < part2.length()) {
                return -1;
            } else if (part1.length() > part2.length()) {
                return 1;
            }

            if (part1.compareTo(part2) != 0) {
                return part1.compareTo(part2);
            }
        }

        // When all shared steps match, the CFI with more steps sorts later, so a parent position
        // comes before any position inside it.
        if (cfi1Parts.size() == cfi2Parts.size()) {
            return 0;
        } else if (cfi1Parts.size() > cfi2Parts.size()) {
            return 1;
        } else {
            return -1;
        }
    }


    private void showFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkHideNavigation();
    }


    private void hideFullScreen() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_book_reader;
    }

    private void floatBgButtonSelected(int type){

    }

    private void showVipVina(){

    }

    @Override
    public void getBookRelated(List<BookObj> objList) {

    }

    @Override
    public void getBookRelatedForXbol(List<BookObj> objList) {

    }

    @Override
    public void checkBoughtItem(BoughtItem object, ComicChapter comicChapter) {
    }

    @Override
    public void getDetailBookOther(BookObj bookObj) {
    }
}
