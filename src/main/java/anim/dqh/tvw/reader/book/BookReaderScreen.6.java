package anim.dqh.tvw.reader.book;
import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.firebase.event.FirebaseAnalyticsLogEvent;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.AnimationUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import vn.com.mimenix.reader.render.EPubRenderer;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for books. Loads the comment markers and comment count for the open book, keeps
 * the settings panel in step with the screen orientation, and applies the saved font, spacing and
 * brightness to its controls.
 */
public class BookReaderScreen extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener,
        OnMoreListener {

    private FaAdapter adapterListOther;
    private BookRenderer mBookRenderer;
    private boolean isFisrtOpen, isRotateReader;
    private int numberCommentBook;
    private int orientationReader;

    private boolean isLoadingPageSuccess;
    private String mChapterHref = "";
    private List<CommentObject> listComment = new ArrayList<>();
    private boolean isXbol;


    @BindView(R.id.layout_index_detail)
    LinearLayout layoutIndexDetail;

    //ViewGroup private
    private LinearLayout layoutReadingMode;
    @BindView(R.id.layout_mode_setting_notify)
    LinearLayout layoutNotifyOption;
    private SeekBar sbBrightReader;
    private ImageView tvDecreaseSize, tvIncreaseSize, ivFontSpaceMin, ivFontSpaceMax, ivFontSpaceNormal, ivNextFont, ivPreFont;
    private TextView tvNameFont;
    private ToggleButton toggleReadingMode;
    private int mBrightness;
    private double FONT_MAX_SIZE = 2.00;
    private double FONT_MIN_SIZE = 0.50;
    private double mCurrentFontSize;
    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.loading_font)
    ProgressBar loadingFontReader;
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    @BindView(R.id.loading_font_hori)
    ProgressBar progressLoadingHori;
    @BindView(R.id.layout_spacing_option)
    RelativeLayout layoutSpacingOption;
    @BindView(R.id.layout_size_option)
    RelativeLayout layoutSizeOption;
    @BindView(R.id.layout_select_font_option)
    RelativeLayout layoutSelectFontOption;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;
    @BindView(R.id.toggle_notify_full)
    ToggleButton toggleNotify;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;

    private int mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader;


    /**
     * Asks for the comment topics of the current chapter only. The secure code covers token, user,
     * book id and mChapterHref, so it must be rebuilt whenever mChapterHref changes. Only code 0
     * with non-null data has any effect. Other codes, null results and errors leave the renderer's
     * markers as they are.
     */
    private void checkCommentNumber() {
        PreLogin p = AccountUtil.getPreLogin();
        String code = StringUtil.getSecureCode(p.token, p.user, String.valueOf(mBookObj.getId()), mChapterHref);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", p.user);
        params.put("secure_code", code);
        params.put("content_id", String.valueOf(mBookObj.getId()));
        params.put("chapter_href", mChapterHref);
        params.put("os", "android");
        params.put("app_version", StringUtil.getVesionApp(this));
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTTOPIC)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<CommentObject>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<CommentObject>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<List<CommentObject>> result) {
                        if (result != null && result.getCode() == 0) {
                            if (result.getData() != null) {
                                // The old list object is emptied before the field is pointed at
                                // the response list. The same response list is then passed to the
                                // renderer.
                                listComment.clear();
                                listComment = result.getData();
                                addCommentForBook(result.getData());
                            }

                        } else {
                            if (result != null && result.getCode() == 101) {
                            } else {
                                if (result != null) {
                                    int i = result.getCode();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .doRequest();

    }

    /**
     * Asks for the total comment count of the whole book. Unlike checkCommentNumber, the secure
     * code and params leave out the chapter href.
     */
    private void checkCommentBook() {
        PreLogin p = AccountUtil.getPreLogin();
        String code = StringUtil.getSecureCode(p.token, p.user, String.valueOf(mBookObj.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", p.user);
        params.put("secure_code", code);
        params.put("content_id", String.valueOf(mBookObj.getId()));
        params.put("os", "android");
        params.put("app_version", StringUtil.getVesionApp(this));
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_LISTTOTALCOMMENT)
                .params(params)
                .dataType(new TypeToken<VegaObject<Integer>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Integer>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(VegaObject<Integer> result) {
                        if (result != null && result.getCode() == 0) {
                            // The count is kept in numberCommentBook and shown on the badge only
                            // for code 0. Every other result leaves both unchanged.
                            numberCommentBook = result.getData();
                            setNumberCommentBook(result.getData());
                        } else {
                            if (result != null && result.getCode() == 101) {
                            } else {
                                if (result != null) {
                                    int i = result.getCode();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .doRequest();

    }

    /**
     * Badge rules: zero or negative hides it, 1 to 99 shows the number, and anything above 99
     * shows "99+" on the wider background. For example, 150 shows "99+" and 42 shows "42".
     */
    private void setNumberCommentBook(int number) {
        if (number > 0) {
            if (number > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberCommentBook.setText(number + "");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }


    }

    /**
     * Each topic becomes one renderer marker spanning its start to end offsets. Any non-zero
     * is_comment is passed as 1, so 2 and 1 give the same marker type.
     */
    private void addCommentForBook(final List<CommentObject> listTopic) {
        for (CommentObject commentObject : listTopic) {
            if (commentObject.getIs_comment() == 0) {
                mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 0);
            } else {
                mBookRenderer.addComment(commentObject.getTotal_comment(), commentObject.getStart(), commentObject.getEnd(), 1);
            }
        }


    }

    /**
     * Reader size and padding are recomputed for the new orientation before the renderer gets
     * them. The settings panel is adjusted only after that, and isRotateReader is set last.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initSizeReader(newConfig.orientation);
        if (mBookRenderer != null)
            mBookRenderer.setReaderSize(mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader);

        checkOrientationScreen();
        isRotateReader = true;
    }

    /**
     * Does nothing while rotation is locked, and isLoadingPageSuccess is reset only when it is not
     * locked. Orientation 1 is treated as portrait and every other value as landscape. Any
     * exception is printed and swallowed, so one failure can leave the panel half resized.
     */
    private void checkOrientationScreen() {
        try {
            int orientation = getScreenOrientation();
            if (!ReaderSetting.getLockRotate()) {
                if (WakaAplication.isTablet) {
                    if (orientation == 1) {
                        setPortrait();
                    } else {
                        setLandScape();
                    }
                    // On tablets the other-books list is rebuilt unless the book has a positive
                    // parent xbol id and isXbol is set.
                    if (mBookObj.getParent_xbol_id() <= 0 || !isXbol) {
                        resetListOther();
                    }

                } else {
                    if (orientation == 1) {
                        setPortrait();
                        layoutLoadingHori.setVisibility(View.GONE);
                        // The integer resources hold dp values and are converted to pixels here.
                        // Each orientation has its own pair of resources.
                        int sizeItem = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line));
                        int sizePaddingImage = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size));
                        // Each option row is resized only if it already has layout params. The
                        // cast assumes these rows sit inside a LinearLayout.
                        LinearLayout.LayoutParams paramsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                        if (paramsSizeOption != null) {
                            paramsSizeOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                        if (paramsSpacingOption != null) {
                            paramsSpacingOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                        if (paramsFontOption != null) {
                            paramsFontOption.height = sizeItem;
                        }
                        // layoutReadingMode is set only in initViewFontSetting, so it may still be
                        // null here.
                        if (layoutReadingMode != null) {
                            LinearLayout.LayoutParams paramsFontReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                            if (paramsFontReadingMode != null) {
                                paramsFontReadingMode.height = sizeItem;
                            }
                        }
                        LinearLayout.LayoutParams paramsNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                        if (paramsNotifyOption != null) {
                            paramsNotifyOption.height = sizeItem;
                        }
                        tvDecreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        tvIncreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        ivNextFont.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                    } else {
                        setLandScape();
                        // The horizontal loading bar is shown only on phones in landscape and
                        // hidden in portrait.
                        layoutLoadingHori.setVisibility(View.VISIBLE);
                        int sizeItem = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line_horizoltal));
                        int sizePaddingImage = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size_hori));
                        LinearLayout.LayoutParams paramsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                        if (paramsSizeOption != null) {
                            paramsSizeOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                        if (paramsSpacingOption != null) {
                            paramsSpacingOption.height = sizeItem;
                        }
                        LinearLayout.LayoutParams paramsFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                        if (paramsFontOption != null) {
                            paramsFontOption.height = sizeItem;
                        }
                        if (layoutReadingMode != null) {
                            LinearLayout.LayoutParams paramsFontReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                            if (paramsFontReadingMode != null) {
                                paramsFontReadingMode.height = sizeItem;
                            }
                        }

                        LinearLayout.LayoutParams paramsNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                        if (paramsNotifyOption != null) {
                            paramsNotifyOption.height = sizeItem;
                        }
                        tvDecreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        tvIncreaseSize.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                        ivNextFont.setPadding(sizePaddingImage, sizePaddingImage, sizePaddingImage, sizePaddingImage);
                    }
                    // Refreshing the other-books adapter happens only on phones. Tablets rebuild
                    // the list above instead.
                    if (adapterListOther != null) {
                        adapterListOther.notifyDataSetChanged();
                    }
                }

                isLoadingPageSuccess = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Copies the saved settings into the panel controls.
     */
    private void infloatCurrentValue() {
        floatCurrentFontSize();
        floatCurrentOrientation();
        floatCurrentBright();
    }

    private void floatCurrentBright() {
        mBrightness = ReaderSetting.getCurrentBright(this);
        // 6969 means no brightness saved yet: start from the device's brightness
        if (mBrightness != 6969) {
            sbBrightReader.setProgress(mBrightness);
        } else {
            int valueBright = ReaderSetting.getCurrentValueBrightDevice(this);
            // Makes the seek bar listener skip the next progress change. That way the device
            // brightness is shown without being written back as a reader setting.
            isFisrtOpen = true;
            sbBrightReader.setProgress(valueBright);
        }
    }

    private void floatCurrentFontSize() {
        mCurrentFontSize = ReaderSetting.getCurrentFontSize();
        // Rounds to two decimals before the lookup. For example, 1.2500001 becomes 1.25.
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(Math.round(mCurrentFontSize * 100.0) / 100.0));

    }

    private void floatCurrentOrientation() {
        boolean isRotate = ReaderSetting.getReadingOrientation(mBookObj);
        // While the rotate reading mode is on, the toggle is checked and the bookmark layout is
        // hidden.
        layoutBookmark.setVisibility(isRotate ? View.GONE : View.VISIBLE);
        if (isRotate) {
            toggleReadingMode.setChecked(true);
        } else {
            toggleReadingMode.setChecked(false);
        }
    }

    /**
     * Binds the settings panel views and sets their icons from the saved settings. It also
     * attaches the listeners and then loads the font list.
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

        tvNameFont.setText(ReaderSetting.getFontDisplayName(ReaderSetting.getCurrentFont(mBookObj)));
        // "bookerly" gets the dimmed previous-font icon and "icieldomainetext" the dimmed
        // next-font icon. Any other font keeps the icons from the layout.
        if (ReaderSetting.getCurrentFont(mBookObj).equalsIgnoreCase("bookerly")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font_min);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font);
        } else if (ReaderSetting.getCurrentFont(mBookObj).equalsIgnoreCase("icieldomainetext")) {
            ivPreFont.setImageResource(R.drawable.ic_reader_pre_font);
            ivNextFont.setImageResource(R.drawable.ic_reader_next_font_max);
        }

        // The size is compared exactly with 0.50 and 2.00. Sizes between them keep the layout's
        // icons.
        if (ReaderSetting.getCurrentFontSize() == FONT_MIN_SIZE) {
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size_min);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size);
        } else if (ReaderSetting.getCurrentFontSize() == FONT_MAX_SIZE) {
            tvDecreaseSize.setImageResource(R.drawable.ic_reader_minus_font_size);
            tvIncreaseSize.setImageResource(R.drawable.ic_reader_add_font_size_max);
        }
        // Spacings "1.1" to "1.5" select one of the five icons. A null or any other value
        // highlights the normal icon, the same one as "1.3".
        String lineSpace = ReaderSetting.getLineSpace();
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

        toggleNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // The toggles act on click, not on checked change. Click listeners fire only on a user
        // tap, so the setChecked calls made while loading settings do not open dialogs or send
        // requests.
        toggleNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning notifications on sends the request at once. Turning them off goes
                // through a confirmation dialog first.
                if (toggleNotify.isChecked()) {
                    ((BookReaderPresenter) basePresenter).setStatusReceiveNotify(BookReaderScreen.this, 0, 1);
                } else {
                    showDialogConfirmOffNotify();
                }
            }
        });


        toggleReadingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the mode on waits for the confirmation dialog. Turning it off switches
                // to pagination straight away.
                if (toggleReadingMode.isChecked()) {
                    showDialogConfirm();
                } else {
                    // The page position is saved before the direction mode changes, so the reader
                    // can return to it after the re-layout.
                    savePageToReturn();
                    orientationReader = getScreenOrientation();
                    // Which loader is shown depends on the device: none on tablets in portrait,
                    // the horizontal bar on phones in landscape, and the font loader otherwise.
                    if (WakaAplication.isTablet && orientationReader == 1) {
                        loadingFontReader.setVisibility(View.GONE);
                    } else {
                        if (!WakaAplication.isTablet && orientationReader == 2) {
                            progressLoadingHori.setVisibility(View.VISIBLE);
                        } else {
                            loadingFontReader.setVisibility(View.VISIBLE);
                        }
                    }
                    mBookRenderer.setReaderDirectionMode(EPubRenderer.DirectionMode.PAGINATION);
                    ReaderSetting.saveReadingOrientation(false);
                    GaUtils.getInstant(BookReaderScreen.this).sendEvent("New Reader", "Click Cuontrang", "Off");
                    FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderStatus("lat_trang");
                }
            }
        });


        sbBrightReader.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The first change after the flag is set only clears it. Every later change
                // applies the brightness.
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
                GaUtils.getInstant(BookReaderScreen.this).sendEvent("New Reader", "Click Tool", "Chỉnh độ sáng");
                FirebaseAnalyticsLogEvent.newInstance(BookReaderScreen.this).sendNewReaderStatus("chinh_do _sang");
            }
        });


        tvIncreaseSize.setOnClickListener(BookReaderScreen.this);
        tvDecreaseSize.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMin.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceNormal.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMax.setOnClickListener(BookReaderScreen.this);
        ivPreFont.setOnClickListener(BookReaderScreen.this);
        ivNextFont.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMinx2.setOnClickListener(BookReaderScreen.this);
        ivFontSpaceMedium.setOnClickListener(BookReaderScreen.this);
        addListFont();
    }


    /**
     * Hides the index detail panel before jumping to the link.
     */
    public void gotoHref(String link) {
        AnimationUtil.hideToRight(layoutIndexDetail);
        mBookRenderer.gotoHref(link);
    }

}
