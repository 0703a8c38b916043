/*
 * Shows a paged list of VegaMediaObject items in a RecyclerView and fetches further pages through
 * NewApiBaseV1 as the user scrolls. One extra footer row follows the items whenever more pages may
 * come, the last load failed, or there is nothing to show. Binding that row as the loading type
 * calls loadMoreData, so paging is driven by scrolling rather than by explicit calls. Request
 * results flip the shared flags canLoadMore, loadDataError and isLoading, which getItemCount and
 * getItemViewType read to decide whether the footer exists and which of three footer views it
 * shows. Content rows take their layout id, view type and view holder from the items themselves.
 */
package vn.com.mimenix.projectbase.adapterV1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import vn.com.mimenix.projectbase.ApplicationBase;
import vn.com.mimenix.projectbase.R;
import vn.com.mimenix.projectbase.adapter.AdapterConstant;
import vn.com.mimenix.projectbase.adapter.BaseViewHolder;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;
import vn.com.mimenix.projectbase.network.VegaRequest;
import vn.com.mimenix.projectbase.network.api.AddRequestTag;
import vn.com.mimenix.projectbase.network.api.RequestUtil;
import vn.com.mimenix.projectbase.util.ImageLoaderUtil;

public class RecyleViewAdapterLoadMoreReBuildV1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterConstant {

    /**
     * The three footer view types reuse string resource ids as ints. Any view type returned by an
     * item's getViewType must differ from all three, or its row would be created and bound as a
     * footer.
     */
    public static final int ITEM_LOADING = R.string.type_loading;
    public static final int ITEM_NO_DATA = R.string.type_no_data;
    public static final int ITEM_LOAD_ERROR = R.string.type_error_when_loading;

    /**
     * Static, so shared by every instance. It is the fallback indeterminate drawable for the
     * loading footer, used only when no per-adapter drawable was set through setProgessDrawable.
     */
    public static Drawable drawableLoadingDefault;

    /**
     * Backing list of real items. The constructor keeps the caller's list object itself, so the
     * caller and the adapter hold the same list.
     */
    protected ArrayList<VegaMediaObject> listObject;
    protected DisplayImageOptions options;
    /**
     * True while another page may exist; it keeps a footer row present and makes it the loading
     * type. It is cleared on any failure, on an empty page, and when a page is shorter than
     * numberItemLoadperpage.
     */
    protected boolean canLoadMore = true;
    protected Context ctx;
    /**
     * Page size, sent as the limit parameter and compared with each page's size to detect the last
     * page.
     */
    protected int numberItemLoadperpage = 20;
    protected int maxItemLoadPerpage = 100000000;
    protected String methodName;
    protected int typeRequest = 1;
    protected String dataName = "data";
    protected AddRequestTag addRequestTag;
    private JSONConverter jsonConverter;
    protected OnloadDataCallbackV1 loadDataCallback;
    /**
     * Request parameters. loadMoreData writes the offset and limit entries into this same map, so
     * they stay in it and are overwritten on the next call.
     */
    protected LinkedHashMap<String, String> para;
    private JsonParserV1 parser;
    private boolean isListVertical = false;
    private int marginLeftInPixel = 0;
    private int marginRightInPixel = 0;
    private int marginTopInPixel = 0;
    private int marginBottomInPixel = 0;
    private boolean isValidateAdapter = false;
    private boolean showProgressIndicator = true;
    private boolean showNoDataWarning = true;
    private boolean showErrorWhenLoading = true;
    private int idViewLoadingIndicator = -1;
    private int idViewNoDataWarning = -1;
    private int idViewLoadDataError = -1;
    /**
     * Set when a request fails. Together with showErrorWhenLoading it keeps a footer row and turns
     * it into the error type.
     */
    private boolean loadDataError = false;
    private OnItemClickListener onItemClickListener;
    private Drawable drawableLoading;
    /**
     * Stops loadMoreData from starting a second request. It is set in onStartRequest and cleared
     * when a result or an error arrives.
     */
    private boolean isLoading = false;
    private String loadingMessage;
    private String noDataMessage;
    private boolean haveLimitOffset = true;
    private String loadDataErrorMessage;
    private boolean needCacheRequest = true;
    private int paddingLoadingIndicatorLeft = 0;
    private int paddingLoadingIndicatorTop = 0;

    private InitCustomLayout initLoadingLayoutListener;
    private InitCustomLayout initNoDataLayoutListener;
    private InitCustomLayout initLoadDataErrorLayoutListener;

    public int currentPosition = -1;
    /**
     * Snapshot of the full list taken by the first filter call; every later filter call works from
     * it.
     */
    private ArrayList<VegaMediaObject> listObjectBeforFilter;
    private String baseUrl = "";
    private GetOffsetValue getOffsetValue;
    private IsNoData isNoData;
    /**
     * Tag of the most recent request, used by reloadContent to cancel it.
     */
    private String tagCurrentRequestLoadMore;

    public RecyleViewAdapterLoadMoreReBuildV1(Context ctx, ArrayList<VegaMediaObject> listData) {
        init(ctx, listData);
    }

    public RecyleViewAdapterLoadMoreReBuildV1(Context ctx) {
        init(ctx, null);
    }


    /**
     * A null list becomes a new empty list, so listObject is non-null after construction. Item
     * images use the placeholder drawable, and margins start at the standard small padding on all
     * four sides.
     */
    private void init(Context ctx, ArrayList<VegaMediaObject> listData) {
        if (listData != null) {
            this.listObject = listData;
        } else {
            this.listObject = new ArrayList<VegaMediaObject>();
        }
        this.ctx = ctx;
        options = ImageLoaderUtil.genDisplayImageOptions(R.drawable.drawable_plate_holder, ctx);

        initItemMargin();
    }

    /**
     * When false, loadMoreData sends the params map without any offset or limit entries.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setHaveLimitOffset(boolean haveLimitOffset) {
        this.haveLimitOffset = haveLimitOffset;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setShowProgressIndicator(boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setShowWarningNodata(boolean showNoDataWarning) {
        this.showNoDataWarning = showNoDataWarning;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setProgessDrawable(Drawable drawableLoading) {
        this.drawableLoading = drawableLoading;
        return this;
    }

    /**
     * Stored here and copied into the static ApplicationBase.baseUrl at the start of each
     * loadMoreData when not empty. It therefore also changes the base url seen by any other code
     * that reads that field.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setShowErrorWhenloadingFail(boolean showErrorWhenLoading) {
        this.showErrorWhenLoading = showErrorWhenLoading;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setNoDataMessage(String noDataMessage) {
        this.noDataMessage = noDataMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setLoadDataErrorMessage(String loadDataErrorMessage) {
        this.loadDataErrorMessage = loadDataErrorMessage;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setJsonParer(JsonParserV1 parser) {
        this.parser = parser;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setNeedCacheRequest(boolean needCacheRequest) {
        this.needCacheRequest = needCacheRequest;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setGetOffsetValue(GetOffsetValue getOffsetValue) {
        this.getOffsetValue = getOffsetValue;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setIsNoDataCheck(IsNoData isNoData) {
        this.isNoData = isNoData;
        return this;
    }

    private void initItemMargin() {
        marginLeftInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginRightInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginTopInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
        marginBottomInPixel = ctx.getResources().getDimensionPixelSize(R.dimen.padding_standart_small);
    }

    /**
     * Margins are applied in onCreateViewHolder, so a change reaches only rows whose views are
     * created afterwards.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemLeft(int marginLeftInPixel) {
        this.marginLeftInPixel = marginLeftInPixel;

        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemRight(int marginRightInPixel) {
        this.marginRightInPixel = marginRightInPixel;
        return this;


    }

    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemTop(int marginTopInPixel) {
        this.marginTopInPixel = marginTopInPixel;
        return this;

    }

    public RecyleViewAdapterLoadMoreReBuildV1 setMarginItemBottom(int marginBottomInPixel) {
        this.marginBottomInPixel = marginBottomInPixel;
        return this;
    }

    /**
     * This value pads both the top and the bottom of the loading footer. Padding is applied only
     * when it or the left value is positive.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setPaddingTBLoadingIndicator(int paddingLoadingIndicatorTop) {
        this.paddingLoadingIndicatorTop = paddingLoadingIndicatorTop;
        return this;
    }

    /**
     * This value pads both the left and the right of the loading footer.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setPaddingLRLoadingIndicator(int paddingLoadingIndicatorLeft) {
        this.paddingLoadingIndicatorLeft = paddingLoadingIndicatorLeft;
        return this;
    }

    public void setMarginItemAll(int marginPixel) {
        this.marginLeftInPixel = marginPixel;
        this.marginRightInPixel = marginPixel;
        this.marginTopInPixel = marginPixel;
        this.marginBottomInPixel = marginPixel;
    }

    /**
     * Changes only the flag. The caller has to notify the adapter for the footer row to appear or
     * disappear.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setIsLoadError(boolean loadError) {
        this.loadDataError = loadError;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setItemLoadPerPage(int value) {
        this.numberItemLoadperpage = value;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setMaxItemLoadperpage(int value) {
        this.maxItemLoadPerpage = value;
        return this;
    }

    /**
     * loadMoreData does nothing while this is empty, so a list without a method name never
     * requests a page.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setMethod(String method) {
        this.methodName = method;
        return this;
    }

    /**
     * Forwarded unchanged to NewApiBaseV1.setRequestMethod on each request.
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setTypeMethodRequest(int typeRequest) {
        this.typeRequest = typeRequest;
        return this;
    }

    /**
     * Passed to each request as its dataName; the default is "data".
     */
    public RecyleViewAdapterLoadMoreReBuildV1 setDataFieldName(String dataName) {
        this.dataName = dataName;
        return this;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setAddRequestTag(AddRequestTag addRequestTag) {
        this.addRequestTag = addRequestTag;
        return this;
    }

    public AddRequestTag getAddRequestTag() {
        return addRequestTag;
    }

    public RecyleViewAdapterLoadMoreReBuildV1 setPara(LinkedHashMap<String, String> para) {
        this.para = para;
        return this;
    }


    public RecyleViewAdapterLoadMoreReBuildV1 setJsonConverter(JSONConverter converter) {
        this.jsonConverter = converter;
        return this;
    }


    public void setLoadDataListener(OnloadDataCallbackV1 loadDataCallback) {
        this.loadDataCallback = loadDataCallback;
    }

    private void validateAdapter() {
        if (TextUtils.isEmpty(methodName)) {
            throw new RuntimeException("You need set method name");
        }
    }

    /**
     * Returns null instead of throwing for an index outside the list, including the footer index.
     */
    public VegaMediaObject getObject(int position) {
        VegaMediaObject object = null;
        try {
            object = listObject.get(position);
        } catch (Exception ex) {

        }
        return object;
    }

    public ArrayList<VegaMediaObject> getListObject() {
        return listObject;
    }

    /**
     * The footer index is read before the add, because getItemCount grows with the list. E.g. 20
     * items plus a loading footer give index 20. After adding 5, row 20 is redrawn as the first
     * new item and rows 21 to 25 are inserted, the last of them being the footer.
     */
    public void addListObject(ArrayList<VegaMediaObject> listVegaObject) {
        if (listVegaObject != null) {
            if (listObject == null) {
                listObject = new ArrayList<>();
            }
            int indexItemLoadMore = getIndexOfItemLoadMore();
            listObject.addAll(listVegaObject);
            notifyItemsAddedAt(indexItemLoadMore);

        }
    }

    /**
     * Same footer bookkeeping as addListObject, for a single item.
     */
    public void addObject(VegaMediaObject item) {
        if (listObject == null) {
            listObject = new ArrayList<>();
        }
        int indexItemLoadMore = getIndexOfItemLoadMore();
        listObject.add(item);
        notifyItemsAddedAt(indexItemLoadMore);
    }

    /**
     * Out-of-range positions return null and change nothing; a valid removal notifies only that
     * row.
     */
    public VegaMediaObject removeItem(int position) {
        VegaMediaObject returnItem = null;
        if (listObject != null && position >= 0 && position < listObject.size()) {
            returnItem = listObject.remove(position);
            notifyItemRemoved(position);
        }
        return returnItem;
    }

    /**
     * Adds one footer row in four cases: more pages may come, a failure is to be shown, the list
     * is empty and the warning is enabled, or the IsNoData check says so. E.g. 20 items with
     * canLoadMore give 21 rows. With none of these the count is the item count alone, so an empty
     * list with the warning off shows nothing.
     */
    @Override
    public int getItemCount() {
        if (canLoadMore || (showErrorWhenLoading && loadDataError) || (listObject.size() == 0 && showNoDataWarning)) {
            return listObject.size() + 1;
        }
        if (isNoData != null && isNoData.isNodata()) {
            return listObject.size() + 1;
        }
        return listObject.size();
    }

    /**
     * Counts items only, never the footer.
     */
    public int getRealItemCount() {
        return listObject.size();
    }

    /**
     * Only the last position can be a footer. The checks run in priority order: loading beats
     * error, and error beats no data. When no footer exists, the last position is a real item,
     * none of the checks match, and it falls through to the item's own type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getIndexOfItemLoadMore()) {
            if (canLoadMore) {
                return ITEM_LOADING;
            }

            if (loadDataError && position == listObject.size()) {
                return ITEM_LOAD_ERROR;
            }
            if (listObject.size() == 0) {
                return ITEM_NO_DATA;
            }
            if (isNoData != null && isNoData.isNodata()) {
                return ITEM_NO_DATA;
            }
        }
        // Reached for item rows. If the object is missing or getViewType fails, the row is
        // reported as a loading row.
        try {
            return getObject(position).getViewType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ITEM_LOADING;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {


        if (getItemViewType(position) == ITEM_LOADING) {
            ViewLoadingHolder holder = (ViewLoadingHolder) viewHolder;
            if (showProgressIndicator) {
                holder.viewLoading.setVisibility(View.VISIBLE);
            } else {
                holder.viewLoading.setVisibility(View.GONE);
            }
            // This bind is the trigger for paging. The footer is bound when the list reaches its
            // end, and the isLoading check inside loadMoreData stops repeated binds from stacking
            // requests.
            loadMoreData();   // start load more
        } else if (getItemViewType(position) == ITEM_NO_DATA) {
            ViewNoDatHolder holder = (ViewNoDatHolder) viewHolder;
            if (showNoDataWarning) {
                holder.viewNoData.setVisibility(View.VISIBLE);
            } else {
                holder.viewNoData.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == ITEM_LOAD_ERROR) {

            final ViewLoadErrorHolder errorHolder = (ViewLoadErrorHolder) viewHolder;
            errorHolder.viewLoadError.setClickable(true);
            errorHolder.viewLoadError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry: restoring canLoadMore and clearing the error turns the same row back
                    // into the loading type, and its rebind calls loadMoreData again. The row
                    // count stays the same, so a change notification on that position is enough.
                    canLoadMore = true;
                    loadDataError = false;
                    notifyItemChanged(errorHolder.getAdapterPosition());
                }
            });

            if (showErrorWhenLoading) {
                errorHolder.viewLoadError.setVisibility(View.VISIBLE);
            } else {
                errorHolder.viewLoadError.setVisibility(View.GONE);
            }

        } else {
            final BaseViewHolder holder = (BaseViewHolder) viewHolder;
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The height reset above undoes the measured height that onCreateViewHolder sets while
            // the list is empty.
            holder.itemView.setClickable(true);
            holder.bindView(getObject(position));
            // The listener is attached only if one exists at bind time. The position is read at
            // click time, so it follows later inserts and removals.
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onClick(viewHolder, viewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * In a staggered grid the footer rows stretch across all columns; with other layout managers
     * nothing changes.
     */
    private void makeFullSpan(View view) {
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            layoutParams.setFullSpan(true);
        }
    }

    /**
     * The last adapter position: the footer when one exists, otherwise the last item, and -1 when
     * the adapter is empty.
     */
    protected int getIndexOfItemLoadMore() {
        return getItemCount() - 1;
    }

    /**
     * Items were appended where the footer stood: that row is redrawn as the first of them and
     * every row after it is new.
     */
    protected void notifyItemsAddedAt(int indexItemLoadMore) {
        notifyItemChanged(indexItemLoadMore);
        // E.g. the footer sits at 20 and a full page of 20 arrives while canLoadMore stays true.
        // The count becomes 41, row 20 changes, and rows 21 to 40 are inserted, with 40 being the
        // new footer.
        notifyItemRangeInserted(indexItemLoadMore + 1, getItemCount() - indexItemLoadMore - 1);
    }

    /**
     * The footer at this index is redrawn while the count still holds it, and removed once it
     * no longer does.
     */
    protected void notifyFooterChanged(int indexItemLoadMore) {
        // E.g. 20 items with the footer at 20. A failed load keeps 21 rows when errors are shown,
        // so the row is redrawn as the error footer. An empty successful page leaves 20 rows, so
        // the row is removed.
        if (getItemCount() > indexItemLoadMore) {
            notifyItemChanged(indexItemLoadMore);
        } else {
            notifyItemRemoved(indexItemLoadMore);
        }
    }

    /**
     * Asks the items of the requested type, in list order, for a holder and returns the first
     * non-null one. It returns null when none is found, including when the list no longer holds an
     * item of that type.
     */
    protected BaseViewHolder<?> getViewHolderForType(int type, ViewGroup parent) {
        for (VegaMediaObject item : listObject) {
            if (item.getViewType() != type) {
                continue;
            }
            if (item.getViewItemViewHolder(type, parent) != null) {
                return item.getViewItemViewHolder(type, parent);
            }
        }
        return null;
    }

    /**
     * Same search for a layout id. A result of 0 means no item of this type supplied a positive
     * id.
     */
    protected int getItemLayoutIdForType(int type) {
        for (VegaMediaObject item : listObject) {
            if (item.getViewType() != type) {
                continue;
            }
            if (item.getItemLayoutId(type) > 0) {
                return item.getItemLayoutId(type);
            }
        }
        return 0;
    }

    /**
     * Each footer type inflates a shell layout and replaces its ViewStub with the custom layout
     * from the matching setter. The default layout is used when that id is 0 or below; the
     * starting value is -1.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ITEM_LOADING) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_loading, parent, false);
            ViewStub stub = (ViewStub) v.findViewById(R.id.view_stub_loading);
            stub.setLayoutResource(idViewLoadingIndicator <= 0 ? R.layout.view_loading_indicator_item : idViewLoadingIndicator);
            stub.inflate();
            // A drawable set on this adapter wins over the static default. With neither, the
            // layout's own drawable stays.
            if (drawableLoading != null) {
                ProgressBar progress = v.findViewById(R.id.progressbar_loading);
                progress.setIndeterminateDrawable(drawableLoading);
            } else if (drawableLoadingDefault != null) {
                ProgressBar progress = v.findViewById(R.id.progressbar_loading);
                progress.setIndeterminateDrawable(drawableLoadingDefault);
            }

            // The message replaces the text only when the inflated layout contains a TextView with
            // this id, so custom layouts without one keep their own text.
            if (!TextUtils.isEmpty(loadingMessage) && v.findViewById(R.id.tv_text_des) != null && v.findViewById(R.id.tv_text_des) instanceof TextView) {
                TextView tv_text_des = v.findViewById(R.id.tv_text_des);
                tv_text_des.setText(loadingMessage);
            }

            if (paddingLoadingIndicatorLeft > 0 || paddingLoadingIndicatorTop > 0) {
                v.setPadding(paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop, paddingLoadingIndicatorLeft, paddingLoadingIndicatorTop);
            }

            ViewLoadingHolder holder = new ViewLoadingHolder(v);
            makeFullSpan(v);
            viewHolder = holder;
        } else if (viewType == ITEM_NO_DATA) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_nodata, parent, false);
            ViewStub stub = (ViewStub) v.findViewById(R.id.view_stub_no_data);

            stub.setLayoutResource(idViewNoDataWarning <= 0 ? R.layout.view_no_data_warning : idViewNoDataWarning);
            stub.inflate();
            if (!TextUtils.isEmpty(noDataMessage) && v.findViewById(R.id.tv_no_data) != null && v.findViewById(R.id.tv_no_data) instanceof TextView) {
                TextView tv_no_data = v.findViewById(R.id.tv_no_data);
                tv_no_data.setText(noDataMessage);
            }
            ViewNoDatHolder holder = new ViewNoDatHolder(v);
            makeFullSpan(v);
            viewHolder = holder;
        } else if (viewType == ITEM_LOAD_ERROR) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.base_recycleview_item_load_error, parent, false);
            ViewStub stub = (ViewStub) v.findViewById(R.id.view_stub_load_data_error);
            stub.setLayoutResource(idViewLoadDataError <= 0 ? R.layout.view_load_data_error : idViewLoadDataError);
            stub.inflate();
            if (!TextUtils.isEmpty(loadDataErrorMessage) && v.findViewById(R.id.tv_load_data_error) != null && v.findViewById(R.id.tv_load_data_error) instanceof TextView) {
                TextView tv_no_data = v.findViewById(R.id.tv_load_data_error);
                tv_no_data.setText(loadDataErrorMessage);
            }
            ViewLoadErrorHolder holder = new ViewLoadErrorHolder(v);
            makeFullSpan(v);
            viewHolder = holder;
        } else {
            View v = LayoutInflater.from(ctx).inflate(R.layout.base_recycle_item_content, parent, false);
            // Inflation failures are printed, and the shell view is used without the item content.
            try {
                ViewStub stub = (ViewStub) v.findViewById(R.id.view_stub);
                stub.setLayoutResource(getItemLayoutIdForType(viewType));
                stub.inflate();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
            // With no real items the height comes from the view's measured size; otherwise it
            // wraps its content. onBindViewHolder resets it to wrap content on every bind.
            if (getRealItemCount() == 0) {
                layoutParams.height = v.getMeasuredHeight();
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Vertical lists stretch each item to the parent's width.
            if (isListVertical) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            layoutParams.setMargins(marginLeftInPixel, marginTopInPixel, marginRightInPixel, marginBottomInPixel);
            v.setLayoutParams(layoutParams);
            // The holder comes from an item of this type, built around the shell view, and is
            // given a reference back to this adapter.
            BaseViewHolder<?> holder = getViewHolderForType(viewType, (ViewGroup) v);
            holder.setRecycleAdapter(this);
            viewHolder = holder;

        }
        return viewHolder;
    }

    /**
     * Returns at once while an earlier request is running, meaning from its onStartRequest until
     * its result or error.
     */
    public synchronized void loadMoreData() {
        if (isLoading) {
            return;
        }

        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        ListObjectRequestListenerV1 listObjectRequestListener = new ListObjectRequestListenerV1() {

            @Override
            public void onStartRequest() {
                isLoading = true;
                if (loadDataCallback != null) {
                    loadDataCallback.onStartLoad();
                }
            }

            @Override
            public void onRequestError(String message) {
                // Read before the flags change, because clearing canLoadMore alters getItemCount
                // and therefore the footer index.
                int indexItemLoadMore = getIndexOfItemLoadMore();
                isLoading = false;
                canLoadMore = false;
                loadDataError = true;
                notifyFooterChanged(indexItemLoadMore);
                if (loadDataCallback != null) {
                    loadDataCallback.onLoadFinish(false, 0, null);
                }
            }

            @Override
            public void onFinshRequestListObject(boolean isSucces, String message, ArrayList<VegaObject> listObject, VegaJsonV1 jsonResult) {
                // Only a successful non-empty page is appended. A failure, a null list or an empty
                // page all end paging.
                if (isSucces && listObject != null && listObject.size() > 0) {
                    if (RecyleViewAdapterLoadMoreReBuildV1.this.listObject == null) {
                        RecyleViewAdapterLoadMoreReBuildV1.this.listObject = new ArrayList<>();
                    }
                    // Taken before appending, for the same reason as in addListObject.
                    int indexItemLoadMore = getIndexOfItemLoadMore();
                    // E.g. with a limit of 20 and 12 returned items, this page is treated as the
                    // last one and the footer is dropped after it.
                    if (listObject.size() < numberItemLoadperpage) {
                        canLoadMore = false;
                    }
                    // At most maxItemLoadPerpage items of the page are kept. The count passed to
                    // onLoadFinish still uses the full page size.
                    int maxItem = Math.min(listObject.size(), maxItemLoadPerpage);
                    for (int i = 0; i < maxItem; i++) {
                        // Items of the page must be VegaMediaObject instances, or this cast throws
                        // ClassCastException.
                        RecyleViewAdapterLoadMoreReBuildV1.this.listObject.add((VegaMediaObject) listObject.get(i));
                    }
                    notifyItemsAddedAt(indexItemLoadMore);
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(true, listObject.size(), jsonResult);
                    }
                } else {
                    int indexItemLoadMore = getIndexOfItemLoadMore();
                    canLoadMore = false;
                    // A successful but empty page sets no error. The footer then either disappears
                    // or, for an empty list with the warning on, becomes the no-data row.
                    loadDataError = !isSucces;
                    notifyFooterChanged(indexItemLoadMore);
                    if (loadDataCallback != null) {
                        loadDataCallback.onLoadFinish(false, 0, jsonResult);
                    }
                }
                isLoading = false;
            }
        };

        if (!baseUrl.isEmpty()) {
            ApplicationBase.baseUrl = baseUrl;
        }
        NewApiBaseV1 requestListObject = new NewApiBaseV1(methodName, jsonConverter, ctx, addRequestTag);
        requestListObject.setRequestMethod(typeRequest);
        LinkedHashMap<String, String> param = getParamForRequest();
        // The offset defaults to the number of items already held and the limit to the page size.
        // E.g. 40 items and a page of 20 send offset=40 and limit=20.
        if (haveLimitOffset) {
            param.put(getOffsetName(), String.valueOf(getOffsetValue()));
            param.put(getLimitName(), String.valueOf(getLimitValue()));
        }
        requestListObject.paras = param;
        requestListObject.dataName = dataName;
        requestListObject.parser = parser;
        requestListObject.needCache = needCacheRequest;
        // Stored so reloadContent can cancel this request by its tag.
        tagCurrentRequestLoadMore = requestListObject.getRequestTag();
        requestListObject.loadListObject(listObjectRequestListener);
    }

    /**
     * Null once no request is running, so callers get a tag only for a request still in flight.
     */
    public String gettagCurrentRequestLoadMore() {
        if (!isLoadingData()) {
            return null;
        }
        return tagCurrentRequestLoadMore;
    }

    /**
     * Creates the map on first use. loadMoreData reuses the same instance until setPara replaces
     * it.
     */
    protected LinkedHashMap<String, String> getParamForRequest() {
        if (para == null) {
            para = new LinkedHashMap<>();
        }
        return para;
    }

    /**
     * A GetOffsetValue callback, when set, overrides the default of the current list size.
     */
    protected int getOffsetValue() {
        if (getOffsetValue != null) {
            return getOffsetValue.getOffsetValue();
        }
        int numberItemLoadByApi = listObject.size();
        return numberItemLoadByApi;
    }

    protected int getLimitValue() {
        return numberItemLoadperpage;
    }

    public void setIemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A layout id of 0 or below keeps the default layout. The listener, if any, runs once per
     * created holder with the inflated view.
     */
    public void setIdLayoutLoadingIndicator(int idLayoutLoadingIndicator, InitCustomLayout layoutListener) {
        this.idViewLoadingIndicator = idLayoutLoadingIndicator;
        this.initLoadingLayoutListener = layoutListener;
    }

    public void setIdLayoutNoData(int idLayoutNodata, InitCustomLayout layoutListener) {
        this.idViewNoDataWarning = idLayoutNodata;
        this.initNoDataLayoutListener = layoutListener;
    }

    public void setLayoutLoadDataError(int idLayoutLoadError, InitCustomLayout layoutListener) {
        this.idViewLoadDataError = idLayoutLoadError;
        this.initLoadDataErrorLayoutListener = layoutListener;
    }

    public void setIsListVertical(boolean isVertical) {
        this.isListVertical = isVertical;
    }

    public interface GetOffsetValue {
        public int getOffsetValue();
    }

    /**
     * Returning true adds a footer row and shows it as the no-data type even when items exist,
     * unless a loading or error footer takes priority.
     */
    public interface IsNoData {
        public boolean isNodata();
    }

    /**
     * The inner holders read the adapter's init listeners in their constructors, so setting a
     * listener affects only holders created afterwards.
     */
    public class ViewNoDatHolder extends RecyclerView.ViewHolder {
        public View viewNoData;

        public ViewNoDatHolder(View itemView) {
            super(itemView);
            viewNoData = itemView.findViewById(R.id.view_no_data);
            if (initNoDataLayoutListener != null) {
                initNoDataLayoutListener.initLayout(viewNoData);
            }
        }
    }

    public class ViewLoadErrorHolder extends RecyclerView.ViewHolder {
        public View viewLoadError;

        public ViewLoadErrorHolder(View itemView) {
            super(itemView);
            viewLoadError = itemView.findViewById(R.id.view_load_data_error);
            if (initLoadDataErrorLayoutListener != null) {
                initLoadDataErrorLayoutListener.initLayout(viewLoadError);
            }
        }
    }

    public class ViewLoadingHolder extends RecyclerView.ViewHolder {
        public View viewLoading;

        public ViewLoadingHolder(View itemView) {
            super(itemView);
            viewLoading = itemView.findViewById(R.id.view_loading);
            if (initLoadingLayoutListener != null) {
                initLoadingLayoutListener.initLayout(viewLoading);
            }
        }
    }

    /**
     * Cancels the running request by its tag, empties the list and restores the flags so the
     * footer becomes a loading row. Its rebind then requests again, starting from offset 0 under
     * the default offset rule.
     */
    public void reloadContent() {

        if (!TextUtils.isEmpty(tagCurrentRequestLoadMore)) {
            RequestUtil.getInstant().cancelRequest(tagCurrentRequestLoadMore);
        }
        listObject.clear();
        canLoadMore = true;
        loadDataError = false;
        notifyDataSetChanged();

    }

    /**
     * Only content holders receive the attach and detach hooks; footer holders are skipped.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.onAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof BaseViewHolder) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            baseViewHolder.onDetachedFromWindown();
        }
    }

    /**
     * The first call copies the list, and every call filters from that copy, so successive
     * constraints do not narrow each other. listObject is replaced by the result, and later pages
     * are appended to that filtered list.
     */
    public void filter(AdapterFilter adapterFilter, String constraint) {
        if (listObject == null) {
            return;
        }
        if (listObjectBeforFilter == null) {
            listObjectBeforFilter = new ArrayList<>();
            listObjectBeforFilter.addAll(listObject);
        }
        listObject = adapterFilter.filter(constraint, listObjectBeforFilter);
        notifyDataSetChanged();
    }


    public interface InitCustomLayout {

        void initLayout(View layoutView);

    }

    public interface OnItemClickListener {
        void onClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface AdapterFilter {
        ArrayList<VegaMediaObject> filter(String constraint, ArrayList<VegaMediaObject> listObject);
    }

    public boolean isLoadingData() {
        return isLoading;
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Two adapters count as the same when the GET urls generated from their method names and
     * params match; no other setting is compared.
     */
    public boolean compare(RecyleViewAdapterLoadMoreReBuildV1 other) {
        boolean isSame = true;
        String url = VegaRequest.genGetUrl(methodName, para);
        String urlOther = VegaRequest.genGetUrl(other.methodName, other.para);
        if (!url.equals(urlOther)) {
            return false;
        }
        return isSame;
    }


    /**
     * Parameter names used for paging; a subclass can override them to match a different API.
     */
    protected String getLimitName() {
        return "limit";
    }

    protected String getOffsetName() {
        return "offset";
    }

}
