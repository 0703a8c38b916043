/*
 * Runs the search screen that comes before a query is submitted: a reshaped SearchView, saved
 * search words and recently viewed books read from DataStore, and a recommendation list fetched
 * from the server. Each non-empty text change sends a suggestion request, and handleGetSuggestion
 * flattens the response into listSuggest for recycleListSuggest. Submitting, or tapping a saved
 * word, goes through goSearchPage, which stores the query and opens SearchResultFragment inside
 * SearchActivity. Response codes 100 and 101 from either request become a SESSIONTIMEOUT event on
 * EventBus. The recommendation response is cached in listBookRecommend so onConfigurationChanged
 * can rebuild that list without a new request.
 */
package anim.dqh.tvw.search.fragment;

import android.app.Dialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.BaseFragment;
import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.WakaRequestFactory;
import anim.dqh.tvw.audioScreen.detailScreen.AudioDetailActivity;
import anim.dqh.tvw.authorScreen.detailScreen.AuthorDetalActivity;
import anim.dqh.tvw.bookDetailScreen.BookDetailActivity;
import anim.dqh.tvw.collectionSreen.detailCollection.CollectionDetailActivity;
import anim.dqh.tvw.comicScreen.detailScreen.ComicDetailActivity;
import anim.dqh.tvw.customview.HomeCategoryItem;
import anim.dqh.tvw.customview.HomeCategoryNotRefresh;
import anim.dqh.tvw.ga.GaUtils;
import anim.dqh.tvw.magazineScreen.detailList.MagazineListBookActivity;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.model.PreLogin;
import anim.dqh.tvw.model.SearchContent;
import anim.dqh.tvw.model.SearchWord;
import anim.dqh.tvw.model.SuggestionObject;
import anim.dqh.tvw.object.NotifyEvent;
import anim.dqh.tvw.reader.ReaderSetting;
import anim.dqh.tvw.search.SearchActivity;
import anim.dqh.tvw.search.SearchResultFragment;
import anim.dqh.tvw.service.PlayerUtil;
import anim.dqh.tvw.task.TaskAction;
import anim.dqh.tvw.task.TaskSync;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.DataStore;
import anim.dqh.tvw.utils.SearchUtil;
import anim.dqh.tvw.utils.StringUtil;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.base.adapter.FaAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.DeviceUtil;
import com.vn.fa.base.widget.FARecyclerview;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The host activity must be a SearchActivity for goSearchPage and a BaseActivity for the
 * transitions after a suggestion click, because both cast getActivity() without a check.
 */
public class SearchFragment extends BaseFragment {

    @BindView(R.id.iv_delete_word)
    ImageView ivDeleteWord;
    @BindView(R.id.view_space)
    View view_space;
    @BindView(R.id.view_search_word)
    View view_search_word;
    @BindView(R.id.layout_search_word)
    LinearLayout layoutSearchWord;

    @BindView(R.id.list_search_word)
    TagFlowLayout listSearchWord;
    /**
     * Saved search words in display order, highest stored index first. Each loadSearchHistory
     * rebuilds it, and the tag click listener set in initSearchWord indexes the array it was
     * given.
     */
    private String[] keyFilter;

    @BindView(R.id.view_search_relate)
    View view_search_relate;

    @BindView(R.id.list_search_item)
    HomeCategoryItem listSearchItem;

    @BindView(R.id.list_recommend)
    HomeCategoryNotRefresh listRecommend;

    /**
     * Shown only after a suggestion response arrives while the query is non-empty. It is hidden
     * when the text becomes empty, on submit, and on a HIDE_SEARCH_SUGGEST event.
     */
    @BindView(R.id.list_suggest)
    FARecyclerview recycleListSuggest;

    @BindView(R.id.my_search)
    SearchView mySearch;
    @BindView(R.id.tv_back)
    TextView tv_back;

    /**
     * The SearchView's inner input field, found by id in createSearchBar and null before that
     * call. The character filter is installed on it.
     */
    public SearchView.SearchAutoComplete theTextArea;

    /**
     * Chooses the branch in onSuggestionClick. When true, the tapped row of cursor is routed to a
     * detail screen. When false, the click only sets isRecentSuggest.
     */
    protected boolean isServerSuggest = false;
    protected boolean isRecentSuggest = false;
    /**
     * Read at its current row by onSuggestionClick, by column names such as suggestion_id,
     * suggestion_type and FIELD_SUGGESTION_CONTENT_TYPE.
     */
    private MatrixCursor cursor;
    private boolean isChangeSuggestionAdapter;
    /**
     * True while the recommendation list is expanded. The header click flips it, and every rebuild
     * of the list resets it from ReaderSetting.
     */
    private boolean showRecommend = true;
    private String keyWord;
    private ImageView imageView;
    private FaAdapter adapter;
    /**
     * The re-coded form of the latest typed text; the same value is sent as keyword and fed into
     * the secure code.
     */
    private String mSuggestion;
    /**
     * Flattened suggestion rows handed to adapter. It is cleared before each rebuild and whenever
     * suggestions are hidden.
     */
    private List<SearchContent> listSuggest = new ArrayList<>();
    /**
     * The last successful recommendation response, kept so onConfigurationChanged can rebuild the
     * list. It stays empty until that first response arrives.
     */
    private List<BookObj> listBookRecommend = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before setQuery below, because it installs the query text listener that turns
        // the prefilled key into a suggestion request.
        createSearchBar();

        // The two histories come from local storage and appear at once; recommendations only
        // appear when the network request completes.
        loadData();

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Reads the same bundle key that goSearchPage writes for SearchResultFragment. A
            // missing key yields an empty string, so nothing is prefilled.
            keyWord = bundle.getString("bundle search key", "");
        }

        // Created before the query is prefilled, so it exists by the time any suggestion response
        // reaches handleGetSuggestion.
        adapter = new FaAdapter();
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GaUtils.getInstant(getActivity()).sendEvent("Tìm kiếm", "Click button", "Bỏ qua");
                getActivity().onBackPressed();
            }
        });

        if (!StringUtil.isEmpty(keyWord)) {
            // With submit false the field is only filled. The text change still reaches
            // onQueryTextChange, so a prefilled key starts a suggestion request but no search.
            mySearch.setQuery(keyWord, false);
        }

    }

    private void loadData() {
        loadSearchHistory();
        loadViewHistory();
        loadRecommed();
    }

    /**
     * Sets up the recommendation section header, then requests page 1 of recommended books with a
     * page size from R.integer.size_item_load_api_search. The list is filled in the callback.
     */
    private void loadRecommed() {
        listRecommend.setLabel(getResources().getString(R.string.label_you_can_care));
        listRecommend.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_search_suggest));
        listRecommend.setHideViewAll();
        int sizeRecommend = getContext().getResources().getInteger(R.integer.size_item_load_api_search);
        listRecommend.setVisibility(View.VISIBLE);
        // The header icon is set from the saved state before any data arrives, so the header
        // already matches the collapsed or expanded state the callback will apply.
        if (ReaderSetting.getSearchRecomment()) {
            listRecommend.setImageHeader(R.drawable.ic_show_list);
        } else {
            listRecommend.setImageHeader(R.drawable.ic_close_list);
        }
        String page_size = String.valueOf(sizeRecommend);
        PreLogin preLogin = AccountUtil.getPreLogin();
        // The secure code is built from token, user, the page number "1" and the page size, which
        // are the same values sent as page_no and page_size. Changing one without the other makes
        // them disagree.
        String secure_code = StringUtil.getSecureCode(preLogin.token, preLogin.user, "1", page_size);
        Map<String, String> mapRequest = new LinkedHashMap<>();
        mapRequest.put("account", preLogin.user);
        mapRequest.put("secure_code", secure_code);
        mapRequest.put("content_type", "");
        mapRequest.put("content_id", "0");
        mapRequest.put("page_no", "1");
        mapRequest.put("page_size", page_size);
        mapRequest.put("os", "android");
        mapRequest.put("id", DeviceUtil.getDeviceId(getActivity()));
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_RECOMMENDCONTEMT).params(mapRequest).dataType(new TypeToken<VegaObject<List<BookObj>>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<List<BookObj>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<List<BookObj>> response) {
                if (response != null && response.getData() != null) {
                    // Marks every returned book as BOOK_SEARCH_SUGGET before the list is handed to
                    // the adapter.
                    for (int i = 0; i < response.getData().size(); i++) {
                        response.getData().get(i).setTypeBook(BookObj.TypeBook.BOOK_SEARCH_SUGGET);
                    }
                    listBookRecommend = response.getData();
                    FaAdapter adapterRecommended = new FaAdapter();
                    List<IViewBinder> listRecommned = new ArrayList<>();
                    // On tablets where getScreenOrientation returns 1, the last
                    // number_remove_book_recommend_search books are dropped. With 10 books and a
                    // value of 2, the first 8 are shown. If the list is not longer than that
                    // value, nothing is added and the adapter stays empty. Phones and other
                    // orientations show every book.
                    if (WakaAplication.isTablet) {
                        if (TaskAction.getScreenOrientation(getContext()) == 1) {
                            if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_recommend_search)) {
                                for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_recommend_search); i++) {
                                    listRecommned.add(listBookRecommend.get(i));
                                }
                                adapterRecommended.addAllDataObject(listRecommned, true);
                            }
                        } else {
                            adapterRecommended.addAllDataObject((List) listBookRecommend, true);
                        }

                    } else {
                        adapterRecommended.addAllDataObject((List) listBookRecommend, true);
                    }
                    listRecommend.setAdapter(adapterRecommended);
                    // When ReaderSetting.getSearchRecomment() is true, the list starts collapsed;
                    // otherwise it starts expanded. The header icon and showRecommend follow the
                    // same choice.
                    if (ReaderSetting.getSearchRecomment()) {
                        listRecommend.setImageHeader(R.drawable.ic_show_list);
                        listRecommend.hideListItem(true);
                        showRecommend = false;
                    } else {
                        listRecommend.setImageHeader(R.drawable.ic_close_list);
                        listRecommend.hideListItem(false);
                        showRecommend = true;
                    }
                    // Each header tap toggles the list and stores the new state through
                    // saveSearchHideRecommend. Later rebuilds in this callback or in
                    // onConfigurationChanged then restore that state.
                    listRecommend.setOnClickCategoryListener(new HomeCategoryNotRefresh.onClickCategoryListener() {
                        @Override
                        public void onClickCategory(View view) {
                            if (showRecommend) {
                                GaUtils.getInstant(getActivity()).sendEvent("Tìm kiếm", "Click button", "Ẩn có thể bạn thích");
                                listRecommend.setImageHeader(R.drawable.ic_show_list);
                                listRecommend.hideListItem(true);
                                ReaderSetting.saveSearchHideRecommend(true);
                                showRecommend = false;
                            } else {
                                GaUtils.getInstant(getActivity()).sendEvent("Tìm kiếm", "Click button", "Có thể bạn thích");
                                listRecommend.setImageHeader(R.drawable.ic_close_list);
                                listRecommend.hideListItem(false);
                                ReaderSetting.saveSearchHideRecommend(false);
                                showRecommend = true;
                            }

                        }

                    });
                } else {
                    // A null response or a response without data hides the whole section. Codes
                    // 100 and 101 are both treated as an expired session.
                    listRecommend.setVisibility(View.GONE);
                    if (response != null && response.getCode() == 101) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else if (response != null && response.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    }
                }

            }

            // Network errors are ignored, so the section stays visible as set up above, without
            // items.
            @Override
            public void onError(Throwable error) {

            }
        }).doRequest();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FaAdapter adapterRecommendedOrientation = new FaAdapter();
        List<IViewBinder> listRecommnedOrientation = new ArrayList<>();
        if (WakaAplication.isTablet) {
            if (TaskAction.getScreenOrientation(getContext()) == 1) {
                if (listBookRecommend.size() > getResources().getInteger(R.integer.number_remove_book_recommend_search)) {
                    for (int i = 0; i < listBookRecommend.size() - getResources().getInteger(R.integer.number_remove_book_recommend_search); i++) {
                        listRecommnedOrientation.add(listBookRecommend.get(i));
                    }
                    adapterRecommendedOrientation.addAllDataObject(listRecommnedOrientation, true);
                }

            } else {
                adapterRecommendedOrientation.addAllDataObject((List) listBookRecommend, true);
            }

        } else {
            adapterRecommendedOrientation.addAllDataObject((List) listBookRecommend, true);
        }
        listRecommend.setNumberItem(getContext().getResources().getInteger(R.integer.size_item_search_suggest));
        listRecommend.setAdapter(adapterRecommendedOrientation);
        if (ReaderSetting.getSearchRecomment()) {
            listRecommend.setImageHeader(R.drawable.ic_show_list);
            listRecommend.hideListItem(true);
            showRecommend = false;
        } else {
            listRecommend.setImageHeader(R.drawable.ic_close_list);
            listRecommend.hideListItem(false);
            showRecommend = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * Reshapes the SearchView's internal children, looked up by their appcompat ids, installs the
     * character filter, and wires up the query and suggestion listeners. initView calls it before
     * prefilling the query.
     */
    public void createSearchBar() {

        // Customize close button
        ImageView searchCloseIconImage = (ImageView) mySearch.findViewById(R.id.search_close_btn);
        // The close button is given a fixed square size from R.dimen.icon_search_close and centred
        // vertically in its row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.icon_search_close), (int) (getResources().getDimension(R.dimen.icon_search_close)));
        params.gravity = Gravity.CENTER_VERTICAL;
        searchCloseIconImage.setLayoutParams(params);

        // Customize View
        LinearLayout searchSubmitArea = (LinearLayout) mySearch.findViewById(R.id.submit_area);
        // Lifts the default maximum width so the SearchView can span the whole toolbar.
        mySearch.setMaxWidth(Integer.MAX_VALUE);
        mySearch.setPadding(0, 0, 0, 0);
        mySearch.requestLayout();

        // Keeps the field always expanded instead of collapsing to an icon, and the submit area is
        // hidden because submitting goes through the keyboard action.
        mySearch.setIconifiedByDefault(false);
        searchSubmitArea.setVisibility(View.GONE);

        LinearLayout searchEditFrame = (LinearLayout) mySearch.findViewById(R.id.search_edit_frame);
        searchEditFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout searchPlate = (LinearLayout) mySearch.findViewById(R.id.search_plate);
        searchPlate.setBackgroundResource(R.drawable.background_search_plane);
        // Zero width with weight 1 makes the search plate take all remaining width in its row,
        // with a small top margin.
        LinearLayout.LayoutParams paramsSearchPlate = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsSearchPlate.topMargin = getResources().getDimensionPixelOffset(R.dimen.padding_size_3dp);
        paramsSearchPlate.weight = 1;
        searchPlate.setLayoutParams(paramsSearchPlate);

        SearchManager mySearchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // Attaches the activity's searchable configuration. Any exception is printed and setup
        // continues.
        try {
            SearchableInfo info = mySearchManager.getSearchableInfo(getActivity().getComponentName());
            mySearch.setSearchableInfo(info);

        } catch (Exception e) {
            e.printStackTrace();
        }

        mySearchManager.setOnDismissListener(new SearchManager.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        // trigger customized Text Color Change using recursive method
        changeSearchViewTextColor(mySearch);

        this.theTextArea = (SearchView.SearchAutoComplete) mySearch.findViewById(R.id.search_src_text);
        // The size is applied in pixels because getDimension already returns a pixel value.
        this.theTextArea.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.waka_text_normal));
        // Width 0 with weight 1 lets the input field fill the plate beside the icons, with a fixed
        // height from min_button_width_edittext.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.rightMargin = 0;
        params2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.search_margin_normal);
        params2.height = getResources().getDimensionPixelOffset(R.dimen.min_button_width_edittext);
        params2.weight = 1;
        this.theTextArea.setLayoutParams(params2);

        theTextArea.setHint(getString(R.string.enter_key_search));
        theTextArea.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_small, 0, 0, 0);
        theTextArea.requestLayout();

        // setFilters replaces the field's whole filter array, so only the character filter defined
        // below applies to typed or pasted text.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = filter;
        theTextArea.setFilters(fArray);

        mySearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                goSearchPage(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change starts its own suggestion request. Clearing the text only
                // hides the list; a response that arrives later is dropped by the empty-query
                // check in handleGetSuggestion.
                int totalTextInput = newText.length();
                if (totalTextInput > 0) {
                    getSuggestion(newText);
                    GaUtils.getInstant(getActivity()).sendEvent("Tìm kiếm", "Click button", "Nhập text");
                } else {
                    recycleListSuggest.setVisibility(View.GONE);
                }
                // Returning false leaves the SearchView's default suggestion handling in place.
                return false;
            }
        });

        mySearch.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Routing order: suggestion_type is checked for SUGGESTION_AUTHOR and
                // SUGGESTION_COLLECTION, then FIELD_SUGGESTION_CONTENT_TYPE for audio_book,
                // magazine and comic, and any other row opens the book detail screen. All
                // comparisons ignore case except the xbol check.
                if (isServerSuggest) {
                    String title = cursor.getString(cursor.getColumnIndex("suggestion_title"));
                    // Every server suggestion click saves its title to the search history before
                    // navigating.
                    SearchUtil.saveQueryToHistory(getActivity(), title);
                    if (cursor.getString(cursor.getColumnIndex("suggestion_type")).equalsIgnoreCase("SUGGESTION_AUTHOR")) {
                        Bundle mBundle = new Bundle();
                        // Ids are stored as strings in the cursor and parsed with
                        // Integer.parseInt, so a non-numeric id throws here.
                        mBundle.putInt("bundle author id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                        Intent intent = new Intent(getActivity(), AuthorDetalActivity.class);
                        intent.putExtras(mBundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity())
                                .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else if (cursor.getString(cursor.getColumnIndex("suggestion_type")).equalsIgnoreCase("SUGGESTION_COLLECTION")) {
                        // An xbol value of exactly "1" passes 1 to the collection screen, and any
                        // other value passes 0. This equals comparison is case-sensitive.
                        if (cursor.getString(cursor.getColumnIndex("FIELD_SUGGESTION_XBOL")).equals("1")) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("bundle collection id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                            mBundle.putInt("bundle collection xbol", 1);
                            Intent intent = new Intent(getActivity(), CollectionDetailActivity.class);
                            intent.putExtras(mBundle);
                            getActivity().startActivity(intent);
                            ((BaseActivity) getActivity())
                                    .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("bundle collection id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                            mBundle.putInt("bundle collection xbol", 0);
                            Intent intent = new Intent(getActivity(), CollectionDetailActivity.class);
                            intent.putExtras(mBundle);
                            getActivity().startActivity(intent);
                            ((BaseActivity) getActivity())
                                    .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }

                    } else if (cursor.getString(cursor.getColumnIndex("FIELD_SUGGESTION_CONTENT_TYPE")).equalsIgnoreCase("audio_book")) {
                        // If audio is playing and its current chapter belongs to the tapped audio
                        // id, the detail screen receives WakaAplication.currentPlay with the
                        // show-play flag instead of a bare id.
                        if (PlayerUtil.isPlaying()) {
                            if (Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))) == PlayerUtil.getCurrentChapterAudioPlay().getAudioid()) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("bundle audio book intent", WakaAplication.currentPlay);
                                bundle.putBoolean("bundle state show play", true);
                                Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                ((BaseActivity) getActivity())
                                        .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("bundle audio id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                                Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                                intent.putExtras(bundle);
                                getActivity().startActivity(intent);
                                ((BaseActivity) getActivity())
                                        .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("bundle audio id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                            Intent intent = new Intent(getActivity(), AudioDetailActivity.class);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                            ((BaseActivity) getActivity())
                                    .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                        }
                    } else if (cursor.getString(cursor.getColumnIndex("FIELD_SUGGESTION_CONTENT_TYPE")).equalsIgnoreCase("magazine")) {
                        // Magazines open a book list keyed by id and title and slide in from the
                        // right. The other detail screens enter from the bottom.
                        Bundle bundle = new Bundle();
                        bundle.putInt("bundle item id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                        bundle.putString("bundle item name", cursor.getString(cursor.getColumnIndex("suggestion_title")));
                        Intent intent = new Intent(getActivity(), MagazineListBookActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity()).overridePendingTransition(R.anim.enter_from_right,
                                R.anim.alway_stand);
                    } else if (cursor.getString(cursor.getColumnIndex("FIELD_SUGGESTION_CONTENT_TYPE")).equalsIgnoreCase("comic")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle item id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                        Intent intent = new Intent(getActivity(), ComicDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity())
                                .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bundle book id", Integer.parseInt(cursor.getString(cursor.getColumnIndex("suggestion_id"))));
                        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        ((BaseActivity) getActivity())
                                .overridePendingTransition(R.anim.enter_from_bottom, R.anim.alway_stand);
                    }
                } else {
                    // Rows that are not server suggestions are not routed anywhere; the click only
                    // sets this flag.
                    isRecentSuggest = true;
                }
                // Returning true consumes the click, so the SearchView does not apply its own
                // handling to the tapped row.
                return true;
            }
        });
    }


    /**
     * Shared by keyboard submit and saved-word taps. It records the query, opens the results
     * fragment, then tears down the suggestion list so it does not stay visible behind the
     * results.
     */
    private void goSearchPage(String query) {
        SearchUtil.saveQueryToHistory(getActivity(), query);
        Bundle bundle = new Bundle();
        // Uses the same bundle key that initView reads, which is also the key passed to
        // SearchResultFragment.
        bundle.putString("bundle search key", query);
        ((SearchActivity) getActivity()).showFragmentFull(bundle, new SearchResultFragment());
        // Clearing focus drops keyboard focus from the field before the results screen takes over.
        mySearch.clearFocus();
        recycleListSuggest.setVisibility(View.GONE);
        listSuggest.clear();
    }

    /**
     * Recursive depth-first walk. A TextView is recoloured and not descended into; a ViewGroup has
     * each child visited in order; any other view, such as an ImageView, is left unchanged.
     */
    private void changeSearchViewTextColor(View view) {
        if (view != null) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextColor(Color.BLACK);
                textView.setHintTextColor(Color.GRAY);
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    changeSearchViewTextColor(viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Sends the typed text to the suggestion endpoint. The callback ignores errors, posts
     * SESSIONTIMEOUT for codes 100 and 101, and otherwise passes any data to handleGetSuggestion.
     */
    protected void getSuggestion(String text) {
        mSuggestion = StringUtil.reCodeText(text);
        PreLogin mPreLogin = AccountUtil.getPreLogin();
        String account_type = mPreLogin.account_type;
        // Unlike the recommendation request, this secure code is built from the account type and
        // the re-coded keyword, both of which are also sent as parameters.
        String secureCode = StringUtil.getSecureCode(mPreLogin.token, mPreLogin.user, account_type, mSuggestion);
        String os = "android";
        String app_version = StringUtil.getVesionApp(getActivity());
        Map<String, String> mapRequest = new LinkedHashMap<>();
        mapRequest.put("account", mPreLogin.user);
        mapRequest.put("secure_code", secureCode);
        mapRequest.put("os", os);
        mapRequest.put("account_type", account_type);
        mapRequest.put("app_version", app_version);
        mapRequest.put("keyword", mSuggestion);
        WakaRequestFactory.getInstance().getRequest(WakaRequestFactory.DemoRequestType.GET_SUGGESTION).params(mapRequest).dataType(new TypeToken<VegaObject<SuggestionObject>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<SuggestionObject>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject<SuggestionObject> response) {

                // Code checks come before the data check, so a timeout response never fills the
                // list even if it carries data.
                if (response != null) {
                    if (response.getCode() == 101) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else if (response.getCode() == 100) {
                        EventBus.getDefault().post(new NotifyEvent(NotifyEvent.TypeEvent.SESSIONTIMEOUT));
                    } else if (response.getData() != null) {
                        handleGetSuggestion(response.getData());
                    }
                }

            }

            @Override
            public void onError(Throwable error) {

            }
        }).doRequest();
    }

    private void handleGetSuggestion(SuggestionObject suggestionObject) {
        // Skips the update when the field has been cleared since the request was sent, so a late
        // response cannot reopen the list over an empty query.
        if (mySearch.getQuery().length() > 0) {
            recycleListSuggest.setVisibility(View.VISIBLE);
            listSuggest.clear();
            // books first, then retail books, then the remaining contents
            int size = 0;
            // Counts book entries in size, which the later pass compares with the contents size. A null
            // content_type here throws and ends the whole update.
            if (suggestionObject.getContents() != null && suggestionObject.getContents().size() > 0) {
                for (int i = 0; i < suggestionObject.getContents().size(); i++) {
                    if (suggestionObject.getContents().get(i).getContent_type().equalsIgnoreCase("book")) {
                        listSuggest.add(suggestionObject.getContents().get(i));
                        size = size + 1;
                    }
                }
            }
            if (suggestionObject.getRetail_book() != null && suggestionObject.getRetail_book().size() > 0) {
                for (int i = 0; i < suggestionObject.getRetail_book().size(); i++) {
                    listSuggest.add(suggestionObject.getRetail_book().get(i));
                }
            }

            // The second pass adds the non-book entries skipped above, wherever they sit. For
            // contents [audio, book, book] size is 2: pass one adds both books, retail books
            // follow, then this pass adds only the audio entry.
            if(suggestionObject.getContents() != null && suggestionObject.getContents().size()> size) {
                for (int i = 0; i < suggestionObject.getContents().size(); i++) {
                    if (!suggestionObject.getContents().get(i).getContent_type().equalsIgnoreCase("book")) {
                        listSuggest.add(suggestionObject.getContents().get(i));
                    }
                }
            }


            if (suggestionObject.getCombo() != null && suggestionObject.getCombo().size() > 0) {
                for (int i = 0; i < suggestionObject.getCombo().size(); i++) {
                    SearchContent searchContent = new SearchContent();
                    searchContent.setId(suggestionObject.getCombo().get(i).getId());
                    searchContent.setTitle(suggestionObject.getCombo().get(i).getTitle());
                    // Combo entries are turned into SearchContent rows typed comboebook, carrying
                    // only id and title.
                    searchContent.setContent_type("comboebook");
                    listSuggest.add(searchContent);
                }
            }
            if (suggestionObject.getCollections() != null && suggestionObject.getCollections().size() > 0) {
                for (int i = 0; i < suggestionObject.getCollections().size(); i++) {
                    SearchContent searchContent = new SearchContent();
                    searchContent.setId(suggestionObject.getCollections().get(i).getCollection_id());
                    searchContent.setTitle(suggestionObject.getCollections().get(i).getCollection_name());
                    searchContent.setContent_type("collection");
                    // Collections carry their is_xbol value in the short_content field of the row.
                    searchContent.setShort_content(suggestionObject.getCollections().get(i).getIs_xbol());
                    listSuggest.add(searchContent);
                }
            }
            if (suggestionObject.getAuthors() != null && suggestionObject.getAuthors().size() > 0) {
                for (int i = 0; i < suggestionObject.getAuthors().size(); i++) {
                    SearchContent searchContent = new SearchContent();
                    searchContent.setId(suggestionObject.getAuthors().get(i).getAuthor_id());
                    // Author rows put the author's name in the author field rather than in title,
                    // along with the avatar as the thumbnail.
                    searchContent.setAuthor(suggestionObject.getAuthors().get(i).getAuthor_name());
                    searchContent.setThumb(suggestionObject.getAuthors().get(i).getAvatar());
                    searchContent.setContent_type("author");
                    listSuggest.add(searchContent);
                }
            }

            if (suggestionObject.getReviews() != null && suggestionObject.getReviews().size() > 0) {
                for (int i = 0; i < suggestionObject.getReviews().size(); i++) {
                    SearchContent searchContent = new SearchContent();
                    // Review ids arrive as strings and are parsed with Integer.parseInt; a
                    // non-numeric id throws and stops this update.
                    searchContent.setId(Integer.parseInt(suggestionObject.getReviews().get(i).getReview_id()));
                    searchContent.setTitle(suggestionObject.getReviews().get(i).getReview_title());
                    searchContent.setThumb(suggestionObject.getReviews().get(i).getThumbnail());
                    searchContent.setContent_type("reviews");
                    listSuggest.add(searchContent);
                }
            }
            // The shared adapter is emptied and refilled, then set again on the list, so it always
            // shows only the latest response.
            if (adapter.size() > 0) {
                adapter.clear();
            }
            adapter.addAllDataObject((List) listSuggest, true);
            recycleListSuggest.setAdapter(adapter);
        }

    }


    /**
     * Search filter: keeps only letters, digits and spaces.
     */
    InputFilter filter = new InputFilter() {

        // Per the InputFilter contract, returning null accepts the inserted range unchanged, and a
        // returned sequence replaces source from start to end. Pasting "a-b c!" inserts "ab c",
        // because the dash and the exclamation mark are dropped.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = new StringBuilder(end - start);

            boolean keepOriginal = true;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isCharAllowed(c))
                    builder.append(c);
                else
                    keepOriginal = false;
            }
            // Returning null when nothing was removed keeps any styling the input already had and
            // avoids replacing the text.
            if (keepOriginal) {
                return null;
            } else {
                // For styled input, spans are copied onto the filtered text. If copying fails, the
                // plain filtered text is returned instead.
                if (source instanceof Spanned) {
                    try {
                        SpannableString sp = new SpannableString(builder);
                        TextUtils.copySpansFrom((Spanned) source, start, builder.length(), null, sp, 0);
                        return sp;
                    } catch (Exception e) {
                        return builder;
                    }
                } else {
                    return builder;
                }
            }
        }

        // isSpaceChar accepts Unicode space separators but not tabs or line breaks, which are
        // control characters and are therefore removed.
        private boolean isCharAllowed(char c) {
            return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
        }
    };


    /**
     * Shows recently viewed books stored as JSON under VIEW_VALUE1 to VIEW_VALUEn, where n is
     * NUMBER_VIEW_HISTORY. A count of zero or less hides the section, its spacer and its divider.
     */
    private void loadViewHistory() {
        DataStore dataStore = WakaAplication.get().getDataStore();
        int viewCount = dataStore.getInt("NUMBER_VIEW_HISTORY", 0);
        if (viewCount <= 0) {
            listSearchItem.setVisibility(View.GONE);
            view_space.setVisibility(View.GONE);
            view_search_relate.setVisibility(View.GONE);
        } else {
            listSearchItem.setHideViewAll();
            listSearchItem.setVisibility(View.VISIBLE);
            listSearchItem.setLabel(getResources().getString(R.string.label_search_newest));
            listSearchItem.setImageHeader(R.drawable.ic_delete_new);
            try {

                // While the relate force-update flag is set, the stored entries are shown. If it
                // is not set, the stored history is wiped, the flag is set and the section is
                // hidden, so the entries only show again after new views are saved.
                if (TaskSync.getRelateForceUpdate()) {
                    Gson gson = new Gson();
                    List<IViewBinder> listSearch = new ArrayList<>();
                    // Reads entries from the highest index down. With a count of 3 the order is
                    // VIEW_VALUE3, VIEW_VALUE2, VIEW_VALUE1.
                    while (viewCount > 0) {
                        String json = dataStore.getString("VIEW_VALUE" + viewCount, "");
                        BookObj bookObj = gson.fromJson(json, BookObj.class);
                        bookObj.setTypeBook(BookObj.TypeBook.BOOK_SEARCH_RELATE);
                        listSearch.add(bookObj);
                        viewCount--;
                    }
                    FaAdapter adapterSearchRelate = new FaAdapter();
                    adapterSearchRelate.addAllDataObject(listSearch, true);
                    listSearchItem.setAdapter(adapterSearchRelate);
                    // The header image of this section asks for confirmation and then clears the
                    // viewed-books history.
                    listSearchItem.setOnImageClickListener(new HomeCategoryItem.onImageClickListener() {
                        @Override
                        public void onImageClick(View view) {
                            showConfirmDialog(false);
                        }
                    });
                } else {
                    TaskSync.saveRelateForceUpdate(true);
                    SearchUtil.removeSearchRelate();
                    listSearchItem.setVisibility(View.GONE);
                    view_space.setVisibility(View.GONE);
                    view_search_relate.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any exception while reading is printed, and the section keeps the visibility and
                // label set above.
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks before deleting either history. When isHistorySearch is true the saved search words and
     * their views are cleared; otherwise the recently viewed books and their views are cleared.
     */
    private void showConfirmDialog(boolean isHistorySearch) {

        // Returns without showing anything when the fragment is detached or its activity is
        // finishing, because building the dialog needs a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final Dialog dialogConfirm = new Dialog(getActivity());
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setContentView(R.layout.popup_confirm_delete);
        WindowManager.LayoutParams wmlp = dialogConfirm.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        // A transparent background lets the popup layout draw its own shape. Because the dialog is
        // not cancelable, only the two buttons close it.
        dialogConfirm.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogConfirm.setCancelable(false);

        TextView tvAgree = (TextView) dialogConfirm.findViewById(R.id.tv_argree);
        TextView tvCancel = (TextView) dialogConfirm.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views shown by loadSearchHistory or loadViewHistory are hidden straight
                // away, so the screen updates without reloading.
                if (isHistorySearch) {
                    SearchUtil.removeSearchWord();
                    listSearchWord.setVisibility(View.GONE);
                    layoutSearchWord.setVisibility(View.GONE);
                    view_space.setVisibility(View.GONE);
                    view_search_word.setVisibility(View.GONE);
                    GaUtils.getInstant(getActivity()).sendEvent("Tìm kiếm", "Click button", "Xóa lịch sử tìm kiếm");

                } else {
                    GaUtils.getInstant(getActivity()).sendEvent("Tìm kiếm", "Click button", "Xóa xem gần đây");
                    SearchUtil.removeSearchRelate();
                    listSearchItem.setVisibility(View.GONE);
                    view_space.setVisibility(View.GONE);
                    view_search_relate.setVisibility(View.GONE);
                }
                dialogConfirm.dismiss();

            }
        });

        dialogConfirm.show();
    }

    /**
     * Shows saved search words stored under SEARCH_VALUE1 to SEARCH_VALUEn, where n is
     * NUMBER_SEARCH_HISTORY, as tags. A count of zero or less hides the tag list, its header
     * layout, the spacer and the divider.
     */
    private void loadSearchHistory() {
        DataStore dataStore = WakaAplication.get().getDataStore();
        int searchCount = dataStore.getInt("NUMBER_SEARCH_HISTORY", 0);
        if (searchCount <= 0) {
            listSearchWord.setVisibility(View.GONE);
            view_space.setVisibility(View.GONE);
            view_search_word.setVisibility(View.GONE);
            layoutSearchWord.setVisibility(View.GONE);
        } else {
            listSearchWord.setVisibility(View.VISIBLE);
            layoutSearchWord.setVisibility(View.VISIBLE);
            try {
                List<SearchWord> listWord = new ArrayList<>();
                // Walks from the highest index down. A count of 3 yields SEARCH_VALUE3,
                // SEARCH_VALUE2, SEARCH_VALUE1 as tags in that order; a missing key gives an empty
                // word.
                while (searchCount > 0) {
                    String searchWord = dataStore.getString("SEARCH_VALUE" + searchCount, "");
                    SearchWord objWord = new SearchWord();
                    objWord.setWordSearch(searchWord);
                    listWord.add(objWord);
                    searchCount--;
                }
                // Copies the words into keyFilter so the tag adapter and its click listener share
                // one array with the same order.
                keyFilter = new String[listWord.size()];
                for (int i = 0; i < listWord.size(); i++) {
                    keyFilter[i] = listWord.get(i).getWordSearch();
                }
                initSearchWord(keyFilter);
                // The delete icon opens the confirmation for search words, not for viewed books.
                ivDeleteWord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showConfirmDialog(true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both histories are re-read on each resume, so words and books saved or deleted since the
        // last visit appear.
        loadSearchHistory();
        loadViewHistory();
    }

    @Override
    protected boolean isShowNoNetWork() {
        return false;
    }

    /**
     * Binds the words as tags. The click listener captures the same array, so a tag's position
     * indexes the word that was shown for it.
     */
    private void initSearchWord(final String[] listWord) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());

        listSearchWord.setAdapter(new TagAdapter<String>(listWord) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflated with attachToRoot false, because TagFlowLayout adds the returned view
                // itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_word,
                        listSearchWord, false);
                tv.setText(s);
                return tv;
            }
        });

        listSearchWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = listWord[position];
                // A tag tap runs a full search exactly as a keyboard submit would, including
                // saving the word to history again.
                goSearchPage(s);

                return true;
            }
        });
    }

    @Override
    public void handleEvent(Object object) {
        super.handleEvent(object);
        if (object instanceof NotifyEvent) {
            if (((NotifyEvent) object).getTypeEvent() == NotifyEvent.TypeEvent.HIDE_SEARCH_SUGGEST) {
                mySearch.clearFocus();
                recycleListSuggest.setVisibility(View.GONE);
                listSuggest.clear();
            }
        }
    }
}
