package anim.dqh.tvw.reader.bookOak;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.callback.OnClickCommentListener;
import anim.dqh.tvw.model.BookChapter;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.CommentObject;
import anim.dqh.tvw.model.NextPrevChapter;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.reader.WakaReaderScreen;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.Converter;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import vn.com.mimenix.reader.render.book.BookRenderer;

/**
 * Reader screen for a book. It loads next/previous chapter info and comment counts, and adapts the
 * settings panel to orientation.
 */
public class BookOakReaderActivity extends WakaReaderScreen implements View.OnClickListener, OnClickCommentListener, OnMoreListener {


    @BindView(R.id.layout_bookmark)
    LinearLayout layoutBookmark;
    @BindView(R.id.tv_size_simple)
    TextView tvSizeSimple;

    @BindView(R.id.layout_size_option)
    RelativeLayout layoutSizeOption;
    @BindView(R.id.layout_spacing_option)
    RelativeLayout layoutSpacingOption;
    @BindView(R.id.layout_select_font_option)
    RelativeLayout layoutSelectFontOption;
    @BindView(R.id.layout_mode_setting_notify)
    LinearLayout layoutNotifyOption;
    @BindView(R.id.layout_loading_hori)
    FrameLayout layoutLoadingHori;
    @BindView(R.id.tv_font_space_medium)
    ImageView ivFontSpaceMedium;
    @BindView(R.id.tv_font_space_min_x2)
    ImageView ivFontSpaceMinx2;
    @BindView(R.id.layout_progress_loading)
    RelativeLayout layoutLoadingProgress;
    @BindView(R.id.tv_number_comment_book)
    TextView tvNumberCommentBook;
    private LinearLayout layoutReadingMode;
    private ImageView ivNextFont, ivPreFont, tvIncreaseSize, tvDecreaseSize, ivFontSpaceMin, ivFontSpaceNormal, ivFontSpaceMax;
    private SeekBar sbBrightReader;
    private ToggleButton toggleReadingMode;
    /**
     * mBrightness holds 6969 when no brightness has been saved.
     */
    private int mWidthReader, mHeightReader, mBrightness, mVerrticalPaddingReader, mHorizonlPaddingReader;
    private double mCurrentFontSize;
    private BookChapter mBookChapter, chapterNext, chapterPrev;
    private BookObj mBookParent;
    private BookRenderer mBookRenderer;
    private String mChapterHref = "";
    private boolean isFisrtOpen, isLoadingPageSuccess, isRotateReader, nonChapterNext, nonChapterPrev;
    private List<CommentObject> listComment = new ArrayList<>();
    private int numberCommentBook;

    private void showLoadingProgress() {
        // The bound view can be null if binding has not happened yet, so the call is skipped
        // instead of crashing.
        if (layoutLoadingProgress != null)
            layoutLoadingProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Turns every font size, spacing and font-switch control back on.
     */
    private void initEnableViewFont() {
        tvIncreaseSize.setEnabled(true);
        tvDecreaseSize.setEnabled(true);
        ivFontSpaceMin.setEnabled(true);
        ivFontSpaceMinx2.setEnabled(true);
        ivFontSpaceNormal.setEnabled(true);
        ivFontSpaceMedium.setEnabled(true);
        ivFontSpaceMax.setEnabled(true);
        ivNextFont.setEnabled(true);
        ivPreFont.setEnabled(true);
    }

    private void checkNextPreChapter(BookChapter bookChapter) {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code covers token, user, chapter id, chapter order and book id. The same
        // values are sent below as plain params.
        String secCode = StringUtil.getSecureCode(preLogin.token,
                preLogin.user,
                String.valueOf(bookChapter.getId()), String.valueOf(bookChapter.getChapter_order()),
                mBookParent.getIdString());
        // LinkedHashMap keeps the params in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("account", preLogin.user);
        params.put("secure_code", secCode);
        params.put("chapter_id", String.valueOf(bookChapter.getId()));
        params.put("chapter_order", String.valueOf(bookChapter.getChapter_order()));
        params.put("os", "android");
        params.put("book_id", mBookParent.getIdString());
        params.put("id", DeviceUtil.getDeviceId(this));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_CHECKNEXTPREVCHAPTER)
                .params(params)
                .dataType(new TypeToken<VegaObject<NextPrevChapter>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<NextPrevChapter>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(VegaObject<NextPrevChapter> result) {
                        // Only code 0 updates the neighbour chapters. Other codes and errors leave
                        // chapterNext and chapterPrev unchanged.
                        if (result != null && result.getCode() == 0) {
                            if (result.getData() != null) {
                                chapterNext = result.getData().getChapter_next();
                                chapterPrev = result.getData().getChapter_prev();
                                // A missing neighbour marks that direction as absent. These flags
                                // are only ever set to true here, never cleared.
                                if (chapterNext == null)
                                    nonChapterNext = true;
                                if (chapterPrev == null)
                                    nonChapterPrev = true;
                            }
                        } else if (result != null && result.getCode() == 101) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }

    private void checkCommentNumber() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Signed with the chapter id and mChapterHref, which is sent again as chapter_href.
        String secCode = StringUtil.getSecureCode(preLogin.token,
                preLogin.user,
                String.valueOf(mBookChapter.getId()), mChapterHref);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secCode);
        params.put("content_id", String.valueOf(mBookChapter.getId()));
        params.put("content_type", mBookChapter.getContent_type());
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
                                // The old list is emptied, then the field is replaced by the list
                                // from the reply.
                                listComment.clear();
                                listComment = result.getData();
                                // Each topic is handed straight to mBookRenderer, so the renderer
                                // must already exist when this reply arrives.
                                addCommentForBook(result.getData());
                            }
                        } else if (result != null && result.getCode() == 101) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }

    private void checkCommentBook() {
        PreLogin preLogin = AccountUtil.getPreLogin();
        // Signed with the book id only. content_type is fixed to "book_retail" for the whole-book
        // count.
        String secCode = StringUtil.getSecureCode(preLogin.token,
                preLogin.user,
                String.valueOf(mBookParent.getId()));
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("account", preLogin.user);
        params.put("secure_code", secCode);
        params.put("content_id", String.valueOf(mBookParent.getId()));
        params.put("os", "android");
        params.put("content_type", "book_retail");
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
                            // getData() is unboxed into an int here, so a code-0 reply must carry
                            // a number or this throws a NullPointerException.
                            numberCommentBook = result.getData();
                            setNumberCommentBook(result.getData());
                        } else if (result != null && result.getCode() == 101) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                }).doRequest();
    }

    private void setNumberCommentBook(int number) {
        // Zero or a negative count hides the badge. 1 to 99 shows the exact number, and 100 or
        // more shows "99+" on the wider background.
        if (number > 0) {
            if (number > 99) {
                tvNumberCommentBook.setText("99+");
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book_large);
            } else {
                tvNumberCommentBook.setText("" + number);
                tvNumberCommentBook.setBackgroundResource(R.drawable.background_number_comment_book);
            }
            tvNumberCommentBook.setVisibility(View.VISIBLE);
        } else {
            tvNumberCommentBook.setVisibility(View.GONE);
        }
    }

    private void addCommentForBook(List<CommentObject> listTopic) {
        for (CommentObject objCmt : listTopic) {
            // Any is_comment value other than 0 is passed to the renderer as 1, e.g. 2 becomes 1,
            // so the renderer only ever sees 0 or 1.
            if (objCmt.getIs_comment() == 0)
                mBookRenderer.addComment(objCmt.getTotal_comment(), objCmt.getStart(), objCmt.getEnd(), 0);
            else
                mBookRenderer.addComment(objCmt.getTotal_comment(), objCmt.getStart(), objCmt.getEnd(), 1);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The reader size must be recomputed for the new orientation before it is pushed to the
        // renderer, or the renderer would lay out with the old width and height.
        initSizeReader(newConfig.orientation);
        if (mBookRenderer != null)
            mBookRenderer.setReaderSize(mWidthReader, mHeightReader, mVerrticalPaddingReader, mHorizonlPaddingReader);
        checkOrientationScreen();
        // Set only after the new size and layout are applied.
        isRotateReader = true;
    }

    /**
     * Applies the orientation-specific reader layout. Nothing changes while rotation is locked in
     * ReaderSetting.
     */
    private void checkOrientationScreen() {
        try {
            int rotation = getScreenOrientation();
            int sizeB = 0;
            int itemH = 0;
            // isLoadingPageSuccess is reset only on this path, so a locked rotation keeps the
            // current page state.
            if (!ReaderSetting.getLockRotate()) {
                    // On phones the option rows and font button padding are resized per
                    // orientation. On tablets only the portrait or landscape layout is switched.
                    if (!WakaAplication.isTablet) {
                        // 1 is portrait
                        if (rotation == 1) {
                            setPortrait();
                            layoutLoadingHori.setVisibility(View.GONE);
                            // Row height and button padding come from integer resources in dp and
                            // are converted to pixels.
                            itemH = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line));
                            sizeB = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size));
                            LinearLayout.LayoutParams layoutParamsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                            if (layoutParamsSizeOption != null) {
                                layoutParamsSizeOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                            if (layoutParamsSpacingOption != null) {
                                layoutParamsSpacingOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutSelectFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                            if (layoutParamsLayoutSelectFontOption != null) {
                                layoutParamsLayoutSelectFontOption.height = itemH;
                            }
                            // layoutReadingMode is not a bound view, so it may still be null here.
                            if (layoutReadingMode != null) {
                                LinearLayout.LayoutParams layoutParamReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                                if (layoutParamReadingMode != null) {
                                    layoutParamReadingMode.height = itemH;
                                }
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                            if (layoutParamsLayoutNotifyOption != null) {
                                layoutParamsLayoutNotifyOption.height = itemH;
                            }
                            tvDecreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            tvIncreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            ivNextFont.setPadding(sizeB, sizeB, sizeB, sizeB);
                        } else {
                            setLandScape();
                            // The horizontal loading layout is shown only in landscape on phones.
                            layoutLoadingHori.setVisibility(View.VISIBLE);
                            itemH = Converter.dpiToPx(this, getResources().getInteger(R.integer.size_height_font_line_horizoltal));
                            sizeB = Converter.dpiToPx(this, getResources().getInteger(R.integer.padding_image_font_size_hori));
                            LinearLayout.LayoutParams layoutParamsSizeOption = (LinearLayout.LayoutParams) layoutSizeOption.getLayoutParams();
                            if (layoutParamsSizeOption != null) {
                                layoutParamsSizeOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsSpacingOption = (LinearLayout.LayoutParams) layoutSpacingOption.getLayoutParams();
                            if (layoutParamsSpacingOption != null) {
                                layoutParamsSpacingOption.height = itemH;
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutSelectFontOption = (LinearLayout.LayoutParams) layoutSelectFontOption.getLayoutParams();
                            if (layoutParamsLayoutSelectFontOption != null) {
                                layoutParamsLayoutSelectFontOption.height = itemH;
                            }
                            if (layoutReadingMode != null) {
                                LinearLayout.LayoutParams layoutParamReadingMode = (LinearLayout.LayoutParams) layoutReadingMode.getLayoutParams();
                                if (layoutParamReadingMode != null) {
                                    layoutParamReadingMode.height = itemH;
                                }
                            }
                            LinearLayout.LayoutParams layoutParamsLayoutNotifyOption = (LinearLayout.LayoutParams) layoutNotifyOption.getLayoutParams();
                            if (layoutParamsLayoutNotifyOption != null) {
                                layoutParamsLayoutNotifyOption.height = itemH;
                            }
                            tvDecreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            tvIncreaseSize.setPadding(sizeB, sizeB, sizeB, sizeB);
                            ivNextFont.setPadding(sizeB, sizeB, sizeB, sizeB);
                        }
                    } else {
                        if (rotation == 1) {
                            setPortrait();
                        } else {
                            setLandScape();
                        }
                    }
                    isLoadingPageSuccess = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // load current reader settings into the views
    private void infloatCurrentValue() {
        // Font size, then reading orientation, then brightness.
        floatCurrentFontSize();
        floatCurrentOrientation();
        floatCurrentBright();
    }

    private void floatCurrentBright() {
       mBrightness = ReaderSetting.getCurrentBright(this);
        // 6969 means no saved brightness: fall back to the device brightness
        if (mBrightness != 6969) {
            sbBrightReader.setProgress(mBrightness);
        } else {
            int currentBrightDevice = ReaderSetting.getCurrentValueBrightDevice(this);
            // Marks a first open with no saved brightness; the slider starts from the device value
            // instead.
            isFisrtOpen = true;
            sbBrightReader.setProgress(currentBrightDevice);
        }
    }

    private void floatCurrentFontSize() {
        mCurrentFontSize = ReaderSetting.getCurrentFontSize();
        // Rounds to two decimals before formatting, e.g. 1.23456 becomes Math.round(123.456) =
        // 123, then 123 / 100.0 = 1.23. Dividing by 100.0 rather than 100 keeps the fraction.
        tvSizeSimple.setText(ReaderSetting.getFontSizeCurent(Math.round(mCurrentFontSize * 100) / 100.0));
    }

    private void floatCurrentBackground() {
        int pColor = ReaderSetting.getCurrentBackgroundColor();
        floatBgButtonSelected(pColor);

    }

    private void floatCurrentOrientation() {
        // true means scrolling mode. The bookmark layout is hidden in that mode, and the toggle is
        // checked to match.
        boolean scrolling = ReaderSetting.getReadingOrientation(mBookParent);
        layoutBookmark.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        toggleReadingMode.setChecked(scrolling);

    }

}
