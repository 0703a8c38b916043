/*
 * Shows an audio book's chapters and drives playback from them. initView reads the book, player
 * height and reload flag from the arguments and asks the presenter for the chapter list.
 * loadListStreaming fills the list and wires chapter clicks. On a first load for a logged-in user
 * it resumes the saved chapter or starts at the first one, then records the book in Realm after
 * three seconds. Non-free chapters go through the presenter's VIP check, whose answer arrives in
 * loadCheckVip, and login prompts store a pending action in clickState so handleEvent can resume
 * it on LOGIN_SUCCESS.
 */
package anim.dqh.tvw.audioScreen.detailScreen.tabAudio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailCallback;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailLoadView;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailPresenter;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.ProfileAudio;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.utils.AccountUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioTabChapterFragment extends BaseFragment implements AudioDetailLoadView {

    @BindView(R.id.ivThumbAudio)
    FAImageView ivThumbAudio;
    @BindView(R.id.rvListChapter)
    RecyclerView rvListChapter;
    @BindView(R.id.layoutNestedChapter)
    NestedScrollView layoutNestedChapter;
    @BindView(R.id.viewPaddingBottom)
    View viewPaddingBottom;
    private AudioDetailPresenter basePresenter;
    /**
     * Holds the displayed order; after a load it is the playlist object itself, and
     * SORT_LIST_CHAPTER reverses it in place.
     */
    private List<ChapterAudio> listChapter = new ArrayList<>();
    private FaAdapter adapterChapter;
    private AudioDetailCallback callbackDetail;
    private AudioBookObj mAudioBook;
    private int heightLayoutPlayer;
    private boolean isBeforeScrollDown;
    /**
     * Pending login action: 1 means a chapter click waits at currentPos, and 2 means the
     * list-level prompt; on LOGIN_SUCCESS any value but 1 reloads the list.
     */
    private int clickState;
    /**
     * Index into listChapterPlay of the chapter clicked while logged out.
     */
    private int currentPos;
    /**
     * Time of the last accepted chapter click, from SystemClock.elapsedRealtime, used for a
     * one-second debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Resume position from the server, forwarded to the activity through loadStreamingSuccess.
     */
    private int oldTimeSeek;
    /**
     * Set once the saved chapter is found in the playlist; it stays false otherwise.
     */
    private boolean isSeek;
    private boolean isReload;
    /**
     * Copy of the playlist in server order, so the indices passed to the player are not affected
     * when listChapter is reversed.
     */
    private List<ChapterAudio> listChapterPlay ;


    /**
     * The adapter and the play list exist from construction, before any view or data arrives.
     */
    public AudioTabChapterFragment() {
        adapterChapter = new FaAdapter();
        listChapterPlay = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_chapter_audio;
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AudioDetailCallback; any other context fails here with
        // a rethrown ClassCastException.
        try {
            callbackDetail = (AudioDetailCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement LogoutUser");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing is set up, and basePresenter stays null.
        if (bundle != null) {
            mAudioBook = (AudioBookObj) bundle.getSerializable("bundle audio book intent");
            heightLayoutPlayer = bundle.getInt("bundle extra data");
            isReload = bundle.getBoolean("bundle reload audio");

            basePresenter = new AudioDetailPresenter();
            basePresenter.attachView(this);
            // Requests this book's chapters; the resulting list is handled in loadListStreaming.
            basePresenter.loadListChapter(getActivity(), mAudioBook.getId());
            rvListChapter.setLayoutManager(new LinearLayoutManager(getActivity()));
            ivThumbAudio.placeholder(R.drawable.ic_waka_book_default)
                    .error(R.drawable.ic_waka_book_default)
                    .loadImage(mAudioBook.getThumb());

            // Reports the scroll direction to the activity: moving down calls scrollToDown, moving
            // up calls scrollToTop, and reaching 0 also calls scrollIsTop. Scrolling from 120 to
            // 0, for example, fires scrollToTop(0, false) and then scrollIsTop(true).
            layoutNestedChapter.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) {
                        if (callbackDetail != null) {
                            callbackDetail.scrollToDown(scrollY, true);
                        }
                    }
                    if (scrollY < oldScrollY) {
                        if (callbackDetail != null) {
                            callbackDetail.scrollToTop(scrollY, false);
                        }
                    }
                    if (scrollY == 0) {
                        if (callbackDetail != null) {
                            callbackDetail.scrollIsTop(true);
                        }
                        isBeforeScrollDown = false;
                    }
                    int heightView = v.getMeasuredHeight();
                    int measuredHeight = v.getChildAt(0).getMeasuredHeight();
                }
            });
            // Gives the bottom spacer the player height taken from the arguments.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPaddingBottom.getLayoutParams();
            params.height = heightLayoutPlayer;
        }
    }

    /**
     * The book, purchase, subscribe, detail, error, news and related callbacks of
     * AudioDetailLoadView are left empty in this tab.
     */
    @Override
    public void loadDetailBook(BookObj bookObjs) {

    }

    @Override
    public void checkBoughtBook(BoughtItem boughtItem, BookObj bookObj) {

    }

    @Override
    public void actionSubscribe(boolean isSubscribe) {

    }

    @Override
    public void loadListStreaming(ListChapterAudioBookObj listStreaming) {
        // A null list is ignored, leaving the adapter and both playlists as they were.
        if (listStreaming != null) {
            adapterChapter.clear();
            listChapterPlay.clear();
            // listChapterPlay gets its own copy while listChapter shares the playlist object, so
            // the two can later diverge in order.
            listChapterPlay.addAll(listStreaming.getPlaylist());
            listChapter = listStreaming.getPlaylist();
            adapterChapter.addAllDataObject(listChapter, true);
            rvListChapter.setAdapter(adapterChapter);
            adapterChapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int pos) {
                    // Clicks within 1000 ms of the last accepted one are dropped: with an accepted
                    // click at 5000 ms, one at 5600 is ignored and one at 6100 goes through.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    GaUtils.getInstant(getActivity()).sendEvent("Chi tiết sách nói", "Click button", "Chọn chap");
                    // pos indexes the displayed list, which may be reversed, so the chapter is
                    // matched by fileid to find its index i in play order; with ten chapters
                    // reversed, pos 0 maps to i 9. The loop does not stop at the first match, so
                    // every matching entry is acted on.
                    ChapterAudio chapterAudio = listChapter.get(pos);
                    for (int i = 0; i < listChapterPlay.size(); i++) {
                        if (chapterAudio.getFileid() == listChapterPlay.get(i).getFileid()) {
                            if (AccountUtil.getInstance().isLogin()) {
                                // Free chapters play at once; any other zone waits for the
                                // presenter's VIP check, which answers through loadCheckVip with
                                // the same index.
                                if (chapterAudio.getZone().equals("free")) {
                                    playAudio(listChapterPlay, i);
                                } else {
                                    basePresenter.checkVipAudio(getActivity(), chapterAudio, i);
                                }
                            } else {
                                // When logged out, the play-order index is remembered and the
                                // click is marked pending so handleEvent can resume it after
                                // login.
                                currentPos = i;
                                clickState = 1;
                                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_play_audio),
                                        null);
                            }
                        }
                    }
                }
            });

            // On a first load, a logged-in user resumes from the server's saved chapter and time;
            // on a reload the list only scrolls.
            if (!isReload) {
                if (AccountUtil.getInstance().isLogin()) {
                    int lastChapId = listStreaming.getCurrent_chapter_id();
                    oldTimeSeek = listStreaming.getCurrent_time();
                    // Chapter id 0 and time 0 mean there is no saved progress, so playback starts
                    // at the first chapter.
                    if (lastChapId == 0 && oldTimeSeek == 0) {
                        playAudio(listChapterPlay, 0);
                        WakaAplication.get().setLastBookRead(null);
                        WakaAplication.get().setChangeLastRead(true);
                        if (getActivity() != null) {
                            ((AudioDetailActivity) getActivity()).hideContinueItem();
                        }
                    } else {
                        // Searches the playlist for the saved chapter id; if none matches, nothing
                        // plays and isSeek stays false.
                        for (int i = 0; i < listStreaming.getPlaylist().size(); i++) {
                            if (listStreaming.getPlaylist().get(i).getFileid() == lastChapId) {
                                playAudio(listChapter, i);
                                int finalI = i;
                                // Posted so the scroll runs after layout, when the row for finalI
                                // exists; the target is the list's top plus the row's offset
                                // inside it.
                                rvListChapter.post(() -> {
                                    float viewHeight = rvListChapter.getY() + rvListChapter.getChildAt(finalI).getY();
                                    layoutNestedChapter.smoothScrollTo(0, (int) viewHeight);
                                });
                                WakaAplication.get().setLastBookRead(null);
                                WakaAplication.get().setChangeLastRead(true);
                                if (getActivity() != null) {
                                    ((AudioDetailActivity) getActivity()).hideContinueItem();
                                }
                                String time = "PlayChap " + i + "oldTime:" + oldTimeSeek;
                                isSeek = true;
                            }
                        }
                    }
                    // After 3000 ms, any transaction still open on the default Realm is cancelled
                    // before saveFirstAudioDb runs its own transactions.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Realm realmTransaction = Realm.getDefaultInstance();
                            if (realmTransaction.isInTransaction()) {
                                realmTransaction.cancelTransaction();
                            }
                            saveFirstAudioDb();
                        }
                    }, 3000);

                    // Hands the activity the saved time and whether a saved chapter was found.
                    if (callbackDetail != null) {
                        callbackDetail.loadStreamingSuccess(oldTimeSeek, isSeek);
                    }
                }
            } else {
                if (AccountUtil.getInstance().isLogin()) {
                    int lastChapId = listStreaming.getCurrent_chapter_id();
                    // This reload path scrolls to the saved chapter without starting playback.
                    if (!(lastChapId == 0 && oldTimeSeek == 0)) {
                        for (int i = 0; i < listStreaming.getPlaylist().size(); i++) {
                            if (listStreaming.getPlaylist().get(i).getFileid() == lastChapId) {
                                int finalI = i;
                                rvListChapter.post(() -> {
                                    float viewHeight = rvListChapter.getY() + rvListChapter.getChildAt(finalI).getY();
                                    layoutNestedChapter.smoothScrollTo(0, (int) viewHeight);
                                });
                            }
                        }
                    }
                }
            }
            // A logged-out user is prompted here; clickState 2 makes a later LOGIN_SUCCESS reload
            // the list.
            if (AccountUtil.getInstance().isLogin() == false) {
                clickState = 2;
                WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.label_listen_audio), null);
            }
        }
    }

    /**
     * Records the book and a read entry for the current account in Realm, then tells the bookshelf
     * to update. Both lookups match on the book id and the account id.
     */
    protected void saveFirstAudioDb() {
        if (mAudioBook != null) {
            final Realm realm = Realm.getDefaultInstance();
            final BookRealm book = realm.where(BookRealm.class).equalTo("id", mAudioBook.getId())
                    .equalTo("userId", AccountUtil.getInstance().getAccountId())
                    .findFirst();
            final ReadRealm mReadHistory = realm.where(ReadRealm.class)
                    .equalTo("userId", AccountUtil.getInstance().getAccountId())
                    .equalTo("bookId", mAudioBook.getId())
                    .findFirst();
            // update book
            if (book != null) {
                // An existing book only gets last_read set to now in whole seconds; for example,
                // 1,000,999 ms gives 1000.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realmUpdate) {
                        book.setLast_read(System.currentTimeMillis() / 1000);
                    }
                });
            } else {
                // A new book copies its fields from mAudioBook and takes a last_read 10 above the
                // newest stored read time.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realmUpdate) {
                        final BookRealm audioBook = realmUpdate.createObject(BookRealm.class);
                        audioBook.setAcc_id(AccountUtil.getInstance().getAccountId());
                        audioBook.setTitle(mAudioBook.getTitle());
                        audioBook.setId(mAudioBook.getId());
                        audioBook.setUpdated_time(mAudioBook.getUpdated_time());
                        audioBook.setAuthor(mAudioBook.getAuthor());
                        audioBook.setThumb(mAudioBook.getThumb());
                        audioBook.setDuration(mAudioBook.getDuration());
                        audioBook.setContent_type(mAudioBook.getContent_type());
                        audioBook.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                    }
                });
            }

            // update read
            if (mReadHistory == null) {
                // A read entry is created only when none exists; an existing one is left
                // untouched.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        final ReadRealm book = realm.createObject(ReadRealm.class);
                        book.setUserId(AccountUtil.getInstance().getAccountId());
                        book.setBookId(mAudioBook.getId());
                        book.setCfi(mAudioBook.getCfi());
                        book.setContent_type(mAudioBook.getContent_type());
                        book.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                    }
                });
            }
            // UPDATE_BOOKSHELF is sent whether the book was created or updated.
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mAudioBook));
        }
    }

    @Override
    public void loadCheckVip(int statusCode, int pos) {
        // Plays from pos whatever statusCode is; both callers pass an index into listChapterPlay.
        playAudio(listChapterPlay, pos);
    }

    private void playAudio(List<ChapterAudio> mListChapter, int pos) {

        // Before switching, the time of the chapter now playing is logged, unless its first
        // profile file is the bundled money_please.mp3 asset.
        if (PlayerUtil.getCurrentChapterAudioPlay() != null
                && !PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3") ) {
            WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(),
                    PlayerUtil.getCurrentTime());
        }

        // After 500 ms, each chapter is stamped with the book's thumbnail and name, and the list
        // is handed to the player starting at pos. The ChapterAudio objects are the caller's own
        // and are changed in place; any exception is printed and swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ChapterAudio> listChapter = new ArrayList<>();
                    for (int i = 0; i < mListChapter.size(); i++) {
                        ChapterAudio chapterAudio = mListChapter.get(i);
                        chapterAudio.setImage(mAudioBook != null ? mAudioBook.getThumb() : "");
                        chapterAudio.setAudioBoookName(mAudioBook.getName());
                        listChapter.add(chapterAudio);
                    }
                    PlayerUtil.openListSong(listChapter, pos, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    @Override
    public void loadDetailAudio(AudioBookObj audioBookOb, boolean isReuse) {

    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType type) {

    }

    @Override
    public void sessionTimeOut(String message) {
        // Session expiry is forwarded through the base fragment's timeout event.
        sendEventTimeOut();
    }

    @Override
    public void loadWakaNew(List<NewObject> listWakaNew) {

    }

    @Override
    public void loadRelate(AudioBookObj topRelateBook) {

    }

    @Override
    public void loadListRelate(List<AudioBookObj> listRelateBook) {

    }

    @Override
    public void handleEvent(Object event) {
        if (event instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) event;
            // Resumes the action that triggered the login: the pending chapter when clickState is
            // 1, otherwise a fresh chapter load that runs loadListStreaming again.
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS) {
                if (clickState == 1) {
                    ChapterAudio chapterAudio = listChapterPlay.get(currentPos);
                    if (chapterAudio.getZone().equals("free")) {
                        playAudio(listChapterPlay, currentPos);
                    } else {
                        basePresenter.checkVipAudio(getActivity(), chapterAudio, currentPos);
                    }
                } else {
                    basePresenter.loadListChapter(getActivity(), mAudioBook.getId());
                }
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.SORT_LIST_CHAPTER) {
                // Reverses only the displayed list and rebinds it; listChapterPlay keeps server
                // order, so click indices still match the player.
                Collections.reverse(listChapter);
                adapterChapter.clear();
                adapterChapter.addAllDataObject(listChapter, true);
                rvListChapter.setAdapter(adapterChapter);
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.PLAY_A_CHAPTER) {
                // Restarts the list from the chapter now playing, located in listChapterPlay by
                // fileid; nothing happens if no chapter is playing.
                if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                    for (int i = 0; i < listChapterPlay.size(); i++) {
                        if (PlayerUtil.getCurrentChapterAudioPlay().getFileid() == listChapterPlay.get(i).getFileid()) {
                            playAudio(listChapterPlay, i);
                        }
                    }
                }
            } else if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.BUY_PACKAGE_SUCCESS) {
                // Performs the same restart as PLAY_A_CHAPTER, after a package purchase.
                if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
                    for (int i = 0; i < listChapterPlay.size(); i++) {
                        if (PlayerUtil.getCurrentChapterAudioPlay().getFileid() == listChapterPlay.get(i).getFileid()) {
                            playAudio(listChapterPlay, i);
                        }
                    }
                }
            }
        }
    }

}
