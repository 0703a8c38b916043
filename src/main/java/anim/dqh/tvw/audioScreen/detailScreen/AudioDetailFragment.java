/*
 * Shows one audiobook's details and chapter list, starts playback of its chapters through
 * PlayerUtil, and keeps its play controls in step with the player. onCreate reads the book from
 * the arguments, and initView attaches an AudioDetailPresenter, registers two broadcast receivers,
 * starts a repeating progress refresh and asks for detail, chapters, related books and news. The
 * presenter answers through the load... callbacks, which fill the views and may start playback
 * right away. Chapter taps, the play buttons and login events share listChapter, currentPos, the
 * click debounce time and the audio_erro flag. onDestroy stops the refresh, decides whether the
 * player keeps running behind a mini player, and unregisters the receivers.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.Const;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.customview.AppBarOnScrollListerner;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.database.table.ReadRealm;
import anim.dqh.tvw.facebookEvent.FacebookEventLog;
import anim.dqh.tvw.firebase.deeplink.FirebaseDeepLink;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.login.WakaLoginImp;
import anim.dqh.tvw.model.AudioBookObj;
import anim.dqh.tvw.model.AuthorAudioBookObj;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BoughtItem;
import anim.dqh.tvw.model.Category;
import anim.dqh.tvw.model.ChapterAudio;
import anim.dqh.tvw.model.FreeHotObj;
import anim.dqh.tvw.model.ListChapterAudioBookObj;
import anim.dqh.tvw.model.NewObject;
import anim.dqh.tvw.model.ProfileAudio;
import anim.dqh.tvw.newScreen.NewListActivity;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.service.PlayerService;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import com.vn.fa.base.mvp.BasePresenter;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AudioDetailLoadView, so every server result reaches this screen through the
 * overridden load..., loadError and sessionTimeOut callbacks.
 */
public class AudioDetailFragment extends BaseFragment implements AudioDetailLoadView {

    /**
     * Created in initView and held as the base type, so each call site casts it to
     * AudioDetailPresenter.
     */
    private BasePresenter basePresenter;
    @BindView(R.id.iv_background)
    FAImageView ivBackground;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.tv_name_audio)
    TextView tvNameAudio;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.bt_play_pause)
    ImageView btnPlaypause;
    @BindView(R.id.bt_play_toolbar)
    ImageView btnPlayToolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share_audio)
    ImageView ivShareAudio;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_header)
    CollapsingToolbarLayout layoutHeader;
    @BindView(R.id.layout_collap)
    LinearLayout layoutCollap;
    @BindView(R.id.layout_author)
    LinearLayout layoutAuthor;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type_audio)
    TextView tvTypeAudio;
    @BindView(R.id.tv_name_author)
    TextView tvNameAuthor;
    @BindView(R.id.tv_duration_audio)
    TextView tvDurationAudio;
    @BindView(R.id.tv_number_chap)
    TextView tvNumberChap;
    @BindView(R.id.tv_number_view)
    TextView tvNumberView;
    @BindView(R.id.tv_name_accent)
    TextView tvNameAccent;
    @BindView(R.id.layout_read_epub)
    LinearLayout layoutReadEpub;
    @BindView(R.id.listChapAudio)
    HomeCategoryNotRefresh listChapAudio;
    @BindView(R.id.list_type_book)
    HomeCategoryNotRefresh listTypeBook;
    @BindView(R.id.list_book_relate)
    HomeCategoryNotRefresh listBookRelate;
    @BindView(R.id.view_new)
    View viewNew;
    @BindView(R.id.tv_chapter_position)
    TextView tvNameChapter;
    @BindView(R.id.tv_waka_new)
    TextView tvWakaNew;
    @BindView(R.id.layout_waka_new)
    LinearLayout layoutWakaNew;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.layout_time_and_seek)
    LinearLayout layoutTimeAndSeek;
    @BindView(R.id.layout_play_toolbar)
    LinearLayout layoutPlayToolbar;
    @BindView(R.id.tool_bar_author)
    Toolbar toolBarAuthor;
    /**
     * Categories of the book being shown; replaced in loadDetailAudio and indexed by taps on the
     * category list.
     */
    private List<Category> listType = new ArrayList<>();
    /**
     * Backs the chapter adapter. It is replaced by loadListStreaming, or taken from PlayerUtil
     * when stateShow is set, and it is indexed by click positions and by currentPos.
     */
    List<ChapterAudio> listChapter = new ArrayList<>();
    /**
     * Comes from the arguments or from the first loadDetailAudio; while it is null the header is
     * not bound.
     */
    private AudioBookObj mAudioBook;
    /**
     * Last nonzero player position read by updateTime.
     */
    private long curentTime;
    private FaAdapter adapterChap;
    /**
     * Message code for the progress refresh loop run by PlayerHanlder.
     */
    private static final int UPDATE_TIME = 100;
    /**
     * Second source of the book id, used in initData only when no book object was passed.
     */
    private FreeHotObj freeHotObj;
    /**
     * True when the screen opens on audio the player already holds. The chapter list then comes
     * from PlayerUtil, detail is not requested, and the no-network view is turned off.
     */
    private boolean stateShow;
    private PlayerHanlder hanlder;
    private ChapterAudio currentChapter;
    /**
     * Delay in milliseconds between progress refreshes, so the seek bar updates about twice a
     * second.
     */
    private static final int TIME_UPDATE_TIME = 500;
    /**
     * Resume position from the chapter listing, multiplied by 1000 before the seek in
     * updateStateButton.
     */
    private int oldTimeSeek;
    /**
     * Set when a saved chapter is started, so the next playback-state change seeks once to
     * oldTimeSeek.
     */
    private boolean isSeek;
    /**
     * Set in onDestroy; PlayerHanlder checks it and stops rescheduling once it is true.
     */
    private boolean isDetached = false;
    /**
     * Set when preparing a song fails; the next press of a play button only clears it instead of
     * toggling the player.
     */
    private boolean audio_erro = false;
    /**
     * Third fallback id, used when neither a book object nor freeHotObj was passed; getInt gives 0
     * if the key is absent.
     */
    private int audioId;
    /**
     * Related books kept so that onConfigurationChanged can rebuild the grid without a new
     * request.
     */
    private List<AudioBookObj> listBookRecommend = new ArrayList<>();
    /**
     * Time of the last accepted chapter tap; taps less than 1000 ms later are ignored.
     */
    private long mLastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate. initData uses mAudioBook first, then
        // freeHotObj, then audioId.
        if (getArguments() != null) {
            mAudioBook = (AudioBookObj) getArguments().getSerializable("bundle audio book intent");
            freeHotObj = (FreeHotObj) getArguments().getSerializable("bundle free hot intent");
            stateShow = getArguments().getBoolean("bundle state show play", false);
            audioId = getArguments().getInt("bundle audio id");
        } else getActivity().onBackPressed();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isListenOnSleep() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_audio;
    }

    /**
     * Order matters here. The presenter must be attached before initData issues requests. The
     * receivers registered here are the ones onDestroy unregisters. The refresh loop may start
     * before any data exists, because updateTime does nothing until the player reports a nonzero
     * time.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        basePresenter = new AudioDetailPresenter();
        basePresenter.attachView(this);
        adapterChap = new FaAdapter();
        getActivity().registerReceiver(songStatusReceiver, getIntentFilterSongStatus());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerService.EXIT_ACTION);
        getContext().registerReceiver(mIntentReceiver, intentFilter);
        // An existing handler is reused after its queued refresh is cleared, so only one refresh
        // loop runs.
        if (hanlder != null) hanlder.removeMessages(UPDATE_TIME);
        else hanlder = new PlayerHanlder(this);
        hanlder.sendEmptyMessage(UPDATE_TIME);
        seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Without a book object the header is bound later, by the first loadDetailAudio.
        if (mAudioBook != null) initHeader();
        initData();
        initCollap();
    }

    @Override
    protected boolean isShowNoNetWork() {
        return !stateShow;
    }

    /**
     * Static filter for the song-status receiver covering five actions; the literal "update mini
     * player" is handled like SONG_PREPARING.
     */
    public static IntentFilter getIntentFilterSongStatus() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayerService.PLAYSTATE_CHANGED);
        intentFilter.addAction(PlayerService.SONG_END);
        intentFilter.addAction(PlayerService.SONG_PREPARING);
        intentFilter.addAction(PlayerService.SONG_PREPARE_FAIL);
        intentFilter.addAction("update mini player");
        return intentFilter;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FaAdapter faAdapter = new FaAdapter();
        if (WakaAplication.isTablet) {
            if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                List<IViewBinder> listSmall = new ArrayList<>();
                // On a tablet in portrait, the last N items are dropped, where N is the
                // number_remove_book_horizontal resource. For example, 8 books with N = 2 leaves
                // the first 6. If the list has N items or fewer, the adapter stays empty.
                // Landscape tablets and phones show every item.
                if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {

                    for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                        listSmall.add(listBookRecommend.get(i));
                    }
                    faAdapter.addAllDataObject(listSmall, true);
                }

            } else {
                faAdapter.addAllDataObject(listBookRecommend, true);

            }
        } else
            faAdapter.addAllDataObject(listBookRecommend, true);

        // The column count is read again because the resource can differ per configuration.
        listBookRelate.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_grid));
        listBookRelate.setAdapter(faAdapter);

    }

    private void updateTime() {
        long currentTime1 = 0;
        if (PlayerUtil.getCurrentChapterAudioPlay() != null && PlayerUtil.getTotalTime() != 0 && !PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3") && PlayerUtil.getCurrentTime() != 0) {
            currentTime1 = PlayerUtil.getCurrentTime();
            curentTime = PlayerUtil.getCurrentTime();
            currentTime.setText(Converter.convertTimeToString(currentTime1));
            totalTime.setText(Converter.convertTimeToString(PlayerUtil.getTotalTime()));
            // Progress is a percentage computed in float, so integer division does not truncate it
            // to 0. For example, position 30000 of 120000 gives 25.
            seekbar.setProgress((int) ((currentTime1 / (float) PlayerUtil.getTotalTime()) * 100));

        }
    }

    /**
     * Picks the id source and starts the requests; related books and news are requested in every
     * branch.
     */
    private void initData() {
        if (mAudioBook != null) {
            if (!stateShow) {
                ((AudioDetailPresenter) basePresenter).loadDetailAudio(getActivity(), mAudioBook.getId());
                ((AudioDetailPresenter) basePresenter).loadListChapter(getActivity(), mAudioBook.getId());
            } else {
                // Reuses the passed object as the detail response without a request; mAudioBook is
                // already set, so the header is not bound twice.
                loadDetailAudio(mAudioBook, false);
                listChapter = PlayerUtil.getListChapterAudioPlay();
                for (int i = 0; i < listChapter.size(); i++) {
                    // Here currentChapter and the title follow the player's current chapter rather
                    // than a list entry.
                    currentChapter = PlayerUtil.getCurrentChapterAudioPlay();
                    tvNameAudio.setText(currentChapter.getChapter_name());
                }
                FaAdapter adapter = new FaAdapter();
                adapter.addAllDataObject(listChapter, true);
                listChapAudio.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Debounce: a tap within 1000 ms of the last accepted one is dropped.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        // A logged-in user plays a free-zone chapter at once; any other zone goes
                        // to the presenter's VIP check, which answers in loadCheckVip. A
                        // logged-out tap stores the position so handleEvent can play it after
                        // LOGIN_SUCCESS.
                        if (AccountUtil.getInstance().isLogin()) {
                            ChapterAudio chapterAudio = listChapter.get(position);
                            if (chapterAudio.getZone().equals("free")) {
                                playAudio(listChapter, position);
                            } else
                                ((AudioDetailPresenter) basePresenter).checkVipAudio(getActivity(), chapterAudio, position);
                        } else {
                            currentPos = position;
                            WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_play_audio), null);
                        }
                    }
                });
            }

            ((AudioDetailPresenter) basePresenter).loadRelateAudio(getActivity(), mAudioBook.getId());
            ((AudioDetailPresenter) basePresenter).loadWakaNew(getActivity());
        } else {
            if (freeHotObj != null) {
                ((AudioDetailPresenter) basePresenter).loadDetailAudio(getActivity(), freeHotObj.getObject_id());
                ((AudioDetailPresenter) basePresenter).loadListChapter(getActivity(), freeHotObj.getObject_id());
                ((AudioDetailPresenter) basePresenter).loadRelateAudio(getActivity(), freeHotObj.getObject_id());
                ((AudioDetailPresenter) basePresenter).loadWakaNew(getActivity());
            } else {
                ((AudioDetailPresenter) basePresenter).loadDetailAudio(getActivity(), audioId);
                ((AudioDetailPresenter) basePresenter).loadListChapter(getActivity(), audioId);
                ((AudioDetailPresenter) basePresenter).loadRelateAudio(getActivity(), audioId);
                ((AudioDetailPresenter) basePresenter).loadWakaNew(getActivity());
            }

        }
    }

    /**
     * Binds the book's fixed fields and the header click handlers; mAudioBook must be non-null. It
     * runs once, from initView or from the first loadDetailAudio.
     */
    private void initHeader() {
        tvTitle.setText(mAudioBook.getName());
        ivBackground.placeholder(R.drawable.bg_audio_player_one).error(R.drawable.bg_audio_player_one).loadImage(mAudioBook.getThumb());
        tvNumberChap.setText("" + mAudioBook.getTotal_chapter());
        // The view count is formatted without decimals by StringUtil.
        tvNumberView.setText("" + StringUtil.doubleToStringNoDecimal(mAudioBook.getView()));
        if (mAudioBook.getAccent() != null)
            tvNameAccent.setText(getResources().getString(R.string.label_accent) + " " + mAudioBook.getAccent());
        else
            tvNameAccent.setText(getResources().getString(R.string.label_accent) + " " + getResources().getString(R.string.label_updating));

        tvNameAccent.setText(getResources().getString(R.string.label_accent) + " " + mAudioBook.getAccent());
        tvNameChapter.setText(mAudioBook.getName());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Close");
                getActivity().onBackPressed();
            }
        });
        ivShareAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Chia s\u1ebb");
                // Sharing happens only when the book has a non-empty content_detail_url; otherwise
                // the tap only sends the analytics event.
                if (!StringUtil.isEmpty(mAudioBook.content_detail_url))
                    FirebaseDeepLink.shareLink(getActivity(), mAudioBook.content_detail_url);

            }
        });

        layoutAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the first author's screen. After 500 ms, if the host is still an
                // AudioDetailActivity, it backs out of this screen behind the new one. Books with
                // no authors ignore the tap.
                if (mAudioBook != null && mAudioBook.authors != null && mAudioBook.authors.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle author id", mAudioBook.authors.get(0).getId());
                    Intent intent = new Intent(getActivity(), AuthorDetalActivity.class);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && getActivity() instanceof AudioDetailActivity) {
                                getActivity().onBackPressed();
                            }
                        }
                    }, 500);
                }
            }
        });
        layoutReadEpub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The chapter and category lists use one column with no header. The related list starts at
        // 3 columns until loadListRelate applies the size_item_grid resource.
        listTypeBook.hideHeader(true);
        listChapAudio.setNumberItem(1);
        listChapAudio.hideHeader(true);
        listBookRelate.setHideViewAll();
        listBookRelate.setNumberItem(3);
        btnPlaypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
                    currentPos = 0;
                    if (!AccountUtil.getInstance().isLogin())
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_play_audio), null);
                    return;
                }

                if (PlayerUtil.getCurrentChapterAudioPlay() != null && PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                    TaskAction.checkShowBuyPackage(getActivity(), null);
                    return;
                }
                if (audio_erro) {
                    audio_erro = false;
                    return;
                }
                // The analytics label is chosen from the state before toggling. The button's
                // selected look changes later, when the PLAYSTATE_CHANGED broadcast reaches
                // updateStateButton.
                if (PlayerUtil.isPlaying()) {
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Pause");
                } else {
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Play");
                }
                PlayerUtil.toggle();
            }
        });
        // The collapsed-toolbar button uses exactly the same rules as the main play button; change
        // both together.
        btnPlayToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
                    currentPos = 0;
                    if (!AccountUtil.getInstance().isLogin())
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_play_audio), null);
                    return;
                }
                if (PlayerUtil.getCurrentChapterAudioPlay() != null && PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                    TaskAction.checkShowBuyPackage(getActivity(), null);
                    return;
                }
                if (audio_erro) {
                    audio_erro = false;
                    return;
                }
                if (PlayerUtil.isPlaying()) {
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Pause");
                } else {
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Play");
                }
                PlayerUtil.toggle();

            }
        });
    }

    /**
     * Maps the app bar offset to which controls show. At offset 0 or EXPANDED, the full header
     * shows and the toolbar player is hidden. At COLLAPSED, the toolbar player shows and the
     * header is faded out.
     */
    private void initCollap() {
        appBarLayout.addOnOffsetChangedListener(new AppBarOnScrollListerner(){
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if(verticalOffset!=0){
                    if (state == State.COLLAPSED) {
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        setActionbarAlpha(0.0f,true);
                    } else if (state == State.EXPANDED) {
                        layoutPlayToolbar.setVisibility(View.GONE);
                        setActionbarAlpha(1.0f,false);

                    }else{
                        layoutPlayToolbar.setVisibility(View.VISIBLE);
                        // Between the two states the factor is 120 divided by the scrolled
                        // distance. For example, offset -240 gives 0.5, and offset -60 gives 2,
                        // which setActionbarAlpha clamps to 1.
                        setActionbarAlpha(120.0f/-verticalOffset,false);
                    }
                }else{
                    layoutPlayToolbar.setVisibility(View.GONE);
                    setActionbarAlpha(1.0f,false);

                }
            }

        });
    }
    /**
     * When collapsed, only the toolbar player is opaque. Otherwise the factor is clamped to 0..1,
     * snapped to 0 below 0.1, and used to scale and fade the header and seek rows.
     */
    private void setActionbarAlpha(float productScroll,boolean isCollasp) {
        if(isCollasp){
            ViewCompat.setAlpha(layoutPlayToolbar, 1);
            ViewCompat.setAlpha(layoutCollap, 0);
            ViewCompat.setAlpha(layoutTimeAndSeek, 0);
        }else {
            float productScroll2 = Math.max(Math.min(productScroll, 1), 0);
            if (productScroll2 < 0.1)
                productScroll2 = 0;
            layoutCollap.setScaleY(productScroll2);
            layoutCollap.setScaleX(productScroll2);
            layoutTimeAndSeek.setScaleY(productScroll2);
            layoutTimeAndSeek.setScaleX(productScroll2);
            // The toolbar player fades the opposite way; for example, factor 0.5 gives the toolbar
            // alpha 0.2 and the header rows alpha 0.5.
            ViewCompat.setAlpha(layoutPlayToolbar, (float) (0.7-productScroll2));
            ViewCompat.setAlpha(layoutCollap, productScroll2);
            ViewCompat.setAlpha(layoutTimeAndSeek, productScroll2);

        }

    }
    /**
     * The view interface requires this callback and the ones for book details, single related
     * items and subscriptions; this screen leaves them empty.
     */
    @Override
    public void checkBoughtBook(BoughtItem boughtItem, BookObj bookObj) {

    }

    @Override
    public void loadDetailBook(BookObj bookObj) {

    }

    /**
     * The first response adopts the book and binds the header; later responses refresh only the
     * detail fields. The Firebase and Facebook view events are sent on every call.
     */
    @Override
    public void loadDetailAudio(AudioBookObj audio, boolean isLive) {
        if (mAudioBook == null) {
            mAudioBook = audio;
            initHeader();
        }
        FirebaseAnalyticsLogEvent.newInstance(getActivity()).sendEventViewContent("" + mAudioBook.getId());
        // Only the text before the first space of updated_time is formatted as the date.
        tvDate.setText(Converter.formatDate(audio.updated_time.split(" ")[0]));
        tvDurationAudio.setText(Converter.timeToString(audio.getDuration()));
        ArrayList<AuthorAudioBookObj> authors = audio.authors;
        if (authors != null && authors.size() > 0) {
            tvAuthorName.setText(audio.authors.get(0).getName());
            tvNameAuthor.setText(audio.authors.get(0).getName());
        } else {
            tvAuthorName.setText(getResources().getString(R.string.label_updating));
            tvNameAuthor.setText(getResources().getString(R.string.label_updating));
        }
        // The read-epub row shows only when the book has a nonzero epub id.
        if ((audio.getEpub_id() != 0)) layoutReadEpub.setVisibility(View.VISIBLE);
        else layoutReadEpub.setVisibility(View.GONE);
        // Each category is marked CATEGORY_TYPE_AUTHOR and the names are joined with ", ", so
        // ["A", "B", "C"] becomes "A, B, C". With no categories, the type label is left as it was
        // and the Facebook event gets an empty string.
        listType = mAudioBook.getCategories();
        String typeString = "";
        if (listType != null && listType.size() > 0) {
            for (int i = 0; i < listType.size(); i++) {
                listType.get(i).setType(Const.CATEGORY_TYPE_AUTHOR);
                if (i > 0) typeString = typeString + ", " + listType.get(i).getName();
                else typeString = listType.get(0).getName();
            }
            tvTypeAudio.setText(typeString);
        }
        FacebookEventLog.newInstance(getActivity()).sendEventViewContent(mAudioBook.getContent_type(), "" + mAudioBook.getId(), mAudioBook.getTitle(), typeString);
        FaAdapter faAdapter = new FaAdapter();
        faAdapter.addAllDataObject(listType, true);
        listTypeBook.setNumberItem(1);
        listTypeBook.setAdapter(faAdapter);
        faAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A category tap posts SHOW_LIST_AUDIO with that category and leaves this screen,
                // so another screen shows the list.
                sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_LIST_AUDIO, listType.get(position)));
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    public void loadRelate(AudioBookObj audioRelate) {

    }

    /**
     * Builds the chapter list from the playlist. currentChapter becomes the entry whose fileid
     * equals the server's current chapter id, or the first entry when that id is 0. A null listing
     * leaves everything unchanged.
     */
    @Override
    public void loadListStreaming(ListChapterAudioBookObj listAudioBook) {
        if (listAudioBook != null) {
            listChapter = listAudioBook.getPlaylist();
            for (int i = 0; i < listChapter.size(); i++) {
                if (listChapter.get(i).getFileid() == listAudioBook.getCurrent_chapter_id()) {
                    currentChapter = listChapter.get(i);
                    tvNameAudio.setText(currentChapter.getChapter_name());
                }
                if (listAudioBook.getCurrent_chapter_id() == 0) {
                    currentChapter = listChapter.get(0);
                    tvNameAudio.setText(currentChapter.getChapter_name());
                }
            }
            FaAdapter adapter = new FaAdapter();
            adapter.addAllDataObject(listChapter, true);
            listChapAudio.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Same debounce and free/VIP/login rules as the chapter list built in
                    // initData, plus an analytics event.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    GaUtils.getInstant(getActivity()).sendEvent("Chi ti\u1ebft s\u00e1ch n\u00f3i", "Click button", "Ch\u1ecdn chap");
                    if (AccountUtil.getInstance().isLogin()) {
                        ChapterAudio chapterAudio = listChapter.get(position);
                        if (chapterAudio.getZone().equals("free")) {
                            playAudio(listChapter, position);
                        } else
                            ((AudioDetailPresenter) basePresenter).checkVipAudio(getActivity(), chapterAudio, position);
                    } else {
                        currentPos = position;
                        WakaLoginImp.showLoginWelcome(getActivity(), getResources().getString(R.string.action_play_audio), null);
                    }
                }
            });
            // For a logged-in user, playback starts at once. With no saved chapter and a zero
            // time, the first chapter plays. Otherwise the chapter with the saved id plays and
            // isSeek is set, so the saved time is applied after the player changes state. If no
            // fileid matches, nothing plays.
            if (AccountUtil.getInstance().isLogin()) {
                int chapter_id = listAudioBook.getCurrent_chapter_id();
                oldTimeSeek = listAudioBook.getCurrent_time();
                if (chapter_id == 0 && oldTimeSeek == 0) {
                    playAudio(listChapter, 0);
                    WakaAplication.get().setLastBookRead(null);
                    WakaAplication.get().setChangeLastRead(true);
                    // hideContinueItem assumes the host is an AudioDetailActivity.
                    if (getActivity() != null)
                        ((AudioDetailActivity) getActivity()).hideContinueItem();
                } else {
                    for (int i = 0; i < listAudioBook.getPlaylist().size(); i++) {
                        if (listAudioBook.getPlaylist().get(i).getFileid() == chapter_id) {
                            playAudio(listChapter, i);
                            WakaAplication.get().setLastBookRead(null);
                            WakaAplication.get().setChangeLastRead(true);
                            if (getActivity() != null)
                                ((AudioDetailActivity) getActivity()).hideContinueItem();
                            isSeek = true;
                        }
                    }
                }

                // After 3 s, any open transaction on the default Realm is cancelled before history
                // is saved, so saveFirstAudioDb's transactions can begin.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Realm realm1 = Realm.getDefaultInstance();
                        if (realm1.isInTransaction()) realm1.cancelTransaction();
                        saveFirstAudioDb();
                    }
                }, 3000);
            }
        }
    }

    /**
     * Records the book in local history for the current account, then posts UPDATE_BOOKSHELF.
     * Nothing happens when mAudioBook is null.
     */
    protected void saveFirstAudioDb() {
        if (mAudioBook != null) {
            Realm mainRealm = Realm.getDefaultInstance();
            final BookRealm bookRealm = mainRealm.where(BookRealm.class).equalTo("id", mAudioBook.getId()).equalTo("userId", AccountUtil.getInstance().getAccountId()).findFirst();
            final ReadRealm readRealm = mainRealm.where(ReadRealm.class).equalTo("userId", AccountUtil.getInstance().getAccountId()).equalTo("bookId", mAudioBook.getId()).findFirst();
            // An existing BookRealm only gets last_read set to now in seconds. A new one copies
            // the book fields and gets last_read 10 above the newest stored read time.
            if (bookRealm != null) {
                mainRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        bookRealm.setLast_read(System.currentTimeMillis() / 1000);
                    }
                });

            } else {
                mainRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        BookRealm bookNew = realm.createObject(BookRealm.class);
                        bookNew.setAcc_id(AccountUtil.getInstance().getAccountId());
                        bookNew.setTitle(mAudioBook.getTitle());
                        bookNew.setId(mAudioBook.getId());
                        bookNew.setUpdated_time(mAudioBook.getUpdated_time());
                        bookNew.setAuthor(mAudioBook.getAuthor());
                        bookNew.setThumb(mAudioBook.getThumb());
                        bookNew.setDuration(mAudioBook.getDuration());
                        bookNew.setContent_type(mAudioBook.getContent_type());
                        bookNew.setLast_read(RealmUtil.newInstance().getTimeReadNewest() + 10);
                    }
                });
            }
            // A ReadRealm is created only when none exists for this user and book; an existing one
            // is left untouched.
            if (readRealm == null) {

                mainRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        ReadRealm read = realm.createObject(ReadRealm.class);
                        read.setUserId(AccountUtil.getInstance().getAccountId());
                        read.setBookId(mAudioBook.getId());
                        read.setCfi(mAudioBook.getCfi());
                        read.setContent_type(mAudioBook.getContent_type());
                        read.setUpdateTime(String.valueOf(System.currentTimeMillis()));
                    }
                });
            }
            sendEvent(new NotifyEvent(NotifyEvent.TypeEvent.UPDATE_BOOKSHELF, mAudioBook));

        }
    }

    /**
     * Chapter index to play after a login. It is set by a logged-out chapter tap, or to 0 by a
     * play button with no current chapter, and handleEvent checks it against listChapter's size.
     */
    private int currentPos;

    @Override
    public void loadCheckVip(int check, int position) {
        if (check == 0) {
            playAudio(listChapter, position);
            TaskAction.checkShowBuyPackage(getActivity(), mAudioBook);
        } else playAudio(listChapter, position);
    }

    private void playAudio(final List<ChapterAudio> listChapter, final int position) {
        if (PlayerUtil.getCurrentChapterAudioPlay() != null && !PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3"))
            WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ChapterAudio> chapList = new ArrayList<>();
                    for (int i = 0; i < listChapter.size(); i++) {
                        ChapterAudio chapter = listChapter.get(i);
                        chapter.setImage(mAudioBook != null ? mAudioBook.getThumb() : "");
                        chapter.setAudioBoookName(mAudioBook.getName());
                        chapList.add(chapter);
                    }
                    PlayerUtil.openListSong(chapList, position, getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);

    }

    @Override
    public void loadListRelate(List<AudioBookObj> listAudioBookObj) {
        if (listAudioBookObj != null && listAudioBookObj.size() > 0) {
            for (int i = 0; i < listAudioBookObj.size(); i++) {
                listAudioBookObj.get(i).setTypeShow(AudioBookObj.TypeShow.TYPE_GRID);
            }
            listBookRecommend = listAudioBookObj;

            FaAdapter audioBookAdapter = new FaAdapter();
            if (WakaAplication.isTablet) {
                if (TaskAction.getScreenOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    List<IViewBinder> listSmall = new ArrayList<>();
                    if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_horizontal)) {

                        for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_horizontal); i++) {
                            listSmall.add(listBookRecommend.get(i));
                        }
                        audioBookAdapter.addAllDataObject(listSmall, true);
                    }

                } else {
                    audioBookAdapter.addAllDataObject(listBookRecommend, true);

                }
            } else
                audioBookAdapter.addAllDataObject(listBookRecommend, true);
            // The view may already be gone when a late response arrives, so the list is set only
            // when it still exists.
            if (listBookRelate != null) {
                listBookRelate.setAdapter(audioBookAdapter);
                listBookRelate.setNumberItem(getResources().getInteger(R.integer.size_item_grid));
                listBookRelate.setLabel(getResources().getString(R.string.label_audio_other));
            }

        }
    }

    @Override
    public void loadWakaNew(List<NewObject> newObjectList) {
        if (newObjectList != null && newObjectList.size() > 0) {
            NewObject newObject = newObjectList.get(0);
            tvWakaNew.setText(newObject.getNews_name());
            layoutWakaNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NewListActivity.class);
                    getActivity().startActivity(intent);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right, R.anim.alway_stand);
                }
            });
        }
    }

    @Override
    public void loadError(WakaRequestFactory.DemoRequestType requestType) {
        try {
            if (requestType == WakaRequestFactory.DemoRequestType.GET_ITEMINFO) {
            } else if (requestType == WakaRequestFactory.DemoRequestType.GET_CONTENTAUDIO) {
                listChapAudio.setVisibility(View.GONE);
            } else if (requestType == WakaRequestFactory.DemoRequestType.GET_RELATEAUDIO) {
                listBookRelate.setVisibility(View.GONE);
            } else {
                layoutWakaNew.setVisibility(View.GONE);
                viewNew.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sessionTimeOut(String message) {
        sendEventTimeOut();
    }

    @Override
    public void actionSubscribe(boolean isSubsribe) {

    }

    /**
     * While the thumb is dragged the refresh loop is paused, so updateTime does not move the thumb
     * under the finger.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (hanlder != null) hanlder.removeMessages(UPDATE_TIME);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            ChapterAudio currentAudioPlay = PlayerUtil.getCurrentChapterAudioPlay();

            // Converts the percentage back to a position; for example, 40 with a total of 300000
            // gives 120000. The loop restarts only when a chapter is current.
            PlayerUtil.seek(seekBar.getProgress() * PlayerUtil.getTotalTime() / 100);
            if (currentAudioPlay != null) {
                if (hanlder != null) hanlder.sendEmptyMessage(UPDATE_TIME);
            }

        }
    };

    /**
     * Static with a weak reference, so queued refresh messages do not keep the fragment alive.
     * Each UPDATE_TIME message removes duplicates, refreshes and schedules the next one in 500 ms.
     * Once the fragment is gone or flagged, it clears its whole queue, which ends the loop.
     */
    private static class PlayerHanlder extends Handler {
        private WeakReference<AudioDetailFragment> songPlayerRfc;

        public PlayerHanlder(AudioDetailFragment detailAudioBookScreen) {
            songPlayerRfc = new WeakReference<>(detailAudioBookScreen);
        }

        @Override
        public void handleMessage(Message msg) {
            final AudioDetailFragment detailAudioBookScreen = songPlayerRfc.get();
            if (detailAudioBookScreen != null && !detailAudioBookScreen.isDetached) {
                if (msg.what == UPDATE_TIME) {
                    removeMessages(UPDATE_TIME);
                    detailAudioBookScreen.updateTime();
                    sendEmptyMessageDelayed(UPDATE_TIME, TIME_UPDATE_TIME);
                }
            } else removeCallbacksAndMessages(null);
        }
    }

    /**
     * Preparing, song end and the mini-player update refresh the title, buttons and loop. State
     * changes refresh only the buttons, and only once the player is initialised.
     */
    protected BroadcastReceiver songStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction().intern();
            if ("update mini player".equals(action)) {
                updateInfo();
            }
            if (PlayerService.SONG_PREPARING.equals(action)) {
                updateInfo();
            } else if (PlayerService.PLAYSTATE_CHANGED.equals(action)) {
                if (!PlayerUtil.playerIsInit()) return;
                updateStateButton();
            } else if (PlayerService.SONG_END.equals(action)) {
                updateInfo();
            } else if (PlayerService.SONG_PREPARE_FAIL.equals(action)) {
                // On a prepare failure, the time is logged, audio_erro is set, the player is
                // paused and the refresh loop stops until updateInfo restarts it. The logging is
                // guarded because it reads the player in a failed state.
                try {
                    WakaAplication.get().logTimePlayer(PlayerUtil.getCurrentChapterAudioPlay(), PlayerUtil.getCurrentTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                audio_erro = true;
                PlayerUtil.pause();
                updateStateButton();
                if (hanlder != null) {
                    hanlder.removeMessages(UPDATE_TIME);
                    hanlder.removeCallbacksAndMessages(null);
                }
            }

        }

    };
    /**
     * Registered for PlayerService.EXIT_ACTION; it unbinds from the player and leaves the screen.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (PlayerService.EXIT_ACTION.equals(action)) {
                PlayerUtil.unbindAll();
                getActivity().onBackPressed();

            }
        }
    };

    private void updateInfo() {
        if (PlayerUtil.getCurrentChapterAudioPlay() == null) return;
        if (PlayerUtil.getCurrentChapterAudioPlay() != null && PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
            btnPlaypause.setSelected(false);
            btnPlayToolbar.setSelected(false);
            seekbar.setProgress(0);
            currentTime.setText("00:00");
            totalTime.setText("00:00");
        } else {

            updateStateButton();
            if (PlayerUtil.getCurrentChapterAudioPlay() == null) {
                return;
            }
            if (hanlder != null) hanlder.removeMessages(UPDATE_TIME);
            else hanlder = new PlayerHanlder(this);
            hanlder.sendEmptyMessage(UPDATE_TIME);
        }
        tvNameAudio.setText(PlayerUtil.getCurrentChapterAudioPlay().getChapter_name());
    }

    /**
     * The selected state of both buttons mirrors isPlaying.
     */
    private void updateStateButton() {

        if (PlayerUtil.getCurrentChapterAudioPlay() == null) return;
        if (PlayerUtil.getCurrentChapterAudioPlay() != null && PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3"))
            return;
        if (!PlayerUtil.isPlaying()) {
            btnPlaypause.setSelected(false);
            btnPlayToolbar.setSelected(false);
        } else {
            btnPlaypause.setSelected(true);
            btnPlayToolbar.setSelected(true);
        }
        // A pending resume seek runs 500 ms after a state change. For example, oldTimeSeek 95
        // seeks to 95000, and the flag is then cleared.
        if (isSeek) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayerUtil.seek(oldTimeSeek * 1000);
                    isSeek = false;
                }
            }, 500);
        }

    }

    @Override
    public void onDestroy() {
        isDetached = true;
        if (hanlder != null) {
            hanlder.removeMessages(UPDATE_TIME);
            hanlder.removeCallbacksAndMessages(null);
        }

        if (PlayerUtil.getCurrentChapterAudioPlay() != null) {
            if (PlayerUtil.getCurrentChapterAudioPlay().getListProfile().get(0).getFile().equals("asset:///money_please.mp3")) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_MINI_PLAYER));
                PlayerUtil.stop();
                PlayerUtil.unbindAll();
                WakaAplication.currentPlay = null;
            } else if (PlayerUtil.isPlaying()) {
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SHOW_MINI_PLAYER));
            } else {
                getContext().sendBroadcast(new Intent(PlayerService.EXIT_ACTION));
                EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.HIDE_MINI_PLAYER));
                PlayerUtil.unbindAll();
                WakaAplication.currentPlay = null;

            }
        }
        try {
            getActivity().unregisterReceiver(songStatusReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getContext().unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void handleEvent(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent notifyEvent = (NotifyEvent) object;
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.LOGIN_SUCCESS && currentPos < listChapter.size()) {
                ChapterAudio chapter = listChapter.get(currentPos);
                if (chapter.getZone().equals("free"))
                    playAudio(listChapter, currentPos);
                else
                    ((AudioDetailPresenter) basePresenter).checkVipAudio(getActivity(), chapter, currentPos);
            }
            if (notifyEvent.getTypeEvent() == NotifyEvent.TypeEvent.STOP_AUDIO) {
                PlayerUtil.stop();
                btnPlaypause.setSelected(false);
                btnPlayToolbar.setSelected(false);
                seekbar.setProgress(0);
                currentTime.setText("00:00");
                totalTime.setText("00:00");
            }
        }
    }
}
