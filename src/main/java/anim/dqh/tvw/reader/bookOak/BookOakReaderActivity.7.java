package anim.dqh.tvw.reader.bookOak;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.customview.CenterLayoutManager;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.BookmarkObj;
import anim.dqh.tvw.model.FilterTypeAcorn;
import anim.dqh.tvw.reader.BookOakIndexAdapter;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.reader.book.BookReaderPresenter;
import anim.dqh.tvw.utils.AnimationUtil;

import butterknife.BindView;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.holder.OnItemClickListener;
import java.util.ArrayList;
import java.util.List;
import vn.com.mimenix.reader.epub.nav.NavPoint;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for this book type: the font and brightness panel, the notify toggle, and the
 * four-tab index pager.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {

    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    @BindView(R.id.iv_back_index)
    ImageView ivBackIndex;
    @BindView(R.id.list_filter_tab)
    RecyclerView listFilterType;
    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;
    @BindView(R.id.tv_title_book)
    TextView tvTitleBook;
    @BindView(R.id.pager_index)
    ViewPager pagerIndex;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;

    /**
     * Index of the previously selected tab, recorded in onPageSelected. The delayed refresh reads
     * this field when it runs, not when it is posted.
     */
    private int postionFilterType=0;
    /**
     * While true, the next seek bar progress callback is swallowed and the flag is cleared, so
     * that one change does not call setBrightnessReader.
     */
    private boolean isFisrtOpen;

    private BookOakIndexAdapter adapterIndex;
    private FaAdapter adapterFilter;
    private List<BookmarkObj> mListBookmark = new ArrayList<>();
    private List<BookmarkObj> mListBooknote = new ArrayList<>();

    /**
     * These are compared with == against the stored font size. Only these exact values switch the
     * plus and minus icons to their limit variants.
     */
    private double FONT_MAX_SIZE = 2.0;
    private double FONT_MIN_SIZE = 0.5;

    private ImageView ivNextFont, tvIncreaseSize, tvDecreaseSize, ivFontSpaceMin, ivFontSpaceNormal, ivFontSpaceMax, ivPreFont;
    private SeekBar sbBrightReader;
    private ToggleButton toggleReadingMode;
    private LinearLayout layoutReadingMode;

    private BookChapter mBookChapter;
    private String mChapterHref = "";
    private BookRenderer mBookRenderer;
    private BookObj mBookParent;
    private ArrayList<NavPoint> listNavPoint;
    private int orientationReader;
    private TextView tvNameFont;



    /**
     * Reads the current font of mBookParent, so mBookParent must be set before this runs. Marks
     * the current settings in the icons, then wires every control.
     */
    private void initViewFontSetting() {
        sbBrightReader = (SeekBar) findViewById(R.id.sbBrightReader);
        tvDecreaseSize = (ImageView) findViewById(R.id.tv_decrease_size);
        tvIncreaseSize = (ImageView) findViewById(R.id.tv_increase_size);
        ivFontSpaceMin = (ImageView) findViewById(R.id.tv_font_space_min);
        ivFontSpaceNormal = (ImageView) findViewById(R.id.tv_font_space_normal);
        ivFontSpaceMax = (ImageView) findViewById(R.id.tv_font_space_max);
        ivPreFont = (ImageView) findViewById(R.id.tv_pre_font);
        tvNameFont = (TextView) findViewById(R.id.tv_name_font);
        ivNextFont = (ImageView) findViewById(R.id.tv_next_font);
        toggleReadingMode = (ToggleButton) findViewById(R.id.toggle_reading_mode);
        layoutReadingMode = (LinearLayout) findViewById(R.id.layout_reading_mode);

        tvNameFont.setText(ReaderSetting.getFontDisplayName(ReaderSetting.getCurrentFont(mBookParent)));

        // Only these two font names change the arrow icons. Any other font keeps the icons from
        // the layout.
        if (ReaderSetting.getCurrentFont(mBookParent).equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
        } else if (ReaderSetting.getCurrentFont(mBookObj)
                .equalsIgnoreCase("icieldomainetext")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);
        }

        // A size strictly between the limits changes neither icon and leaves the layout defaults.
        if (ReaderSetting.getCurrentFontSize() == FONT_MIN_SIZE) {
            //enable/disable button to decrease font size
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        } else if (ReaderSetting.getCurrentFontSize() == FONT_MAX_SIZE) {
            //enable/disable button to increase font size
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size_max);
        }

        //mark the current line space as selected
        String lineSpace = ReaderSetting.getLineSpace();

        // "1.1" to "1.5" each mark one of five icons. Null or any other string marks the normal
        // icon.
        if (lineSpace != null) {
            if (lineSpace.equals("1.1")) {
                ivFontSpaceMin.setImageResource(R.drawable.ic_reader_space_min_selected);
            } else if (lineSpace.equals("1.2")) {
                ivFontSpaceMinx2.setImageResource(R.drawable.ic_reader_space_minx2_selected);
            } else if (lineSpace.equals("1.3")) {
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
            } else if (lineSpace.equals("1.4")) {
                ivFontSpaceMedium.setImageResource(R.drawable.ic_reader_space_medium_selected);
            } else if (lineSpace.equals("1.5")) {
                ivFontSpaceMax.setImageResource(R.drawable.ic_reader_space_max_selected);
            } else {
                ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
            }
        } else {
            ivFontSpaceNormal.setImageResource(R.drawable.ic_reader_space_normal_selected);
        }

        toggleReadingMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // When onClick runs, isChecked already holds the new state. Checking only opens a
        // confirmation dialog. Unchecking switches to pagination and saves false at once.
        toggleReadingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Tool", "Cuộn trang");
                if (toggleReadingMode.isChecked()) {
                    showDialogConfirm();
                } else {
                    mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);

                    ReaderSetting.saveReadingOrientation(false);

                    orientationReader = getScreenOrientation();

                    // Orientation 1 on a tablet hides the vertical spinner. Orientation 2 on a
                    // phone shows the horizontal bar. Every other case shows the vertical spinner.
                    if (WakaAplication.isTablet && orientationReader == 1) {
                        loadingFontReader.setVisibility(View.GONE);
                    } else if (!WakaAplication.isTablet && orientationReader == 2) {
                        progressLoadingHori.setVisibility(View.VISIBLE);
                    } else {
                        loadingFontReader.setVisibility(View.VISIBLE);
                    }

                    GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Cuontrang", "Off");
                    FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("lat_trang");
                }

            }
        });

        toggleNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        toggleNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning notifications on calls the presenter with 0, 1 straight away. Turning
                // them off waits for the confirmation dialog.
                if (toggleNotify.isChecked()) {
                    ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookOakReaderActivity.this, 0, 1);
                } else {
                    showDialogConfirmOffNotify();
                }


            }
        });

        sbBrightReader.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!isFisrtOpen) {
                    setBrightnessReader(progress);
                } else {
                    isFisrtOpen = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                GaUtils.getInstant(BookOakReaderActivity.this).sendEvent("New Reader", "Click Tool", "Chỉnh độ sáng");
                FirebaseAnalyticsLogEvent.newInstance(BookOakReaderActivity.this).sendNewReaderStatus("chinh_do_sang");
            }
        });

        tvIncreaseSize.setOnClickListener(this);
        tvDecreaseSize.setOnClickListener(this);
        ivFontSpaceMin.setOnClickListener(this);
        ivFontSpaceNormal.setOnClickListener(this);
        ivFontSpaceMax.setOnClickListener(this);
        ivPreFont.setOnClickListener(this);
        ivNextFont.setOnClickListener(this);
        ivFontSpaceMinx2.setOnClickListener(this);
        ivFontSpaceMedium.setOnClickListener(this);

        addListFont();
    }

    private void showDialogConfirmOffNotify() {

        // Showing a dialog on an activity that is finishing can throw a BadTokenException, so the
        // dialog is skipped then.
        if (!isFinishing()) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_off_bookmark);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // The dialog cannot be cancelled, so the user has to pick agree or cancel.
            dialog.setCancelable(false);

            TextView tvMessage = (TextView) dialog.findViewById(R.id.tv_message);
            TextView tvAgree = (TextView) dialog.findViewById(R.id.tv_argree);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

            tvMessage.setText(getResources().getString(R.string.label_confirm_off_notify));

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The click has already unchecked the toggle, so cancelling must check it
                    // again to match the unchanged setting.
                    toggleNotify.setChecked(true);
                }
            });

            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The toggle stays unchecked and the presenter receives 0, 0.
                    dialog.dismiss();
                    ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookOakReaderActivity.this, 0, 0);

                }
            });

            dialog.show();
        }

    }

    public void gotoHref(String link) {
        // The index panel is hidden before the renderer moves, so the target page is not left
        // behind the panel.
        AnimationUtil.hideToRight(layoutIndexDetail);
        mBookRenderer.gotoHref(link);
    }

    public void gotoCFI(String cfi, BookChapter bookChapterNext) {
        // Ids are compared directly, so neither chapter may be null. The same chapter jumps inside
        // the current renderer. Another chapter gets this book as parent and its thumb, then opens
        // a new screen.
        if (bookChapterNext.getId() == mBookChapter.getId()) {
            mBookRenderer.gotoCFI(cfi);
            AnimationUtil.hideToRight(layoutIndexDetail);
            hideMenu();
        } else {
            bookChapterNext.parent = this.mBookParent;
            bookChapterNext.thumb = mBookParent.getThumb();
            //open inside app
            showOtherBookScreen(bookChapterNext);
        }
    }

    /**
     * Needs mBookParent and mBookChapter. Each tab's list position equals its pager page index,
     * and both the tab click and page change handlers depend on that.
     */
    private void initIndexPage() {
        final List<FilterTypeAcorn> listTab = new ArrayList<>();

        listTab.add(new FilterTypeAcorn("1", "MỤC LỤC", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("2", "DẤU TRANG", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("3", "GHI CHÚ", FilterTypeAcorn.TypeFilter.FILTER_INDEX));
        listTab.add(new FilterTypeAcorn("4", "BÌNH LUẬN", FilterTypeAcorn.TypeFilter.FILTER_INDEX));

        adapterFilter = new FaAdapter();
        adapterFilter.addAllDataObject(listTab, true);

        final CenterLayoutManager lm = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listFilterType.setLayoutManager(lm);
        listFilterType.setAdapter(adapterFilter);

        adapterFilter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Clicking the tab that is already selected does nothing.
                if (!listTab.get(pos).isSelected()) {
                    pagerIndex.setCurrentItem(pos);
                    lm.scrollToPosition(pos);
                }
            }
        });

        adapterIndex = new BookOakIndexAdapter(getBaseContext(), getSupportFragmentManager(),
                mBookParent,
                mBookChapter,
                mChapterHref,
                mListBookmark,
                mListBooknote,
                mBookParent.getId(),
                mBookParent.getContent_type());
        pagerIndex.setAdapter(adapterIndex);

        // gán lại tiêu đề sách
        tvTitleBook.setText(mBookParent.getTitle());

        ivBackIndex.setOnClickListener(this);
        pagerIndex.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int pos) {

                FilterTypeAcorn acorn = listTab.get(pos);

                // Clears whichever tab was selected, remembering its index, so exactly one tab
                // stays selected.
                if (!acorn.isSelected()) {

                    for (int i=0;i<listTab.size(); i++){
                        if (listTab.get(i).isSelected()){
                            postionFilterType = i;
                            listTab.get(i).setSelected(false);
                        }
                    }
                    acorn.setSelected(true);

                    // Both refreshes and the centring scroll wait 100 ms after the page change.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapterFilter.notifyItemChanged(pos);
                            adapterFilter.notifyItemChanged(postionFilterType);

                            lm.scrollToPosition(pos);
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // No tab is selected until this runs 200 ms later and marks the first tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listTab.get(0).setSelected(true);
                adapterFilter.notifyItemChanged(0);
            }
        }, 200);

    }

    // Collects the navigation tree depth-first into listNavPoint
    private void fillFolder(NavPoint navPoint){
        // Recurses into children and loops over siblings, so recursion depth equals tree depth.
        // Null input adds nothing. listNavPoint must already exist, and entries are appended,
        // never cleared.
        while (navPoint != null) {
            listNavPoint.add(navPoint);
            fillFolder(navPoint.getFirstChild());
            navPoint = navPoint.getNextSibling();
        }
    }

}
